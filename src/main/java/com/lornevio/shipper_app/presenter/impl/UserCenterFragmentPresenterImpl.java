/*
 * Backs the user centre screen. loadUserData fetches the latest app info, and onLoaded passes the
 * view either the server's info or an empty AppInfo when nothing newer exists. showUpdateDialog
 * lets the user start a download that ends with onStart launching the installer. A single loading
 * dialog is built in the constructor and reused: loadUserData shows it and every callback
 * dismisses it. showUpdateDialog reads appInfo from the last onLoaded, so it needs a successful
 * load first.
 */
package com.lornevio.shipper_app.presenter.impl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.hxl.universallibrary.netstatus.NetUtils;
import com.lornevio.shipper_app.bean.AppInfoDto;
import com.lornevio.shipper_app.interactor.UserCenterFragmentInteractor;
import com.lornevio.shipper_app.interactor.impl.UserCenterFragmentInteractorImpl;
import com.lornevio.shipper_app.listeners.BaseLoadedListener;
import com.lornevio.shipper_app.presenter.UserCenterFragmentPresenter;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.utils.FileUtils;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.UserCenterFragmentView;
import com.lornevio.shipper_app.widgets.AlertDialog;
import com.lornevio.shipper_app.widgets.ProgressDialog;

import java.io.File;

public class UserCenterFragmentPresenterImpl implements BaseLoadedListener<AppInfoDto>,UserCenterFragmentPresenter {
    private UserCenterFragmentView view;
    private ProgressDialog progressDialog;

    public UserCenterFragmentPresenterImpl(UserCenterFragmentView view) {
        this.view = view;
        interactor=new UserCenterFragmentInteractorImpl(this);
        // The dialog is tied to whichever activity is resumed when the presenter is constructed,
        // and it is shown there on every later load.
        progressDialog = new ProgressDialog(BaseActivity.getResumedActivity());
        progressDialog.buildLoadingView();
    }

    public void onStart() {
        if (this.progressDialog !=null){
            progressDialog.dismiss();
        }
        // The loading dialog is closed first so it does not sit over the installer that is
        // launched next.
        installApk(apkFile);
    }

    public void onError(String msg) {
        if (this.progressDialog !=null){
            progressDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }
    private AppInfoDto.AppInfo appInfo;

    public void onLoaded(AppInfoDto obj) {
        if (this.progressDialog !=null){
            progressDialog.dismiss();
        }
        // A non-200 reply closes the dialog, shows nothing and leaves appInfo as it was.
        if ("200".equals(obj.getCode())) {
            final int versionCode = getVersionCode();
            appInfo = obj.getData();
            // For example, installed 5 against server 6 passes the server's info to the view,
            // while 6 against 6 passes an empty AppInfo instead.
            if (versionCode < appInfo.getVersion()){
                view.showAppInfo(appInfo);
            } else {
                // A fresh AppInfo also replaces the server data kept in the field, so a later
                // showUpdateDialog reads its description from this empty object.
                appInfo=new AppInfoDto.AppInfo();
                view.showAppInfo(appInfo);
            }
        }
    }
    UserCenterFragmentInteractor interactor;
    @Override
    public void loadUserData() {
        if (!NetUtils.isNetworkAvailable(UIUtils.getContext())) {
            UIUtils.showNoNetwork();
            return;
        }
        // Shown only after the network check, so being offline never leaves a dialog open.
        progressDialog.show();
        interactor.loadUserCenter();
    }

    @Override
    public void showUpdateDialog(final String apkUrl) {
        final AlertDialog alertDialog = new AlertDialog(BaseActivity.getResumedActivity()).build();
        alertDialog.setCancelable(false).setTitle("软件更新提醒").setMessage(appInfo.getDesc()).setPositiveButton("立刻更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtils.isNetworkAvailable(UIUtils.getContext())) {
                    UIUtils.showNoNetwork();
                    return;
                }
                // The confirm button leaves the dialog open while the download runs.
                interactor.downloadApk(apkUrl);
            }
        });
            // Unlike at startup, the "later" button is always added here and only closes the
            // dialog.
            alertDialog.setNegativeButton("下次再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        alertDialog.show();
    }

    /**
     * Returns 0 if the package lookup fails, so any positive server version then looks newer.
     */
    private static int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = UIUtils.getContext().getPackageManager()
                    .getPackageInfo(UIUtils.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * This is the same path UpdateAppPresenterImpl uses, so a package downloaded on either screen
     * is found by both.
     */
    private File apkFile = new File(FileUtils.getDownloadDir() + "e查货.apk");

    private static void installApk(File apkFile){
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");
        // Required because the installer is started from the application context rather than from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }
}
