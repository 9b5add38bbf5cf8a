/*
 * Declares supplying the list of BaseLazyFragment pages for the main screen.
 */
package com.lornevio.shipper_app.interactor;

import com.hxl.universallibrary.base.BaseLazyFragment;

import java.util.List;

public interface MainInteractor {
    List<BaseLazyFragment>  getFragments();
}
