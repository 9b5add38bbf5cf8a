/*
 * Carries the code and msg fields that the reply DTOs in this package extend.
 */
package com.lornevio.shipper_app.bean;

/**
 * 接口返回的公共部分：code 为 "200" 时成功，否则 msg 为错误信息
 */
public class BaseDto {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
