/*
 * Builds the fixed list of goods-state choices. It pairs each of the first four entries of the
 * goods_states string array with a state code, in array order.
 */
package com.lornevio.shipper_app.interactor.impl;

import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.bean.GoodsStateDto;
import com.lornevio.shipper_app.interactor.GoodsStateInteractor;
import com.lornevio.shipper_app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsStateInteractorImpl implements GoodsStateInteractor {
    @Override
    public List<GoodsStateDto> getGoodsStates() {
        List<GoodsStateDto> list = new ArrayList<>();
        // The array must hold at least four entries; fewer throws ArrayIndexOutOfBoundsException,
        // and extra entries are ignored.
        String[] datas = UIUtils.getStringArray(R.array.goods_states);
        // Index 0 gets an empty code, and indexes 1 to 3 map to startBiz, onBiz and endBiz.
        list.add(new GoodsStateDto(datas[0], ""));
        list.add(new GoodsStateDto(datas[1], "startBiz"));
        list.add(new GoodsStateDto(datas[2], "onBiz"));
        list.add(new GoodsStateDto(datas[3], "endBiz"));
        return list;
    }
}
