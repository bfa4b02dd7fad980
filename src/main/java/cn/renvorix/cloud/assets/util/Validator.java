/*
 * Static checks for form input that throw ValidationException with a user-facing message when a
 * value fails. Generic building blocks (emptiness, maximum length, allowed-character sets,
 * full-string patterns, characters reported by StringUtils.keepSupplementaryChars) are combined by
 * field-specific methods for usernames, passwords, remarks, mobile numbers, emails and several
 * kinds of codes. Each method returns normally when the value passes and stops at the first rule
 * that fails.
 */
package cn.renvorix.cloud.assets.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.library.util.StringUtils;

import java.util.Collection;

/**
 * 参数校验
 */
public class Validator {

    public static void validateUsername(String username) throws ValidationException {
        // Requires 6-20 letters or digits; the lookahead rejects names made only of digits, so
        // "123456" fails while "abc123" passes.
        String regex = "^(?![0-9]+$)[0-9A-Za-z]{6,20}$";
        String error = "用户名要求6-20位字母或数字字母组合";
        validatePattern("用户名", username, regex, error);
    }

    /**
     * 有文本输入框校验
     */
    public static void validateText(String fieldName, Boolean necessary, int max,
                                    String value) throws ValidationException {
        // A null necessary flag counts as optional.
        if (necessary != null && necessary) {
            requireNotEmpty(fieldName, value);
        }
        // These checks run even when the field is optional; a null value skips them.
        if (value != null) {
            // Length is checked before forbidden characters, so an overlong value reports its
            // length first.
            validateMaxLength(fieldName, value, max);
            validateNoForbiddenChars(fieldName, value);
        }
    }

    /**
     * 文本字段校验（最多50个字符）
     */
    public static void validateOptionalField(String fieldName, Boolean necessary, String value)
            throws ValidationException {
        validateOptionalMax50(fieldName, necessary, value);
    }

    /**
     * 必填字段校验
     */
    public static void requireNotEmpty(String fieldName, Object value) throws ValidationException {
        // Null, empty strings and empty collections all count as empty; a non-null value of any
        // other type passes.
        if (value == null) {
            throw new ValidationException(fieldName, null, fieldName + "不能为空");
        }
        if (value instanceof String && TextUtils.isEmpty((String) value)) {
            throw new ValidationException(fieldName, null, fieldName + "不能为空");
        }
        if (value instanceof Collection && ((Collection) value).isEmpty()) {
            throw new ValidationException(fieldName, null, fieldName + "不能为空");
        }
    }

    /**
     * 必填字段校验 带自定义提示
     */
    public static void requireNotEmptyWithMessage(String fieldName, Object value, String message)
            throws ValidationException {
        if (value == null) {
            throw new ValidationException(fieldName, null, message);
        }
        if (value instanceof String && TextUtils.isEmpty((String) value)) {
            throw new ValidationException(fieldName, null, message);
        }
        if (value instanceof Collection && ((Collection) value).isEmpty()) {
            throw new ValidationException(fieldName, null, message);
        }
    }

    /**
     * 手机校验
     */
    public static void validateMobile(String fieldName, String error) throws ValidationException {
        // The first parameter holds the number itself; it must be 11 digits, starting with 1 and
        // then one of 3-8, so 13812345678 passes.
        String regex = "^1[345678][0-9]\\d{8}$";
        if (!fieldName.matches(regex)) {
            throw new ValidationException(fieldName, "手机号", error);
        }
    }

    /**
     * 字符最大长度校验
     */
    public static void validateMaxLength(@NonNull String fieldName, @NonNull String fieldValue,
                                          int maxSize) throws ValidationException {
        if (fieldValue.length() > maxSize) {
            throw new ValidationException(fieldName, fieldValue, fieldName + "最多包含" + maxSize + "个字符，请重新输入");
        }
    }

    /**
     * 校验输入值中是否有不在指定字符规则集合中的值，有的话，返回一个错误
     */
    public static void validateNoInvalidChars(@NonNull String fieldName, @NonNull String fieldValue,
                                              @NonNull String validCharactersRegex) throws ValidationException {
        // validCharactersRegex is expected to match one allowed character at a time; removing
        // every match leaves only the offending characters, so asset code "AB#1" leaves "#", which
        // is shown in the message.
        String invalidValue = fieldValue.replaceAll(validCharactersRegex, "");
        if (!TextUtils.isEmpty(invalidValue)) {
            throw new ValidationException(fieldName, fieldValue, fieldName + "包含非法字符（非法字符：" + invalidValue + "），请重新输入");
        }
    }

    /**
     * 校验输入值中是否符合指定的正则表达式
     */
    public static void validatePattern(@NonNull String fieldName, @NonNull String fieldValue,
                                       @NonNull String pattern, String hintError) throws ValidationException {
        // String.matches requires the whole value to match, so patterns passed here behave as
        // anchored.
        if (!fieldValue.matches(pattern)) {
            throw new ValidationException(fieldName, fieldValue, hintError);
        }
    }

    /**
     * 任意一个字段不为空即可
     */
    public static void requireAnyNotEmpty(String fieldName, Object... values) throws ValidationException {
        // Passes as soon as one value is non-null and, for strings and collections, non-empty;
        // valid stays true only when every value is empty. A null or zero-length values array
        // passes without any check.
        if (values != null && values.length > 0) {
            boolean valid = true;
            for (Object value : values) {
                if (value != null && (!(value instanceof String) || !TextUtils.isEmpty((String) value))
                        && (!(value instanceof Collection) || !((Collection) value).isEmpty())) {
                    valid = false;
                    break;
                }
            }
            if (valid) {
                throw new ValidationException(fieldName, null, fieldName + "不能为空");
            }
        }
    }

