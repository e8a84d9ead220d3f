/*
 * Builds an overlay button from a small inflated layout and a separate menu window, and routes the
 * taps of the menu's views to its own onClick by tag. setupViews also registers with the red-dot
 * API and the application's lifecycle callbacks; the constructor registers with the activity's
 * callback registry. onMoveEnd docks the button at the given point and restarts the idle timer,
 * while onMoveStart and onShow stop that timer and make the button whole again. showMenu hands the
 * menu window to openMenu, and closeMenu removes it and replays the button's turn. The views are
 * null until setupViews has run.
 */
package org.cyritra.bloc.service.floatview;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.data.BlocConfig;
import org.cyritra.bloc.ui.widget.AnimationView;
import org.cyritra.bloc.usercenter.util.ScreenMetrics;
import org.cyritra.bloc.usercenter.util.ScreenshotUtils;
import org.cyritra.bloc.usercenter.widget.WindowRecordDialog;
import org.cyritra.bloc.utils.CallbackRegistry;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.RecordUtils;
import org.cyritra.bloc.utils.ResUtils;

/**
 * The older float view, with the jobs and the layouts of WindowFloatView: a tap turns the button (its AnimationView)
 * before the menu opens, and the menu slides in from the docked side; the idle button fades and tucks itself in
 * through EdgeHideHandler. A tap in the menu closes it; its hide, screenshot and recording entries then act.
 */
public class WindowFloatViewOld extends BaseFloat implements View.OnClickListener {
    /** A point of the slide that docks the button (OldLayoutUpdateListener). */
    static class Position {
        final float x;
        final float y;

