/*
 * Declares the Retrofit endpoints of the content server; ApiClient.createService builds the
 * implementation, and each method returns a Call that the caller runs with enqueue or execute.
 * Every request carries the same two fixed headers, and max-age=0 tells any cache on the way to
 * revalidate instead of reusing a stored response.
 */
package app.network;

import com.briritia.tv.lk.callbacks.CallBackUserAgent;
import com.briritia.tv.lk.callbacks.CallbackCategories;
import com.briritia.tv.lk.callbacks.CallbackChannel;
import com.briritia.tv.lk.callbacks.CallbackChannelDetail;
import com.briritia.tv.lk.callbacks.CallbackDetailCategory;
import com.briritia.tv.lk.callbacks.CallbackUser;
import com.briritia.tv.lk.models.Setting;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ApiService {

    @Headers({"Cache-Control: max-age=0", "Data-Agent: GetAPP"})
    @GET("api/get_posts/?api_key=YOUR_API_KEY")
    Call<CallbackChannel> getPosts(
            @Query("page") int page,
            @Query("count") int count
    );

    /**
     * Same paging pair as getPosts, narrowed to the posts of the category with this id.
     */
    @Headers({"Cache-Control: max-age=0", "Data-Agent: GetAPP"})
    @GET("api/get_category_posts/?api_key=YOUR_API_KEY")
    Call<CallbackDetailCategory> getCategoryPosts(
            @Query("id") int id,
            @Query("page") int page,
            @Query("count") int count
    );

    /**
     * Retrofit URL-encodes user_unique_id and leaves the parameter out entirely when the value is
     * null.
     */
    @Headers({"Cache-Control: max-age=0", "Data-Agent: GetAPP"})
    @GET("api/get_user_token")
    Call<CallbackUser> getUserToken(@Query("user_unique_id") String user_unique_id);

    @Headers({"Cache-Control: max-age=0", "Data-Agent: GetAPP"})
    @GET("api/get_search_results/?api_key=YOUR_API_KEY")
    Call<CallbackChannel> searchPosts(
            @Query("search") String search,
            @Query("count") int count
    );

    @Headers({"Cache-Control: max-age=0", "Data-Agent: GetAPP"})
    @GET("api/get_user_agent/?api_key=YOUR_API_KEY")
    Call<CallBackUserAgent> getUserAgent();

    /**
     * The id here is a String, unlike the int id taken by getCategoryPosts.
     */
    @Headers({"Cache-Control: max-age=0", "Data-Agent: GetAPP"})
    @GET("api/get_post_detail")
    Call<CallbackChannelDetail> getPostDetail(@Query("id") String id);

    @Headers({"Cache-Control: max-age=0", "Data-Agent: GetAPP"})
    @GET("api/get_category_index/?api_key=YOUR_API_KEY")
    Call<CallbackCategories> getCategories();

    @Headers({"Cache-Control: max-age=0", "Data-Agent: GetAPP"})
    @GET("api/get_settings")
    Call<Setting> getSettings();
}
