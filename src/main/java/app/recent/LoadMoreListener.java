package app.recent;

import com.briritia.tv.lk.adapters.AdapterChannel;

/**
 * The adapter fires this near the end of the list. fragment.currentPage holds the server's total
 * item count, not a page number, so the test compares totals.
 */
public class LoadMoreListener implements AdapterChannel.OnLoadMoreListener {
    public final RecentFragment fragment;

    public LoadMoreListener(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int current_page) {
        // Load the next page only while the server reports more items than are shown
        if (fragment.currentPage > fragment.adapter.getItemCount() && current_page != 0) {
            int next_page = current_page + 1;
            fragment.beginLoad(next_page);
        } else {
            fragment.adapter.setLoaded();
        }
    }
}
