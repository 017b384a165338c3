package kd.di.aiqia.common.iframe.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description 接收前端的消息
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PostMessage {
	/**
	 * iframe控件标识
	 */
	String controlKey();

	/**
	 * 后端方法标识
	 */
	String methodKey();
}
