/*
 * Pages through goods for one status or date range. initData copies the arguments into a single
 * reused GetGoodsStateParams and requests page 1 through onLoadMore. Each successful reply appends
 * its rows, refreshes the adapter, records the page as loaded and uses totalPage to decide whether
 * more can load. A failure only shows a toast and ends the loading state. Because pageNo advances
 * only on success, a failed page is requested again on the next load-more.
 */
package com.lornevio.shipper_app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.bean.ConcreteStateDto;
import com.lornevio.shipper_app.interactor.params.GetGoodsStateParams;
import com.lornevio.shipper_app.presenter.ConcreteGoodsStatePresenter;
import com.lornevio.shipper_app.presenter.impl.ConcreteGoodsStatePresenterImpl;
import com.lornevio.shipper_app.ui.activity.base.BaseFragment;
import com.lornevio.shipper_app.ui.holder.ConcreteStateHolder;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.ConcreteGoodsStateView;
import com.lornevio.shipper_app.widgets.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一种状态（或一个日期范围）的货物列表，滑到底部加载下一页
 * 参数：bizStatus，以及按日期查询时的 fromDate、toDate
 */
public class ConcreteStateFragment extends BaseFragment implements ConcreteGoodsStateView, LoadMoreListView.OnLoadMoreListener {

    /**
     * Accumulates the rows of every loaded page in order; StateAdapter reads straight from this
     * list.
     */
    private final List<ConcreteStateDto.ConcreteGoodsStateDatas> items = new ArrayList<>();
    /**
     * One params object is changed for each request, so the page number sent is the one set by the
     * latest onLoadMore.
     */
    private final GetGoodsStateParams params = new GetGoodsStateParams();
    private ConcreteGoodsStatePresenter presenter;
    private LoadMoreListView listView;
    private BaseAdapter adapter;
    /**
     * 已加载的页数
     */
    private int pageNo;

    public static ConcreteStateFragment newInstance(String bizStatus) {
        Bundle args = new Bundle();
        args.putString("bizStatus", bizStatus);
        ConcreteStateFragment fragment = new ConcreteStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concrete_state;
    }

    @Override
    protected void initView() {
        // The layout root itself must be a LoadMoreListView, since getView() is cast directly.
        listView = (LoadMoreListView) getView();
        adapter = new StateAdapter();
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new ConcreteGoodsStatePresenterImpl(this);
    }

    @Override
    protected void initData() {
        params.setBizStatus(getArguments().getString("bizStatus", ""));
        // Bundle.getString without a default returns null for a missing key. So status lists send
        // null dates, while bizStatus defaults to "".
        params.setStartTime(getArguments().getString("fromDate"));
        params.setEndTime(getArguments().getString("toDate"));
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last loaded one: with pageNo 0, the first call requests page
        // 1.
        params.setPageNo(pageNo + 1);
        presenter.loadGoodsState(params);
    }

    @Override
    public void showGoodsState(ConcreteStateDto.GoodsStateDatas dto) {
        // Taken from params rather than incremented, so it equals the page just requested.
        pageNo = params.getPageNo();
        items.addAll(dto.getList());
        adapter.notifyDataSetChanged();
        // With totalPage 3, loading page 2 leaves 2 < 3 true; after page 3, 3 < 3 is false and
        // load-more stops.
        listView.setCanLoadMore(pageNo < dto.getTotalPage());
        listView.finishLoadMore();
    }

    @Override
    public void showError(String msg) {
        UIUtils.showToast(msg);
        listView.finishLoadMore();
    }

    private class StateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ConcreteStateHolder holder;
            // Row views are reused: a new holder is built only for a fresh view; otherwise the
            // holder stored in the tag is rebound.
            if (convertView == null) {
                holder = new ConcreteStateHolder();
                convertView = holder.createView(LayoutInflater.from(parent.getContext()));
                convertView.setTag(holder);
            } else {
                holder = (ConcreteStateHolder) convertView.getTag();
            }
            holder.bindData(position, items.get(position));
            return convertView;
        }
    }
}
