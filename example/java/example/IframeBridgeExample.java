/*
 * Runs a form plug-in through the iframe message bridge with no real client. main builds a view
 * holding one IFrame control keyed "iframeap" and attaches the plug-in. It then fires the
 * bound-data event so the plug-in sets the control's page address, and sends two
 * "invokeCustomEvent" payloads. Each payload's content names that control key and one of the
 * method keys carried by the plug-in's @PostMessage methods. Finally main prints each entry the
 * view's client proxy recorded as sent, serialising its message part to JSON.
 */
package example;

import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.IFrameMessage;
import kd.bos.form.ClientViewProxy;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.control.IFrame;
import kd.bos.form.events.CustomEventArgs;
import kd.di.aiqia.common.iframe.annotation.PostMessage;
import kd.di.aiqia.common.iframe.annotation.PostMessageParam;
import kd.di.aiqia.common.iframe.plugin.AbstractFormIframeH5Plugin;
import kd.di.aiqia.common.utils.JsonUtils;

/**
 * The iframe bridge as a form plug-in uses it: the host's part (a view with an iframe control, the
 * bound-data event, two events the page sends) played here on the host stand-in.
 */
public class IframeBridgeExample {

    /** A plug-in of the application: it shows a page in its iframe and answers two of its messages. */
    public static class QuotePagePlugin extends AbstractFormIframeH5Plugin {
        /**
         * Must run before main reads iframe.getSrc(); the key passed here has to equal both the
         * IFrame added in main and the controlKey of the annotated methods below.
         */
        @Override
        public void afterBindData(EventObject e) {
            registerIFrame("iframeap", "https://pages.example/quote.html?lang=en");
        }

        /**
         * Each argument is tagged with the name of a field in the event's params object. With
         * main's first event (material "M-401", qty 4, price 2.5) it returns "4 x M-401 = 10.0",
         * because Integer times Double yields a double. A null qty or price throws on unboxing in
         * the multiplication.
         */
        @PostMessage(controlKey = "iframeap", methodKey = "lineAmount")
        public String lineAmount(@PostMessageParam("material") String material, @PostMessageParam("qty") Integer qty,
            @PostMessageParam("price") Double price) {
            return qty + " x " + material + " = " + qty * price;
        }

        /**
         * Takes the whole params object as one map instead of named arguments; the names follow
         * the map's own key order.
         */
        @PostMessage(controlKey = "iframeap", methodKey = "fieldNames")
        public HashMap<String, Object> fieldNames(Map<String, Object> payload) {
            HashMap<String, Object> result = new HashMap<>();
            // For main's second event this is 2, from the "customer" and "date" keys.
            result.put("count", payload.size());
            result.put("names", String.join(",", payload.keySet()));
            return result;
        }
    }

    public static void main(String[] args) {
        FormView view = new FormView(new FormShowParameter(), null);
        IFrame iframe = new IFrame("iframeap");
        view.addControl(iframe);
        QuotePagePlugin plugin = new QuotePagePlugin();
        plugin.setView(view);
        plugin.afterBindData(new EventObject(view));
        System.out.println("iframe src: " + iframe.getSrc());

        // The JSON's "key" must match "iframeap" and its "method" one of the methodKey values.
        plugin.customEvent(new CustomEventArgs("invokeCustomEvent",
            "{\"content\":{\"key\":\"iframeap\",\"method\":\"lineAmount\",\"params\":{\"material\":\"M-401\",\"qty\":4,\"price\":2.5}}}"));
        plugin.customEvent(new CustomEventArgs("invokeCustomEvent",
            "{\"content\":{\"key\":\"iframeap\",\"method\":\"fieldNames\",\"params\":{\"customer\":\"C-301\",\"date\":\"2026-12-16\"}}}"));
        // Each sent entry is a list whose first two elements are printed as they are and whose
        // element at index 2 is cast to IFrameMessage, so that cast fails if anything else is
        // stored there.
        for (List<Object> sent : ((ClientViewProxy) view.getService(IClientViewProxy.class)).getSent()) {
            IFrameMessage message = (IFrameMessage) sent.get(2);
            System.out.println(sent.get(0) + " " + sent.get(1) + ": " + JsonUtils.serializeObject(message));
        }
    }
}
