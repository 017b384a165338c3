/*
 * Base for H5 pages embedded in a form iframe, routing page messages to annotated server methods
 * and replying through the control. registerIFrame appends the control key and page id to the
 * iframe URL. Each "invokeCustomEvent" payload is deserialized into EventArgs, and its key and
 * method pick a public @PostMessage method of the running subclass. That method's arguments are
 * bound from the params JSON before it is invoked reflectively. The result, or an error, returns
 * to the page as a "postMessage" call on the same control.
 */
package kd.di.aiqia.common.iframe.plugin;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.ObjectConverter;
import kd.bos.entity.IFrameMessage;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.control.IFrame;
import kd.bos.form.events.CustomEventArgs;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.di.aiqia.common.entity.json.JsonObject;
import kd.di.aiqia.common.iframe.annotation.PostMessage;
import kd.di.aiqia.common.iframe.annotation.PostMessageParam;
import kd.di.aiqia.common.iframe.entity.Content;
import kd.di.aiqia.common.iframe.entity.EventArgs;
import kd.di.aiqia.common.iframe.entity.MessageResult;
import kd.di.aiqia.common.utils.JsonUtils;
import kd.di.aiqia.common.utils.StringUtil;

/**
 * H5 iFrame基类
 */
public class AbstractFormIframeH5Plugin extends AbstractFormPlugin {
	
	private static final Log logger = LogFactory.getLog(AbstractFormIframeH5Plugin.class);

	@Override
	public void customEvent(CustomEventArgs e) {
		// Base-class handling happens for all events before dispatch here.
		super.customEvent(e);
		String eventName = e.getEventName();
		// Only this event name triggers dispatch.
		if ("invokeCustomEvent".equals(eventName)) {
			String eventArgs = e.getEventArgs();
			if (StringUtil.isNotBlank(eventArgs)) {
				EventArgs args = JsonUtils.deserializeObject(eventArgs, EventArgs.class);
				// If the JSON fails to parse or has no content, nothing is dispatched and the page
				// gets no answer.
				Content<?> content = args != null ? args.getContent() : null;
				if (content != null) {
					logger.info("customEvent-contentParams:{}", content.getParams());
					// this is passed so reflection sees the subclass's handler methods.
					handleCustomEvent(this, content.getKey(), content.getMethod(), content.getParams());
				}
			}
		}
	}

	/**
	 * 注册IFrame
	 */
	protected void registerIFrame(String controlKey, String src) {
		// Blank input leaves the iframe untouched.
		if (StringUtil.isBlank(controlKey) || StringUtil.isBlank(src)) {
			return;
		}
		IFrame iFrame = getControl(controlKey);
		if (iFrame == null) {
			return;
		}
		// For example, "h5.html" with key "ifr1" and page id P becomes
		// "h5.html?key=ifr1&pageId=P". An existing query gets "&" instead of "?".
		src = src.contains("?") ? src + "&" : src + "?";
		src += "key=" + controlKey + "&pageId=" + getView().getPageId();
		iFrame.setSrc(src);
		// Stores the control key in the page cache under "xkstd_iframe".
		getView().getPageCache().put("xkstd_iframe", controlKey);
	}

	/**
	 * 处理自定义事件
	 *
	 * @param plugin 插件
	 * @param eventKey 事件key
	 * @param eventMethod 事件方法
	 * @param eventParams 事件参数
	 */
	private void handleCustomEvent(AbstractFormPlugin plugin, String eventKey, String eventMethod, Object eventParams) {
		if (plugin == null) {
			return;
		}
		// 获取带PostMessage注解的方法
		Method[] methods = Stream.of(plugin.getClass().getMethods())
				.filter(candidate -> candidate.isAnnotationPresent(PostMessage.class))
				.toArray(Method[]::new);
		// Only public methods, including inherited ones, are candidates. Their order is
		// unspecified, so duplicate key pairs make the chosen handler unpredictable.
		for (Method method : methods) {
			PostMessage pstmAnno = method.getAnnotation(PostMessage.class);
			if (pstmAnno == null) {
				continue;
			}
			String controlKey = pstmAnno.controlKey();
			// When methodKey is blank, the method's own name is the key. For example, submitForm
			// with methodKey "" answers eventMethod "submitForm".
			String methodKey = StringUtil.isBlank(pstmAnno.methodKey()) ? method.getName() : pstmAnno.methodKey();
			// Both keys must match exactly, and null event keys never match.
			if (controlKey.equals(eventKey) && methodKey.equals(eventMethod)) {
				// 返回值类型
				Class<?> returnType = method.getReturnType();
				Object[] paras;
				try {
					// The params are turned back into JSON text for binding.
					paras = getParameters(method, JsonUtils.serializeObject(eventParams));
				} catch (Exception e) {
					// A binding failure replies "-1" with the exception text and skips invocation.
					IClientViewProxy proxy = (IClientViewProxy) plugin.getView().getService(IClientViewProxy.class);
					MessageResult<?> response = MessageResult.fail("-1", String.format("getParameters error. %s", e.getMessage()));
					proxy.invokeControlMethod(controlKey, "postMessage", new IFrameMessage(methodKey, "", response));
					logger.error("getParameters error. execute customEvent fail.", e);
					return;
				}
				Serializable result;
				try {
					// A return value that is not Serializable throws here and is reported as an
					// invoke error.
					result = (Serializable) method.invoke(plugin, paras);
				} catch (Exception e) {
					IClientViewProxy proxy = (IClientViewProxy) plugin.getView().getService(IClientViewProxy.class);
					MessageResult<?> response = MessageResult.fail("-1", String.format("invoke method error. execute customEvent fail. %s",  e.getMessage()));
					proxy.invokeControlMethod(controlKey, "postMessage", new IFrameMessage(methodKey, "", response));
					logger.error("invoke method error. execute customEvent fail.", e);
					return;
				}
				// 有返回值时回传给前端
				if (!returnType.equals(void.class)) {
					IClientViewProxy proxy = (IClientViewProxy) plugin.getView().getService(IClientViewProxy.class);
					// A MessageResult result passes through unchanged, and anything else, null
					// included, is wrapped as a success.
					MessageResult<?> response = (result instanceof MessageResult) ? (MessageResult<?>) result : MessageResult.success(result);
					proxy.invokeControlMethod(controlKey, "postMessage", new IFrameMessage(methodKey, "", response));
				}
				// Later matching methods are never run.
				break;
			}
		}
	}

