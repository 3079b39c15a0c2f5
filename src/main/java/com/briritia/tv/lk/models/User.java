/*
 * Holds a user's two strings, user_android_token and user_unique_id.
 */
package com.briritia.tv.lk.models;

public class User {
    public String user_android_token;
    public String user_unique_id;
}
