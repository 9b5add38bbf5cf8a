/*
 * Declares loading goods state data for the given query parameters.
 */
package com.lornevio.shipper_app.interactor;

import com.lornevio.shipper_app.interactor.params.GetGoodsStateParams;

public interface ConcreteGoodsStateInteractor {
    void loadGoodsState(GetGoodsStateParams params);
}
