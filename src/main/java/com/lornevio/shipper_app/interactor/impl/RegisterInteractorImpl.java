/*
 * Registers a shipper by posting the registration parameters to the register endpoint and passing
 * the parsed RegisterDto or the error message to the listener. It also asks the SMS SDK to send a
 * verification code to a phone number.
 */
package com.lornevio.shipper_app.interactor.impl;

import cn.smssdk.SMSSDK;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hxl.universallibrary.utils.VolleyHelper;
import com.lornevio.shipper_app.bean.RegisterDto;
import com.lornevio.shipper_app.interactor.RegisterInteractor;
import com.lornevio.shipper_app.interactor.params.RegisterParams;
import com.lornevio.shipper_app.listeners.BaseLoadedListener;

/**
 * 注册数据交互实现类
 */
public class RegisterInteractorImpl implements RegisterInteractor {

    BaseLoadedListener listener;

    public RegisterInteractorImpl(BaseLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public void register(RegisterParams params) {

        // Both outcomes go to the same listener: the parsed body goes to onLoaded, and only the
        // error's message text goes to onError, which may be null.
        NetWorkRequest<RegisterDto> request = new NetWorkRequest<>(
                "http://api.example:8130/api/ws/shipper/register",
                params,
                RegisterDto.class,
                new Response.Listener<RegisterDto>() {
                    @Override
                    public void onResponse(RegisterDto response) {
                        listener.onLoaded(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.getMessage());
                    }
                }
        );
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void sendSmsCode(String phone) {
        // Uses the fixed country code 86; any result comes back through the SMS SDK's own
        // callbacks, since this method never touches listener.
        SMSSDK.getVerificationCode("86", phone);
    }
}
