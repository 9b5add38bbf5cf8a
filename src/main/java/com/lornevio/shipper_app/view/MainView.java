/*
 * Declares one callback that hands an implementer a list of BaseLazyFragment instances to show.
 */
package com.lornevio.shipper_app.view;

import com.hxl.universallibrary.base.BaseLazyFragment;

import java.util.List;

public interface MainView {
    void showFragments(List<BaseLazyFragment> fragmentList);
}