        Position(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Set by each onMoveEnd; it picks the menu side passed to openMenu and the direction of the
     * button's turn.
     */
    boolean isRight;
    /**
     * Set false whenever a touch or onShow brings the button back to full opacity.
     */
    boolean isFaded;
    /** False while the button's turn and the menu's slide play: taps wait for them. */
    boolean isIdle = true;
    /**
     * Receives the delayed message 1 that startIdle schedules; stopIdle clears messages 0 and 1
     * from it.
     */
    final Handler handler = new EdgeHideHandler(this);
    View iconView;
    AnimationView animationView;
    /** The docked side's menu, which slides in. */
    View contentView;
    TextView timeText;
    /**
     * menu is the whole menu window and leftMenu and rightMenu are its two side roots; redPoint
     * belongs to the button, and the other two points belong to each side's main entry.
     */
    private View menu, recordLayout, redPoint, leftRedPoint, rightRedPoint, leftMenu, rightMenu;
    /**
     * Read once in setupViews from a package-manager system feature; onMoveEnd uses it to add
     * docking bands around the middle of the height.
     */
    private boolean hasNotch;

    public WindowFloatViewOld(Activity activity) {
        super(activity);
        // Registering here lets the activity's registry show this float view again later.
        CallbackRegistry.getInstance(activity).register(new RegistryCallback(this));
    }

    @Override
    View createView() {
        return View.inflate(activity, ResUtils.id(activity, R.layout.bloc_sdk_window_float_view_little), null);
    }

    @Override
    protected void setupViews() {
        iconView = findView(R.id.bloc_window_float_icon_layout);
        animationView = (AnimationView) findView(R.id.bloc_window_float_icon);
        redPoint = findView(R.id.bloc_window_float_redpoint);
        recordLayout = findView(R.id.bloc_rec_windowfloat_layout);
        timeText = (TextView) findView(R.id.bloc_rec_windowfloat_time);
        bindListener(iconView, new IdleClickListener(this));
        bindListener(animationView, new ShowClickListener(this));
        bindListener(recordLayout, new RecordLayoutListener(this));
        hasNotch = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");

        // The menu background is listened with a null tag, so a tap on it only closes the menu.
        menu = listen(View.inflate(activity, ResUtils.id(activity, R.layout.bloc_window_float_bigbg), null), null);
        // contentView starts as the left menu until the first onMoveEnd picks a side.
        leftMenu = contentView = menuView(R.id.bloc_window_float_menu_left_root, null);
        rightMenu = menuView(R.id.bloc_window_float_menu_right_root, null);
        // The side images get null tags too: tapping them only closes the menu.
        menuView(R.id.bloc_window_float_left_menu_img, null);
        menuView(R.id.bloc_window_float_right_menu_img, null);
        // Both delete images carry "hide", so onClick hides the whole float view after closing the
        // menu.
        menuView(R.id.bloc_window_float_menu_delet_img, "hide");
        menuView(R.id.bloc_window_float_menu_delet_img_right, "hide");
        // Each side's entries are built into its parent view; the view returned is the red point
        // on that side's main entry.
        leftRedPoint = addEntries((ViewGroup) menuView(R.id.bloc_window_float_menu_view_parent, null));
        rightRedPoint = addEntries((ViewGroup) menuView(R.id.bloc_window_float_menu_view_parent_right, null));
        // No WindowFloatView is passed, so the callback only toggles these three points.
        CharmApi.setRedPotCallBack(new RedPotCallback(null, redPoint, leftRedPoint, rightRedPoint));
        // Only the button's point is set here; the side points keep their default visibility until
        // a red-dot change or closeMenu.
        showPoints(CharmApi.isAnyRedPotOn(), redPoint);
        // Ties this float view's end to its activity; the callback unregisters itself when that
        // activity is destroyed.
        activity.getApplication().registerActivityLifecycleCallbacks(new FloatLifecycleCallbacks(this));
    }

    /** A side's menu: "main" with its red point, then post, screenshot and recording as the entrances allow. */
    private View addEntries(ViewGroup menu) {
        // The main entry is a FrameLayout, so its red point can sit over the image at the top
        // right.
        FrameLayout main = new FrameLayout(activity);
        // Main and post get their own listeners directly, not through listen(), so their taps do
        // not pass through this class's onClick.
        main.addView(image(R.drawable.bloc_window_float_main, new LeftMainListener(this)));
        View point = new View(activity);
        point.setBackgroundResource(ResUtils.id(activity, R.drawable.bloc_window_float_redpoint));
        // The red point is a square of the size dip2px gives for 5.
        int size = DisplayUtils.dip2px(activity, 5);
        main.addView(point, new FrameLayout.LayoutParams(size, size, Gravity.RIGHT));
        menu.addView(main);
        // Each optional entry is added only when BlocManager allows its entrance name; screenshot
        // and recording are tagged so that onClick acts on them.
        if (BlocManager.isShowEntrance(activity, "publish")) {
            menu.addView(image(R.drawable.bloc_window_float_post, new LeftPostClickListener(this)));
        }
        if (BlocManager.isShowEntrance(activity, "cutview")) {
            menu.addView(listen(image(R.drawable.bloc_window_float_screenshot, null), "shot"));
        }
        // Recording also needs RecordUtils to report support on this device.
        if (RecordUtils.isRecordSupported(activity) && BlocManager.isShowEntrance(activity, "screen")) {
            menu.addView(listen(image(R.drawable.bloc_window_float_record, null), "record"));
        }
        return point;
    }

    /**
     * The padding is 5 on the left and right only; a null listener leaves the click to a later
     * listen() call.
     */
    private View image(int drawable, View.OnClickListener listener) {
        ImageView image = new ImageView(activity);
        image.setImageResource(ResUtils.id(activity, drawable));
        image.setPadding(DisplayUtils.dip2px(activity, 5), 0, DisplayUtils.dip2px(activity, 5), 0);
        image.setOnClickListener(listener);
        return image;
    }

    /**
     * Looks the id up in the menu window, not in the button's layout, so it works only after menu
     * has been inflated.
     */
    private View menuView(int id, String tag) {
        return listen(menu.findViewById(ResUtils.id(activity, id)), tag);
    }

    /**
     * onClick tells the listened views apart by their tag alone; a null tag means close only.
     */
    private View listen(View view, String tag) {
        view.setTag(tag);
        view.setOnClickListener(this);
        return view;
    }

    /** A tap in the menu closes it, then hides the float view, takes the screenshot or asks for the recording's options. */
    @Override
    public void onClick(View view) {
        // The menu is closed first, so hiding, the screenshot and the recording dialog all run
        // with the menu window removed.
        closeMenu();
        if ("hide".equals(view.getTag())) {
            onHide();
        } else if ("shot".equals(view.getTag())) {
            takeScreenshot();
        } else if ("record".equals(view.getTag())) {
            showRecordDialog();
        }
    }

    void showMenu() {
        // The idle timer stops while the menu is open; a fresh translucent LayoutParams goes to
        // openMenu along with the menu, both side roots, the button and the docked side.
        stopIdle();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSLUCENT;
        openMenu(menu, params, leftMenu, rightMenu, iconView, isRight);
    }

    /** The button back with its red point while a red dot is on, the menus' points off; taps wait for the button's turn. */
    private void closeMenu() {
        // The button's point follows the current red-dot state, while both menu points are turned
        // off.
        showPoints(CharmApi.isAnyRedPotOn(), redPoint);
        showPoints(false, leftRedPoint, rightRedPoint);
        // There is no attachment check here, unlike in onDestroy: the menu must be showing when
        // closeMenu runs.
        windowManager.removeView(menu);
        showIcon();
        // isIdle goes false before the turn starts; OldAnimationCallback receives the turn's end.
        isIdle = false;
        animationView.play(new OldAnimationCallback(this), isRight);
        startIdle();
    }

    /** Slides the view in from the side the button is docked to. */
    static void playSlideAnimation(View view, boolean isRight, Animation.AnimationListener listener) {
        // The x offset starts one own width to the right when docked right, or one width to the
        // left otherwise, and ends at 0; y stays put. A view 300 px wide docked right starts 300
        // px right of its place.
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, isRight ? 1 : -1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        slide.setDuration(300);
        slide.setAnimationListener(listener);
        view.startAnimation(slide);
    }

    void showIcon() {
        iconView.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.GONE);
    }

