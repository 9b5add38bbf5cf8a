/*
 * Adds to the generic load callbacks two result hooks, one taking a MainFragmentDto and one an
 * OrgDto.
 */
package com.lornevio.shipper_app.listeners;

import com.lornevio.shipper_app.bean.MainFragmentDto;
import com.lornevio.shipper_app.bean.OrgDto;

public interface MainFragmentListener<T> extends BaseLoadedListener<T>{

	void onMainLoaded(MainFragmentDto result);
	
	void onOrgLoaded(OrgDto result);

}
