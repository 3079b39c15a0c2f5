/*
 * Shows the channels of one category, passed in the launch intent, as a three-column grid that
 * loads pages of 15 from a Retrofit service, with pull-to-refresh, load-more on scroll, and empty
 * and failed states with a retry button. Loading always goes startLoading, then a 250 ms delayed
 * requestPage, then either addChannels or onLoadFailed, and these share totalCount, currentPage
 * and categoryCall. A banner and an interstitial ad are set up in onCreate, and clicks on a
 * channel open its detail screen and count toward showing the interstitial. A local broadcast
 * receiver, registered in onResume and removed in onPause, turns incoming notification intents
 * into a dialog.
 */
package com.briritia.tv.lk.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.briritia.tv.lk.R;
import com.briritia.tv.lk.adapters.AdapterChannel;
import com.briritia.tv.lk.callbacks.CallbackDetailCategory;
import com.briritia.tv.lk.models.Category;
import com.briritia.tv.lk.models.Channel;
import com.briritia.tv.lk.utils.NetworkCheck;
import com.briritia.tv.lk.utils.SpacesItemDecoration;

import dialogs.ReadMoreClickListener;
import lifecycle.ResumeHandler;
import androidx.appcompat.app.AlertDialog;
import app.network.ApiClient;
import app.strings.StringTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import images.ImageLoader;
import images.ImageRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityDetailCategory extends AppCompatActivity {

    /**
     * The running page request is kept so pull-to-refresh and onDestroy can cancel it; each
     * requestPage call replaces it.
     */
    public Call<CallbackDetailCategory> categoryCall = null;
    public RecyclerView recyclerView;
    public AdapterChannel adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Category category;
    public String logTag;

    public JsonArrayRequest jsonRequest;
    public View contentView;
    public RequestQueue requestQueue;
    public String contactUrl;


    /**
     * totalCount is the server's total for the category, overwritten by every successful page;
     * currentPage is set only when a load fails, so the retry button reloads the page that failed.
     */
    public int totalCount = 0;
    public int currentPage = 0;

    public AdView adView;
    public BroadcastReceiver notificationReceiver;
    public InterstitialAd interstitialAd;
    /**
     * Counts channel clicks while an interstitial is loaded; showInterstitialAd shows the ad when
     * it reaches 3 and resets it to 1.
     */
    public int adShowCount = 1;
    /**
     * Holds the delayed page requests posted by startLoading, so onDestroy can drop any that have
     * not run yet.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);

        contentView = findViewById(android.R.id.content);
        fetchContactUrl();
        setupAds();
        setupInterstitialAd();

        // The category must be read here, before startLoading and setupToolbar, because both
        // dereference it.
        category = (Category) getIntent().getSerializableExtra(StringTable.decodeString(804735867016035432L));

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);
        recyclerView = findViewById(R.id.recyclerView);
        // The span count of 3 matches the column count given to SpacesItemDecoration on the next
        // line.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerView.addItemDecoration(new SpacesItemDecoration(3, 6, true));
        recyclerView.setHasFixedSize(true);

        //set data and list adapter
        adapter = new AdapterChannel(this, recyclerView, new ArrayList<Channel>());
        recyclerView.setAdapter(adapter);

        // on item list clicked
        adapter.setOnItemClickListener(new AdapterChannel.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Channel obj, int position) {
                // Every field the channel screen needs is sent as an extra, along with the clicked
                // item's position in the grid.
                Intent intent = new Intent(getApplicationContext(), ActivityDetailChannel.class);
                intent.putExtra(StringTable.decodeString(804736957937728616L), obj.category_name);
                intent.putExtra(StringTable.decodeString(804736867743415400L), obj.channel_id);
                intent.putExtra(StringTable.decodeString(804736803318905960L), obj.channel_name);
                intent.putExtra(StringTable.decodeString(804736730304461928L), obj.channel_image);
                intent.putExtra(StringTable.decodeString(804736652995050600L), position);
                intent.putExtra(StringTable.decodeString(804736635815181416L),obj.channel_url);
                intent.putExtra(StringTable.decodeString(804736567095704680L),obj.channel_description);
                intent.putExtra(StringTable.decodeString(804736464016489576L),obj.channel_type);
                intent.putExtra(StringTable.decodeString(804736391002045544L),obj.video_id);

                startActivity(intent);
                // The new screen is started first, and the ad logic then decides from the click
                // counter whether to show the interstitial.
                showInterstitialAd();
            }
        });

        // detect when scroll reach bottom
        adapter.setOnLoadMoreListener(new AdapterChannel.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                // Another page is requested only when the server total exceeds the items already
                // held; for example, totalCount 40 with 30 items on page 2 loads page 3, while 30
                // of 30 just clears the adapter's loading flag.
                if (totalCount > adapter.getItemCount() && current_page != 0) {
                    int next_page = current_page + 1;
                    startLoading(next_page);
                } else {
                    adapter.setLoaded();
                }
            }
        });

        // on swipe list
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // cancel the running request
                if (categoryCall != null && categoryCall.isExecuted()) {
                    categoryCall.cancel();
                }
                adapter.resetListData();
                startLoading(1);
            }
        });

        // load first time data
        startLoading(1);
        setupToolbar();


        // Builds a dialog from the title, message, image and type extras of a matching local
        // broadcast; the message is rendered as HTML and the image URL is rewritten before being
        // loaded into the dialog with a placeholder.
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(StringTable.decodeString(804736322282568808L))) {
                    String msg_type = intent.getStringExtra(StringTable.decodeString(804736249268124776L));
                    String title = intent.getStringExtra(StringTable.decodeString(804736236383222888L));
                    String message = intent.getStringExtra(StringTable.decodeString(804736210613419112L));
                    String image = intent.getStringExtra(StringTable.decodeString(804736176253680744L));
                    LayoutInflater inflater = LayoutInflater.from(ActivityDetailCategory.this);
                    View dialogView = inflater.inflate(R.layout.custom_dialog, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDetailCategory.this);
                    builder.setView(dialogView);

                    TextView title2 = (TextView) dialogView.findViewById(R.id.title);
                    TextView content = (TextView) dialogView.findViewById(R.id.message);
                    ImageView img_thumb = (ImageView) dialogView.findViewById(R.id.big_image);

                    // A broadcast without a type extra shows no dialog at all.
                    if (msg_type != null) {
                        // One type value gets a single OK button; any other type gets Read More,
                        // handled by ReadMoreClickListener with that type, plus Dismiss.
                        boolean showOkOnly = msg_type.equals(StringTable.decodeString(804736133304007784L));
                        title2.setText(title);
                        if (showOkOnly) {
                            content.setText(Html.fromHtml(message));
                            String images = image.replace(StringTable.decodeString(804736124714073192L),StringTable.decodeString(804736116124138600L));
                            ImageRequest thumbnailRequest = ImageLoader.with(ActivityDetailCategory.this).load(images);
                            thumbnailRequest.placeholder(R.drawable.ic_thumbnail);
                            thumbnailRequest.into(img_thumb);

                            builder.setPositiveButton(ActivityDetailCategory.this.getResources().getString(R.string.option_ok), null);
                        } else {
                            content.setText(Html.fromHtml(message));
                            String images = image.replace(StringTable.decodeString(804736098944269416L),StringTable.decodeString(804736090354334824L));
                            ImageRequest thumbnailRequest = ImageLoader.with(ActivityDetailCategory.this).load(images);
                            thumbnailRequest.placeholder(R.drawable.ic_thumbnail);
                            thumbnailRequest.into(img_thumb);
                            builder.setPositiveButton(ActivityDetailCategory.this.getResources().getString(R.string.option_read_more),
                                    new ReadMoreClickListener(this, msg_type));
                            builder.setNegativeButton(ActivityDetailCategory.this.getResources().getString(R.string.option_dismis), null);
                        }
                        // The dialog cannot be closed by back or an outside tap, so the user must
                        // pick one of its buttons.
                        builder.setCancelable(false);
                        builder.show();
                    }

                }

            }
        };

    }

    /**
     * Appends a fetched page to the adapter and stops the refresh spinner; any page that comes
     * back with zero items switches the screen to the empty state.
     */
    public final void addChannels(List<Channel> items) {
        adapter.insertData(items);
        setRefreshing2(false);
        if (items.size() == 0) {
            showEmptyState(true);
        }
    }

    /**
     * Toggles between the grid and the no-item layout; the message text is reset on every call,
     * whether showing or hiding.
     */
    public final void showEmptyState(boolean show) {
        View lyt_no_item = (View) findViewById(R.id.lyt_no_item);
        ((TextView) findViewById(R.id.no_item_message)).setText(R.string.no_post_found);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    // show or hide the failed state with a retry button
    public final void showFailedState(boolean show, String message) {
        View lyt_failed = (View) findViewById(R.id.lyt_failed);
        ((TextView) findViewById(R.id.failed_message)).setText(message);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }
        ((Button) findViewById(R.id.failed_retry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLoading(currentPage);
            }
        });
    }

    /**
     * Turning the spinner on is posted to the layout's message queue, so a call made during
     * onCreate runs after the view is attached; turning it off happens at once.
     */
    public final void setRefreshing2(final boolean refreshing) {
        if (refreshing) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(refreshing);
                }
            });
        } else {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Records the failed page for retry, clears the adapter's loading row and the spinner, and
     * picks the failure text from the connectivity check: no-internet when offline, the general
     * failure text otherwise.
     */
    public final void onLoadFailed(int page_no) {
        currentPage = page_no;
        adapter.setLoaded();
        setRefreshing2(false);
        String message = getString(NetworkCheck.isConnect(getApplicationContext()) ? R.string.failed_text : R.string.no_internet_text);
        showFailedState(true, message);
    }

    /**
     * Hides both the failed and the empty state before loading; page 1 shows the pull-to-refresh
     * spinner, while later pages show the adapter's loading row.
     */
    public final void startLoading(final int page_no) {
        showFailedState(false, StringTable.decodeString(804735463289109608L));
        showEmptyState(false);
        if (page_no == 1) {
            setRefreshing2(true);
        } else {
            adapter.setLoading();
        }
        // request the page after a short delay, unless the screen is destroyed first
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPage(page_no);
            }
        }, 250);
    }

    public final void requestPage(final int page_no) {
        // Asks the service for the given page of this category's posts, 15 per page.
        categoryCall = ApiClient.createService().getCategoryPosts(category.cid, page_no, 15);

        categoryCall.enqueue(new Callback<CallbackDetailCategory>() {
            @Override
            public void onFailure(Call<CallbackDetailCategory> call, Throwable t) {
                // Cancellation, from refresh or onDestroy, is not treated as a failure, so it
                // never shows the failed state.
                if (!call.isCanceled()) {
                    onLoadFailed(page_no);
                }
            }

            @Override
            public void onResponse(Call<CallbackDetailCategory> call, Response<CallbackDetailCategory> response) {
                CallbackDetailCategory resp = response.body();
                // Only a body whose status matches the expected value counts as success; a null
                // body or any other status takes the same path as a network failure.
                if (resp != null && resp.status.equals(StringTable.decodeString(804688845714078824L))) {
                    totalCount = resp.count_total;
                    addChannels(resp.posts);
                } else {
                    onLoadFailed(page_no);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRefreshing2(false);
        // Pending delayed requests are removed first, so requestPage cannot run after destruction,
        // and then any running call is canceled.
        handler.removeCallbacksAndMessages(null);
        if (categoryCall != null && categoryCall.isExecuted()) {
            categoryCall.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.search:
                startActivity(new Intent(getApplicationContext(), ActivitySearch.class));
                return true;
            case R.id.contact:
                // the contact url arrives asynchronously and may still be missing
                if (contactUrl != null) {
                    startActivity(new Intent(StringTable.decodeString(804735802591525992L), Uri.parse(contactUrl)));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onPause() {
        // One unregister call removes the receiver from both filters it was registered with in
        // onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same receiver is registered for two actions, but it only builds a dialog for the
        // single action it checks in onReceive.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                notificationReceiver, new IntentFilter(StringTable.decodeString(804735312965254248L))
        );
        LocalBroadcastManager.getInstance(this).registerReceiver(
                notificationReceiver, new IntentFilter(StringTable.decodeString(804735222770941032L))
        );
        ResumeHandler.onAppResumed(getApplicationContext());
    }

    /**
     * Fetches a JSON array with Volley and stores one string field of its objects as the contact
     * URL used by the contact menu item; on error it only logs and leaves contactUrl null.
     */
    public final void fetchContactUrl() {
        jsonRequest = new JsonArrayRequest(StringTable.decodeString(804735686627409000L), new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Each object overwrites contactUrl, so the last object in the array that has the
                // field wins; objects that lack it only print a stack trace.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        contactUrl = jsonObject.getString(StringTable.decodeString(804736073174465640L));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e(logTag,
                        StringTable.decodeString(804736017339890792L));
            }
        });
        // Caching is off, so every fetch goes to the network, and a new request queue is created
        // on each call.
        jsonRequest.setShouldCache(false);
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonRequest);
    }

    public void setupAds() {
        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // onAdFailedToLoad hides the banner and d makes it visible again, so the ad slot takes no
        // space while there is no ad; a, c and e do nothing.
        adView.setAdListener(new AdListener() {
            @Override
            public void a() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void c() {

            }

            @Override
            public void d() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void e() {

            }
        });
    }

    /**
     * Creates the interstitial with the unit id from resources and starts loading it at once, so
     * it may be ready by the time showInterstitialAd checks isLoaded.
     */
    public final void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_unit_id));

        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
                // Starts loading a fresh ad each time this listener method runs, keeping an
                // interstitial available for the next turn of the counter.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is checked for null before the up button and the category name are set as
        // its title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(category.category_name);
        }
    }

    /**
     * With a loaded ad, clicks move the counter from 1 to 2 and then to 3, and the third click
     * shows the ad and resets the counter to 1; while no ad is loaded the counter stays as it is
     * and the click is only logged.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            if (adShowCount == 3) {
                interstitialAd.show();
                adShowCount = 1;
            } else {
                ++adShowCount;
            }
        } else {
            Log.d(StringTable.decodeString(804735458994142312L), StringTable.decodeString(804735433224338536L));
        }
    }
}
