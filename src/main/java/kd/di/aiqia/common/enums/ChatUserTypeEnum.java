/*
 * Two chat participant kinds, user and robot, each with its lowercase string value.
 */
package kd.di.aiqia.common.enums;

public enum ChatUserTypeEnum {

    USER("user"),
    ROBOT("robot")
    ;

    private final String value;

    ChatUserTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
