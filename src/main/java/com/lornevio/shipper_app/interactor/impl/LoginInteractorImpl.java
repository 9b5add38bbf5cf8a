/*
 * Logs the user in by posting LoginParams to the server and parsing the reply as RegisterDto. The
 * request goes on the shared VolleyHelper queue. A parsed reply is passed unchanged to the
 * listener's onLoaded. Failures are first turned into user-facing Chinese messages by error type
 * and then reported through onError.
 */
package com.lornevio.shipper_app.interactor.impl;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.hxl.universallibrary.utils.VolleyHelper;
import com.lornevio.shipper_app.bean.RegisterDto;
import com.lornevio.shipper_app.interactor.LoginInteractor;
import com.lornevio.shipper_app.interactor.params.LoginParams;
import com.lornevio.shipper_app.listeners.BaseLoadedListener;

public class LoginInteractorImpl implements LoginInteractor {

    /**
     * Receives both the login reply and the translated error text.
     */
    BaseLoadedListener listener;

    public LoginInteractorImpl(BaseLoadedListener listener ) {
        this.listener  = listener;
    }

    @Override
    public void login(LoginParams loginParams) {
        // Whether the login actually succeeded is for the listener to read from the RegisterDto it
        // receives.
        NetWorkRequest<RegisterDto> netWorkRequest =
                new NetWorkRequest<RegisterDto>(
                        "http://freight-api.example:8130/service/ws/shipper/login",
                        loginParams,
                        RegisterDto.class,
                        new Response.Listener<RegisterDto>() {
                            @Override
                            public void onResponse(RegisterDto registerDto) {
                                listener.onLoaded(registerDto);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //错误处理
                        String errorMsg = volleyError.getMessage();
                        // Order matters: in Volley, NoConnectionError is a subclass of
                        // NetworkError, so testing NetworkError first would hide the no-connection
                        // message. A TimeoutError, for example, yields the timeout text; an
                        // unlisted error type keeps getMessage(), which can be null.
                        if (volleyError instanceof TimeoutError) {
                            errorMsg = "连接超时，请检查网络连接~！";
                        } else if (volleyError instanceof NoConnectionError) {
                            errorMsg = "连接服务器失败~！";
                        } else if (volleyError instanceof NetworkError) {
                            errorMsg = "网络异常,请稍后再试~！";
                        } else if (volleyError instanceof ServerError) {
                            errorMsg = "服务器异常,请稍后再试~！";
                        }
                        // Each failure produces exactly one onError call, carrying either the
                        // mapped text or the original message.
                        listener.onError(errorMsg);
                    }
                });
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);

    }
}
