/*
 * Stand-in for the universal library's BaseLazyFragment (no registry serves the library): a
 * fragment in a ViewPager that sets itself up the first time the user sees it, with loading,
 * empty and error views in the place of its refresh view.
 */
package com.hxl.universallibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.hxl.universallibrary.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

public abstract class BaseLazyFragment extends Fragment {

    /** Log and page tag: the fragment's class name. */
    protected String TAG_LOG = getClass().getSimpleName();
    protected Context mContext;

    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean isPrepared;
    private boolean isInitialized;
    private VaryViewHelper varyViewHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getLayoutId() != 0 ? inflater.inflate(getLayoutId(), container, false) : createView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        varyViewHelper = getRefreshView() == null ? null : new VaryViewHelper(getRefreshView());
        initView();
        initEvent();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInitialized && getUserVisibleHint()) {
            loadAccount();
        }
    }

    /** The views go with the fragment's view: the injected fields are set back to null. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else if (isInitialized) {
                loadAccount();
                onUserVisible();
            }
        } else if (isFirstInvisible) {
            isFirstInvisible = false;
            onFirstUserInvisible();
        } else {
            onUserInvisible();
        }
    }

    /** The first sight needs both the view (onActivityCreated) and the user's visibility. */
    private void initPrepare() {
        if (!isPrepared) {
            isPrepared = true;
            return;
        }
        isInitialized = true;
        initPresenter();
        initData();
    }

    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    protected abstract int getLayoutId();

    protected View createView() {
        return null;
    }

    protected View getRefreshView() {
        return null;
    }

    protected void initView() {
    }

    protected void initEvent() {
    }

    protected void initPresenter() {
    }

    protected void initData() {
    }

    /** Called each time the user sees the fragment again, and on resume while it is shown. */
    protected void loadAccount() {
    }

    /** The user leaves the fragment again. */
    protected abstract void onUserInvisible();

    /** The user leaves the fragment for the first time. */
    protected abstract void onFirstUserInvisible();

    /** The user sees the fragment again. */
    protected abstract void onUserVisible();

    /** Whether the fragment receives EventBus events in onEventComming. */
    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComming(EventCenter eventCenter);

    /** Shows (or removes) a loading view with the message in the place of the refresh view. */
    protected void toggleShowLoading(boolean toggle, String message) {
        toggleVary(toggle, true, message, null);
    }

    protected void toggleShowEmpty(boolean toggle, String message, View.OnClickListener retry) {
        toggleVary(toggle, false, message, retry);
    }

    protected void toggleShowError(boolean toggle, String message, View.OnClickListener retry) {
        toggleVary(toggle, false, message, retry);
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener retry) {
        toggleVary(toggle, false, "网络连接失败，点击重试", retry);
    }

    private void toggleVary(boolean toggle, boolean loading, String message, View.OnClickListener retry) {
        if (varyViewHelper != null) {
            varyViewHelper.toggle(toggle, loading, message, retry);
        }
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void openActivity(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected FragmentManager getSupportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }
}
