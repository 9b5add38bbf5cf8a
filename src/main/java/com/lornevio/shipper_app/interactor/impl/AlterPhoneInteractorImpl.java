/*
 * Sends a phone-number change to the server through Volley and requests SMS verification codes
 * through SMSSDK. changePhone builds one NetWorkRequest from the caller's RegisterParams and puts
 * it on the shared VolleyHelper queue. The reply, parsed as RegisterDto, goes to the
 * BaseLoadedListener given at construction; on failure, the error text goes there instead.
 * sendSmsCode is independent of changePhone and reports nothing to that listener.
 */
package com.lornevio.shipper_app.interactor.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.smssdk.SMSSDK;

import com.hxl.universallibrary.utils.VolleyHelper;
import com.lornevio.shipper_app.bean.RegisterDto;
import com.lornevio.shipper_app.interactor.AlterPhoneInteractor;
import com.lornevio.shipper_app.interactor.params.RegisterParams;
import com.lornevio.shipper_app.listeners.BaseLoadedListener;

public class AlterPhoneInteractorImpl implements AlterPhoneInteractor {

    /**
     * Receives every result of changePhone and is used without a null check, so it must be set
     * before a response arrives.
     */
    BaseLoadedListener listener;

    public AlterPhoneInteractorImpl(BaseLoadedListener listener) {
        this.listener  = listener;
    }

    @Override
    public void changePhone(RegisterParams params) {
        // The callbacks run when Volley delivers the result, after changePhone has already
        // returned.
        NetWorkRequest<RegisterDto> netWorkRequest =
                new NetWorkRequest<RegisterDto>("http://freight-api.example:8130/service/ws/shipper/changePhone",
                        params, RegisterDto.class,
                        new Response.Listener<RegisterDto>() {
                            @Override
                            public void onResponse(RegisterDto registerDto) {
                                listener.onLoaded(registerDto);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                listener.onError(volleyError.getMessage());
                            }
                        });
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);
    }

    @Override
    public void sendSmsCode(String phoneNum) {
        // Passes the fixed "86" argument with the number; no outcome is reported to listener.
        SMSSDK.getVerificationCode("86",phoneNum);
    }
}
