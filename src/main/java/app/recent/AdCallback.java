/*
 * Ad listener for the fragment's interstitial; a() loads a new ad request into that same
 * InterstitialAd, so a later showInterstitialAd check can find it loaded.
 */
package app.recent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class AdCallback extends AdListener {
    public final RecentFragment fragment;

    public AdCallback(RecentFragment fragment) {
        this.fragment = fragment;
    }

    // Requests a fresh interstitial
    @Override
    public void a() {
        fragment.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
