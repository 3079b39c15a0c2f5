/*
 * Deferred load of one page, posted by RecentFragment.beginLoad to its handler; when run it calls
 * requestPage with the stored page.
 */
package app.recent;

public class DelayedLoadTask implements Runnable {
    public final RecentFragment fragment;
    public final int page;

    public DelayedLoadTask(RecentFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void run() {
        fragment.requestPage(page);
    }
}
