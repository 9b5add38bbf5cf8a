/*
 * Shows the user center screen: it fills the shipper id, account and version from values stored
 * through SPUtil, shows a default avatar, and opens the password, phone, help and about screens
 * from their rows. initPresenter creates the presenter with this fragment as its view, and the
 * presenter reports back through the UserCenterFragmentView methods such as showAppInfo, which
 * sets the update state read by the update row. Views are looked up in the host activity's view
 * tree, so initData works only once the fragment layout is attached there. Changing the avatar
 * takes two round trips through onActivityResult: the image selector (request 513), then the crop
 * (request 769). Logging out clears the stored login flag, finishes the host activity and opens
 * the login screen.
 */
package com.lornevio.shipper_app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.imageselector.ImageSelectorActivity;
import com.hxl.universallibrary.netstatus.NetUtils;
import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.bean.AppInfoDto;
import com.lornevio.shipper_app.presenter.UserCenterFragmentPresenter;
import com.lornevio.shipper_app.presenter.impl.UserCenterFragmentPresenterImpl;
import com.lornevio.shipper_app.ui.activity.AboutUsActivity;
import com.lornevio.shipper_app.ui.activity.AlterPhoneActivity;
import com.lornevio.shipper_app.ui.activity.AlterPwdActivity;
import com.lornevio.shipper_app.ui.activity.HelpActivity;
import com.lornevio.shipper_app.ui.activity.LoginActivity;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.ui.activity.base.BaseFragment;
import com.lornevio.shipper_app.utils.FileUtils;
import com.lornevio.shipper_app.utils.ImageUtil;
import com.lornevio.shipper_app.utils.SPUtil;
import com.lornevio.shipper_app.utils.StringUtils;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.UserCenterFragmentView;
import com.lornevio.shipper_app.widgets.AlertDialog;

