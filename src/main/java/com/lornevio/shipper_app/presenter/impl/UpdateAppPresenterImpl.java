/*
 * Checks at startup whether a newer build exists, then either offers the download or sends the
 * splash view onward. checkUpdate goes straight to login when offline. Otherwise the interactor
 * fetches the app info and replies through onLoaded or onError. A newer server version opens a
 * dialog the user cannot cancel, whose confirm button starts the download. The "later" button is
 * added only when the update is not forced. The same apkFile path is used to install in onStart
 * and to delete a leftover package when the app is already current.
 */
package com.lornevio.shipper_app.presenter.impl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.hxl.universallibrary.netstatus.NetUtils;
import com.lornevio.shipper_app.bean.AppInfoDto;
import com.lornevio.shipper_app.interactor.UpdateAppInteractor;
import com.lornevio.shipper_app.interactor.impl.UpdateAppInteractorImpl;
import com.lornevio.shipper_app.listeners.BaseLoadedListener;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.utils.FileUtils;
import com.lornevio.shipper_app.utils.SPUtil;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.SplashView;
import com.lornevio.shipper_app.widgets.AlertDialog;

import java.io.File;

public class UpdateAppPresenterImpl implements BaseLoadedListener<AppInfoDto>{
    SplashView view;
    UpdateAppInteractor interactor;
    public UpdateAppPresenterImpl(SplashView view){
        this.view = view;
        interactor = new UpdateAppInteractorImpl(this);
    }
    public void checkUpdate() {
        if (!NetUtils.isNetworkAvailable(UIUtils.getContext())) {
            UIUtils.showNoNetwork();
            // Being offline skips the update check entirely instead of blocking startup.
            view.navigateToLogin();
            return;
        }
        interactor.checkUpdate();
    }

    @Override
    public void onStart() {
        // Called back by the interactor. It launches the installer on the fixed apkFile path, so
        // it expects the package to be there.
        installApk(apkFile);
    }

    @Override
    public void onLoaded(AppInfoDto obj){
        if ("200".equals(obj.getCode())){
            // This is compared as an integer with the server's version. For example, installed 3
            // against server 4 shows the dialog, and 4 against 4 takes the else branch.
            final int versionCode = getVersionCode();
            final AppInfoDto.AppInfo appInfo = obj.getData();
            if (versionCode < appInfo.getVersion()){
                // The dialog is built on the started activity, so the splash screen must be
                // started when the reply arrives.
                AlertDialog alertDialog = new AlertDialog(BaseActivity.getStartedActivity()).build();
                alertDialog.setCancelable(false).setTitle("软件更新提醒").setMessage(appInfo.getDesc()).setPositiveButton("立刻更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetUtils.isNetworkAvailable(UIUtils.getContext())) {
                            UIUtils.showNoNetwork();
                            return;
                        }
                        // The confirm button does not close the dialog. It only starts the
                        // download, after its own network check.
                        interactor.downloadApk(appInfo.getDownloadUrl());
                    }
                });
                // forceUpdate 0 means optional. Any other value leaves only the confirm button,
                // and because the dialog is not cancellable the user cannot move past it.
                if(appInfo.getForceUpdate() == 0){
                    alertDialog.setNegativeButton("下次再说", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A user who has already logged in goes to the main flow, and anyone
                            // else goes to login.
                            if (SPUtil.getBoolean("isLogin",false))
                                view.onCountdownFinish();
                            else view.navigateToLogin();
                        }
                    });
                }
                alertDialog.show();

            } else {
                if (SPUtil.getBoolean("isLogin",false))
                    view.onCountdownFinish();
                else view.navigateToLogin();

                // Only a non-empty file is deleted and reported, so a missing or zero-length file
                // produces no toast.
                if(apkFile.exists() && apkFile.length() > 0){
                    apkFile.delete();
                    UIUtils.showToast("已为您删除安装包");
                }
            }
        } else {
            // A non-200 reply is treated like a network failure, and its message is not shown.
            onError(obj.getMsg());
        }

    }

    @Override
    public void onError(String msg) {
        view.navigateToLogin();

    }
    /**
     * Returns 0 when the package lookup fails, so any positive server version then counts as
     * newer.
     */
    private static int getVersionCode(){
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
     * The name is appended straight onto the directory string, so getDownloadDir must end with a
     * path separator.
     */
    private File apkFile = new File(FileUtils.getDownloadDir() + "e查货.apk");

    private static void installApk(File apkFile){
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);


    }

}
