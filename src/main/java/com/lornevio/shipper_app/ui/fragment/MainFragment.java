/*
 * Home screen showing the organisation's name and logo and three groups of shipment counts: start
 * port, at sea and destination port. Each group is split into 20GP, 40GP and 40HQ containers.
 * initData creates the presenter and, when online, asks it for both the main data and the
 * organisation info. The presenter answers through showMainFragment and showOrg, which first check
 * that the views are still bound. Pull-to-refresh reloads only the main data. Tapping the date
 * field opens a date picker whose callback opens the search screen, and tapping a group posts an
 * event code on EventBus.
 */
package com.lornevio.shipper_app.ui.fragment;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.bumptech.glide.Glide;
import com.hxl.universallibrary.eventbus.EventCenter;
import com.hxl.universallibrary.netstatus.NetUtils;
import com.hxl.universallibrary.widgets.XSwipeRefreshLayout;
import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.bean.MainFragmentDto;
import com.lornevio.shipper_app.bean.MainFragmentDto.MainViewDatas.EndBizEntity;
import com.lornevio.shipper_app.bean.MainFragmentDto.MainViewDatas.OnBizEntity;
import com.lornevio.shipper_app.bean.MainFragmentDto.MainViewDatas.StartBizEntity;
import com.lornevio.shipper_app.bean.OrgDto;
import com.lornevio.shipper_app.presenter.MainFragmentPresenter;
import com.lornevio.shipper_app.presenter.impl.MainFragmentPresenterImpl;
import com.lornevio.shipper_app.ui.activity.base.BaseFragment;
import com.lornevio.shipper_app.utils.StringUtils;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.MainFragmentView;

import de.greenrobot.event.EventBus;

/**
 * 主页面
 */
