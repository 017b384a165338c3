/*
 * Drives the iframe message bridge the way the host does. A plug-in is attached to a FormView
 * holding an IFrame control keyed "frame". A custom event then carries a JSON content object
 * naming the control key, the method key and the params. The base class dispatches to the method
 * whose @PostMessage matches that pair and binds the params into its arguments. Replies are read
 * back from the client view proxy's list of sent calls, so each test builds a fresh view. The same
 * handlers are checked on both the H5 and the data-sync base classes.
 */
package kd.di.aiqia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.entity.IFrameMessage;
import kd.bos.form.ClientViewProxy;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.control.IFrame;
import kd.bos.form.events.CustomEventArgs;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.di.aiqia.common.entity.chat.Msg;
import kd.di.aiqia.common.iframe.annotation.PostMessage;
import kd.di.aiqia.common.iframe.annotation.PostMessageParam;
import kd.di.aiqia.common.iframe.entity.MessageResult;
import kd.di.aiqia.common.iframe.plugin.AbstractFormIframeDataSyncPlugin;
import kd.di.aiqia.common.iframe.plugin.AbstractFormIframeH5Plugin;

/** J5: the iframe bridge, driven as the host drives a form plug-in. */
public class IframeBridgeTest {

    /** Serializable through its superclass only. */
    public static class QtyMsg extends Msg {
        /**
         * The extra field shows that a lone bean parameter is filled from the whole params object,
         * subclass fields included: {"type":"lamp","qty":3} gives "lamp x3".
         */
        public int qty;
    }

    /**
     * Handlers cover each binding case: named boxed and primitive parameters, an unannotated
     * parameter, a lone Map, a throwing method, a void method and a bean. register exposes the
     * protected registerIFrame to the test.
     */
    public static class H5Plugin extends AbstractFormIframeH5Plugin {
        public int pings;

        public void register(String key, String src) {
            registerIFrame(key, src);
        }

        @PostMessage(controlKey = "frame", methodKey = "add")
        public Integer add(@PostMessageParam("a") Integer a, @PostMessageParam("b") int b, Long unnamed) {
            return a + b + (unnamed == null ? 0 : 1000);
        }

        @PostMessage(controlKey = "frame", methodKey = "keys")
        public HashMap<String, Object> keys(Map<String, Object> payload) {
            HashMap<String, Object> result = new HashMap<>(payload);
            result.put("size", payload.size());
            return result;
        }

        @PostMessage(controlKey = "frame", methodKey = "fail")
        public String fail(@PostMessageParam("why") String why) {
            throw new IllegalStateException(why);
        }

        @PostMessage(controlKey = "frame", methodKey = "ping")
        public void ping() {
            pings++;
        }

        @PostMessage(controlKey = "frame", methodKey = "line")
        public String line(QtyMsg line) {
            return line == null ? null : line.getType() + " x" + line.qty;
        }
    }

    public static class SyncPlugin extends AbstractFormIframeDataSyncPlugin {
        @PostMessage(controlKey = "frame", methodKey = "add")
        public Integer add(@PostMessageParam("a") Integer a, @PostMessageParam("b") Integer b) {
            return a + b;
        }

        @PostMessage(controlKey = "frame", methodKey = "line")
        public String line(QtyMsg line) {
            return line == null ? null : line.getType() + " x" + line.qty;
        }
    }

    /**
     * Every handler uses the control key "frame", so the view gets that one control. setView must
     * happen before any event is sent.
     */
    private static FormView view(AbstractFormPlugin plugin) {
        FormView view = new FormView(new FormShowParameter(), null);
        view.addControl(new IFrame("frame"));
        plugin.setView(view);
        return view;
    }

    /**
     * Builds the shape the base classes parse, {"content":{"key","method","params"}}, under the
     * event key "invokeCustomEvent". params is spliced in raw, so it must already be valid JSON.
     */
    private static void send(AbstractFormPlugin plugin, String method, String params) {
        plugin.customEvent(new CustomEventArgs("invokeCustomEvent",
            "{\"content\":{\"key\":\"frame\",\"method\":\"" + method + "\",\"params\":" + params + "}}"));
    }

    private static List<List<Object>> sent(FormView view) {
        return ((ClientViewProxy) view.getService(IClientViewProxy.class)).getSent();
    }

