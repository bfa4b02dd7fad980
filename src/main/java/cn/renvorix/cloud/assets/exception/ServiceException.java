/*
 * A checked exception with an optional numeric code. The message-only constructor leaves getCode
 * returning null.
 */
package cn.renvorix.cloud.assets.exception;

/**
 * 自定义异常
 */
public class ServiceException extends Exception {

    private Integer code;

    public ServiceException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    public ServiceException(String message) {
        super(message);
    }

    public Integer getCode() {
        return code;
    }
}
