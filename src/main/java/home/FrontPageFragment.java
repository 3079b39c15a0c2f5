/*
 * Lists the server's categories by name. onCreateView returns the ListView at once and starts the
 * request. When the answer arrives, showCategories refills the categories field and sets a new
 * ArrayAdapter of names. Item clicks index into that same list, so its order must match the names
 * shown. A failed request leaves the list empty.
 */
package home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.network.ApiClient;
import app.strings.StringTable;

import com.briritia.tv.lk.R;
import com.briritia.tv.lk.activities.ActivityDetailCategory;
import com.briritia.tv.lk.callbacks.CallbackCategories;
import com.briritia.tv.lk.models.Category;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The categories from the server in a list; a tap opens that category's channels.
 */
public class FrontPageFragment extends Fragment {
    public ListView listView;
    public final List<Category> categories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.fragment_front_page, container, false);
        // position indexes categories, which showCategories fills in the same order as the names
        // given to the adapter.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), ActivityDetailCategory.class);
            // The whole Category is passed as a Serializable extra.
            intent.putExtra(StringTable.decodeString(804735867016035432L), categories.get(position));
            startActivity(intent);
        });
        ApiClient.createService().getCategories().enqueue(new Callback<CallbackCategories>() {
            @Override
            public void onResponse(Call<CallbackCategories> call, Response<CallbackCategories> response) {
                // Skipped when the fragment is no longer attached and getActivity is null, since
                // the ArrayAdapter needs a context.
                if (response.body() != null && getActivity() != null) showCategories(response.body().categories);
            }

            @Override
            public void onFailure(Call<CallbackCategories> call, Throwable t) {
            }
        });
        return listView;
    }

    public final void showCategories(List<Category> items) {
        // The list is cleared and refilled rather than replaced, because the field is final and
        // the click listener reads from it.
        categories.clear();
        categories.addAll(items);
        List<String> names = new ArrayList<>();
        for (Category category : items) names.add(category.category_name);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }
}
