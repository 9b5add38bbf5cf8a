/*
 * Handles the forgotten-password flow in two independent steps. verifyPhone first asks the server
 * whether the phone number is registered. Only if the reply code is "200" does it trigger an SMS
 * verification code; any other reply shows its message through UIUtils. resetPassword posts the
 * ResetPwdParams as a request parsed into RegisterDto. Both requests go through the shared
 * VolleyHelper queue, and the constructor's BaseLoadedListener receives the reset result and any
 * network error.
 */
package com.lornevio.shipper_app.interactor.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.smssdk.SMSSDK;

import com.hxl.universallibrary.utils.VolleyHelper;
import com.lornevio.shipper_app.bean.BaseDto;
import com.lornevio.shipper_app.bean.RegisterDto;
import com.lornevio.shipper_app.interactor.ForgetPwdInteractor;
import com.lornevio.shipper_app.interactor.params.CheckPhoneParams;
import com.lornevio.shipper_app.interactor.params.ResetPwdParams;
import com.lornevio.shipper_app.listeners.BaseLoadedListener;
import com.lornevio.shipper_app.utils.UIUtils;

public class ForgetPwdInteractorImpl implements ForgetPwdInteractor {

    /**
     * Gets the reset result and network errors; a completed phone check never calls it.
     */
    BaseLoadedListener listener;

    public ForgetPwdInteractorImpl(BaseLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public void resetPassword(ResetPwdParams params) {
        // Delegates directly without calling checkPhoneExists, so a reset can be submitted with no
        // prior verifyPhone.
        submitResetPassword(params);
    }

    private void submitResetPassword(ResetPwdParams params) {
        // The parsed RegisterDto reaches onLoaded unchanged; the listener must inspect it to tell
        // success from a refused reset.
        NetWorkRequest<RegisterDto> netWorkRequest =
                new NetWorkRequest<RegisterDto>("http://freight-api.example:8130/service/ws/shipper/findPassword",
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
    public void verifyPhone(final String phoneNum) {
        // Returns at once; any SMS request happens later, inside the Volley response callback.
        checkPhoneExists(phoneNum);
    }

    private void checkPhoneExists(final String phoneNum) {
        // The request body is a CheckPhoneParams built from just the number, not the caller's
        // reset parameters.
        NetWorkRequest<BaseDto> netWorkRequest =
                new NetWorkRequest<BaseDto>("http://freight-api.example:8130/service/ws/shipper/checkPhoneExist",
                        new CheckPhoneParams(phoneNum),
                        BaseDto.class,
                        new Response.Listener<BaseDto>() {
                            @Override
                            public void onResponse(BaseDto baseDto) {
                                // Putting the constant first means a null code counts as failure
                                // instead of throwing; a code such as "500" takes the else branch.
                                if ("200".equals(baseDto.getCode())){
                                    //如果手机号存在
                                    sendSmsCode(phoneNum);
                                } else {
                                    // This branch bypasses the listener, so the listener gets no
                                    // callback when the check fails.
                                    UIUtils.showMessage(baseDto.getMsg());
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Only transport errors reach the listener from the phone check.
                        listener.onError(volleyError.getMessage());
                    }
                });
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);
    }

    /**
     * Package-private and final, and called here only from the check's success callback.
     */
    final void sendSmsCode(String phoneNum) {
        // Passes the fixed "86" argument with the number; nothing here tells the listener a code
        // was requested.
        SMSSDK.getVerificationCode("86", phoneNum);
    }
}
