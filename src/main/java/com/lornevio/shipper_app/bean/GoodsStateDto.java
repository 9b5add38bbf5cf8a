/*
 * Pairs a status name with its bizStatus code; both are fixed at construction and only read
 * afterwards.
 */
package com.lornevio.shipper_app.bean;

/**
 * 货物状态：名称与接口的 bizStatus 代码
 */
public class GoodsStateDto {

    private String name;
    private String code;

    public GoodsStateDto(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
