/*
 * Receives the result of one getPosts request. A body whose status matches the expected string
 * hands its posts to the fragment and stores count_total; a null body, another status or a network
 * failure reports the stored page, which Retry can then reload.
 */
package app.recent;

import app.strings.StringTable;

import com.briritia.tv.lk.callbacks.CallbackChannel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PageCallback implements Callback<CallbackChannel> {
    public final RecentFragment fragment;
    public final int page;

    public PageCallback(RecentFragment fragment, final int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(Call<CallbackChannel> call, Response<CallbackChannel> response) {
        CallbackChannel resp = response.body();
        if (resp != null && resp.status.equals(StringTable.decodeString(804688845714078824L))) {
            // currentPage receives the server's total item count, which LoadMoreListener compares
            // with the adapter's item count to decide whether another page exists.
            fragment.currentPage = resp.count_total;
            fragment.showChannels(resp.posts);
        } else {
            fragment.showLoadFailure(page);
        }
    }

    @Override
    public void onFailure(Call<CallbackChannel> call, Throwable th) {
        // Calls cancelled by onDestroy or by a pull-to-refresh show no failure view.
        if (!call.isCanceled()) fragment.showLoadFailure(page);
    }
}
