/*
 * Backs a channel grid with the caller's list, used without copying, in which a null element
 * stands for a trailing loading row. A scroll listener attached in the constructor calls
 * OnLoadMoreListener when the last item becomes visible. It then sets loading, so it does not fire
 * again until setLoaded or insertData clears that flag. The page passed is the item count divided
 * by the page size: with the default 15 and 30 items shown, it reports 2.
 */
package com.briritia.tv.lk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briritia.tv.lk.R;
import com.briritia.tv.lk.models.Channel;

import java.util.List;

import images.ImageLoader;

/**
 * A grid of channels (image and name), a page of 15 at a time. A null entry is the loading row;
 * reaching the end of the list asks the OnLoadMoreListener for more, with the pages shown so far
 * (items / page size).
 */
public class AdapterChannel extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns VIEW_LOADING for a null list element and VIEW_ITEM for a channel.
     */
    public static final int VIEW_ITEM = 1, VIEW_LOADING = 0;

    public final Context context;
    public final List<Channel> items;
    public final int pageSize;
    /**
     * Set while a page request is outstanding, and blocks further load-more calls until cleared.
     */
    public boolean loading;
    public OnItemClickListener onItemClickListener;
    public OnLoadMoreListener onLoadMoreListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Channel obj, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public AdapterChannel(Context context, RecyclerView view, List<Channel> items) {
        this(context, view, items, 15);
    }

    /**
     * pageSize is the divisor for the page number reported to OnLoadMoreListener. The public
     * constructor passes 15.
     */
    protected AdapterChannel(Context context, RecyclerView view, List<Channel> items, int pageSize) {
        this.context = context;
        this.items = items;
        this.pageSize = pageSize;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The view's layout manager must be a LinearLayoutManager or a subclass of it,
                // such as GridLayoutManager, for this cast.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!loading && !items.isEmpty() && onLoadMoreListener != null
                        && manager.findLastVisibleItemPosition() == items.size() - 1) {
                    loading = true;
                    onLoadMoreListener.onLoadMore(getItemCount() / pageSize);
                }
            }
        });
    }

    public static class ChannelHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;

        public ChannelHolder(View v) {
            super(v);
            image = v.findViewById(R.id.channel_image);
            name = v.findViewById(R.id.channel_name);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_ITEM) return new ChannelHolder(inflater.inflate(R.layout.item_channel, parent, false));
        // Loading rows get a plain anonymous holder. onBindViewHolder recognises them by their not
        // being a ChannelHolder and binds nothing to them.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_loading, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ChannelHolder)) return;
        final Channel channel = items.get(position);
        ChannelHolder view = (ChannelHolder) holder;
        view.name.setText(channel.channel_name);
        ImageLoader.with(context).load(channel.channel_image).placeholder(R.drawable.ic_thumbnail).into(view.image);
        view.itemView.setOnClickListener(v -> {
            // The position is read at click time, because the bound position may have shifted
            // after inserts or removals.
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, channel, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void insertData(List<Channel> channels) {
        // setLoaded first drops any trailing loading row, so new channels go after the last real
        // channel and not after the null. For example, inserting 15 into 15 items notifies the
        // range starting at 15 with count 15.
        setLoaded();
        int start = items.size();
        items.addAll(channels);
        notifyItemRangeInserted(start, channels.size());
    }

    public void setLoading() {
        // A loading row is added only after at least one real item, and never twice in a row.
        // loading is set even when no row is added.
        if (!items.isEmpty() && items.get(items.size() - 1) != null) {
            items.add(null);
            notifyItemInserted(items.size() - 1);
        }
        loading = true;
    }

    public void setLoaded() {
        loading = false;
        if (!items.isEmpty() && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
            // After the removal the size equals the removed index. For example, 16 elements with a
            // trailing null: index 15 is removed and position 15 is notified.
            notifyItemRemoved(items.size());
        }
    }

    public void resetListData() {
        items.clear();
        loading = false;
        // Every row is gone, so the whole data set is reported as changed. The list object itself
        // stays the one the caller passed in.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }
}
