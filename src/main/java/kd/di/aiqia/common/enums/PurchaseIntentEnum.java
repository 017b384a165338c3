/*
 * Maps purchase intent codes A to D to constants whose descriptions come from a
 * MultiLangEnumBridge. D's default text combines those of A and B.
 */
package kd.di.aiqia.common.enums;

/**
 * - 购买意图，A-价格维护，B-缺货采购，C-新品上架，D-价格维护，缺货采购
 */
public enum PurchaseIntentEnum {

    /**
     * 价格维护
     */
    PRICE_MAINTENANCE("A", new MultiLangEnumBridge("价格维护", "PurchaseIntentEnum_0", "di-aiqa-common")),
    /**
     * 缺货采购
     */
    STOCK_OUT_PROCUREMENT("B", new MultiLangEnumBridge("缺货采购", "PurchaseIntentEnum_1", "di-aiqa-common")),
    /**
     * 新品上架
     */
    NEW_PRODUCT_LAUNCH("C", new MultiLangEnumBridge("新品上架", "PurchaseIntentEnum_2", "di-aiqa-common")),
    /**
     * 价格维护，缺货采购
     */
    NO_PRICE_AND_STOCK_OUT("D", new MultiLangEnumBridge("价格维护，缺货采购", "PurchaseIntentEnum_3", "di-aiqa-common"));

    private String code;

    private MultiLangEnumBridge bridge;

    private PurchaseIntentEnum(String code, MultiLangEnumBridge bridge) {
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
     * Scans the constants and returns the matched constant's loaded description, so "C" gives
     * NEW_PRODUCT_LAUNCH's text. An unmatched code gives "", and a null code throws
     * NullPointerException from code.equals.
     */
    public static String getDescByCode(String code) {
        String result = "";
        for (PurchaseIntentEnum intent : PurchaseIntentEnum.values()) {
            if (code.equals(intent.getCode())) {
                result = intent.getDescription();
                break;
            }
        }
        return result;
    }


}
