/*
 * Defines the string keys for a conversation record, "aiqa_conversation". They cover its header
 * fields, its detail entry "entryentity" and that entry's fields, plus single-value codes for
 * conversation status and message kind. The class has no methods or state. Other code refers to
 * these names rather than literals; for example, MessageData reads the customer reference through
 * F_customerid. Renaming a value here changes every read and write that goes through that
 * constant.
 */
package kd.di.aiqia.common.conversation;

public class Conversation {
    
    //----------常量定义---------------
    //当前会话状态
    public static final String CONVERSATION_STATUS_XZKH = "A";
    /**
     * Status codes are single letters ("A", "B", "C"), so any comparison against a stored status
     * must match the exact letter.
     */
    public static final String CONVERSATION_STATUS_TCWLQD = "B";
    public static final String CONVERSATION_STATUS_YWC = "C";
    
    //消息各类型
    /**
     * 文字
     */
    public static final String MESSAGE_TYPE_TEXT  ="TEXT";
    /**
     * 图片
     */
    public static final String MESSAGE_TYPE_IMAGE ="IMAGE";
    /**
     * 表格
     */
    public static final String MESSAGE_TYPE_TABLE  ="TABLE";
    /**
     * 选项
     */
    public static final String MESSAGE_TYPE_SELECTOR  ="SELECTOR";

    //-----------业务字段-------------
    public static final String F_id = "id";
    /**
     * P_name identifies the record type itself. F_-prefixed names are header fields, and
     * EF_-prefixed names are fields inside rows of E_entryentity.
     */
    public static final String P_name="aiqa_conversation";
    /**
     * Both EF_entryid and F_id resolve to "id". Which key is meant depends only on whether a
     * detail row or the header object is being read.
     */
    public static final String EF_entryid = "id";
    /**
     *单据编号
     */
    public static final String F_billno = "billno";
    /**
     * 单据状态
     */
    public static final String F_billstatus = "billstatus";
    /**
     * 创建人
     */
    public static final String F_creator = "creator";
    /**
     * 修改人
     */
    public static final String F_modifier = "modifier";
    /**
     * 审核人
     */
    public static final String F_auditor = "auditor";
    /**
     * 审核日期
     */
    public static final String F_auditdate = "auditdate";
    /**
     * 修改时间
     */
    public static final String F_modifytime = "modifytime";
    /**
     * 创建时间
     */
    public static final String F_createtime = "createtime";

    /**
     * 客户id
     */
    public static final String F_customerid = "customerid";
    /**
     * F_updatetime is kept as a key separate from F_modifytime, so the two name different fields.
     */
    public static final String F_updatetime = "updatetime";

    /**
     * 客户名称
     */
    public static final String F_name = "name";

    /**
     * 会话状态
     */
    public static final String F_conversationstatus = "conversationstatus";

    /**
     * 客户名字段
     */
    public static final String F_customername = "customername";

    /**
     * ui定制
     */
    public static final String F_pageid = "pageid";

    /**
     *会话cursessionid
     */
    public static final String F_cursessionid = "cursessionid";

    /**
     *会话上一次询价标识
     */
    public static final String F_prequoteid = "prequoteid";



    /**
     * 会话详情
     */
    public static final String E_entryentity = "entryentity";
    /**
     * These keys are read from each row of E_entryentity, not from the header. "seq" orders the
     * rows.
     */
    public static final String EF_seq = "seq";
    public static final String EF_modifierfield = "modifierfield";
    public static final String EF_modifydatefield = "modifydatefield";
    public static final String EF_usertype = "usertype";
    public static final String EF_message = "message";
    public static final String EF_message_tag = "message_tag";
    public static final String EF_messagetype = "messagetype";
    public static final String EF_okorno = "okorno";
    public static final String EF_clarify = "clarify";
    /**
     * A per-message sessionId sits on each row, beside the header's F_cursessionid.
     */
    public static final String EF_sessionid = "sessionid";
    public static final String EF_processid = "processid";
    public static final String EF_clarifytype = "clarifytype";
    public static final String EF_parentid = "parentid";

    public static final String EF_operatetype = "operatetype";

    /**
     * 附件
     */
    public static final String EF_fileurl = "fileurl";

    /**
     * Each message row carries its own time, separate from the header timestamps.
     */
    public static final String EF_messagetime = "messagetime";

}
