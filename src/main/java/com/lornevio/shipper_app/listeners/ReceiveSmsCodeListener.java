/*
 * Single callback that receives a failure message as a string.
 */
package com.lornevio.shipper_app.listeners;

public interface ReceiveSmsCodeListener {

	void onFailure(String result);
	
}