    /**
     * 密码校验
     */
    public static void validatePassword(String fieldValue) throws ValidationException {
        // Accepts 8-32 characters drawn from CJK ideographs, fullwidth forms, letters, digits,
        // whitespace and the listed symbols.
        validatePattern("密码", fieldValue, "^[\\u4E00-\\u9FA5\\uFF00-\\uFFFF-_\\s" +
                        "\\[\\]\\{\\}【】、…《》—×\\+\\$!！@#%\\^&'\"“”‘=’｛｝.，。,;；！\\|:\\\\<>\\(\\)（）/?？" +
                        "﹏~\\*A-Za-z\\/0-9]{8,32}$",
                "密码格式错误（8-32位，可包含数字、字母、符号）");
    }

    /**
     * 文本字段校验（最多50个字符）
     */
    public static void validateOptionalMax50(String fieldName, Boolean necessary, String value)
            throws ValidationException {
        validateText(fieldName, necessary, 50, value);
    }

    /**
     * 校验必填字段是否已选择
     */
    public static void requireSelection(String fieldName, Object value) throws ValidationException {
        if (value == null) {
            // Same emptiness rules as requireNotEmpty, but the message asks the user to make a
            // selection.
            throw new ValidationException(fieldName, null, "请选择" + fieldName);
        }
        if (value instanceof String && TextUtils.isEmpty((String) value)) {
            throw new ValidationException(fieldName, null, "请选择" + fieldName);
        }
        if (value instanceof Collection && ((Collection) value).isEmpty()) {
            throw new ValidationException(fieldName, null, "请选择" + fieldName);
        }
    }

    /**
     * 校验备注字段
     */
    public static void validateRemark(String fieldName, String value) throws ValidationException {
        // A null remark is accepted; otherwise it may hold at most 100 characters.
        if (value != null) {
            validateMaxLength(fieldName, value, 100);
            validateNoForbiddenChars(fieldName, value);
        }
    }

    /**
     * 校验手机号
     */
    public static void validateMobileNumber(String value) throws ValidationException {
        validateMobile(value, "请输入正确的手机号后重新提交");
    }

    /**
     * 校验是否包含非法字符
     */
    public static void validateNoForbiddenChars(@NonNull String fieldName, @NonNull String fieldValue)
            throws ValidationException {
        // Any characters returned by StringUtils.keepSupplementaryChars are reported back in the
        // error message.
        String invalidValue = StringUtils.keepSupplementaryChars(fieldValue);
        if (!TextUtils.isEmpty(invalidValue)) {
            throw new ValidationException(fieldName, fieldValue, fieldName + "包含非法字符（非法字符：" + invalidValue + "），请重新输入");
        }
    }

    public static void validateEmail(String email) throws ValidationException {
        // 邮箱长度限制
        if (email.length() > 100) {
            throw new ValidationException(email, "邮箱", "邮箱长度仅支持1~100位");
        }

        String pattern = "^([.a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.[a-zA-Z0-9_-]+)+$";
        if (!email.matches(pattern)) {
            throw new ValidationException(email, "邮箱", "请输入正确的邮箱地址后重新提交");
        }
    }

    /**
     * 校验资产编码
     */
    public static void validateAssetCode(String value) throws ValidationException {
        requireNotEmpty("资产编码", value);
        validateMaxLength("资产编码", value, 36);

        // A single-character class of allowed characters, applied per character by
        // validateNoInvalidChars.
        String pattern = "[\\-/_%().,?A-Za-z0-9]";

        validateNoInvalidChars("资产编码", value, pattern);
    }

    /**
     * 校验设备序列号
     */
    public static void validateDeviceSerial(String value) throws ValidationException {
        // There is no required check, so an empty serial passes, but the value must be non-null
        // because its length is read.
        validateMaxLength("设备序列号", value, 50);

        // Besides ASCII letters and digits, fullwidth letters and digits and whitespace are
        // allowed.
        String pattern = "[\\[\\]\\-_/.,:A-Za-z0-9Ａ-Ｚａ-ｚ０-９\\s]";

        validateNoInvalidChars("设备序列号", value, pattern);
    }

    /**
     * 人员校验
     */
    public static void validatePersonName(String value) throws ValidationException {
        requireNotEmpty("人员姓名", value);
        validateMaxLength("人员姓名", value, 50);

        // Same character set as validatePassword, applied per character without its 8-32 length
        // range.
        String pattern = "[\\u4E00-\\u9FA5\\uFF00-\\uFFFF-_\\s\\[\\]\\{\\}【】、…《》—×\\+\\$!！@#%\\^&'\"“”‘=’｛｝.，。,;；！\\|:\\\\<>\\(\\)（）/?？﹏~\\*A-Za-z\\/0-9]";

        validateNoInvalidChars("人员姓名", value, pattern);
    }

    /**
     * 校验物料编码
     */
    public static void validateMaterialCode(String value) throws ValidationException {
        // The empty check uses the same message as the format check, so an empty value and a
        // malformed one show identical text.
        requireNotEmptyWithMessage("物料编码", value, "物料编码请输入1-30位数字、字母、符号");

        validatePattern("物料编码", value, "^[\\da-zA-Z!#$%^&*]{1,30}$", "物料编码请输入1-30位数字、字母、符号");
    }

    /**
     * 校验仓库编码
     */
    public static void validateWarehouseCode(String value) throws ValidationException {
        // Same rules and message shape as validateMaterialCode: 1-30 digits, letters or !#$%^&*.
        requireNotEmptyWithMessage("仓库编码", value, "仓库编码请输入1-30位数字、字母、符号");

        validatePattern("仓库编码", value, "^[\\da-zA-Z!#$%^&*]{1,30}$", "仓库编码请输入1-30位数字、字母、符号");
    }
}
