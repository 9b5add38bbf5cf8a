/*
 * Pager adapter over a list of lazy fragments built beforehand; it returns them by position rather
 * than creating new ones.
 */
package com.lornevio.shipper_app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hxl.universallibrary.base.BaseLazyFragment;

import java.util.List;

public class VPFragmentAdapter extends FragmentPagerAdapter {

	List<BaseLazyFragment> fragments;
	
	public VPFragmentAdapter(FragmentManager fm, List<BaseLazyFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// A null list or an out-of-range position yields null instead of throwing.
		return (fragments == null || position < 0 || position >= fragments.size())
				? null : fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

}
