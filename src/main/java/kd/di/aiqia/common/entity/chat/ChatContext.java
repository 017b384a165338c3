/*
 * Holds the state of one chat exchange: the current page id, the previous and current MessageData,
 * and an attached file as a JsonObject. It implements Serializable, so the objects it holds need
 * to be serializable too. Callers can check hasCurMessage before reading the current message.
 */
package kd.di.aiqia.common.entity.chat;

import java.io.Serializable;

import kd.di.aiqia.common.entity.json.JsonObject;
import kd.di.aiqia.common.utils.ConvertUtil;

public class ChatContext implements Serializable {
    //当前pageid
    private String pageId;
    private MessageData last;
    private MessageData cur;
    private JsonObject file;

    public ChatContext() {
    }

    public ChatContext(String pageId, MessageData last, MessageData cur, JsonObject file) {
        this.pageId = pageId;
        this.last = last;
        this.cur = cur;
        this.file = file;
    }

    public boolean hasCurMessage() {
        return cur != null;
    }


    /**
     * Returns 0L instead of null when there is no current message, so an absent message and id
     * zero look alike to the caller.
     */
    public Long getCurConversationId() {
        if (cur == null) {
            return 0L;
        }
        return ConvertUtil.toLong(cur.getConversationId());
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public MessageData getLast() {
        return last;
    }

    public void setLast(MessageData last) {
        this.last = last;
    }



    public MessageData getCur() {
        return cur;
    }

    public void setCur(MessageData cur) {
        this.cur = cur;
    }

    public JsonObject getFile() {
        return file;
    }

    public void setFile(JsonObject file) {
        this.file = file;
    }
}
