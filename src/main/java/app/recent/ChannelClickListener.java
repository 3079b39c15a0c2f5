/*
 * Opens the detail screen for a tapped channel: it copies eight Channel fields into Intent extras,
 * starts ActivityDetailChannel, then hands the click to the fragment's interstitial counter.
 */
package app.recent;

import android.content.Intent;
import android.view.View;

import app.strings.StringTable;

import com.briritia.tv.lk.activities.ActivityDetailChannel;
import com.briritia.tv.lk.adapters.AdapterChannel;
import com.briritia.tv.lk.models.Channel;

public class ChannelClickListener implements AdapterChannel.OnItemClickListener {
    public final RecentFragment fragment;

    public ChannelClickListener(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, Channel obj, int position){
        Intent detailIntent = new Intent(fragment.getActivity(), ActivityDetailChannel.class);

        // Each extra key comes from StringTable, and the receiving activity can read a value only
        // under exactly the same key.
        detailIntent.putExtra(StringTable.decodeString(804689451304467560L), obj.category_name);
        detailIntent.putExtra(StringTable.decodeString(804689361110154344L), obj.channel_id);
        detailIntent.putExtra(StringTable.decodeString(804689296685644904L), obj.channel_name);
        detailIntent.putExtra(StringTable.decodeString(804689223671200872L), obj.channel_image);
        detailIntent.putExtra(StringTable.decodeString(804689146361789544L), obj.channel_url);
        detailIntent.putExtra(StringTable.decodeString(804689077642312808L), obj.channel_description);
        detailIntent.putExtra(StringTable.decodeString(804688974563097704L), obj.channel_type);
        detailIntent.putExtra(StringTable.decodeString(804688901548653672L), obj.video_id);

        fragment.startActivity(detailIntent);

        // The ad check runs after startActivity, so the detail screen opens whether or not this
        // click is the one that shows an ad.
        fragment.showInterstitialAd();
    }
}
