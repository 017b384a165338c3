/*
 * Reply envelope returned to the page. The two factories fill disjoint fields. success sets code
 * to SUCCESS_CODE and data and leaves message null, while fail sets code and message and leaves
 * data null. A reader therefore tells the outcomes apart by comparing code with "0".
 */
package kd.di.aiqia.common.iframe.entity;

import java.io.Serializable;

/**
 * 回传给前端的结果：成功时code为"0"并带数据，失败时带错误码与信息
 */
public class MessageResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String SUCCESS_CODE = "0";
    private String code;
    private String message;
    private T data;

    public static <T> MessageResult<T> success(T data) {
        MessageResult<T> result = new MessageResult<>();
        result.setCode(SUCCESS_CODE);
        result.setData(data);
        return result;
    }

    /**
     * T cannot be inferred from an argument here, so it comes from the assignment target or an
     * explicit type witness.
     */
    public static <T> MessageResult<T> fail(String code, String message) {
        MessageResult<T> result = new MessageResult<>();
        result.setCode(code);
        result.setMessage(message);
        return result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
