/*
 * Reads all favourites from the local database once, when the view is created. It shows them in a
 * three-column grid whose taps open the channel detail. The empty view replaces the grid when
 * there are none. Favourites added or removed elsewhere appear only after the view is created
 * again.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briritia.tv.lk.R;
import com.briritia.tv.lk.activities.ActivityDetailChannel;
import com.briritia.tv.lk.adapters.AdapterChannel;
import com.briritia.tv.lk.databases.DatabaseHandlerFavorite;
import com.briritia.tv.lk.models.Channel;
import com.briritia.tv.lk.utils.SpacesItemDecoration;

import java.util.List;

/**
 * The favourite channels in a grid, or the empty view when there are none.
 */
public class FavoriteFragment extends Fragment {
    public View rootView;
    public AdapterChannel adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addItemDecoration(new SpacesItemDecoration(3, 6, true));
        List<Channel> favorites = new DatabaseHandlerFavorite(getActivity()).getAllData();
        // The adapter uses the list returned by the database directly. No load-more listener is
        // set, so the whole list is shown at once.
        adapter = new AdapterChannel(getActivity(), recyclerView, favorites);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, channel, position) -> ActivityDetailChannel.open(getActivity(), channel));
        // Visibility is decided once, here, from the list as read; it is not updated if the
        // adapter's list changes later.
        boolean empty = favorites.isEmpty();
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.lyt_no_item).setVisibility(empty ? View.VISIBLE : View.GONE);
        return rootView;
    }
}