    void showRecordingPanel() {
        iconView.setVisibility(View.GONE);
        recordLayout.setVisibility(View.VISIBLE);
        // Each recording panel starts its time from zero.
        timeText.setText("00:00");
    }

    private void takeScreenshot() {
        // Without system support only a short toast is shown and nothing is captured.
        if (!ScreenshotUtils.isSupported()) {
            Toast.makeText(activity, ResUtils.id(activity, R.string.bloc_shot_system_limit), Toast.LENGTH_SHORT).show();
            return;
        }
        // The file name is Screenshot_, then the current millisecond time, then .jpg, inside the
        // screenshot directory.
        String path = BlocConfig.Paths.screenshotDir + "/Screenshot_" + System.currentTimeMillis() + ".jpg";
        // Creates the directory chain before the capture writes into it.
        new File(path).getParentFile().mkdirs();
        // The callback gets both a File and the path string for the same target.
        ScreenshotUtils.getInstance(activity).capture(activity, path, new OldScreenshotCallback(this, new File(path), path));
    }

    private void showRecordDialog() {
        // A record choice goes to OldRecordDialogCallback and a cancel to OldCancelListener; both
        // hold this float view.
        WindowRecordDialog dialog = new WindowRecordDialog(activity);
        dialog.setOnRecordListener(new OldRecordDialogCallback(this));
        dialog.setOnCancelListener(new OldCancelListener(this));
        dialog.show();
    }

