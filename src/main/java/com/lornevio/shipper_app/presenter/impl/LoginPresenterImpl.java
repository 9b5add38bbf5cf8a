/*
 * Runs the login request and, on a successful reply, records the session in shared preferences.
 * login checks the network, shows a loading dialog on the resumed activity, keeps the params and
 * hands them to the interactor, which answers through onLoaded or onError on this object. onLoaded
 * relies on login having run first, because it reads the stored params to save the password and
 * phone number. Both callbacks close the dialog before doing anything else.
 */
package com.lornevio.shipper_app.presenter.impl;

import com.hxl.universallibrary.netstatus.NetUtils;
import com.lornevio.shipper_app.bean.RegisterDto;
import com.lornevio.shipper_app.interactor.LoginInteractor;
import com.lornevio.shipper_app.interactor.impl.LoginInteractorImpl;
import com.lornevio.shipper_app.interactor.params.LoginParams;
import com.lornevio.shipper_app.listeners.BaseLoadedListener;
import com.lornevio.shipper_app.presenter.LoginPresenter;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.utils.SPUtil;
import com.lornevio.shipper_app.utils.StringUtils;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.LoginView;
import com.lornevio.shipper_app.widgets.ProgressDialog;

public class LoginPresenterImpl implements BaseLoadedListener<RegisterDto>,LoginPresenter {
    private LoginView view;
    private LoginInteractor interactor;
    private LoginParams loginParams;

    public LoginPresenterImpl( LoginView view) {
        this.view = view;
        // The interactor gets this presenter as its listener, so its replies arrive in onLoaded
        // and onError below.
        interactor = new LoginInteractorImpl(this);
    }
    private ProgressDialog progressDialog;


    @Override
    public void login(LoginParams loginParams) {
        if (!NetUtils.isNetworkAvailable(UIUtils.getContext())) {
            UIUtils.showNoNetwork();
            return;
        }
        progressDialog=new ProgressDialog(BaseActivity.getResumedActivity());
        progressDialog.buildLoadingView();
        progressDialog.show();
        // Stored before the request starts so that onLoaded can reach the same params when the
        // reply comes back.
        this.loginParams=loginParams;
        interactor.login(loginParams);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoaded(RegisterDto obj) {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        // Only the exact code string "200" counts as success. Any other code, including null,
        // shows the server message as a toast and saves nothing.
        if ("200".equals(obj.getCode())){
            final String shipperId = obj.getData();
            SPUtil.put("shipperId", shipperId);
            loginParams.saveLocalPassword();
            // '#'-separated list of recent phone numbers, newest first; the oldest is dropped at five
            phoneNums = SPUtil.getString("phone_nums", "");
            phone = loginParams.toMap().get("phone");
            if (StringUtils.isEmpty(phoneNums)) {
                // An empty list becomes "A#", so every entry, the last one included, ends in '#'.
                SPUtil.put("phone_nums", phone + "#" + phoneNums);
            } else {
                phoneParts = phoneNums.split("#");
                // A number that is already in the list leaves the list unchanged, so it is not
                // moved to the front.
                if (!phoneNums.contains(phone + "#")) {
                    // split drops trailing empty strings, so "A#B#C#D#E#" gives five parts.
                    // Cutting 12 characters then removes "E#", which works only when each entry is
                    // 11 characters long.
                    if (phoneParts != null && phoneParts.length == 5) {
                        phoneNums = phoneNums.substring(0, phoneNums.length() - 12);
                    }
                    SPUtil.put("phone_nums", phone + "#" + phoneNums);
                }
            }
            SPUtil.put("last_login_user_account", phone);
            // This is the flag that UpdateAppPresenterImpl reads to skip the login screen.
            SPUtil.put("isLogin", true);
            view.onLoginSuccess();
        }else{
            UIUtils.showToast(obj.getMsg());
        }
    }
    /**
     * These are scratch values written and read only inside onLoaded.
     */
    private String phone;
    private String phoneNums;
    private String[] phoneParts;

    @Override
    public void onError(String msg) {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        view.showLoginError(msg);
    }
}