	/**
	 * 获取方法参数
	 *
	 * @param method API方法
	 * @param dataJson 参数json
	 * @return 方法参数
	 */
	private static Object[] getParameters(Method method, String dataJson) {
		// 获取方法的参数
		Parameter[] parameters = method.getParameters();
		// Zero parameters give an empty argument array.
		if (parameters.length == 0) {
			return new Object[0];
		}
		Map<Parameter, PostMessageParam> parameterMaps = new HashMap<>();
		// 遍历方法参数，查找带有自定义注解的参数
		for (Parameter parameter : parameters) {
			// 获取参数上的所有注解
			Annotation[] annotations = parameter.getAnnotations();
			// If several PostMessageParam annotations are present, only the first counts.
			for (Annotation anno : annotations) {
				if (anno instanceof PostMessageParam) {
					// 找到自定义注解时，记录参数及其注解
					parameterMaps.put(parameter, (PostMessageParam) anno);
					break;
				}
			}
		}
		JsonObject data = null;
		if (StringUtil.isNotEmpty(dataJson)) {
			data = JsonObject.parse(dataJson);
		}
		// Missing or invalid JSON becomes an empty JsonObject, so named lookups still work.
		if (data == null) {
			data = new JsonObject();
		}
		Object[] oParaValues = new Object[parameters.length];
		// With any annotated parameter, each non-empty name is read from the JSON and converted to
		// the parameter's type. Unannotated parameters, or those with an empty name, get null
		// converted to their type. For example, g(@PostMessageParam("page") Integer p) with
		// {"page":2} gets p from data.get("page", Integer.class).
		if (parameterMaps.size() > 0) {
			for (int i = 0; i < parameters.length; i++) {
				Parameter parameter = parameters[i];
				Class<?> pType = parameter.getType();
				PostMessageParam anno = parameterMaps.get(parameter);
				if (anno != null && !StringUtil.isEmpty(anno.value())) {
					oParaValues[i] = data.get(anno.value(), pType);
				} else {
					oParaValues[i] = ObjectConverter.convert(null, pType, false);
				}
			}
		} else {
			// 只有一个参数且不是基本类型，则反序列化为对象
			if (parameters.length == 1 && !parameters[0].getType().isPrimitive()
					&& isSerializableOrMap(parameters[0].getType())) {
				oParaValues[0] = JsonUtils.deserializeObject(dataJson, parameters[0].getType());
			} else {
				// In every other unannotated case the params are unused, and each argument is null
				// converted to its type.
				for (int i = 0; i < parameters.length; i++) {
					Parameter parameter = parameters[i];
					Class<?> pType = parameter.getType();
					oParaValues[i] = ObjectConverter.convert(null, pType, false);
				}
			}
		}
		return oParaValues;
	}

	/**
	 * 是否是可序列化或者Map类型
	 * @param clazz clazz
	 * @return 是否
	 */
	private static boolean isSerializableOrMap(Class<?> clazz) {
		// 检查是否是Map
		if (clazz == Map.class) {
			return true;
		}
		// This covers any Map implementation or subinterface, for example HashMap.
		if (Map.class.isAssignableFrom(clazz)) {
			return true;
		}
		// Serializable counts also when inherited from a superclass or subinterface.
		return java.io.Serializable.class.isAssignableFrom(clazz);
	}
}
