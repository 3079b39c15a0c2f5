/*
 * Runs the app's API calls, built by ApiClient.createService, against the test server and checks
 * that the parsed models carry the expected data. The calls cover paging, category and search
 * filters, detail, categories, token lookup, settings and user agent.
 */
package com.briritia.tv.lk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.network.ApiClient;
import app.network.ApiService;

import com.briritia.tv.lk.callbacks.CallbackChannel;
import com.briritia.tv.lk.models.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own calls, through ApiClient as the app builds it, reach the server and are parsed. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void callsReachTheServerAndParseIntoTheModels() throws Exception {
        // Must run first: it starts the test server and points the api.url property at it.
        Backend.start();
        ApiService api = ApiClient.createService();

        // Twenty channels at 15 per page leave 5 for page 2.
        CallbackChannel page2 = api.getPosts(2, 15).execute().body();
        assertEquals(20, page2.count_total);
        assertEquals(5, page2.posts.size());
        assertEquals("5", page2.posts.get(0).channel_id);

        for (Channel channel : api.getCategoryPosts(2, 1, 15).execute().body().posts) {
            assertEquals("Sports", channel.category_name);
        }
        for (Channel channel : api.searchPosts("sport", 15).execute().body().posts) {
            assertTrue(channel.channel_name.toLowerCase().contains("sport"));
        }
        assertEquals("7", api.getPostDetail("7").execute().body().post.channel_id);
        assertEquals(4, api.getCategories().execute().body().categories.size());
        // The device id is sent in quotes. An unknown id still returns a body, with a null
        // response rather than an error.
        assertEquals("token-aaaa-1111", api.getUserToken("\"device-0001\"").execute().body().response.user_android_token);
        assertNull(api.getUserToken("\"nobody\"").execute().body().response);
        assertTrue(api.getSettings().execute().body().contact_url.startsWith("https://"));
        assertTrue(api.getUserAgent().execute().body().useragent.length() > 0);
    }
}
