/*
 * Four look-back windows, each pairing a code with its length in days and a fixed display name.
 */
package kd.di.aiqia.common.enums;

/**
 * 时间范围
 */
public enum TimeRangeEnum {

    LAST_7_DAYS("last_7_days", 7, "最近7天"),
    LAST_30_DAYS("last_30_days", 30, "最近30天"),
    LAST_60_DAYS("last_60_days", 60, "最近60天"),
    LAST_90_DAYS("last_90_days", 90, "最近90天");

    private final String code;
    private final int days;

    private final String name;

    TimeRangeEnum(String code, int days, String name) {
        this.code = code;
        this.days = days;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getDays() {
        return days;
    }

    /**
     * 根据code获取枚举值
     *
     * @param code 编码
     * @return 对应的枚举值
     */
    public static TimeRangeEnum getByCode(String code) {
        // Exact match on code, so "last_30_days" returns LAST_30_DAYS, whose getDays() is 30. An
        // unknown, differently cased or null code returns null.
        for (TimeRangeEnum range : values()) {
            if (range.getCode().equals(code)) {
                return range;
            }
        }
        return null;
    }
}
