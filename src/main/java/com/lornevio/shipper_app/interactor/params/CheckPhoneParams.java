/*
 * Wraps one phone number; toMap puts it under the "phone" key and returns the inherited map.
 */
package com.lornevio.shipper_app.interactor.params;

import java.util.Map;

public class CheckPhoneParams extends BaseParams{

	private String phone;

	public CheckPhoneParams(String phone){
		this.phone = phone;
	}
	
	@Override
	public Map<String, String> toMap() {
		params.put("phone", phone);
		return params;
	}

}
