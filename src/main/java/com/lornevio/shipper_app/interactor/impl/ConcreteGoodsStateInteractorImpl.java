/*
 * Fetches the freight list for one goods-state filter from the server. loadGoodsState sends the
 * GetGoodsStateParams in a NetWorkRequest that expects a ConcreteStateDto and queues it on the
 * shared VolleyHelper queue. The listener from the constructor receives the parsed DTO via
 * onLoaded or the error message via onError.
 */
package com.lornevio.shipper_app.interactor.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.hxl.universallibrary.utils.VolleyHelper;
import com.lornevio.shipper_app.bean.ConcreteStateDto;
import com.lornevio.shipper_app.interactor.ConcreteGoodsStateInteractor;
import com.lornevio.shipper_app.interactor.params.GetGoodsStateParams;
import com.lornevio.shipper_app.listeners.BaseLoadedListener;

public class ConcreteGoodsStateInteractorImpl implements ConcreteGoodsStateInteractor {

    BaseLoadedListener listener;

    public ConcreteGoodsStateInteractorImpl(BaseLoadedListener listener) {
        this.listener  = listener;
    }

    @Override
    public void loadGoodsState(GetGoodsStateParams params) {
        // Each call builds a new request, so overlapping calls can deliver their responses in
        // either order.
        NetWorkRequest<ConcreteStateDto> netWorkRequest = new NetWorkRequest<ConcreteStateDto>
                ("http://freight-api.example:8130/service/ws/freight/freightList",
                params, ConcreteStateDto.class,
                new Response.Listener<ConcreteStateDto>() {
                    @Override
                    public void onResponse(ConcreteStateDto concreteStateDto) {
                        listener.onLoaded(concreteStateDto);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike the other request-based interactors shown, this error path also prints
                // the stack trace before reporting the message.
                volleyError.printStackTrace();
                listener.onError(volleyError.getMessage());
            }
        });

        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);
    }
}
