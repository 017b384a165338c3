/*
 * Checks MessageData, a message made of typed Msg parts, and ChatContext. Covered are the robot
 * text factory, reading content by type, and deriving the current conversation id.
 */
package kd.di.aiqia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.di.aiqia.common.entity.chat.ChatContext;
import kd.di.aiqia.common.entity.chat.MessageData;
import kd.di.aiqia.common.entity.chat.Msg;

/** J2: chat messages. */
class MessageDataTest {

    private static Msg msg(String type, Object content) {
        Msg msg = new Msg();
        msg.setType(type);
        msg.setContent(content);
        return msg;
    }

    @Test
    void buildsRobotTextMessage() {
        // The factory returns a one-element list. Its message is of type "robot", is not a
        // clarification, has empty session and UI control, and has no conversation id.
        List<MessageData> messages = MessageData.txtRobotMessage("no price found");
        assertEquals(1, messages.size());
        MessageData message = messages.get(0);
        assertEquals("robot", message.getType());
        assertFalse(message.getClarify());
        assertEquals("", message.getSessionId());
        assertEquals("", message.getUiControl());
        assertNull(message.getConversationId());
        assertEquals("no price found", message.getMsgContent());
    }

    @Test
    void readsContentByType() {
        MessageData message = new MessageData();
        // Text parts are joined in order into "Hi there". Type matching ignores case, and
        // getMsgContentByType returns only the first match, the map, not the later "second".
        message.setMsg(Arrays.asList(msg("text", "Hi"), msg("IMAGE", Collections.singletonMap("url", "u")),
            msg("text", " there"), msg("image", "second")));
        assertEquals("Hi there", message.getMsgContent());
        assertEquals(Collections.singletonMap("url", "u"), message.getMsgContentByType("image"));
        assertNull(message.getMsgByType(" "));
        assertNull(message.getMsgContentByType("table"));
        // getMessageFromContent gives the matched content as JSON, and an empty string when no
        // part matches. A message with no parts also gives "" as text.
        assertEquals("{\"url\":\"u\"}", MessageData.getMessageFromContent(message, "IMAGE"));
        assertEquals("", MessageData.getMessageFromContent(message, "TABLE"));
        assertEquals("", new MessageData().getMsgContent());
    }

    @Test
    void currentConversationIdIsZeroWithoutCurrentMessage() {
        assertEquals(0L, new ChatContext().getCurConversationId());
        MessageData cur = new MessageData();
        // The id string "1,024" parses to 1024, so grouping commas are accepted. Without a current
        // message the id is 0.
        cur.setConversationId("1,024");
        assertEquals(1024L, new ChatContext("p", null, cur, null).getCurConversationId());
    }
}
