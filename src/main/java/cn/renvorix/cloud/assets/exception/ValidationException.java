package cn.renvorix.cloud.assets.exception;

/**
 * 输入校验异常，getMessage()为提示给用户的文字
 */
public class ValidationException extends RuntimeException {

    /**
     * 出错的字段（如“手机号”）
     */
    private String errorCode;
    /**
     * 用户输入的值，可为空
     */
    private String errorMessage;
    /**
     * 提示文字
     */
    private String errorDetail;

    /**
     * The three values go to LogReport.logInputError as desc, input and msg, in that order.
     */
    public ValidationException(String errorCode, String errorMessage, String errorDetail) {
        super(errorDetail);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
