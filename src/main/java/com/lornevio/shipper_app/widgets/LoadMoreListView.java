/*
 * Extends ListView with a footer that shows a progress bar or a text line, and asks a listener for
 * more rows when the user scrolls to the end. The view registers itself as its own scroll listener
 * and forwards each event to any listener set through setOnScrollListener. Each onScroll checks
 * whether the last row is visible during a non-idle scroll. If so, it either sets loading and
 * calls the load-more listener, or, when setCanLoadMore(false) was called, shows the footer text.
 * The caller must call finishLoadMore after each load, because no further load is triggered while
 * loading stays true.
 */
package com.lornevio.shipper_app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hxl.universallibrary.progress.CircularProgressBar;
import com.lornevio.shipper_app.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private RelativeLayout footerView;
    private CircularProgressBar progressBar;
    private TextView footerText;
    private LayoutInflater inflater;

    /**
     * Holds the latest state from onScrollStateChanged and starts at 0, which is
     * SCROLL_STATE_IDLE, so no load is triggered before the first scroll-state change.
     */
    private int scrollState;
    /**
     * Blocks repeated triggers while a load is in progress. It is set in onScroll and cleared only
     * by finishLoadMore.
     */
    private boolean loading = false;
    private boolean canLoadMore = true;

    private OnScrollListener scrollListener;
    private OnLoadMoreListener loadMoreListener;

    public LoadMoreListView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The footer is added once, for the life of the view. super.setOnScrollListener is used
     * because this class overrides setOnScrollListener to store an outside listener instead of
     * replacing itself.
     */
    private void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = (RelativeLayout) inflater.inflate(R.layout.widget_progress_bar_footer, this, false);
        footerText = (TextView) footerView.findViewById(R.id.footer_text);
        progressBar = (CircularProgressBar) footerView.findViewById(R.id.progressBar);
        addFooterView(footerView);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (loadMoreListener != null) {
            // When every item fits on screen there is nothing to scroll to, so the footer parts
            // are hidden and no load is triggered.
            if (visibleItemCount == totalItemCount) {
                progressBar.setVisibility(GONE);
                footerText.setVisibility(GONE);
                return;
            }
            // The end counts as reached once the first visible index plus the visible count covers
            // the total; for example 12 + 8 >= 20 with 20 items.
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
            // Requiring a non-idle scroll state means only an actual touch scroll or fling starts
            // a load, not a layout pass at rest.
            if (!loading && loadMore && scrollState != SCROLL_STATE_IDLE) {
                if (!canLoadMore) {
                    // With loading disabled, the footer text is shown in place of the progress
                    // bar.
                    footerText.setVisibility(VISIBLE);
                } else {
                    progressBar.setVisibility(VISIBLE);
                    footerText.setVisibility(GONE);
                    loading = true;
                    triggerLoadMore();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        this.scrollState = scrollState;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        loadMoreListener = l;
    }

    /**
     * Hides the footer text whenever the flag is changed, so the text reappears only on the next
     * qualifying scroll with loading disabled.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        footerText.setVisibility(GONE);
    }

    /**
     * Calling this directly notifies the listener without setting loading or showing the progress
     * bar.
     */
    public void triggerLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Re-arms load-more and hides the progress bar; the footer text visibility is left unchanged.
     */
    public void finishLoadMore() {
        loading = false;
        progressBar.setVisibility(GONE);
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }
}
