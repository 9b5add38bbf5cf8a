/*
 * Runs a password change: when online it shows a loading dialog, keeps the params and calls the
 * interactor, which reports back through onLoaded or onError, each of which closes the dialog. On
 * a "200" code the SignUtils.md5 value of the new password is stored, isLogin is set and the view
 * is notified; any other code shows the server message.
 */
package com.lornevio.shipper_app.presenter.impl;

import com.hxl.universallibrary.netstatus.NetUtils;
import com.lornevio.shipper_app.bean.BaseDto;
import com.lornevio.shipper_app.interactor.AlterPwdInteractor;
import com.lornevio.shipper_app.interactor.impl.AlterPwdInteractorImpl;
import com.lornevio.shipper_app.interactor.params.AlterPwdParams;
import com.lornevio.shipper_app.listeners.BaseLoadedListener;
import com.lornevio.shipper_app.presenter.AlterPwdPresenter;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.utils.SPUtil;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.AlterPwdView;
import com.lornevio.shipper_app.widgets.ProgressDialog;

public class AlterPwdPresenterImpl implements BaseLoadedListener<BaseDto>, AlterPwdPresenter{

	private AlterPwdView view;
	private AlterPwdInteractor interactor;
	private AlterPwdParams params;
	private ProgressDialog progressDialog;
	
	public AlterPwdPresenterImpl(AlterPwdView view){
		this.view = view;
		interactor = new AlterPwdInteractorImpl(this);
	}
	
	@Override
	public void changePassword(AlterPwdParams params) {
		if(!NetUtils.isNetworkAvailable(UIUtils.getContext())){
			UIUtils.showNoNetworkTip();
		} else {
			progressDialog = new ProgressDialog(BaseActivity.getResumedActivity());
			progressDialog.buildLoadingView();
			progressDialog.show();
			// onLoaded calls saveLocalPassword on these params, so they must be set before any
			// reply arrives.
			this.params = params;
			interactor.changePassword(params);
		}
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onLoaded(BaseDto result) {
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		if("200".equals(result.getCode())){
			UIUtils.showToast("修改密码成功");
			params.saveLocalPassword();
			SPUtil.put("isLogin", true);
			view.onAlterPwdSuccess();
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
