/*
 * Pull-to-refresh handler: it cancels the enqueued request so PageCallback ignores its result,
 * empties the adapter, and restarts loading from page 1.
 */
package app.recent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RecentFragment fragment;

    public RefreshListener(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.call != null && fragment.call.isExecuted()) {
            fragment.call.cancel();
        }
        fragment.adapter.resetListData();
        fragment.beginLoad(1);
    }
}
