/*
 * Shows a picture from a URL in an ImageView through Picasso, with an optional placeholder
 * resource; a null or empty URL skips Picasso and shows only the placeholder.
 */
package org.cyritra.bloc.utils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** Loads pictures with Picasso. A placeholder below 1 means none; with no URL the placeholder is shown. */
public class ImageLoader {
    public static void load(String url, int placeholder, ImageView view) {
        if (StringUtils.isEmpty(url)) {
            if (placeholder > 0) {
                view.setImageResource(placeholder);
            }
            // Without a placeholder the view keeps whatever image it already had.
            return;
        }
        RequestCreator request = Picasso.with(view.getContext()).load(url);
        if (placeholder > 0) {
            request.placeholder(placeholder);
        }
        request.into(view);
    }
}
