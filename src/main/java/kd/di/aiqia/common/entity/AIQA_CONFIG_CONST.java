/*
 * Collects the string keys for the "aiqa_config" record. Nested holder classes group them by
 * header fields, entry-row fields, operation keys and toolbar item keys. The classes hold no state
 * and no methods, only constants that other code compares against or reads by. The header group
 * includes keys for credential and endpoint settings, so any value read through them comes from
 * whatever the stored configuration record holds. Changing a string here changes which field,
 * operation or toolbar item the matching code addresses.
 */
package kd.di.aiqia.common.entity;

public class AIQA_CONFIG_CONST {
    /**
     * FORMID and AIQA_CONFIG_BILLHEAD.AIQA_CONFIG_ENTITY both equal "aiqa_config". Either can name
     * the record type, and they must stay equal.
     */
    public static final String FORMID = "aiqa_config";

    /**
     * Header-level field keys. Several come in pairs such as CREATOR "creator" and CREATOR_ID
     * "creator_id": a reference field plus a separate "_id" key for its identifier.
     */
    public static class AIQA_CONFIG_BILLHEAD {

        public static final String AIQA_CONFIG_ENTITY = "aiqa_config";

        public static final String BILLNO = "billno";
        public static final String BILLSTATUS = "billstatus";
        public static final String CREATOR = "creator";
        /**
         * The "_id" keys are distinct strings, so reading by "creator" and reading by "creator_id"
         * address different keys.
         */
        public static final String CREATOR_ID = "creator_id";
        public static final String MODIFIER = "modifier";
        public static final String MODIFIER_ID = "modifier_id";
        public static final String AUDITOR = "auditor";
        public static final String AUDITOR_ID = "auditor_id";
        public static final String AUDITDATE = "auditdate";
        public static final String MODIFYTIME = "modifytime";
        public static final String CREATETIME = "createtime";
        /**
         * ORG and ORG_ID follow the same field-plus-"_id" pairing as the user reference fields
         * above.
         */
        public static final String ORG = "org";
        public static final String ORG_ID = "org_id";
        /**
         * Only key names are held here, for the secret, application, password and account id
         * settings. The values live in the configuration record.
         */
        public static final String SECRET = "secret";
        public static final String APPLICATION = "application";
        public static final String PASSWORD = "password";
        public static final String ACCOUNTID = "accountid";
        /**
         * TOKENURL and PHONEURL name fields that hold endpoint addresses, read from the record
         * like any other header field.
         */
        public static final String TOKENURL = "tokenurl";
        public static final String PHONEURL = "phoneurl";
    }

    /**
     * Row-level keys for the config's detail entry. "entryentity", "modifierfield" and
     * "modifydatefield" are the same strings that Conversation uses for its own entry.
     */
    public static class ENTRYENTITY {
        public static final String ENTRYENTITY_ENTITY = "entryentity";
        public static final String MODIFIERFIELD = "modifierfield";
        /**
         * MODIFIERFIELD_ID pairs with MODIFIERFIELD in the same "_id" pattern as the header
         * references.
         */
        public static final String MODIFIERFIELD_ID = "modifierfield_id";
        public static final String MODIFYDATEFIELD = "modifydatefield";
    }

    /**
     * Operation keys are plain lowercase strings. Code matching an operation against these must
     * use the exact value, so a renamed constant no longer matches the old key.
     */
    public static class OPERATION_CONST {
        public static final String NEW = "new";
        public static final String MODIFY = "modify";
        public static final String DELETE = "delete";
        public static final String SAVE = "save";
        public static final String SUBMIT = "submit";
        public static final String AUDIT = "audit";
        public static final String UNAUDIT = "unaudit";
        public static final String CLOSE = "close";
        public static final String REFRESH = "refresh";
        public static final String PRINTPREVIEW = "printpreview";
        public static final String UNSUBMIT = "unsubmit";
        public static final String COPY = "copy";
        public static final String OPTION = "option";
        public static final String PRINT = "print";
        public static final String SUBMITANDNEW = "submitandnew";
        public static final String VIEW = "view";
        public static final String PRINTSETTING = "printsetting";
        /**
         * FIRST, PREVIOUS, NEXT and LAST are record-navigation operation keys.
         */
        public static final String FIRST = "first";
        public static final String PREVIOUS = "previous";
        public static final String NEXT = "next";
        public static final String LAST = "last";
        public static final String IMPORTTEMPLATE = "importtemplate";
        //导入明细数据
        public static final String IMPORTDATA = "importdata";
        public static final String IMPORTDETAILS = "importdetails";
        public static final String IMPORTTEMPLATELIST = "importtemplatelist";
        public static final String RETURNDATA = "returndata";
        /**
         * EXPORTLIST, EXPORTLISTBYSELECTFIELDS and EXPORTLIST_EXPT are three separate keys; they
         * are not variants of one value.
         */
        public static final String EXPORTLIST = "exportlist";
        public static final String EXPORTLISTBYSELECTFIELDS = "exportlistbyselectfields";
        public static final String EXPORTLIST_EXPT = "exportlist_expt";
        public static final String EXPORTDETAILS = "exportdetails";
        public static final String IMPORTEXPORT_USERSET = "importexport_userset";
        public static final String MOBTOOLBARSELECT = "mobtoolbarselect";
        public static final String MOBTOOLBARCANCEL = "mobtoolbarcancel";
        public static final String USEROPTION = "useroption";
        public static final String CALLLIST = "calllist";
        /**
         * NEWENTRY and DELETEENTRY are entry-row operations, distinct from NEW and DELETE on the
         * whole record.
         */
        public static final String NEWENTRY = "newentry";
        public static final String DELETEENTRY = "deleteentry";
    }

    /**
     * Toolbar item keys. Most use the "bar_" prefix, with "tb_" and "xkbar_" items as well; each
     * must match an item key exactly.
     */
    public static class MENUBAR_CONST {
        public static final String BAR_CLOSE = "bar_close"; // AIQA数字客服配置 关闭
        public static final String BAR_PRINT = "bar_print";
        public static final String BAR_PRINTSETTING = "bar_printsetting";
        public static final String BAR_AUDIT = "bar_audit";
        public static final String BAR_UNAUDIT = "bar_unaudit";
        /**
         * The "xkbar_" items are separate keys from the "bar_" ones, so XKBAR_MODIFY and
         * BAR_MODIFY identify different items.
         */
        public static final String XKBAR_CALLLIST = "xkbar_calllist";
        public static final String TB_DEL = "tb_del";
        public static final String BAR_SAVE = "bar_save";
        public static final String BAR_DEL = "bar_del";
        public static final String TB_NEW = "tb_new";
        public static final String BAR_SUBMITANDNEW = "bar_submitandnew";
        public static final String BAR_SUBMIT = "bar_submit";
        public static final String BAR_UNSUBMIT = "bar_unsubmit";
        public static final String BAR_MORE = "bar_more";
        public static final String XKBAR_USEROPTION = "xkbar_useroption";
        public static final String BAR_NEW = "bar_new";
        public static final String BAR_COPY = "bar_copy";
        public static final String BAR_MODIFY = "bar_modify";
        public static final String XKBAR_MODIFY = "xkbar_modify";
    }
}
