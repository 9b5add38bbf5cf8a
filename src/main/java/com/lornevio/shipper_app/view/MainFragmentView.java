/*
 * Declares two display callbacks: one takes a MainFragmentDto and the other an OrgDto.
 */
package com.lornevio.shipper_app.view;

import com.lornevio.shipper_app.bean.MainFragmentDto;
import com.lornevio.shipper_app.bean.OrgDto;

public interface MainFragmentView {
    void showMainFragment(MainFragmentDto dto);

    void showOrg(OrgDto dto);
}
