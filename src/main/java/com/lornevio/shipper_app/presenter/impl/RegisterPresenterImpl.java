/*
 * Drives sign-up: sending an SMS code, submitting it for verification, then registering, and on
 * success saving the session in the same way login does. requestCode and submitCode check the
 * network. submitCode also opens the loading dialog and submits the code through SMSSDK. register
 * keeps the params and calls the interactor, which reports to onLoaded or onError. The dialog
 * stays up until onLoaded, onError or dismissDialog closes it, since register opens none itself.
 */
package com.lornevio.shipper_app.presenter.impl;

import cn.smssdk.SMSSDK;

import com.hxl.universallibrary.netstatus.NetUtils;
import com.lornevio.shipper_app.bean.RegisterDto;
import com.lornevio.shipper_app.interactor.RegisterInteractor;
import com.lornevio.shipper_app.interactor.impl.RegisterInteractorImpl;
import com.lornevio.shipper_app.interactor.params.RegisterParams;
import com.lornevio.shipper_app.listeners.BaseLoadedListener;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.utils.SPUtil;
import com.lornevio.shipper_app.utils.StringUtils;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.RegisterView;
import com.lornevio.shipper_app.widgets.ProgressDialog;

public class RegisterPresenterImpl implements BaseLoadedListener<RegisterDto> {
    private RegisterView view;
    private RegisterInteractor interactor;
    private RegisterParams registerParams;

    public RegisterPresenterImpl( RegisterView view) {
        this.view = view;
        interactor = new RegisterInteractorImpl(this);
    }

    public void register(RegisterParams registerParams) {
        if (!NetUtils.isNetworkAvailable(UIUtils.getContext())) {
            UIUtils.showNoNetwork();
            return;
        }
        // Kept so that onLoaded can save the password and phone number once the reply arrives.
        this.registerParams=registerParams;
        interactor.register(registerParams);
    }

    public void onStart() {

    }

    @Override
    public void onLoaded(RegisterDto obj) {
        // The dialog exists only if submitCode ran, so both the null check and the isShowing check
        // are needed.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // Only "200" is success. Any other code shows the server message and leaves preferences
        // untouched.
        if ("200".equals(obj.getCode())){
            String shipperId = obj.getData();
            SPUtil.put("shipperId",shipperId);
            // The password is saved only after the server accepts the registration.
            registerParams.saveLocalPassword();
            UIUtils.showToast("已注册成功！用户ID：" + shipperId);
            SPUtil.put("isLogin",true);
            // '#'-separated list of recent phone numbers, newest first; the oldest is dropped at five
            phoneNums = SPUtil.getString("phone_nums", "");
            phone = registerParams.toMap().get("phone");
            if(StringUtils.isEmpty(phoneNums)){
                // An empty list becomes "A#", giving the trailing '#' that the containment check
                // below depends on.
                SPUtil.put("phone_nums", phone +"#"+ phoneNums);
            } else {
                phoneParts = phoneNums.split("#");
                // A number that is already stored leaves the list as it is, without moving it to
                // the front.
                if(!phoneNums.contains(phone + "#")){
                    // Five parts means the list is full. Removing 12 characters drops the last
                    // "number#" when numbers are 11 characters long.
                    if(phoneParts != null && phoneParts.length == 5){
                        phoneNums = phoneNums.substring(0, phoneNums.length() - 12);
                    }
                    SPUtil.put("phone_nums",phone +"#"+ phoneNums);
                }
            }
            // Registering also logs the user in, so the login screen can prefill this account
            // later.
            SPUtil.put("last_login_user_account",phone);
            view.onRegisterSuccess();
        }else{
            UIUtils.showToast(obj.getMsg());
        }
    }

    private String phone;
    private String phoneNums;
    private String[] phoneParts;

    @Override
    public void onError(String msg) {
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // Failures only show a toast here, and the view is not notified.
        UIUtils.showToast(msg);
    }

    /**
     * Created only in submitCode, so the field stays null until a code has been submitted.
     */
    private ProgressDialog progressDialog;

    /**
     * 发送短信验证码
     */
    public void requestCode(String phone) {
        if (!NetUtils.isNetworkAvailable(UIUtils.getContext())) {
            UIUtils.showNoNetwork();
            return;
        }
        interactor.sendSmsCode(phone);
    }

    /**
     * 提交验证码
     */
    public void submitCode(String country,String phone, String code) {
        if (!NetUtils.isNetworkAvailable(UIUtils.getContext())) {
            UIUtils.showNoNetwork();
            return;
        }
        progressDialog=new ProgressDialog(BaseActivity.getResumedActivity());
        progressDialog.buildLoadingView();
        progressDialog.show();
        // 国家代码，如“86”,   电话号码 ,验证码
        SMSSDK.submitVerificationCode("86", phone, code);
    }
    /**
     * Closes the dialog from outside the callbacks. It does nothing when no dialog was opened or
     * the dialog is already closed.
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
