/*
 * Chat type constants, each tied to a string value, with a case-insensitive reverse lookup.
 */
package kd.di.aiqia.common.enums;

public enum ChatTypeEnum {

    CUSTOMER("customer"),
    TALK("talk"),
    CLARIFY("clarify"),
    OPERATE("operate"),
    PRODUCT_EXPERT("PRODUCT_EXPERT"),
    CHAT("CHAT"),

    START_SELECTINT("START_SELECTINT")

    ;

    private final String value;

    ChatTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches ignoring case, so "Clarify" and "chat" find CLARIFY and CHAT. Null or unknown input
     * returns null.
     */
    public static ChatTypeEnum getEnumByValue(String originValue) {
        for (ChatTypeEnum chatTypeEnum : values()) {
            if (chatTypeEnum.value.equalsIgnoreCase(originValue)) {
                return chatTypeEnum;
            }
        }
        return null;
    }
}
