package com.briritia.tv.lk.models;

/**
 * The app's settings from the server, which the start hands to MainActivity.
 */
public class Setting {
    public boolean popup;
    public boolean force_update;
    public String update_url;
    public String contact_url;
}
