/*
 * Carries registration data: toMap sends org code, phone and password unchanged, and
 * saveLocalPassword stores the SignUtils.md5 value of the password under "password".
 * AlterPhonePresenterImpl reads the phone back out of toMap.
 */
package com.lornevio.shipper_app.interactor.params;

import com.lornevio.shipper_app.utils.SPUtil;
import com.lornevio.shipper_app.utils.SignUtils;

import java.util.Map;

public class RegisterParams extends BaseParams{

	private String orgCode;
	private String password;
	private String phone;

	public RegisterParams(String orgCode, String phone, String password) {
		this.orgCode = orgCode;
		this.password = password;
		this.phone = phone;
	}
	
	@Override
	public Map<String, String> toMap() {
		params.put("orgCode", orgCode);
		params.put("password", password);
		params.put("phone", phone);
		return params;
	}
	
	public void saveLocalPassword(){
		SPUtil.put("password", SignUtils.md5(password));
	}

}
