/*
 * Base of the floating windows. Subclasses supply the view and the drag hooks, while this class
 * owns one WindowManager.LayoutParams for the window's size, flags and position. Every move, from
 * a drag or from onShow's first placement, goes through onPositionChanged, which updates the
 * shared params and relays them only while the view is attached. Helpers open a side menu window,
 * load a community page and toggle red points.
 */
package org.cyritra.bloc.service.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.cyritra.bloc.R;
import org.cyritra.bloc.data.BlocConfig;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.LiveCommunityDialog;
import org.cyritra.bloc.utils.CallbackRegistry;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.ResUtils;

/**
 * A float view: a small window of its own over the activity. The first onShow() builds its view (createView(), then
 * setupViews()) and places it where the float was last left (BlocConfig.posX/posY); onShow() adds it to the
 * activity's window manager, onHide() takes it off, onDestroy() ends it. A view given to bindListener() drags the
 * window (onMoveStart, onPositionChanged, onMoveEnd); a touch that moves 20 px or less is a tap for its listener.
 */
public abstract class BaseFloat {
    final Activity activity;
    final Context context;
    final WindowManager windowManager;
    /**
     * An application window of wrapped size that never takes focus, so keys keep reaching the
     * activity; TRANSPARENT gives it an alpha channel.
     */
    final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
    View rootView;
    boolean isDraggable = true;
    boolean isReady;

    BaseFloat(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.windowManager = activity.getWindowManager();
    }

    abstract View createView();

    protected void setupViews() {
    }

    protected abstract void onMoveStart(View floatView, int x, int y);

    protected abstract void onMoveEnd(View floatView, int x, int y);

    /** Moves the window. */
    public void onPositionChanged(int gravity, int x, int y) {
        layoutParams.gravity = gravity;
        layoutParams.x = x;
        layoutParams.y = y;
        // Before the view is attached, the new position is only stored, and the next addView uses
        // it.
        if (rootView.getParent() != null) {
            windowManager.updateViewLayout(rootView, layoutParams);
        }
    }

    public void onShow() {
        if (rootView == null) {
            // The view is built once; later hides and shows reuse the same view and its state.
            rootView = createView();
            setupViews();
            onPositionChanged(Gravity.LEFT | Gravity.TOP, BlocConfig.posX, BlocConfig.posY);
        }
        // The parent check keeps a second onShow from adding the view again, which WindowManager
        // refuses.
        if (rootView.getParent() == null) {
            windowManager.addView(rootView, layoutParams);
        }
    }

    public void onHide() {
        // Expects onShow to have run, since rootView is built only there; hiding a hidden float
        // does nothing.
        if (rootView.getParent() != null) {
            windowManager.removeView(rootView);
        }
    }

    /** Takes the window off for good: the next BlocManager.showFloatView for the activity makes a new one. */
    public void onDestroy() {
        onHide();
        // Drops what CallbackRegistry holds for this activity once its view is off the screen.
        CallbackRegistry.remove(activity);
    }

    View findView(int id) {
        return rootView.findViewById(ResUtils.id(activity, id));
    }

    void bindListener(final View view, final View.OnClickListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY, rawX, rawY;
            private boolean dragged;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    dragged = false;
                    // Called on every press, taps included.
                    onMoveStart(view, layoutParams.x, layoutParams.y);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && isDraggable) {
                    // Distance is measured in screen coordinates from the press. Once it passes 20
                    // px on either axis, the gesture stays a drag, because the |= never clears it.
                    dragged |= Math.abs(event.getRawX() - rawX) > 20 || Math.abs(event.getRawY() - rawY) > 20;
                    if (dragged) {
                        // The window's corner keeps the press's offset inside the view. Pressed at
                        // x 30 in the view and screen x 130, a finger at screen x 200 puts the
                        // window at x 170.
                        onPositionChanged(Gravity.LEFT | Gravity.TOP, (int) (event.getRawX() - downX), (int) (event.getRawY() - downY));
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // With dragging off, moves are ignored and the release counts as a tap. Other
                    // actions, such as a cancel, end with neither a tap nor onMoveEnd.
                    if (dragged) {
                        onMoveEnd(view, layoutParams.x, layoutParams.y);
                    } else {
                        listener.onClick(view);
                    }
                }
                // Every event is consumed, so the view's own click handling never runs and a tap
                // reaches only listener.
                return true;
            }
        });
    }

    /** Adds the menu window with the docked side's menu, at the button's height, in place of the button. */
    void openMenu(View menu, WindowManager.LayoutParams params, View leftMenu, View rightMenu, View button, boolean isRight) {
        leftMenu.setVisibility(isRight ? View.GONE : View.VISIBLE);
        rightMenu.setVisibility(isRight ? View.VISIBLE : View.GONE);
        (isRight ? rightMenu : leftMenu).setTranslationY(layoutParams.y);
        windowManager.addView(menu, params);
        button.setVisibility(View.GONE);
    }

    /** Shows the community page ("main" or "post") whose URL the community server gives, in the SDK's web-page dialog. */
    void openPage(String page) {
        CharmApi.requestCommunityUrl(context, page, new CallBack() {
            @Override
            public void onCall(Object url) {
                // An empty string means there is no page; anything else is cast to String and used
                // as the URL.
                if (!"".equals(url)) {
                    LiveCommunityDialog dialog = new LiveCommunityDialog(activity, ResUtils.id(activity, R.style.bloc_vlive_dialog), true, null);
                    dialog.setCommunityUrl((String) url);
                    dialog.show();
                }
            }
        });
    }

    /** Red points shown for a red dot that is on, else hidden. */
    static void showPoints(boolean show, View... points) {
        for (View point : points) {
            // INVISIBLE rather than GONE, so a hidden point keeps its space and the layout does
            // not shift.
            point.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