    /** The button fades and tucks itself in 3 s after it was last touched or shown, unless a recording runs. */
    private void startIdle() {
        // Pending idle messages are cleared first, so timers never stack; while a recording runs
        // none is scheduled.
        stopIdle();
        if (!RecordUtils.getInstance(context).isRecording()) {
            // Message 1 fires 3000 ms later: a touch that ends at time t leads to the idle step at
            // t + 3 s, unless another stopIdle clears it.
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    private void stopIdle() {
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    /** A touch makes the button opaque and untucked. */
    @Override
    protected void onMoveStart(View floatView, int x, int y) {
        stopIdle();
        // The margins go back to 0 on all sides and the alpha to 1.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iconView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        iconView.setLayoutParams(params);
        iconView.setAlpha(1F);
        isFaded = false;
    }

    /**
     * Docks the button as WindowFloatView does: to the nearer side edge (the long side counts as the width), and
     * near the top or the bottom, or with a notch near the middle, to a fifth of the height from the top or to
     * 11/15 of it; then it slides there.
     */
    @Override
    protected void onMoveEnd(View floatView, int x, int y) {
        // The long side is taken as the width and the short side as the height whatever the
        // orientation: a 1080 × 1920 screen gives width 1920 and height 1080.
        int width = Math.max(ScreenMetrics.getScreenHeight(activity), ScreenMetrics.getScreenWidth(activity));
        int height = Math.min(ScreenMetrics.getScreenHeight(activity), ScreenMetrics.getScreenWidth(activity));
        // A point at or past half the width docks right: on a width of 1920, x = 960 goes right.
        isRight = x >= width / 2;
        contentView = isRight ? rightMenu : leftMenu;
        // With height 1080, a fifth is 216 and four fifths 864. y = 100 snaps to 216, y = 900
        // snaps to 216 * 11 / 3 = 792 in integer steps from left to right, and y = 500 stays. With
        // a notch, y from 321 to 539 also snaps to 216 and y from 541 to 701 snaps to 792, while y
        // = 540 stays.
        int toY = y < height / 5 || hasNotch && y > height / 2 - 220 && y < height / 2 ? height / 5
                : y > height / 5 * 4 || hasNotch && y > height / 2 && y < height / 2 + 162 ? height / 5 * 11 / 3 : y;
        // Gravity measures x from the docked edge, so x = 0 sits flush against it; the same
        // position is stored in BlocConfig.
        layoutParams.gravity = (isRight ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
        BlocConfig.posX = layoutParams.x = 0;
        BlocConfig.posY = layoutParams.y = toY;
        // The slide runs from the drop point, measured from the docked edge (width - x when docked
        // right, so 1920 - 1500 = 420), to x 0 at the docked y. Both axes change linearly with the
        // fraction.
        ValueAnimator slide = ValueAnimator.ofObject(new TypeEvaluator<Position>() {
            @Override
            public Position evaluate(float fraction, Position from, Position to) {
                return new Position(from.x + fraction * (to.x - from.x), from.y + fraction * (to.y - from.y));
            }
        }, new Position(isRight ? width - x : x, y), new Position(0, toY));
        // OldLayoutUpdateListener receives each Position; the idle timer starts at once, not when
        // the slide ends.
        slide.addUpdateListener(new OldLayoutUpdateListener(this));
        slide.start();
        startIdle();
    }

    @Override
    public void onShow() {
        super.onShow();
        // onMoveStart makes the button whole and stops the timer, and startIdle then restarts it,
        // so a shown button goes idle 3 s later.
        onMoveStart(rootView, layoutParams.x, layoutParams.y);
        startIdle();
    }

    @Override
    public void onHide() {
        super.onHide();
        // No idle message is left to fire while the view is hidden.
        stopIdle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The menu is removed only when attached, because removeView fails for a view that was
        // never added.
        if (menu.getParent() != null) {
            windowManager.removeView(menu);
        }
        // Clears the red-dot callback registered in setupViews, so red-dot changes no longer reach
        // these points.
        CharmApi.setRedPotCallBack(null);
    }
}
