/*
 * Carries login credentials. toMap sends the password through SignUtils.md5 unless the
 * three-argument constructor was given encrypt false, in which case it is sent as is;
 * saveLocalPassword stores the SignUtils.md5 value under "password" either way.
 */
package com.lornevio.shipper_app.interactor.params;

import com.lornevio.shipper_app.utils.SPUtil;
import com.lornevio.shipper_app.utils.SignUtils;

import java.util.Map;

public class LoginParams extends BaseParams{
	
	private String phone;
	private String password;
	/**
	 * Defaults to true, so the two-argument constructor always sends the digested form.
	 */
	private boolean encrypt = true;

	public LoginParams(String phone, String password) {
		this.phone = phone;
		this.password = password;
	}
	
	public LoginParams(String phone, String password, boolean encrypt) {
		this.phone = phone;
		this.password = password;
		this.encrypt = encrypt;
	}

	@Override
	public Map<String, String> toMap() {
		params.put("phone", phone);
		params.put("password", encrypt ? SignUtils.md5(password) : password);
		return params;
	}

	public void saveLocalPassword(){
		SPUtil.put("password", SignUtils.md5(password));
	}
	
}
