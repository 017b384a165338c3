/*
 * Generic body of a message from the page. It holds the iframe control key, the method key that
 * selects a handler, and the parameters typed by T; EventArgs fixes T to Object.
 */
package kd.di.aiqia.common.iframe.entity;

import java.io.Serializable;

/**
 * 前端消息内容：iframe控件标识、后端方法标识与参数
 */
public class Content<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    private String key;
    private String method;
    private T params;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public T getParams() {
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }
}
