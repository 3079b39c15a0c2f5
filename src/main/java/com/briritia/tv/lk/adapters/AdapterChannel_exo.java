package com.briritia.tv.lk.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.briritia.tv.lk.models.Channel;

import java.util.List;

/**
 * AdapterChannel for the TV screen's channel list, which is loaded 500 a page.
 */
public class AdapterChannel_exo extends AdapterChannel {
    public AdapterChannel_exo(Context context, RecyclerView view, List<Channel> items) {
        super(context, view, items, 500);
    }
}
