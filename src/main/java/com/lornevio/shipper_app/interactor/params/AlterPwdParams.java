/*
 * Carries a password change request: toMap writes the shipper id, the SignUtils.md5 value of the
 * old password and the new password into the inherited map, and saveLocalPassword stores the
 * SignUtils.md5 value of the new password under "password".
 */
package com.lornevio.shipper_app.interactor.params;

import com.lornevio.shipper_app.utils.SPUtil;
import com.lornevio.shipper_app.utils.SignUtils;

import java.util.Map;

public class AlterPwdParams extends BaseParams{

	private String shipperId;
	private String oldPassword;
	private String newPassword;

	public AlterPwdParams(String shipperId, String oldPassword, String newPassword) {
		this.shipperId = shipperId;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}
	
	@Override
	public Map<String, String> toMap() {
		params.put("shipperId", shipperId);
		// Only the old password is passed through SignUtils.md5 here; the new one is sent as
		// entered.
		params.put("oldPasswordMD5", SignUtils.md5(oldPassword));
		params.put("newPassword", newPassword);
		return params;
	}
	
	public void saveLocalPassword(){
		SPUtil.put("password", SignUtils.md5(newPassword));
	}

}
