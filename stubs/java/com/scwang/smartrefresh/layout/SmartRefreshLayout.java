// Stand-in for SmartRefreshLayout (pull-to-refresh library): SwipeRefreshLayout does the pull to refresh; reaching the list's end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private RecyclerView list;
    private boolean enableLoadMore = true;
    private boolean loadingMore;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            list = (RecyclerView) child;
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        loadMoreAtEnd();
                    }
                }
            });
        }
    }

    /**
     * A pull released far enough starts the spinner: the listener hears it at once (not after the
     * spinner's animation). A drag upwards that the list can't follow (a short list, or one already
     * at its end) loads more.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (!wasRefreshing && isRefreshing()) {
                if (listener != null) {
                    listener.onRefresh(this);
                }
            } else if (downY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                loadMoreAtEnd();
            }
        }
        return handled;
    }

    private void loadMoreAtEnd() {
        if (enableLoadMore && !loadingMore && !isRefreshing() && listener != null
                && list != null && !list.canScrollVertically(1)) {
            // No footer appears in this stub, unlike SmartRefreshLayout's load-more footer;
            // loadingMore alone blocks repeat calls until finishLoadMore clears it.
            loadingMore = true;
            listener.onLoadMore(this);
        }
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void autoRefresh() {
        new Handler(Looper.getMainLooper()).post(() -> {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh(this);
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Stops the spinner at once, unlike SmartRefreshLayout, whose finishRefresh waits a short
        // time so a refresh shows for a minimum spell.
        setRefreshing(false);
    }

    @Override
    public void finishLoadMore() {
        loadingMore = false;
    }
}
