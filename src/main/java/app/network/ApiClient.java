package app.network;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.TimeUnit;

import app.strings.StringTable;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds a new HTTP client and Retrofit instance on every call, and RecentFragment calls it for
 * each page request.
 */
public abstract class ApiClient {
    public static ApiService createService() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okClient = new OkHttpClient.Builder();
        // Adds a fixed header to every request
        okClient.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            builder.header(StringTable.decodeString(804688480641858664L), StringTable.decodeString(804688433397218408L));
            return chain.proceed(builder.build());
        });
        okClient.connectTimeout(5, TimeUnit.SECONDS);
        okClient.writeTimeout(10, TimeUnit.SECONDS);
        okClient.readTimeout(15, TimeUnit.SECONDS);
        okClient.cache(null);
        OkHttpClient client = okClient.build();

        // Retrofit requires the base URL to end with '/', and the endpoint paths resolve relative
        // to it. The api.url setting points it at the server.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client);

        Retrofit retrofit = builder.build();
        return retrofit.create(ApiService.class);
    }
}