public class MainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MainFragmentView {
    /**
     * Created in initData; onRefresh and every retry listener call it, so they depend on initData
     * having run first.
     */
    MainFragmentPresenter presenter;
    private TextView dateTv;
    /**
     * One callback instance is shared by every picker dialog this fragment opens.
     */
    SublimePickerFragment.Callback callback = new MainFragmentPickerCallback(this);
    /**
     * These three are overwritten on each successful load in showMainFragment and are read nowhere
     * else in this class.
     */
    private StartBizEntity startBiz;
    private OnBizEntity onBiz;
    private EndBizEntity endBiz;
    @InjectView(R.id.swipeRefreshLayout) XSwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.organic_info_name) TextView mOrgNameTv;
    @InjectView(R.id.organic_info_logo) ImageView mOrgLogoIv;
    @InjectView(R.id.start_port_count) TextView mStartPortCountTv;
    @InjectView(R.id.start_port_20GP) TextView mStartPort20GP;
    @InjectView(R.id.start_port_40GP)TextView mStartPort40GP;
    @InjectView(R.id.start_port_40HQ)TextView mStartPort40HQ;
    @InjectView(R.id.on_sea_count) TextView mOnSeaCountTv;
    @InjectView(R.id.on_sea_20GP)TextView mOnSea20GP;
    @InjectView(R.id.on_sea_40GP)TextView mOnSea40GP;
    @InjectView(R.id.on_sea_40HQ)TextView mOnSea40HQ;
    @InjectView(R.id.des_port_count) TextView mDesPortCountTv;
    @InjectView(R.id.des_port_20GP)TextView mDesPort20GP;
    @InjectView(R.id.des_port_40GP)TextView mDesPort40GP;
    @InjectView(R.id.des_port_40HQ) TextView mDesPort40HQ;
    /**
     * The three group containers; initView makes each clickable, and onClick posts a different
     * event code for each.
     */
    @InjectView(R.id.start_port)View mStartPort;
    @InjectView(R.id.on_sea)View mOnSea;
    @InjectView(R.id.des_port)View mDesPort;
    /**
     * Content area that showMainFragment hides whenever an error or empty message replaces it.
     */
    @InjectView(R.id.content_layout) View mView;
    @Override
    protected View getRefreshView() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected void initView() {
        // Looked up in the activity rather than this fragment's view, so the date field must
        // belong to the activity layout. If it is absent, findById returns null and the next line
        // throws.
        dateTv = ButterKnife.findById(getActivity(), R.id.fragment_main_date_tv);
        dateTv.setOnClickListener(this);
        mStartPort.setOnClickListener(this);
        mOnSea.setOnClickListener(this);
        mDesPort.setOnClickListener(this);
        // The refresh spinner cycles through these four colours.
        mSwipeRefreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.color_lbl_num_red), this.getResources().getColor(R.color.color_blue_a), this.getResources().getColor(R.color.color_yellow_a), this.getResources().getColor(R.color.color_cyan_a));
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        presenter = new MainFragmentPresenterImpl(this);
        // When offline, nothing loads here; only the retry listener below starts loading, after
        // checking the network again.
        if (NetUtils.isNetworkConnected(mContext)) {
            if(mSwipeRefreshLayout != null){
                // Posting with zero delay runs the loading on the UI thread after the current
                // message has finished, rather than inside initData.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("正在加载，请稍候。。。");
                        // Both requests are issued together, and their results come back
                        // separately through showMainFragment and showOrg.
                        presenter.loadMainData();
                        presenter.loadOrgInfo();
                    }
                },0);
            }
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetUtils.isNetworkConnected(UIUtils.getContext())) {
                        UIUtils.showNoNetworkTip();
                    } else {
                        showLoading("正在加载，请稍候。。。");
                        presenter.loadMainData();
                        presenter.loadOrgInfo();
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_layout;
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Dispatches on the clicked view's id; ids not listed fall through and are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_main_date_tv:
                SublimePickerFragment pickerFrag = new SublimePickerFragment();
                pickerFrag.setCallback(callback);

                // Options
                Pair<Boolean, SublimeOptions> optionsPair = buildPickerOptions();

                // The flag is false only when buildPickerOptions found no picker activated in the
                // display options.
                if (!optionsPair.first) { // If options are not valid
                    Toast.makeText(UIUtils.getContext(), "No pickers activated",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Valid options
                Bundle bundle = new Bundle();
                // The key must match the one SublimePickerFragment.onCreateView reads, or the
                // picker receives null options.
                bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
                pickerFrag.setArguments(bundle);

                pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
                pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
                break;
            case R.id.start_port:
                // Each group posts its own code (258, 259, 260); what happens next is decided by
                // whichever subscriber receives EventCenter on the default bus.
                EventBus.getDefault().post(new EventCenter<>(258));
                break;
            case R.id.on_sea:
                EventBus.getDefault().post(new EventCenter<>(259));
                break;
            case R.id.des_port:
                EventBus.getDefault().post(new EventCenter<>(260));
                break;
        }
    }

    /**
     * Builds options for a date picker only and pairs them with a flag telling whether any picker
     * is activated.
     */
    Pair<Boolean, SublimeOptions> buildPickerOptions() {
        // Set Date Picker Options
        SublimeOptions options = new SublimeOptions();
        int displayOptions = SublimeOptions.ACTIVATE_DATE_PICKER;
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(displayOptions);

        // The validity flag is the display options value tested against zero.
        return new Pair<>(displayOptions != 0, options);
    }

    /**
     * When offline, the spinner is stopped at once because no response will arrive to stop it.
     * When online, only the main data reloads, the organisation info is left as is, and
     * showMainFragment stops the spinner.
     */
    @Override
    public void onRefresh() {
        if (!NetUtils.isNetworkConnected(UIUtils.getContext())) {
            mSwipeRefreshLayout.setRefreshing(false);
            UIUtils.showNoNetworkTip();
        } else {
            presenter.loadMainData();
        }
    }

    @Override
    public void showMainFragment(MainFragmentDto mainFragmentDto) {
        // The spinner and loading dialog are cleared before any other check, so they stop even on
        // failure or after the views are released.
        if(mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(false);
        }
        hideLoading();
        // Returning here avoids touching views that have already been unbound.
        if(mView == null){//界面已释放
            return;
        }
        // Three outcomes lead to a message instead of the content: a null result (load failed),
        // null data (no permission to query), or a missing business group. Each retry reloads the
        // main data only.
        if(mainFragmentDto == null){//加载失败
            mView.setVisibility(View.INVISIBLE);
            toggleShowError(true, "加载失败", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetUtils.isNetworkConnected(UIUtils.getContext())) {
                        UIUtils.showNoNetworkTip();
                    } else {
                        showLoading("正在加载，请稍候。。。");
                        presenter.loadMainData();
                    }
                }
            });
        } else if(mainFragmentDto.getData() == null){//没有查询权限
            mView.setVisibility(View.INVISIBLE);
            toggleShowEmpty(true, "暂无查询权限，请联系对应物流公司！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetUtils.isNetworkConnected(UIUtils.getContext())) {
                        UIUtils.showNoNetworkTip();
                    } else {
                        showLoading("正在加载，请稍候。。。");
                        presenter.loadMainData();
                    }
                }
            });

        } else {//加载成功，且有数据
           startBiz = mainFragmentDto.getData().getStartBiz();
            onBiz = mainFragmentDto.getData().getOnBiz();
            endBiz = mainFragmentDto.getData().getEndBiz();
            // All three groups must be present; a single missing group hides the whole content
            // area.
            if(startBiz == null || onBiz == null || endBiz == null){//没有业务信息
                mView.setVisibility(View.INVISIBLE);
                toggleShowEmpty(true, "您还没有业务信息！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetUtils.isNetworkConnected(UIUtils.getContext())) {
                            UIUtils.showNoNetworkTip();
                        } else {
                            showLoading("正在加载，请稍候。。。");
                            presenter.loadMainData();
                        }
                    }
                });
            } else {
                mView.setVisibility(View.VISIBLE);
                // Each count gets the 票 suffix; for example, a bizNum of 5 is shown as "5票". The
                // container counts are shown as bare numbers.
                mStartPortCountTv.setText(startBiz.getBizNum()+"票");
                mStartPort20GP.setText(String.valueOf(startBiz.getGP_20()));
                mStartPort40GP.setText(String.valueOf(startBiz.getGP_40()));
                mStartPort40HQ.setText(String.valueOf(startBiz.getHQ_40()));
                mOnSeaCountTv.setText(onBiz.getBizNum()+"票");
                mOnSea20GP.setText(String.valueOf(onBiz.getGP_20()));
                mOnSea40GP.setText(String.valueOf(onBiz.getGP_40()));
                mOnSea40HQ.setText(String.valueOf(onBiz.getHQ_40()));
                mDesPortCountTv.setText(endBiz.getBizNum()+"票");
                mDesPort20GP.setText(String.valueOf(endBiz.getGP_20()));
                mDesPort40GP.setText(String.valueOf(endBiz.getGP_40()));
                mDesPort40HQ.setText(String.valueOf(endBiz.getHQ_40()));
            }

        }

    }

    /**
     * Needs the views to be bound and orgDto to be non-null. Only a code of "200" together with
     * non-null data fills the header; anything else shows the returned message as a toast.
     */
    @Override
    public void showOrg(OrgDto orgDto) {
        if(mOrgNameTv == null){//界面已释放
            return;
        }

        if("200".equals(orgDto.getCode()) && orgDto.getData() != null) {
            mOrgNameTv.setText(orgDto.getData().getChName());
            // An empty logo leaves the image view as it was. A failed load shows the fail_default
            // image, and the image is cropped to the view's centre.
            if(!StringUtils.isEmpty(orgDto.getData().getLogo())) {
                Glide.with(this).load(orgDto.getData().getLogo()).error(R.mipmap.fail_default).centerCrop().into(mOrgLogoIv);
            }
        } else {
            UIUtils.showToast(orgDto.getMsg());
        }

    }
}
