/*
 * Models one chat message as a list of typed Msg parts, plus ids and clarify/process fields. A
 * nested builder and static factories produce robot-side messages. The text factory wraps one
 * string in a single "text" part. The empty factory fills only the customer and conversation ids,
 * taken from a conversation record. Reader methods pull text out of the parts by type: they
 * concatenate, take the first match, or JSON-serialize it, and their case rules differ. The class
 * implements Serializable with a fixed serialVersionUID.
 */
package kd.di.aiqia.common.entity.chat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.util.CollectionUtils;
import kd.di.aiqia.common.conversation.Conversation;
import kd.di.aiqia.common.enums.ChatUserTypeEnum;
import kd.di.aiqia.common.utils.ConvertUtil;
import kd.di.aiqia.common.utils.DynamicObjectUtil;
import kd.di.aiqia.common.utils.JsonUtils;
import kd.di.aiqia.common.utils.StringUtil;

public class MessageData implements Serializable {

    /**
     * A fixed id keeps serialized instances readable across builds. Changing it makes earlier
     * serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -2753681279980110949L;
    private String messageId;
    private String createTime;
    private String type;
    private String customerId;
    private String conversationId;
    private String fileUrl;
    private boolean clarify;
    private String clarifyType;
    private String  clarifyContentType;
    private String processId;
    private String sessionId;
    private String messageType;
    private String operateType;
    private String preQuoteId;
    /**
     * The parts of the message. Each Msg has a type string and a content object; the readers below
     * select parts by that type.
     */
    private List<Msg> msg;
    private String uiControl;

    /**
     * stop, status, questionType and preQuoteId are never set by MessageDataBuilder; they get
     * values only through their setters.
     */
    private boolean stop;
    private String status;

    private String questionType;

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean getStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    //前端控件json字符串
    public String getUiControl() {
        return uiControl;
    }

    public void setUiControl(String uiControl) {
        this.uiControl = uiControl;
    }

    /**
     * 普通文字消息 纯文本或option
     * @param errorMessage
     * @return
     */
    public static List<MessageData> txtRobotMessage(String errorMessage,String uiControl){
        // Builds a single part of type "text". The ROBOT type, clarify false, and empty
        // clarifyType/sessionId/processId are set. customerId and conversationId stay null, and
        // the result is a one-element list.
        Msg errorMsg = new Msg();
        errorMsg.setContent(errorMessage);
        errorMsg.setType("text");
        List<Msg> msgList =new ArrayList<>();
        msgList.add(errorMsg);
        MessageData messageData = new MessageDataBuilder().clarify(false)
                .clarifyType("").sessionId("").processId("").type(ChatUserTypeEnum.ROBOT.getValue()).msg(msgList).uiControl(uiControl).build();
        List<MessageData> messageDataList =new ArrayList<>();
        messageDataList.add(messageData);
        return messageDataList;
    }

    /**
     * Passes "" rather than null for uiControl, so the built message always has a non-null
     * uiControl.
     */
    public static List<MessageData> txtRobotMessage(String errorMessage){
        return txtRobotMessage(errorMessage,"");
    }

    /**
     * 构建空消息
     * @param conversation
     * @return
     */
    public static List<MessageData> emptyTxtRobotMessage(DynamicObject conversation){
        // No msg list is set, so msg stays null and getMsgContent returns "" for this message. The
        // customer reference id and the record's primary key are both converted to strings.
        MessageData messageData = new MessageDataBuilder().clarify(false)
                .clarifyType("").sessionId("").processId("")
                .customerId(ConvertUtil.toString(DynamicObjectUtil.getDynamicObjectLPkValue(conversation, Conversation.F_customerid)))
                .conversationId(ConvertUtil.toString(conversation.getPkValue())).type(ChatUserTypeEnum.ROBOT.getValue()).build();
        List<MessageData> messageDataList =new ArrayList<>();
        messageDataList.add(messageData);
        return messageDataList;
    }

    public String getMsgContent(){
        // A null or empty part list yields "" instead of null.
        if(CollectionUtils.isEmpty(msg)){
            return "";
        }
        // Concatenates, with no separator, the content of every part whose type is exactly "text"
        // (case-sensitive). For example, parts [text "Hi", image x, text " there"] give "Hi
        // there". A null content becomes "null" via String.valueOf.
        return msg.stream()
                .filter(f->"text".equals(f.getType()))
                .map(m-> String.valueOf(m.getContent()))
                .collect(Collectors.joining());
    }

    public Object getMsgContentByType(String messageType){
        // Returns the content of the first part whose type matches ignoring case. It returns null
        // when no part matches, the list is empty, or the type is blank. So "TEXT" finds a "text"
        // part here, though getMsgContent would skip a part typed "TEXT".
        Msg msgObject = getMsgByType(messageType);
        if(msgObject==null || StringUtil.isBlank(messageType)){
            return null;
        }
        return msgObject.getContent();
    }

