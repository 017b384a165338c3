/*
 * Two historical average price kinds, each pairing a lowercase code with a fixed display name that
 * is not loaded through a language bridge.
 */
package kd.di.aiqia.common.enums;

/**
 * 历史均价类型
 */
public enum HistoryAvgPriceTypeEnum {

    CUSTOMER_MATERIAL_AVG("customer_material_avg", "客户物料均值"),
    MARKET_MATERIAL_AVG("market_material_avg", "市场物料均值");

    private final String code;

    private final String name;

    HistoryAvgPriceTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 根据编码获取枚举值
     *
     * @param code 编码
     * @return 对应的枚举值
     */
    public static HistoryAvgPriceTypeEnum getByCode(String code) {
        // Exact, case-sensitive match on code, so "Customer_Material_Avg" or null returns null.
        for (HistoryAvgPriceTypeEnum type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return null;
    }
}
