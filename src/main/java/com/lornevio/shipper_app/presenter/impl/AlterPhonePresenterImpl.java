/*
 * Drives a phone change: each of the three network requests first checks connectivity and shows a
 * tip instead when offline, then hands off to the interactor, which reports back to this object
 * through onLoaded or onError. On a "200" reply the new phone joins a '#'-separated history kept
 * under "phone_nums" and is saved as the last login account before the view is told. The progress
 * dialog is opened only by verifySmsCode.
 */
package com.lornevio.shipper_app.presenter.impl;

import cn.smssdk.SMSSDK;

import com.hxl.universallibrary.netstatus.NetUtils;
import com.lornevio.shipper_app.bean.RegisterDto;
import com.lornevio.shipper_app.interactor.AlterPhoneInteractor;
import com.lornevio.shipper_app.interactor.impl.AlterPhoneInteractorImpl;
import com.lornevio.shipper_app.interactor.params.RegisterParams;
import com.lornevio.shipper_app.listeners.BaseLoadedListener;
import com.lornevio.shipper_app.presenter.AlterPhonePresenter;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.utils.SPUtil;
import com.lornevio.shipper_app.utils.StringUtils;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.AlterPhoneView;
import com.lornevio.shipper_app.widgets.ProgressDialog;

public class AlterPhonePresenterImpl implements BaseLoadedListener<RegisterDto>, AlterPhonePresenter{
	
	private AlterPhoneView view;
	private AlterPhoneInteractor interactor;
	private ProgressDialog progressDialog;
	/**
	 * Kept from changePhone so onLoaded can read the new phone; it must be set before a reply
	 * arrives.
	 */
	private RegisterParams params;
	private String savedPhones;
	private String phone;
	private String[] phoneArray;
	
	public AlterPhonePresenterImpl(AlterPhoneView view){
		this.view = view;
		interactor = new AlterPhoneInteractorImpl(this);
	}
	
	@Override
	public void changePhone(RegisterParams params) {
		if(!NetUtils.isNetworkAvailable(UIUtils.getContext())){
			UIUtils.showNoNetworkTip();
		} else {
			this.params = params;
			interactor.changePhone(params);
		}
	}

	@Override
	public void requestSmsCode(String phone) {
		if(!NetUtils.isNetworkAvailable(UIUtils.getContext())){
			UIUtils.showNoNetworkTip();
		} else {
			interactor.sendSmsCode(phone);
		}
	}
	
	@Override
	public void verifySmsCode(String country, String phone, String smsCode) {
		if(!NetUtils.isNetworkAvailable(UIUtils.getContext())){
			UIUtils.showNoNetworkTip();
		} else {
			progressDialog = new ProgressDialog(BaseActivity.getResumedActivity());
			progressDialog.buildLoadingView();
			progressDialog.show();
			// Verification goes to SMSSDK, not the interactor, so the dialog shown above is left
			// for dismissProgress to close.
			SMSSDK.submitVerificationCode("86", phone, smsCode);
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
			UIUtils.showToast("修改绑定手机成功");
			// Example: with "a#" stored and new phone "b", "b#" is not found and "b#a#" is saved;
			// with nothing stored, "b#" is saved.
			savedPhones = SPUtil.getString("phone_nums", "");
			phone = params.toMap().get("phone");
			if(StringUtils.isEmpty(savedPhones)) {
				SPUtil.put("phone_nums", phone + "#" + savedPhones);
			} else{
				phoneArray = savedPhones.split("#");
				// A number already in the history is left where it is, so the order does not
				// change.
				if(!savedPhones.contains(phone + "#")){
					//已缓存5个号码时去掉最早的一个
					if (phoneArray != null && phoneArray.length == 5){
						// New numbers are prepended, so the oldest sits at the end; this drops the
						// last 12 characters before the new one is added in front.
						savedPhones = savedPhones.substring(0, savedPhones.length() - 12);
					}
					SPUtil.put("phone_nums", phone + "#" + savedPhones);
				}
			}
			//记录最后一次登录的用户账号
			SPUtil.put("last_login_user_account", params.toMap().get("phone"));
			view.onAlterPhoneSuccess();
		} else {
			UIUtils.showToast(result.getMsg());
		}
	}

	@Override
	public void onError(String result) {
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}

}