import java.io.File;
import java.util.List;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener, UserCenterFragmentView{
    private ImageView avatarImage;
    private Button logoutButton;
    private UserCenterFragmentPresenter presenter;
    private TextView shipperIdText;
    private TextView accountText;
    private TextView updateHintText;
    private TextView versionText;
    private LinearLayout changePwdLayout;
    private LinearLayout alterPhoneLayout;
    private LinearLayout updateLayout;
    private LinearLayout helpLayout;
    private LinearLayout aboutLayout;

    /**
     * Starts as an empty object rather than null, so a click on the update row before showAppInfo
     * runs goes to the download-URL check; showAppInfo replaces it and may set it to null.
     */
    private AppInfoDto.AppInfo appInfo = new AppInfoDto.AppInfo();

    @Override
    protected void initPresenter() {
        // The presenter holds this fragment as its view, so loaded data can come back through the
        // view callbacks.
        presenter = new UserCenterFragmentPresenterImpl(this);
        presenter.loadUserData();
    }

    @Override
    protected void loadAccount() {
        // Reads the same preference key as initData, so the account shown is the last one stored
        // at login.
        accountText.setText(SPUtil.getString("last_login_user_account", ""));
    }

    @Override
    protected View createView() {
        return null;
    }

    @Override
    protected void initData() {
        // bindViews must run first, because the click wiring and the setText calls below use the
        // fields it assigns.
        bindViews();
        bindClickListeners();

        shipperIdText.setText(SPUtil.getString("shipperId", ""));
        accountText.setText(SPUtil.getString("last_login_user_account", ""));
        // The stored version name gets a "V" prefix; if nothing is stored, only "V" is shown.
        versionText.setText("V"+SPUtil.getString("version_name", ""));

        Glide.with(this).load(R.drawable.default_avatar)
                .into(avatarImage);
    }

    /**
     * Looks every view up through getActivity(), not through this fragment's own root view, so
     * each id must be present in the activity's current view tree.
     */
    private void bindViews(){
        changePwdLayout = ButterKnife.findById(getActivity(), R.id.alter_pwd_layout);
        helpLayout = ButterKnife.findById(getActivity(), R.id.hlep_layout);
        aboutLayout = ButterKnife.findById(getActivity(), R.id.about_layout);
        updateLayout = ButterKnife.findById(getActivity(),R.id.update_layout);
        logoutButton = ButterKnife.findById(getActivity(), R.id.logout_button);
        shipperIdText = ButterKnife.findById(getActivity(), R.id.userId_text);
        accountText = ButterKnife.findById(getActivity(), R.id.account_text);
        alterPhoneLayout = ButterKnife.findById(getActivity(), R.id.alter_phone_layout);
        versionText = ButterKnife.findById(getActivity(), R.id.version_text);
        updateHintText = ButterKnife.findById(getActivity(), R.id.update_hint_text);
        avatarImage = ButterKnife.findById(getActivity(), R.id.avatar_img);
    }

    private void bindClickListeners(){
        changePwdLayout.setOnClickListener(this);

        helpLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        alterPhoneLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    /**
     * Kept as a field so the negative button's listener, created inside onClick, can reach the
     * dialog and dismiss it.
     */
    AlertDialog logoutDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.alter_pwd_layout:
                openActivity(AlterPwdActivity.class);
                break;
            case R.id.hlep_layout:
                openActivity(HelpActivity.class);
                break;
            case R.id.about_layout:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.logout_button:
                // A new dialog is built on each logout click and is not cancelable, so only its
                // two buttons close it.
                logoutDialog = new AlertDialog(getActivity()).build();
                logoutDialog.setTitle("退出登录").setMessage("您真的要退出登录吗")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                logoutDialog.dismiss();
                            }
                        }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The login flag is cleared before the host activity finishes, so the
                        // stored state says logged out before the login screen opens.
                        SPUtil.put("isLogin", false);
                        ((BaseActivity)getActivity()).finishActivity();
                        openActivity(LoginActivity.class);
                    }
                }).setCancelable(false).show();
                break;
            case R.id.alter_phone_layout:
                openActivity(AlterPhoneActivity.class);
                break;
            case R.id.avatar_img:
                // Request code 513 marks the selector result that onActivityResult passes on to
                // cropping.
                startActivityForResult(new Intent(getActivity(), ImageSelectorActivity.class), 513);
                break;
            case R.id.update_layout:
                // A null appInfo or an empty download URL both mean no update, as for the hint;
                // only a non-empty URL is passed on to the presenter.
                if (NetUtils.isNetworkConnected(getActivity())){
                    if (appInfo == null){
                        UIUtils.showToast("已是最新版本");
                    } else {
                        if (!StringUtils.isEmpty(appInfo.getDownloadUrl())){
                            presenter.showUpdateDialog(appInfo.getDownloadUrl());
                        } else {
                            UIUtils.showToast("已是最新版本");
                        }
                    }
                } else {
                    UIUtils.showToast("当前无网络连接");
                }
                break;
        }
    }

    @Override
    public void showAppInfo(AppInfoDto.AppInfo appInfo) {
        this.appInfo = appInfo;
       if (this.appInfo == null){
           updateHintText.setVisibility(View.GONE);
       } else if (!StringUtils.isEmpty(appInfo.getDownloadUrl())){
           updateHintText.setText("有更新");
           updateHintText.setVisibility(View.VISIBLE);
       }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK and a non-null Intent are handled, for both the selector and
        // the crop steps.
        if (resultCode == Activity.RESULT_OK && data != null){
            if (requestCode == 513){
                List<String> selectedPic = data.getStringArrayListExtra("select_result");
                // Only the first selected image is used, even if the selector returns several.
                String path = selectedPic.get(0);
                // The crop is started with request code 769, so its result comes back to the
                // branch below.
                ImageUtil.cropImage(this,Uri.fromFile(new File(path)),769, true);
            } else if (requestCode == 769){
                // The crop step is expected to leave its output at temp.jpg in the image
                // directory; it is copied to avatar.jpg, and Glide loads the copy.
                String oraginalPath = FileUtils.getImageDir()+"temp.jpg";
                String newPath = FileUtils.getImageDir() + "avatar.jpg";
                ImageUtil.copyImage(oraginalPath, newPath);
                Glide.with(this).load(newPath).into(avatarImage);
            }
        }
    }
}
