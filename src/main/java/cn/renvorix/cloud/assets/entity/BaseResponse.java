/*
 * Common fields of every API reply; each subclass adds its own typed data.
 */
package cn.renvorix.cloud.assets.entity;

import java.io.Serializable;

/**
 * 接口返回的公共部分，各接口的 data 由子类声明.
 */
public class BaseResponse implements Serializable {
    public Integer code;
    public String message;
    public String requestId;
}
