/*
 * Advances a ViewPager one page per interval through a Runnable that reposts itself, wrapping from
 * the last page to the first; startAutoScroll begins the loop and detaching from the window ends
 * it, and nothing here restarts it on reattach.
 */
package org.cyritra.bloc.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A pager that moves on to the next page by itself every interval, once started, while it is shown. */
public class LoopViewPager extends ViewPager {
    private long interval;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // With three pages, page 2 moves on to page 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            // Reposts even with one page or none, so the loop keeps checking until detached;
            // interval is read anew on each round.
            postDelayed(this, interval);
        }
    };

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the pages beside the current one, so that passing a loop's boundary shows no empty page. */
    public void setBoundaryCaching(boolean caching) {
        setOffscreenPageLimit(caching ? 2 : 1);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing first keeps repeated calls from running two loops at once.
        removeCallbacks(next);
        postDelayed(next, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
