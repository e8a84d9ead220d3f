/*
 * Feeds a pager with pages that are each a new center-cropped ImageView. Each page loads its URL
 * through ImageLoader along with a drawable resource, is added to the container, and is later
 * removed by identity.
 */
package org.cyritra.bloc.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ImageLoader;

import java.util.List;

/** Pages of pictures, one a URL. Looping, more than one picture repeats: page n shows picture n % count. */
public class BannerPagerAdapter extends PagerAdapter {
    /**
     * The count factor for looping: 3 URLs give 3000 pages.
     */
    private static final int ROUNDS = 1000;
    private final Context context;
    private final List<String> urls;
    private final boolean loop;

    public BannerPagerAdapter(Context context, List<String> urls, boolean loop) {
        this.context = context;
        this.urls = urls;
        this.loop = loop;
    }

    @Override
    public int getCount() {
        // A single URL or no looping keeps the plain size, so one URL gives 1 page even with
        // looping on. An empty list gives 0 pages, so no page is asked for and the modulo never
        // divides by zero.
        return loop && urls.size() > 1 ? urls.size() * ROUNDS : urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Page 1234 with 3 URLs loads URL 1234 % 3 = 1.
        ImageLoader.load(urls.get(position % urls.size()), R.drawable.bloc_vlive_avatar_defalut_head, page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        // instantiateItem returns the view itself as the page object, so identity is the test.
        return view == page;
    }
}
