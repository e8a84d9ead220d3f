/*
 * Adds one plain TextView per gift to the given container. Its text is the bloc_vlive_gift_sent
 * string, formatted with the gift's name. cleanAll empties the container again.
 */
package org.cyritra.bloc.usercenter.entry;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

/** Shows the gifts sent in a room, one line each, in the room's gift container. */
public class VLiveGiftControl {
    private final ViewGroup container;
    private final Context context;

    public VLiveGiftControl(ViewGroup container, Context context) {
        this.container = container;
        this.context = context;
    }

    public void addGift(VLiveGiftResult gift) {
        TextView line = new TextView(context);
        line.setText(context.getString(ResUtils.id(context, R.string.bloc_vlive_gift_sent), gift.getGiftName()));
        // Lines stack in the order the gifts arrive. Nothing here removes old lines except
        // cleanAll.
        container.addView(line);
    }

    public void cleanAll() {
        container.removeAllViews();
    }
}
