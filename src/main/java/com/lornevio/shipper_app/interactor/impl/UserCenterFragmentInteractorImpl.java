/*
 * Fetches app information for the user center and downloads an APK behind a non-cancelable
 * progress dialog, reporting both through one listener. loadUserCenter calls the same app-info
 * endpoint as the update check and passes the AppInfoDto to onLoaded. downloadApk writes the file
 * under the download directory and calls listener.onStart once the file is available, which
 * callers must read as completion. Errors from either path reach onError as message text only.
 */
package com.lornevio.shipper_app.interactor.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hxl.universallibrary.utils.VolleyHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lornevio.shipper_app.bean.AppInfoDto;
import com.lornevio.shipper_app.interactor.UserCenterFragmentInteractor;
import com.lornevio.shipper_app.listeners.BaseLoadedListener;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.utils.FileUtils;
import com.lornevio.shipper_app.utils.LogUtils;
import com.lornevio.shipper_app.widgets.ProgressDialog;

import java.io.File;

/**
 * 用户中心数据交互实现类
 */
public class UserCenterFragmentInteractorImpl implements UserCenterFragmentInteractor {

    BaseLoadedListener listener;
    /**
     * Reassigned on each downloadApk call, and read by the download callbacks when they run.
     */
    ProgressDialog progressDialog;

    public UserCenterFragmentInteractorImpl(BaseLoadedListener listener){
        this.listener = listener;
    }

    @Override
    public void loadUserCenter() {

        NetWorkRequest<AppInfoDto> request = new NetWorkRequest<>(
                "http://api.example:8130/api/ws/base/appInfo",
                AppInfoDto.class,
                new Response.Listener<AppInfoDto>() {
                    @Override
                    public void onResponse(AppInfoDto response) {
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
    public void downloadApk(String apkUrl) {
        // Unlike the update flow, this dialog attaches to the currently resumed activity.
        progressDialog = new ProgressDialog(BaseActivity.getResumedActivity()).build().setCancelable(false).setTitle("正在下载新版本");
        final File file = new File(FileUtils.getDownloadDir() + "e查货.apk");
        // Resume is on and renaming off, so an interrupted download continues into the same file
        // name.
        new HttpUtils().download(apkUrl, file.getAbsolutePath(), true, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                progressDialog.dismiss();
                LogUtils.log("下载成功");
                listener.onStart();
            }

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                // 文件已完整下载时也视为成功
                if ("maybe the file has downloaded completely".equals(s)) {
                    listener.onStart();
                } else {
                    // No toast here; only the exception message, possibly null, is passed on to
                    // listener.onError.
                    e.printStackTrace();
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Progress counts are bytes cast to int; for example, current 512,000 of total
                // 2,048,000 puts the bar at a quarter.
                progressDialog.setProgress((int) current);
                progressDialog.setMax((int) total);
            }
        });
    }
}
