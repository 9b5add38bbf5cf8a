/*
 * Binds MainFragment's view fields to the views with matching ids in a given source, and clears
 * them again. inject looks up each of nineteen ids through the ButterKnife Finder and casts the
 * result to the field's declared type. reset sets the same nineteen fields to null. MainFragment's
 * presenter callbacks test mView and mOrgNameTv for null to tell whether its views are still
 * bound.
 */
package com.lornevio.shipper_app.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hxl.universallibrary.widgets.XSwipeRefreshLayout;
import com.lornevio.shipper_app.R;

public class MainFragment$$ViewInjector {
  /**
   * findRequiredView throws when the id is absent from source, and the quoted field name goes into
   * that error message. A view of another class fails at the cast with a ClassCastException.
   */
  public static void inject(Finder finder, final MainFragment target, Object source) {
    target.mSwipeRefreshLayout = (XSwipeRefreshLayout) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mOrgNameTv = (TextView) finder.findRequiredView(source, R.id.organic_info_name, "field 'mOrgNameTv'");
    target.mOrgLogoIv = (ImageView) finder.findRequiredView(source, R.id.organic_info_logo, "field 'mOrgLogoIv'");
    target.mStartPortCountTv = (TextView) finder.findRequiredView(source, R.id.start_port_count, "field 'mStartPortCountTv'");
    target.mStartPort20GP = (TextView) finder.findRequiredView(source, R.id.start_port_20GP, "field 'mStartPort20GP'");
    target.mStartPort40GP = (TextView) finder.findRequiredView(source, R.id.start_port_40GP, "field 'mStartPort40GP'");
    target.mStartPort40HQ = (TextView) finder.findRequiredView(source, R.id.start_port_40HQ, "field 'mStartPort40HQ'");
    target.mOnSeaCountTv = (TextView) finder.findRequiredView(source, R.id.on_sea_count, "field 'mOnSeaCountTv'");
    target.mOnSea20GP = (TextView) finder.findRequiredView(source, R.id.on_sea_20GP, "field 'mOnSea20GP'");
    target.mOnSea40GP = (TextView) finder.findRequiredView(source, R.id.on_sea_40GP, "field 'mOnSea40GP'");
    target.mOnSea40HQ = (TextView) finder.findRequiredView(source, R.id.on_sea_40HQ, "field 'mOnSea40HQ'");
    target.mDesPortCountTv = (TextView) finder.findRequiredView(source, R.id.des_port_count, "field 'mDesPortCountTv'");
    target.mDesPort20GP = (TextView) finder.findRequiredView(source, R.id.des_port_20GP, "field 'mDesPort20GP'");
    target.mDesPort40GP = (TextView) finder.findRequiredView(source, R.id.des_port_40GP, "field 'mDesPort40GP'");
    target.mDesPort40HQ = (TextView) finder.findRequiredView(source, R.id.des_port_40HQ, "field 'mDesPort40HQ'");
    // The last four are kept as plain View, since MainFragment only sets click listeners or
    // visibility on them.
    target.mStartPort = finder.findRequiredView(source, R.id.start_port, "field 'mStartPort'");
    target.mOnSea = finder.findRequiredView(source, R.id.on_sea, "field 'mOnSea'");
    target.mDesPort = finder.findRequiredView(source, R.id.des_port, "field 'mDesPort'");
    target.mView = finder.findRequiredView(source, R.id.content_layout, "field 'mView'");
  }

  /**
   * Clears every field that inject sets, and no others. Each field set in inject needs a matching
   * line here, or that view stays referenced after the views are released.
   */
  public static void reset(MainFragment target) {
    target.mSwipeRefreshLayout = null;
    target.mOrgNameTv = null;
    target.mOrgLogoIv = null;
    target.mStartPortCountTv = null;
    target.mStartPort20GP = null;
    target.mStartPort40GP = null;
    target.mStartPort40HQ = null;
    target.mOnSeaCountTv = null;
    target.mOnSea20GP = null;
    target.mOnSea40GP = null;
    target.mOnSea40HQ = null;
    target.mDesPortCountTv = null;
    target.mDesPort20GP = null;
    target.mDesPort40GP = null;
    target.mDesPort40HQ = null;
    target.mStartPort = null;
    target.mOnSea = null;
    target.mDesPort = null;
    target.mView = null;
  }
}