    public Msg getMsgByType(String messageType){
        // Returning null for a blank type also keeps messageType non-null inside the lambda below.
        if(CollectionUtils.isEmpty(msg) || StringUtil.isBlank(messageType) ){
            return null;
        }
        return msg.stream()
                .filter(f->messageType.equalsIgnoreCase(f.getType()))
                .findFirst()
                .orElse(null);
    }

    public String getClarifyContentType() {
        return clarifyContentType;
    }

    public void setClarifyContentType(String clarifyContentType) {
        this.clarifyContentType = clarifyContentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public boolean getClarify() {
        return clarify;
    }

    public void setClarify(boolean clarify) {
        this.clarify = clarify;
    }

    public String getClarifyType() {
        return clarifyType;
    }

    public void setClarifyType(String clarifyType) {
        this.clarifyType = clarifyType;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public List<Msg> getMsg() {
        return msg;
    }

    public void setMsg(List<Msg> msg) {
        this.msg = msg;
    }

    public String getPreQuoteId() {
        return preQuoteId;
    }

    public void setPreQuoteId(String preQuoteId) {
        this.preQuoteId = preQuoteId;
    }

    /**
     * Builds MessageData from the same fields except preQuoteId, stop, status and questionType,
     * which come out unset, or false for stop.
     */
    public static class MessageDataBuilder{
        private String messageId;

        private String createTime;
        private String type;
        private String customerId;
        private String conversationId;
        private String fileUrl;
        private boolean clarify;
        private String clarifyType;
        private String  clarifyContentType;
        private String processId;
        private String sessionId;
        private String messageType;
        private String operateType;
        private String uiControl;
        private List<Msg> msg;

        public MessageDataBuilder messageId(String messageId) {
            this.messageId = messageId;
            return this;
        }


        public MessageDataBuilder createTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        public MessageDataBuilder type(String type) {
            this.type = type;
            return this;
        }

        public MessageDataBuilder customerId(String customerId) {
            this.customerId = customerId;
            return this;
        }

        public MessageDataBuilder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public MessageDataBuilder fileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
            return this;
        }

        public MessageDataBuilder clarify(boolean clarify) {
            this.clarify = clarify;
            return this;
        }

        public MessageDataBuilder clarifyType(String clarifyType) {
            this.clarifyType = clarifyType;
            return this;
        }

        public MessageDataBuilder clarifyContentType(String clarifyContentType) {
            this.clarifyContentType = clarifyContentType;
            return this;
        }

        public MessageDataBuilder processId(String processId) {
            this.processId = processId;
            return this;
        }

        public MessageDataBuilder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public MessageDataBuilder messageType(String messageType) {
            this.messageType = messageType;
            return this;
        }

        public MessageDataBuilder uiControl(String uiControl) {
            this.uiControl = uiControl;
            return this;
        }

        public MessageDataBuilder operateType(String operateType) {
            this.operateType = operateType;
            return this;
        }

        /**
         * The list is stored by reference, so later changes to it show through in the built
         * MessageData.
         */
        public MessageDataBuilder msg(List<Msg> msg) {
            this.msg = msg;
            return this;
        }

        /**
         * Each build call creates a new MessageData from the builder's current fields. One builder
         * can therefore produce several independent instances.
         */
        public MessageData build(){
            MessageData messageData = new MessageData();
            messageData.setType(this.type);
            messageData.setMessageId(this.messageId);
            messageData.setSessionId(this.sessionId);
            messageData.setMessageType(this.messageType);
            messageData.setProcessId(this.processId);
            messageData.setCreateTime(this.createTime);
            messageData.setClarifyType(this.clarifyType);
            messageData.setClarify(this.clarify);
            messageData.setClarifyContentType(this.clarifyContentType);
            messageData.setConversationId(this.conversationId);
            messageData.setCustomerId(this.customerId);
            messageData.setFileUrl(this.fileUrl);
            messageData.setMsg(this.msg);
            messageData.setOperateType(this.operateType);
            messageData.setUiControl(this.uiControl);
            return messageData;
        }
    }

    public static String getMessageFromContent(MessageData contentMap, String type){
        String content = "";
        // contentMap must be non-null. When the list has parts, type must be non-null too, because
        // type.equals is called on it.
        List<Msg> msgList = contentMap.getMsg();
        if(CollectionUtils.isNotEmpty(msgList)){
            for(Msg msg : msgList){
                // 获取content的type值
                String msgType = msg.getType();
                // An exact, case-sensitive match, unlike getMsgByType, which ignores case.
                if(type.equals(msgType)){
                    Object o = msg.getContent();
                    // The matched content is JSON-serialized, so a string content comes back in
                    // serialized form rather than as the raw text.
                    content = JsonUtils.serializeObject(o);
                    // Only the first matching part is used; later parts of the same type are
                    // ignored. With no match the method returns "".
                    break;
                }
            }
        }

        return content;
    }



}
