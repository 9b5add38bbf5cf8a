/*
 * Base of request parameter objects; each subclass fills the inherited map in toMap and returns
 * it.
 */
package com.lornevio.shipper_app.interactor.params;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseParams {

	protected Map<String, String> params;
	
	{
		params = new HashMap<String, String>();
	}

	public abstract Map<String, String> toMap();

}
