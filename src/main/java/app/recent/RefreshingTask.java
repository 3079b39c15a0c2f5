/*
 * Runnable posted by RecentFragment.setRefreshing(true) to the swipe layout; when run, it applies
 * the stored flag to the layout's spinner.
 */
package app.recent;

public class RefreshingTask implements Runnable {
    public final RecentFragment fragment;
    public final boolean refreshing;

    public RefreshingTask(RecentFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(refreshing);
    }
}
