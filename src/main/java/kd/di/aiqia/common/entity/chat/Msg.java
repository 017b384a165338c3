package kd.di.aiqia.common.entity.chat;

import java.io.Serializable;

/**
 * One content part of a chat message: its type, such as "text", and its content.
 */
public class Msg implements Serializable {

    private static final long serialVersionUID = 1L;
    private String type;
    private Object content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
