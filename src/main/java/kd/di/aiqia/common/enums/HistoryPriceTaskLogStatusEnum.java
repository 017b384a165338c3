/*
 * Task log states INIT, RUNNING, SUCCESS and FAILED, each with a code equal to its constant name
 * and a fixed display name.
 */
package kd.di.aiqia.common.enums;

/**
 * 任务状态
 */
public enum HistoryPriceTaskLogStatusEnum {

    INIT("INIT", "初始"),
    RUNNING("RUNNING", "运行中"),
    SUCCESS("SUCCESS", "成功"),
    FAILED("FAILED", "失败");

    private final String code;

    private final String name;

    HistoryPriceTaskLogStatusEnum(String code, String name) {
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
     * 根据状态编码获取枚举值
     *
     * @param code 状态编码
     * @return 对应的枚举值
     */
    public static HistoryPriceTaskLogStatusEnum getByCode(String code) {
        // Unlike valueOf, which throws IllegalArgumentException for an unknown name, this returns
        // null for unknown, differently cased or null codes.
        for (HistoryPriceTaskLogStatusEnum status : values()) {
            if (status.getCode().equals(code)) {
                return status;
            }
        }
        return null;
    }
}
