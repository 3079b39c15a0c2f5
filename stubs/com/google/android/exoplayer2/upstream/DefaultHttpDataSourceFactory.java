// Stand-in for the player library's HTTP data source factory: keeps the user agent, opens no connection.
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    public final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener, int connectTimeoutMs,
            int readTimeoutMs, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
    }
}
