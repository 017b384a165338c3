/*
 * Maps codes "0", "1" and "2" to clarification popup kinds, with lookups between code, constant
 * and the description loaded from each MultiLangEnumBridge.
 */
package kd.di.aiqia.common.enums;

/**
 * 功能描述 需求澄清弹出框类型
 */
public enum ClarifyContentTypeEnum {
    /**
     * 非澄清
     */
    NOT_CLARIFIED("0", new MultiLangEnumBridge("非澄清", "ClarifyContentTypeEnum_0", "di-aiqa-common")),
    /**
     * 选择现有物料
     */
    SELECT_MATERIAL("1", new MultiLangEnumBridge("查看更多", "ClarifyContentTypeEnum_1", "di-aiqa-common")),
    /**
     * 新增物料
     */
    ADD_MATERIAL("2", new MultiLangEnumBridge("无产品", "ClarifyContentTypeEnum_2", "di-aiqa-common"));

    private String code;

    private MultiLangEnumBridge bridge;

    private ClarifyContentTypeEnum(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    public String getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.bridge.loadKDString();
    }

    /**
     * Returns "" for an unknown code such as "9". A null code throws NullPointerException from
     * code.equals.
     */
    public static String getDescByCode(String code) {
        String result = "";
        for (ClarifyContentTypeEnum contentType : ClarifyContentTypeEnum.values()) {
            if (code.equals(contentType.getCode())) {
                result = contentType.getDescription();
                break;
            }
        }
        return result;
    }

    /**
     * Matches the argument against each constant's loaded description and returns that constant's
     * code, or "" when none matches. The default texts of SELECT_MATERIAL and ADD_MATERIAL differ
     * from their constant names, so callers must pass the loaded text itself.
     */
    public static String getCodeByDesc(String desc) {
        String code = "";
        for (ClarifyContentTypeEnum contentType : ClarifyContentTypeEnum.values()) {
            if (desc.equals(contentType.getDescription())) {
                code = contentType.getCode();
                break;
            }
        }
        return code;
    }

    /**
     * Returns null on a miss, so "2" gives ADD_MATERIAL and "5" gives null.
     */
    public static ClarifyContentTypeEnum getValueByCode(String code) {
        ClarifyContentTypeEnum result = null;
        for (ClarifyContentTypeEnum contentType : ClarifyContentTypeEnum.values()) {
            if (code.equals(contentType.getCode())) {
                result = contentType;
                break;
            }
        }
        return result;
    }
}
