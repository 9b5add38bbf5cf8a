/*
 * Reply whose data is a single string, the shipper id.
 */
package com.lornevio.shipper_app.bean;

/**
 * 登录、注册等返回：data 为货主id
 */
public class RegisterDto extends BaseDto {

    private String data;

    public String getData() {
        return data;
    }
}
