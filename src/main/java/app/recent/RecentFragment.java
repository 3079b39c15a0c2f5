/*
 * Shows the most recent channels in a three-column grid, loaded through getPosts 15 items at a
 * time. beginLoad clears the failure and empty views, shows the swipe spinner for page 1 or the
 * adapter's loading row for later pages, and posts a DelayedLoadTask; requestPage then enqueues a
 * call whose PageCallback calls showChannels or showLoadFailure. currentPage holds the server's
 * total count and pendingPage the last page that failed, which Retry reloads. Pull-to-refresh
 * cancels the running call and clears the list before loading page 1 again, and onDestroy drops
 * queued tasks and cancels the running call.
 */
package app.recent;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ApiClient;
import app.strings.StringTable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.briritia.tv.lk.R;
import com.briritia.tv.lk.adapters.AdapterChannel;
import com.briritia.tv.lk.callbacks.CallbackChannel;
import com.briritia.tv.lk.models.Channel;
import com.briritia.tv.lk.utils.NetworkCheck;
import com.briritia.tv.lk.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RecentFragment extends Fragment {
    public View rootView, contentView;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public AdapterChannel adapter;
    /**
     * Holds only the latest request, replaced by each requestPage; RefreshListener and onDestroy
     * cancel it only once it has been enqueued.
     */
    public Call<CallbackChannel> call = null;
    public InterstitialAd interstitialAd;
    /**
     * currentPage is count_total from the last successful response, not a page index. adCounter
     * counts item clicks between interstitial displays and starts at 1.
     */
    public int currentPage = 0, pendingPage = 0, adCounter = 1;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * DelayedLoadTask runs on that thread.
     */
    public final Handler handler = new Handler();

    public RecentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recent, null);
        // contentView comes from the hosting activity's layout, not from rootView.
        contentView = getActivity().findViewById(R.id.lyt_content);
        setupAd();

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout_home);
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewHome);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addItemDecoration(new SpacesItemDecoration(3, 6, true));
        recyclerView.setHasFixedSize(true);

        adapter = new AdapterChannel(getActivity(), recyclerView, new ArrayList<Channel>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChannelClickListener(this));
        adapter.setOnLoadMoreListener(new LoadMoreListener(this));
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        // The first load is page 1, so it shows the swipe spinner rather than the adapter's
        // loading row.
        beginLoad(1);
        return rootView;
    }


    /**
     * Items are appended to what the adapter already holds. An empty batch on any page hides the
     * whole grid behind the no-item view.
     */
    public final void showChannels(List<Channel> items) {
        adapter.insertData(items);
        setRefreshing(false);
        if (items.size() == 0) showEmptyView(true);
    }

    public final void requestPage(final int page) {
        // Each request builds a new service and a new OkHttp client through ApiClient, asking for
        // 15 items of the given page.
        call = ApiClient.createService().getPosts(page, 15);
        call.enqueue(new PageCallback(this, page));
    }

    /**
     * The message text is set even when hiding, and a new RetryClickListener is attached on every
     * call.
     */
    public final void showFailedView(boolean show, String message) {
        View lyt_failed = (View) rootView.findViewById(R.id.lyt_failed_home);
        ((TextView) rootView.findViewById(R.id.failed_message)).setText(message);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }
        ((Button) rootView.findViewById(R.id.failed_retry)).setOnClickListener(new RetryClickListener(this));
    }

    public final void showEmptyView(boolean show) {
        View lyt_no_item = (View) rootView.findViewById(R.id.lyt_no_item_home);
        ((TextView) rootView.findViewById(R.id.no_item_message)).setText(R.string.no_post_found);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Turning the spinner off takes effect at once. Turning it on is posted to the layout's queue
     * through RefreshingTask, so it runs after work the view already has pending.
     */
    public final void setRefreshing(boolean show) {
        if (!show) {
            swipeRefresh.setRefreshing(show);
            return;
        }
        swipeRefresh.post(new RefreshingTask(this, show));
    }

    /**
     * Example: beginLoad(1) shows the spinner, while beginLoad(3) shows the adapter's loading row;
     * in both cases the request starts 250 ms later.
     */
    public final void beginLoad(int page) {
        showFailedView(false, StringTable.decodeString(804688832829176936L));
        showEmptyView(false);
        if (page == 1) setRefreshing(true);
        else adapter.setLoading();
        // DelayedLoadTask starts the request 250 ms later on this thread's queue, unless the
        // fragment is destroyed first.
        handler.postDelayed(new DelayedLoadTask(this, page), 250);
    }

    /**
     * The page is saved for Retry, and the message is failed_text when NetworkCheck reports a
     * connection, otherwise no_internet_text.
     */
    public final void showLoadFailure(int page) {
        pendingPage = page;
        adapter.setLoaded();
        setRefreshing(false);
        showFailedView(true, getString(NetworkCheck.isConnect(getActivity())
                ? R.string.failed_text
                : R.string.no_internet_text));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the spinner is synchronous, so nothing is left posted to swipeRefresh for it.
        setRefreshing(false);
        // A running request is cancelled here, and PageCallback ignores cancelled calls. A request
        // not yet started is dropped.
        handler.removeCallbacksAndMessages(null);
        if (call != null && call.isExecuted()) call.cancel();
    }

    /**
     * The first ad request starts before the listener is attached; later requests come from
     * AdCallback.
     */
    public final void setupAd() {
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdCallback(this));
    }

    // Shows the loaded interstitial on every third call
    public final void showInterstitialAd() {
        // Example with an ad loaded: the first call moves adCounter from 1 to 2, the second from 2
        // to 3, and the third shows the ad and resets it to 1. When no ad is loaded, the counter
        // stays unchanged and only a debug line is logged.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            if (adCounter == 3) {
                interstitialAd.show();
                adCounter = 1;
            } else {
                adCounter++;
            }
        } else {
            Log.d(StringTable.decodeString(804688828534209640L), StringTable.decodeString(804688802764405864L));
        }
    }

}
