/*
 * Records the owner's height on every layout pass and removes itself once that height is above
 * zero. A zero height from an early pass keeps it listening.
 */
package org.cyritra.bloc.fragment;

import android.view.ViewTreeObserver;

class RoomHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AnchorRoomDialog owner;

    RoomHeightLayoutListener(AnchorRoomDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.viewHeight = owner.getHeight();
        if (owner.viewHeight> 0) {
            owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
