/*
 * Carries a password reset: toMap sends phone, new password and code as given, while
 * saveLocalPassword stores the SignUtils.md5 value of the password under "password", so the stored
 * form differs from the sent one.
 */
package com.lornevio.shipper_app.interactor.params;

import com.lornevio.shipper_app.utils.SPUtil;
import com.lornevio.shipper_app.utils.SignUtils;

import java.util.Map;

public class ResetPwdParams extends BaseParams{

	private String password;
	private String phone;
	private String code;
	
	public ResetPwdParams(String phone, String password, String code) {
		this.password = password;
		this.phone = phone;
		this.code = code;
	}
	
	@Override
	public Map<String, String> toMap() {
		params.put("password", password);
		params.put("phone", phone);
		params.put("code", code);
		return params;
	}
	
	public void saveLocalPassword(){
		SPUtil.put("password", SignUtils.md5(password));
	}

}
