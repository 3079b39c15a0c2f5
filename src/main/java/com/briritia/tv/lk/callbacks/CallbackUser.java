/*
 * Server reply carrying a status and a single user record.
 */
package com.briritia.tv.lk.callbacks;

import com.briritia.tv.lk.models.User;

public class CallbackUser {
    public String status;
    public User response;
}
