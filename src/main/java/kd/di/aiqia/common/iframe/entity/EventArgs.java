/*
 * Outer wrapper matching the custom event's JSON; its single content field holds a Content whose
 * params stay Object, so any JSON shape can be carried.
 */
package kd.di.aiqia.common.iframe.entity;

import java.io.Serializable;

/**
 * 前端自定义事件参数，{"content":{"key":"...","method":"...","params":{...}}}
 */
public class EventArgs implements Serializable {

    private static final long serialVersionUID = 1L;
    private Content<Object> content;

    public Content<Object> getContent() {
        return content;
    }

    public void setContent(Content<Object> content) {
        this.content = content;
    }
}
