/*
 * Shows the splash layout, saves the current version name and, 2000 ms after setup, asks
 * UpdateAppPresenterImpl to check for an app update. The splash ends through the SplashView
 * callbacks onCountdownFinish and navigateToLogin. onCountdownFinish sends a silent login with the
 * stored credentials through the shared Volley queue. Every branch ends with readyGoThenKill, so
 * the splash is replaced by LoginActivity or MainActivity and never stays behind them.
 */
package com.lornevio.shipper_app.ui.activity;

import android.os.Handler;
import android.view.View;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.hxl.universallibrary.netstatus.NetUtils;
import com.hxl.universallibrary.utils.VolleyHelper;
import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.bean.RegisterDto;
import com.lornevio.shipper_app.interactor.impl.NetWorkRequest;
import com.lornevio.shipper_app.interactor.params.LoginParams;
import com.lornevio.shipper_app.presenter.impl.UpdateAppPresenterImpl;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.utils.PackageUtils;
import com.lornevio.shipper_app.utils.SPUtil;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.SplashView;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity implements SplashView {

    /**
     * Created in initViewsAndEvents, so it is null until then; the delayed runnable depends on
     * that setup having run first.
     */
    UpdateAppPresenterImpl presenter;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViewsAndEvents() {
        // Stores the running version name under "version_name" before the update check starts.
        SPUtil.put("version_name",PackageUtils.getVersionName());
        presenter = new UpdateAppPresenterImpl(this);
        startUpdateCheck();
    };

    private void startUpdateCheck() {
        // The check runs 2000 ms after setup, so the splash layout stays visible for at least that
        // long.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.checkUpdate();
            }
        }, 2000);
    }

    @Override
    public void onCountdownFinish() {
        //初始页结束，载入一次本地密码，判断跳转
        String account = SPUtil.getString("last_login_user_account", "");
        // If nothing is stored, account and password fall back to empty strings, and the login
        // request below is still sent with them.
        String password = SPUtil.getString("password", "");
        // With no network the request is skipped: a tip is shown and the user goes straight to the
        // login page.
        if (!NetUtils.isNetworkAvailable(UIUtils.getContext())) {
            UIUtils.showNoNetworkTip();
            readyGoThenKill(LoginActivity.class);
        } else {
            /**
             * 无论是否已经登录，都执行一次静默登录，服务端返回失败时退回登录页
             */
            NetWorkRequest<RegisterDto> request = new NetWorkRequest<RegisterDto>("http://shipper-api.example:8130/service/ws/shipper/login",
                    new LoginParams(account, password, false), RegisterDto.class,
                    new Response.Listener<RegisterDto>() {
                @Override
                public void onResponse(RegisterDto response) {
                    // Only the string code "200" counts as success; calling equals on the literal
                    // treats a null code as failure instead of throwing.
                    if ("200".equals(response.getCode())) {
                        readyGoThenKill(MainActivity.class);
                    } else {
                        // Resets the stored isLogin flag to false before returning to the login
                        // page, so the failed silent login leaves the stored state logged out.
                        SPUtil.put("isLogin", false);
                        UIUtils.showToast(response.getMsg());
                        readyGoThenKill(LoginActivity.class);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String message;
                    // In Volley, NoConnectionError is a subclass of NetworkError, so it has to be
                    // tested before NetworkError or its own message would never be chosen.
                    if (error instanceof TimeoutError) {
                        message = "连接超时，请检查网络连接~！";
                    } else if (error instanceof NoConnectionError) {
                        message = "连接服务器失败~！";
                    } else if (error instanceof NetworkError) {
                        message = "网络异常,请稍后再试~！";
                    } else if (error instanceof ServerError) {
                        message = "服务器异常,请稍后再试~！";
                    } else {
                        // Any other error falls back to the exception's own message, which can be
                        // null.
                        message = error.getMessage();
                    }
                    UIUtils.showToast(message);
                    // Every transport failure also ends on the login page.
                    readyGoThenKill(LoginActivity.class);
                }
            });
            // Adding the request only queues it; onResponse or onErrorResponse runs later, when
            // Volley delivers the result.
            VolleyHelper.getInstance().getRequestQueue().add(request);
        }
    }

    @Override
    public void navigateToLogin() {
        readyGoThenKill(LoginActivity.class);
    }
}
