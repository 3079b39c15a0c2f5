package com.briritia.tv.lk.activities;

/**
 * The player screen on a phone: the same as the TV screen, with the same extras.
 */
public class ActivityPhoneScreen extends ActivityTvScreen {
}
