package app.network;

import f4.e1_2;
import f4.f;
import f4.g1_2;
import f4.i1_2;

import java.util.concurrent.TimeUnit;

import app.strings.StringTable;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import s4.a;

/**
 * Builds a new HTTP client and Retrofit instance on every call, and RecentFragment calls it for
 * each page request.
 */
public abstract class ApiClient {
    public static ApiService createService() {
        a logging = new a();
        logging.a(a.a_2.BODY);

        e1_2 okClient = new e1_2();
        // Adds a fixed header to every request
        okClient.a(chain -> {
            i1_2 request1 = chain.request();
            i1_2.a builder = request1.g();
            builder.b(StringTable.decodeString(804688480641858664L), StringTable.decodeString(804688433397218408L));
            return chain.a(builder.a());
        });
        okClient.a(5, TimeUnit.SECONDS);
        okClient.c(10, TimeUnit.SECONDS);
        okClient.b(15, TimeUnit.SECONDS);
        okClient.a((f) null);
        g1_2 client = okClient.a();

        // Retrofit requires the base URL to end with '/', and the endpoint paths resolve relative
        // to it.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(StringTable.decodeString(804688682505321576L))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client);

        Retrofit retrofit = builder.build();
        return retrofit.create(ApiService.class);
    }
}
