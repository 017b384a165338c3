/*
 * Fixed error codes with fixed message texts. The first three reuse HTTP status numbers, and the
 * rest fall in the 11000 range.
 */
package kd.di.aiqia.common.exception;

/**
 * AIAP错误码
 */
public enum AIAPErrorCode {

    SUCCESS("200", "成功。"),
    ERROR_UNAUTHORIZED("401", "未授权"),
    ERROR_EXCEPTION("500", "系统错误"),
    ERROR_("11000", ""),
    ERROR_NULL_CONVERSATION("11001", "会话不存在."),
    ERROR_NULL_CONTENT("11002", "消息内容为空."),
    ERROR_NULL_LAST_CONTENT("11003", "上条消息为空."),
    ERROR_NO_CUSTOMER_WITH_PICTURE("11004", "请先选择客户, 您可以输入客户名或者从客户列表中选择."),
    ERROR_NO_UNDERSTANDING("11005", "我没明白您的意思."),
    ERROR_NO_RESOURCE("11006", "资源不足，请联系管理员"),
    ERROR_CREATE_CUST_FAILD("11008", "创建客户失败");

    /**
     * Code and message are final, so each constant's pair cannot change after class loading.
     */
    private final String code;
    private final String message;

    private AIAPErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
