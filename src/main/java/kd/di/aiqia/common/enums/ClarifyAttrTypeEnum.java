/*
 * Maps string codes "0" through "7" to clarification attribute kinds and converts between code,
 * constant and description. Each description is loaded from the constant's MultiLangEnumBridge on
 * every call.
 */
package kd.di.aiqia.common.enums;

/**
 * 功能描述 需求澄清属性类型
 */
public enum ClarifyAttrTypeEnum {
    /**
     * 非澄清
     */
    NOT_CLARIFIED("0", new MultiLangEnumBridge("非澄清", "ClarifyAttrTypeEnum_0", "di-aiqa-common")),
    /**
     * 名称澄清
     */
    NAME_CLARIFIED("1", new MultiLangEnumBridge("名称澄清", "ClarifyAttrTypeEnum_1", "di-aiqa-common")),
    /**
     * 品牌澄清
     */
    BRAND_CLARIFIED("2", new MultiLangEnumBridge("品牌澄清", "ClarifyAttrTypeEnum_2", "di-aiqa-common")),
    /**
     * 型号澄清
     */
    MODEL_CLARIFIE("3", new MultiLangEnumBridge("型号澄清", "ClarifyAttrTypeEnum_3", "di-aiqa-common")),
    /**
     * 物料澄清
     */
    MATERIAL_CLARIFIED("4", new MultiLangEnumBridge("物料澄清", "ClarifyAttrTypeEnum_4", "di-aiqa-common")),
    /**
     * 数量澄清
     */
    QUANTITY_CLARIFIED("5", new MultiLangEnumBridge("数量澄清", "ClarifyAttrTypeEnum_5", "di-aiqa-common")),
    /**
     * 名称卡片澄清
     */
    NEW_NAME_CLARIFIED("6", new MultiLangEnumBridge("名称卡片澄清", "ClarifyAttrTypeEnum_6", "di-aiqa-common")),
    /**
     * 品类澄清
     */
    CATEGORY_CLARIFIED("7", new MultiLangEnumBridge("品类澄清", "ClarifyAttrTypeEnum_7", "di-aiqa-common")),
    /**
     * A comma after the last constant is allowed before this semicolon.
     */
    ;

    private String code;

    private MultiLangEnumBridge bridge;

    private ClarifyAttrTypeEnum(String code, MultiLangEnumBridge bridge) {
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
     * Returns "" when no code matches. A null code throws NullPointerException because equals is
     * called on the argument.
     */
    public static String getDescByCode(String code) {
        String result = "";
        for (ClarifyAttrTypeEnum attrType : ClarifyAttrTypeEnum.values()) {
            if (code.equals(attrType.getCode())) {
                result = attrType.getDescription();
                break;
            }
        }
        return result;
    }

    /**
     * Compares against getDescription(), so the argument must exactly equal the text loadKDString
     * returns at the time of the call. For example, whatever NAME_CLARIFIED's bridge yields maps
     * back to "1", and no match gives "".
     */
    public static String getCodeByDesc(String desc) {
        String code = "";
        for (ClarifyAttrTypeEnum attrType : ClarifyAttrTypeEnum.values()) {
            if (desc.equals(attrType.getDescription())) {
                code = attrType.getCode();
                break;
            }
        }
        return code;
    }

    /**
     * Unlike the two string lookups, a miss returns null rather than "". "3" returns
     * MODEL_CLARIFIE.
     */
    public static ClarifyAttrTypeEnum getValueByCode(String code) {
        ClarifyAttrTypeEnum result = null;
        for (ClarifyAttrTypeEnum attrType : ClarifyAttrTypeEnum.values()) {
            if (code.equals(attrType.getCode())) {
                result = attrType;
                break;
            }
        }
        return result;
    }
}
