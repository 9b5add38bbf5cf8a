/*
 * Submits a password change to the server and relays the outcome. changePassword wraps the
 * AlterPwdParams in a NetWorkRequest that expects a BaseDto and adds it to the shared VolleyHelper
 * queue. The listener passed to the constructor then gets either the parsed BaseDto through
 * onLoaded or the Volley error message through onError.
 */
package com.lornevio.shipper_app.interactor.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.hxl.universallibrary.utils.VolleyHelper;
import com.lornevio.shipper_app.bean.BaseDto;
import com.lornevio.shipper_app.interactor.AlterPwdInteractor;
import com.lornevio.shipper_app.interactor.params.AlterPwdParams;
import com.lornevio.shipper_app.listeners.BaseLoadedListener;

public class AlterPwdInteractorImpl implements AlterPwdInteractor {

    BaseLoadedListener listener;
    public AlterPwdInteractorImpl(BaseLoadedListener listener) {
        this.listener  = listener;
    }

    @Override
    public void changePassword(AlterPwdParams params) {
        // A parsed BaseDto goes to onLoaded whatever its code field holds; judging success is left
        // to the listener.
        NetWorkRequest<BaseDto> netWorkRequest =
                new NetWorkRequest<BaseDto>("http://freight-api" +
                        ".example:8130/service/ws/shipper/changePassword",
                        params, BaseDto.class,
                        new Response.Listener<BaseDto>() {
                            @Override
                            public void onResponse(BaseDto baseDto) {
                                listener.onLoaded(baseDto);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                listener.onError(volleyError.getMessage());
                            }
                        });
        // Nothing is sent until the request is added to the queue here.
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);

    }
}
