// Stand-in for SmartRefreshLayout's RefreshLayout (pull-to-refresh library): the calls a screen makes on its refresh view.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    void setEnableLoadMore(boolean enabled);

    /** Starts a refresh as a pull would; posted, so a listener set right after the call still hears it. */
    void autoRefresh();

    void finishRefresh();

    void finishLoadMore();
}
