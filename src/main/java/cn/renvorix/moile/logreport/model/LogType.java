/*
 * Kinds of log record: value is both the _type header field and the key that holds the body in
 * record. code is stored but never read here.
 */
package cn.renvorix.moile.logreport.model;

public enum  LogType {
    HTTP(1, "http"),
    EXCEPTION(2, "exception"),
    ERROR_INPUT(3, "errorInput"),
    EVENT(4, "event"),
    PAGE_RECORD(5,"pageRecord");

    private int code;
    private String value;
    LogType(int code, String value){
        this.code = code;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
