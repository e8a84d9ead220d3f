/*
 * Wraps ImageView with a one-shot rotation through its property animator, and the listener runs
 * from the animation's end action.
 */
package org.cyritra.bloc.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image that plays a turn: the older float view's button. */
public class AnimationView extends ImageView {
    public interface OnFinishListener {
        void onFinish();
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the image once, towards the screen's middle from the side it is docked to, then tells the listener. */
    public void play(final OnFinishListener listener, Boolean isRight) {
        // rotationBy adds to the current angle, so each play turns one more full circle over 300
        // ms; isRight must not be null, because it is unboxed.
        animate().rotationBy(isRight ? -360 : 360).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        });
    }
}
