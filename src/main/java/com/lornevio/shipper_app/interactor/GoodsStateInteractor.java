/*
 * Declares a synchronous call returning the list of selectable goods states.
 */
package com.lornevio.shipper_app.interactor;

import com.lornevio.shipper_app.bean.GoodsStateDto;

import java.util.List;

public interface GoodsStateInteractor {
    List<GoodsStateDto> getGoodsStates();
}
