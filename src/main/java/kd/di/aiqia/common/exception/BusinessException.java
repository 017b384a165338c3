/*
 * Unchecked exception that carries a string error code beside its message; callers read the code
 * with getCode, as a test does when it expects "403".
 */
package kd.di.aiqia.common.exception;

/**
 * 业务异常，带错误码
 */
public class BusinessException extends RuntimeException {

    private static final long serialVersionUID = 1L;
    private final String code;

    public BusinessException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
