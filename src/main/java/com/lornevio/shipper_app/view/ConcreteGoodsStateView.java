/*
 * Declares two callbacks: one receives a ConcreteStateDto.GoodsStateDatas, the other an error
 * message.
 */
package com.lornevio.shipper_app.view;

import com.lornevio.shipper_app.bean.ConcreteStateDto;

public interface ConcreteGoodsStateView {
    void showGoodsState(ConcreteStateDto.GoodsStateDatas dto);

    void showError(String msg);
}
