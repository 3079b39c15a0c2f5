/*
 * Server reply for a channel list: status, total count and the channels found.
 */
package com.briritia.tv.lk.callbacks;

import com.briritia.tv.lk.models.Channel;

import java.util.ArrayList;
import java.util.List;

public class CallbackChannel {
    public String status;
    public int count_total;
    public List<Channel> posts = new ArrayList<>();
}
