/*
 * Runs a channel search by name. The keyboard's search action passes the trimmed text to search,
 * which cancels any request still in flight and sends a new one for up to 100 results. When the
 * answer arrives, it replaces the grid's contents and toggles the empty view. The searchCall field
 * holds the latest request so a newer query can cancel it. A cancelled request's failure is
 * ignored, so it does not show the empty view over the newer query's results.
 */
package com.briritia.tv.lk.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;

import com.briritia.tv.lk.R;
import com.briritia.tv.lk.adapters.AdapterChannel;
import com.briritia.tv.lk.callbacks.CallbackChannel;
import com.briritia.tv.lk.models.Channel;
import com.briritia.tv.lk.utils.SpacesItemDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches the channels by name; a tap on a result opens its detail.
 */
public class ActivitySearch extends AppCompatActivity {
    public EditText searchText;
    public RecyclerView recyclerView;
    public AdapterChannel adapter;
    public Call<CallbackChannel> searchCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recyclerView);
        // Three columns, matching the spanCount of 3 given to SpacesItemDecoration below. The two
        // counts must stay equal or the column spacing is computed for the wrong grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpacesItemDecoration(3, 6, true));
        // The adapter starts from an empty list of its own. No load-more listener is set, so
        // scrolling never asks for further pages here.
        adapter = new AdapterChannel(this, recyclerView, new ArrayList<Channel>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, channel, position) -> ActivityDetailChannel.open(this, channel));
        searchText = findViewById(R.id.et_search);
        searchText.setOnEditorActionListener((TextView v, int actionId, android.view.KeyEvent event) -> {
            // Any other editor action is reported as unhandled, so the default behaviour still
            // applies to it.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search(searchText.getText().toString().trim());
            return true;
        });
    }

    public final void search(String query) {
        // An empty query, already trimmed by the caller, sends nothing and leaves the previous
        // results on screen.
        if (query.isEmpty()) return;
        if (searchCall != null) searchCall.cancel();
        searchCall = ApiClient.createService().searchPosts(query, 100);
        searchCall.enqueue(new Callback<CallbackChannel>() {
            @Override
            public void onResponse(Call<CallbackChannel> call, Response<CallbackChannel> response) {
                CallbackChannel body = response.body();
                // The list is cleared before inserting, so each answer replaces the old results
                // rather than appending. A null body, such as on an error status, leaves the grid
                // empty and the empty view shown.
                adapter.resetListData();
                if (body != null) adapter.insertData(body.posts);
                showEmptyView(adapter.getItemCount() == 0);
            }

            @Override
            public void onFailure(Call<CallbackChannel> call, Throwable t) {
                if (!call.isCanceled()) showEmptyView(true);
            }
        });
    }

    public final void showEmptyView(boolean show) {
        ((TextView) findViewById(R.id.no_item_message)).setText(R.string.no_post_found);
        findViewById(R.id.lyt_no_item).setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