    /**
     * Each reply is a postMessage call on "frame" whose argument is an IFrameMessage wrapping a
     * MessageResult. Only the last sent call is inspected, so this reflects the most recent reply
     * only.
     */
    private static MessageResult<?> lastReply(FormView view) {
        List<List<Object>> sent = sent(view);
        List<Object> call = sent.get(sent.size() - 1);
        assertEquals("frame", call.get(0));
        assertEquals("postMessage", call.get(1));
        return (MessageResult<?>) ((IFrameMessage) call.get(2)).getData();
    }

    @Test
    void eachBaseClassRunsTheMatchingMethodAndPostsItsResult() {
        for (AbstractFormPlugin plugin : new AbstractFormPlugin[] {new H5Plugin(), new SyncPlugin()}) {
            FormView view = view(plugin);
            // b arrives as the string "3" yet binds to int or Integer, so params are converted to
            // the parameter types: 2 + 3 gives 5 with code "0".
            send(plugin, "add", "{\"a\":2,\"b\":\"3\"}");
            assertEquals("0", lastReply(view).getCode());
            assertEquals(5, lastReply(view).getData());
            send(plugin, "line", "{\"type\":\"lamp\",\"qty\":3}");
            assertEquals("lamp x3", lastReply(view).getData());
        }
    }

    @Test
    void unnamedParametersGetNullAndThePayloadFillsALoneMap() {
        H5Plugin plugin = new H5Plugin();
        FormView view = view(plugin);
        send(plugin, "add", "{\"a\":1,\"b\":2,\"unnamed\":9}");
        assertEquals(3, lastReply(view).getData());
        send(plugin, "keys", "{\"x\":\"1\",\"y\":[1,2]}");
        Map<?, ?> data = (Map<?, ?>) lastReply(view).getData();
        assertEquals(2, data.get("size"));
        assertEquals("1", data.get("x"));
    }

    @Test
    void failuresPostMinusOneAndVoidPostsNothing() {
        H5Plugin plugin = new H5Plugin();
        FormView view = view(plugin);
        // A thrown exception is posted with code "-1" and a message starting "invoke method
        // error". A value that cannot convert, such as "x" for an Integer, fails earlier with
        // "getParameters error". Both failures post a reply and the void ping posts none, so
        // exactly two calls are sent.
        send(plugin, "fail", "{\"why\":\"no price\"}");
        assertEquals("-1", lastReply(view).getCode());
        assertTrue(lastReply(view).getMessage().startsWith("invoke method error"));
        send(plugin, "add", "{\"a\":\"x\",\"b\":1}");
        assertTrue(lastReply(view).getMessage().startsWith("getParameters error"));
        send(plugin, "ping", "{}");
        assertEquals(1, plugin.pings);
        assertEquals(2, sent(view).size());
    }

    @Test
    void otherEventsAndBlankArgumentsRunNothing() {
        H5Plugin plugin = new H5Plugin();
        FormView view = view(plugin);
        // Only the event key "invokeCustomEvent" is handled. A blank argument string and an
        // unknown method key are dropped with no reply and no exception.
        plugin.customEvent(new CustomEventArgs("otherEvent", "{\"content\":{\"key\":\"frame\",\"method\":\"ping\",\"params\":{}}}"));
        plugin.customEvent(new CustomEventArgs("invokeCustomEvent", " "));
        send(plugin, "nosuch", "{}");
        assertEquals(0, plugin.pings);
        assertTrue(sent(view).isEmpty());
    }

    @Test
    void registersTheIframeSourceAndPageCache() {
        H5Plugin plugin = new H5Plugin();
        FormView view = view(plugin);
        IFrame frame = view.getControl("frame");
        // The key and pageId are appended to the source, joined with "?" or with "&" when the
        // source already has a query. The control key is stored under the page cache entry
        // "xkstd_iframe".
        plugin.register("frame", "/page.html");
        assertEquals("/page.html?key=frame&pageId=" + view.getPageId(), frame.getSrc());
        assertEquals("frame", view.getPageCache().get("xkstd_iframe"));
        plugin.register("frame", "/page.html?x=1");
        assertEquals("/page.html?x=1&key=frame&pageId=" + view.getPageId(), frame.getSrc());
        // A key with no matching control leaves the cache entry at "frame" and creates no control.
        plugin.register("missing", "/other.html");
        assertEquals("frame", view.getPageCache().get("xkstd_iframe"));
        assertNull(view.<IFrame>getControl("missing"));
    }
}
