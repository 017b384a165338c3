/*
 * Maps single-letter bill status codes A, B and C to constants whose descriptions come from a
 * MultiLangEnumBridge.
 */
package kd.di.aiqia.common.enums;

/**
 * 功能描述 单据状态
 */
public enum BillStatusEnum {

    /**
     * 待检测
     */
    PENDING_INSPECT("A",new MultiLangEnumBridge("Draft","BillStatusEnum_0","di-aiqa-common")),
    /**
     * 已检测
     */
    INSPECTED("B",new MultiLangEnumBridge("Submitted","BillStatusEnum_1","di-aiqa-common")),
    /**
     * 检测通过
     */
    PASSED("C",new MultiLangEnumBridge("Approved","BillStatusEnum_2","di-aiqa-common"));

    private String code;

    private MultiLangEnumBridge bridge;

    private BillStatusEnum(String code,MultiLangEnumBridge bridge){
        this.code = code;
        this.bridge = bridge;
    }
    public String getCode(){
        return this.code;
    }
    public String getDescription(){
        return this.bridge.loadKDString();
    }
    /**
     * Scans the constants in declaration order and returns "" when no code matches. For example,
     * "B" gives INSPECTED's description and "Z" gives "". A null code throws NullPointerException
     * because code.equals is called on it.
     */
    public static String getDescByCode(String code){
        String result = "";
        for(BillStatusEnum statusEnum:BillStatusEnum.values()){
            if(code.equals(statusEnum.getCode())){
                result = statusEnum.getDescription();
                break;
            }
        }
        return result;
    }
}
