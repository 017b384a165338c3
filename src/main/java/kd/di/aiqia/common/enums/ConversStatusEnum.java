/*
 * Conversation status constants keyed by the letters A to C, looked up ignoring case.
 */
package kd.di.aiqia.common.enums;

public enum ConversStatusEnum {

    XZKH("A"),  // 新增客户
    TCWLQD("B"),
    YWC("C")    // 已完成
    ;

    private String value;

    ConversStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * "a" returns XZKH. Null or an unknown letter returns null, because equalsIgnoreCase(null) is
     * false.
     */
    public static ConversStatusEnum getEnumByValue(String originValue) {
        for (ConversStatusEnum conversStatusEnum : values()) {
            if (conversStatusEnum.value.equalsIgnoreCase(originValue)) {
                return conversStatusEnum;
            }
        }
        return null;
    }
}
