/*
 * Retry button handler that reloads pendingPage, the page whose request last failed, through
 * beginLoad.
 */
package app.recent;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final RecentFragment fragment;

    public RetryClickListener(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.beginLoad(fragment.pendingPage);
    }
}
