/*
 * Server reply carrying a status and a single channel.
 */
package com.briritia.tv.lk.callbacks;

import com.briritia.tv.lk.models.Channel;

public class CallbackChannelDetail {
    public String status;
    public Channel post;
}
