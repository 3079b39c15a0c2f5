/*
 * Server reply holding a single user agent string.
 */
package com.briritia.tv.lk.callbacks;

public class CallBackUserAgent {
    public String useragent;
}
