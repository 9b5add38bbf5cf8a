/*
 * Declares one callback that hands an implementer a whole list of GoodsStateDto entries.
 */
package com.lornevio.shipper_app.view;

import com.lornevio.shipper_app.bean.GoodsStateDto;

import java.util.List;

public interface GoodsStateFragmentView {
    void showGoodsStates(List<GoodsStateDto> goodsStateDTOList);
}
