/*
 * Handles a password reset: when online, resetPassword keeps the params, shows a loading dialog
 * and calls the interactor, which reports back through onLoaded or onError, each of which closes
 * the dialog. A "200" reply marks the user as logged in by storing the returned data as shipperId,
 * the SignUtils.md5 value of the new password, the phone as last login account and isLogin true,
 * then tells the view.
 */
package com.lornevio.shipper_app.presenter.impl;

import com.hxl.universallibrary.netstatus.NetUtils;
import com.lornevio.shipper_app.bean.RegisterDto;
import com.lornevio.shipper_app.interactor.ForgetPwdInteractor;
import com.lornevio.shipper_app.interactor.impl.ForgetPwdInteractorImpl;
import com.lornevio.shipper_app.interactor.params.ResetPwdParams;
import com.lornevio.shipper_app.listeners.BaseLoadedListener;
import com.lornevio.shipper_app.presenter.ForgetPwdPresenter;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.utils.SPUtil;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.ForgetPwdView;
import com.lornevio.shipper_app.widgets.ProgressDialog;

public class ForgetPwdPresenterImpl implements BaseLoadedListener<RegisterDto>, ForgetPwdPresenter{

	private ForgetPwdView view;
	private ForgetPwdInteractor interactor;
	private ProgressDialog progressDialog;
	private ResetPwdParams params;
	
	public ForgetPwdPresenterImpl(ForgetPwdView view){
		this.view = view;
		interactor = new ForgetPwdInteractorImpl(this);
	}
	
	@Override
	public void resetPassword(ResetPwdParams params) {
		if (!NetUtils.isNetworkAvailable(UIUtils.getContext())) {
			UIUtils.showNoNetworkTip();
		} else {
			this.params = params;
			progressDialog = new ProgressDialog(BaseActivity.getResumedActivity());
			progressDialog.buildLoadingView();
			progressDialog.show();
			interactor.resetPassword(params);
		}
	}

	@Override
	public void requestSmsCode(String phone) {
		if(!NetUtils.isNetworkAvailable(UIUtils.getContext())){
			UIUtils.showNoNetworkTip();
		} else {
			// Requesting a code goes through the interactor's verifyPhone and opens no dialog.
			interactor.verifyPhone(phone);
		}
	}
	
	@Override
	public void dismissProgress() {
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onLoaded(RegisterDto result) {
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		if("200".equals(result.getCode())){
			// The params kept by resetPassword supply the password and phone written below.
			SPUtil.put("shipperId", result.getData());
			params.saveLocalPassword();
			SPUtil.put("last_login_user_account", params.toMap().get("phone"));
			SPUtil.put("isLogin", true);
			view.onForgetPwdSuccess();
		} else {
			UIUtils.showToast(result.getMsg());
		}
	}

	@Override
	public void onError(String result) {
		// Errors only close the dialog; nothing is shown to the user.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}

}
