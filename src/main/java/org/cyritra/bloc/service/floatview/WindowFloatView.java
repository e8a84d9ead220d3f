/*
 * Shows a draggable floating button over an activity, docks it to the nearer side edge when
 * released, and builds a side menu inside a full-screen overlay view, bigBgView. setupViews
 * creates the button from rootView and the overlay, whose left and right rows initMenuViews fills
 * with entries gated by BlocManager.isShowEntrance. A drag ends in onMoveEnd or in handleTouch,
 * which snap the position, store it in BlocConfig, slide the button there with PointEvaluator and
 * restart the idle timer. IdleTimerTask runs on a Timer thread, reads the shared flags isFocused,
 * isTranslucent and isOpen, and posts message 1 to handler. onShow, onHide and onDestroy tie the
 * timer, the overlay and the registered callbacks to the view's lifecycle.
 */
package org.cyritra.bloc.service.floatview;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.util.DebugLog;
import org.cyritra.bloc.usercenter.util.ScreenMetrics;
import org.cyritra.bloc.usercenter.util.ScreenshotUtils;
import org.cyritra.bloc.usercenter.widget.WindowRecordDialog;
import org.cyritra.bloc.utils.CallbackRegistry;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.RecordUtils;
import org.cyritra.bloc.utils.ResUtils;

public class WindowFloatView extends BaseFloat {


    /**
     * True when the button is docked on the right edge; the snapping code in handleTouch and
     * onMoveEnd sets it, and it picks how the slide's start point is computed.
     */
    boolean isRight=false;
    /**
     * True while the button counts as recently used; onShow and onMoveStart set it, and the idle
     * task clears it on a pass where the menu is closed.
     */
    Boolean isFocused=true;

    /**
     * Single-shot task that runs on the Timer thread 3000 ms after startIdleTimer and only changes
     * flags and posts message 1 to handler. With the icon visible and the button not yet
     * translucent, it posts when the button is unfocused, or when it is focused but the menu is
     * closed, clearing isFocused first. A translucent button, a hidden icon, or a focused button
     * with the menu open gets no message.
     */
    private class IdleTimerTask extends TimerTask {
        @Override
        public void run() {
            if(WindowFloatView.this.iconLayout.getVisibility()==View.VISIBLE){//是否显示圆形按钮
                if(!WindowFloatView.this.isFocused){//是否被点击过
                    DebugLog.log("WindowFloatView","按钮近期未被点击，isfoucse=="+String.valueOf(WindowFloatView.this.isFocused)+"即将检测按钮是否被透明化");

                    if(!WindowFloatView.this.isTranslucent){//按钮是否被透明化
                        DebugLog.log("WindowFloatView","按钮还未被透明化，isAlpha=="+String.valueOf(WindowFloatView.this.isTranslucent)+"即将透明化按钮");
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }else{
                        DebugLog.log("WindowFloatView","按钮已经透明化，isAlpha=="+String.valueOf(WindowFloatView.this.isTranslucent)+"无需进行操作");
                    }

                }else{

                    DebugLog.log("WindowFloatView","按钮近期被点击，isfoucse=="+String.valueOf(WindowFloatView.this.isFocused)+"即将检测按钮是否被透明化");
                   if(!WindowFloatView.this.isTranslucent){//按钮是否被透明化
                       DebugLog.log("WindowFloatView","按钮还未被透明化，isAlpha=="+String.valueOf(WindowFloatView.this.isTranslucent)+"即将检测按钮是否展开");

                        if(!WindowFloatView.this.isOpen){//是否展开
                            DebugLog.log("WindowFloatView","按钮关闭，isopen=="+String.valueOf(WindowFloatView.this.isOpen)+"即将设置isfoucse的值");
                            // Cleared before posting, so a later pass takes the unfocused branch.
                            WindowFloatView.this.isFocused=false;//设置焦点为未被点击
                            DebugLog.log("WindowFloatView","设置isfoucse的值，isfoucse=="+String.valueOf(WindowFloatView.this.isOpen));
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
                // Runs on every pass, even when nothing was sent. Each schedule therefore fires at
                // most once, and the task must be rescheduled with startIdleTimer. A task that a
                // newer one has replaced meanwhile leaves the newer one running.
                synchronized (WindowFloatView.this) {
                    if (idleTask == this) {
                        cancelIdleTimer();
                    }
                }

        }
    }

    /**
     * FloatHandler built with this view; it receives the idle task's message 1.
     */
    Handler handler = new FloatHandler(this);

    /**
     * Created lazily by startIdleTimer and discarded by cancelIdleTimer, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    private Timer timer;
    /**
     * The pending idle task, or null. A non-null value stops startIdleTimer from scheduling a
     * second one; reads and writes go through this object's lock, which the timer thread also
     * takes.
     */
    private IdleTimerTask idleTask;

    FrameLayout iconLayout;
    private ImageView icon;
    View redPoint;

    /**
     * Linear interpolation between two FloatPoints for ValueAnimator.ofObject. Example: fraction
     * 0.25 from (0, 100) to (200, 300) gives (50, 150).
     */
    public  class PointEvaluator implements TypeEvaluator     {
        @Override
        public Object evaluate(float fraction,
                               Object startValue, Object endValue)     {

            FloatPoint start = (FloatPoint) startValue;
            FloatPoint end = (FloatPoint) endValue;
            //根据比例计算出x和y
            float x = start.x + fraction
                    * (end.x - start.x);
            float y = start.y + fraction
                    * (end.y - start.y);
//产生中间值并返回
            return new FloatPoint(x, y);
        }
    }


    /**
     * Left-docked menu row inside bigBgView; initMenuViews appends to it, so it must be looked up
     * before that call.
     */
    private LinearLayout menuViewParent;

    /**
     * Right-docked twin of menuViewParent, given the same entries with mirrored margins.
     */
    private LinearLayout menuViewParentRight;

    /**
     * Full-screen overlay holding both menu rows; clicking it runs MenuHideListener. handleTouch
     * makes it invisible on touch down and removes it from the window on release.
     */
    View bigBgView;
    /**
     * Layout used to add bigBgView as a full-screen application window.
     */
    WindowManager.LayoutParams windowParams;
    private FrameLayout leftMenuLayout;
    private FrameLayout rightMenuLayout;
    View leftRedPoint;
    View rightRedPoint;
    LinearLayout leftMenuRoot;
    LinearLayout rightMenuRoot;
    private ImageView leftRecordImg,rightRecordImg;
    private ImageView leftPostImg,rightPostImg;
    private ImageView leftMainImg,rightMainImg;
    private ImageView leftShotImg,rightShotImg;
    private ImageView deleteLeftImg,deleteRightImg;
    private LinearLayout recordLayout;
    private ImageView recordBtn;
    TextView timeText;
    private ImageView leftMenuImg,rightMenuImg;
    /**
     * Last committed position, updated on release, after snapping and by onPositionChanged.
     */
    private int lastX;
    private int lastY;

    /**
     * Set in setupViews from a vendor system feature; when true, vertical snapping adds two extra
     * bands around mid-height.
     */
    private boolean hasNotch = false;

    Boolean isTranslucent=false;//按钮是否透明化
    Boolean isOpen=false;//菜单是否展开
    /**
     * Whether any red dot was on when setupViews read it.
     */
    Boolean isRedPotOn=false;

    public WindowFloatView(Activity activity) {
        super(activity);
        registerListeners();
    }

    /**
     * Pointer position at ACTION_DOWN in view coordinates; moves within 20 px of it are ignored.
     */
    float[] downPos = new float[]{0.0f, 0.0f};

    /**
     * Turns a touch stream into a drag: down hides the overlay and shows the icon, move follows
     * the finger once past 20 px, and up docks the button to an edge, slides it there and restarts
     * the idle timer.
     */
    void handleTouch(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                bigBgView.setAlpha(0.0f);
                iconLayout.setVisibility(View.VISIBLE);
                downPos[0] = event.getX();
                downPos[1] = event.getY();
                // A touch down counts as a closed menu for the idle task's check.
                isOpen=false;

                break;
            }
            case MotionEvent.ACTION_UP:{
                // layoutParams.y still holds the position from the last ACTION_MOVE.
                lastY = layoutParams.y;

                // The larger screen dimension is used as width, so the value is the same in either
                // orientation.
                int screenWidth = Math.max(ScreenMetrics.getScreenHeight(activity), ScreenMetrics.getScreenWidth(activity));
                // With RIGHT gravity x is measured from the right edge; lastX counts from the left.
                lastX = (layoutParams.gravity & Gravity.RIGHT) == Gravity.RIGHT ? screenWidth - layoutParams.x : layoutParams.x;
                // Example: with width 2340 the half is 1170, so a release at x 1000 docks left and
                // one at x 1300 docks right; x then becomes 0 from that edge.
                if (lastX < screenWidth / 2) {
                    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                    layoutParams.x = 0;
                    isRight=false;

                } else {
                    layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                    layoutParams.x = 0;
                    isRight=true;
                }

                // Vertical snap against the smaller dimension h: a y under h/5 moves to h/5, a y
                // over 4h/5 moves to h/5*11/3. Example: h 1080 gives bounds 216 and 864, and a
                // release at y 900 moves to 792; integer division rounds each step down.
                int screenHeight = Math.min(ScreenMetrics.getScreenHeight(activity), ScreenMetrics.getScreenWidth(activity));


                // With the notch flag, a release within 220 px above mid-height moves up to h/5
                // and one within 162 px below it moves to the low band; at exactly h/2 or
                // elsewhere layoutParams.y keeps its dragged value.
                if (hasNotch) {
                    if (lastY < screenHeight / 5) {
                        layoutParams.y = screenHeight / 5;
                    } else if (lastY > screenHeight / 5 * 4) {
                        layoutParams.y = screenHeight / 5 * 11 / 3;
                    } else if (lastY > screenHeight / 2 - 220 && lastY < screenHeight / 2) {
                        layoutParams.y = screenHeight / 5;
                    } else if (lastY > screenHeight / 2 && lastY < screenHeight / 2 + 162) {
                        layoutParams.y = screenHeight / 5 * 11 / 3;
                    }
                } else {
                    if (lastY < screenHeight / 5) {
                        layoutParams.y = screenHeight / 5;
                    } else if (lastY > screenHeight / 5 * 4) {
                        layoutParams.y = screenHeight / 5 * 11 / 3;
                    } else {
                        layoutParams.y = lastY;
                    }
                }

                // The snapped position is stored statically in BlocConfig before the slide starts.
                org.cyritra.bloc.data.BlocConfig.posX = layoutParams.x;
                org.cyritra.bloc.data.BlocConfig.posY = layoutParams.y;

                // lastX counts from the left, so for a right dock the start point is turned back
                // into a distance from the right edge to match the new RIGHT gravity.
                if(isRight){
                    animateTo(new FloatPoint(screenWidth-lastX, lastY),new FloatPoint(layoutParams.x, layoutParams.y));

                }else{
                    animateTo(new FloatPoint(lastX, lastY),new FloatPoint(layoutParams.x, layoutParams.y));

                }

                lastX = layoutParams.x;
                lastY = layoutParams.y;
                // removeView throws if bigBgView is not attached, so a release here expects the
                // overlay to be showing; alpha is restored for its next display.
                windowManager.removeView(bigBgView);
                bigBgView.setAlpha(1.0f);
                startIdleTimer();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // The 20 px slop keeps a tap from moving the window.
                if (Math.abs(event.getX() - downPos[0]) > 20 || Math.abs(event.getY() - downPos[1]) > 20) {
                    if (rootView.getParent() != null) {
                        // While dragging, the window sits at the raw screen point with LEFT|TOP
                        // gravity, so x and y count from the top-left corner.
                        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                        layoutParams.x = (int) event.getRawX();
                        layoutParams.y = (int) event.getRawY();
                        try {
                            // Exceptions from updateViewLayout are ignored and the drag goes on.
                            windowManager.updateViewLayout(rootView, layoutParams);
                        } catch (Exception e) {

                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Slides the button with a ValueAnimator over PointEvaluator; each frame's FloatPoint goes to
     * a PositionUpdateListener bound to this view.
     */
    private void animateTo(FloatPoint fromPos, FloatPoint toPos) {

        ValueAnimator animator = ValueAnimator.ofObject(new PointEvaluator(), fromPos, toPos);

        animator.addUpdateListener(new PositionUpdateListener(this));
        animator.start();
    }

    /**
     * Schedules one IdleTimerTask 3000 ms ahead unless one is already pending, so repeated calls
     * do not stack. It shares the object lock with the task's own cancel, keeping the pending
     * check and the timer consistent.
     */
    final synchronized void startIdleTimer() {

        if (this.idleTask == null) {

            if (this.timer == null) {
                this.timer = new Timer();
            }
            if (idleTask == null) {
                this.idleTask = new IdleTimerTask();
            }
            if (this.timer != null && this.idleTask != null) {
                this.timer.schedule(idleTask, 3000);
            }

            DebugLog.log("WindowFloatView", "定时器已经打开");
        }

    }

    /**
     * Cancels the whole Timer, ending its thread and any scheduled task, and clears both
     * references so the next startIdleTimer builds fresh ones, since scheduling on a cancelled
     * Timer throws IllegalStateException. With nothing pending it only logs.
     */
    final synchronized void cancelIdleTimer() {
        if (this.timer != null) {

            this.timer.cancel();
            this.timer = null;
        }
        if(this.idleTask != null){
            idleTask.cancel();
            idleTask=null;
            DebugLog.log("WindowFloatView","timerTask=="+idleTask);
        }
        DebugLog.log("WindowFloatView", "定时器已经关闭");
    }

    /**
     * Runs once from the constructor, registering a RegistryCallback bound to this view with the
     * activity's CallbackRegistry.
     */
    private void registerListeners() {
        CallbackRegistry.getInstance(activity)
                .register(new RegistryCallback(this));

    }

    /**
     * Kept so onDestroy can unregister the same instance.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Application-wide lifecycle callbacks exist from API 14; below that nothing is registered and
     * lifecycleCallbacks stays null.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void registerLifecycleCallbacks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            lifecycleCallbacks = new FloatLifecycleCallbacks(this);
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Shows the round button and hides the recording panel; showRecordingPanel does the reverse.
     */
    final void showIcon() {
        iconLayout.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.GONE);

    }

    final void showRecordingPanel() {
        iconLayout.setVisibility(View.GONE);
        recordLayout.setVisibility(View.VISIBLE);
        // The timer text restarts at 00:00 each time the panel shows.
        timeText.setText("00:00");
    }

    /**
     * Builds mirrored menu entries for the left and right rows: the main entry with a red dot,
     * then post, screenshot and record. Every image view gets its listener, but each optional pair
     * joins the rows only when its entrance is enabled, so the order stays main, post, shot,
     * record with any disabled ones left out. Left items get a 10 dp left margin and right items a
     * 10 dp right margin.
     */
    private void initMenuViews(){
        leftMainImg=new ImageView(activity);
        rightMainImg=new ImageView(activity);

        leftMainImg.setImageResource(ResUtils.id(activity,R.drawable.bloc_window_float_main));
        rightMainImg.setImageResource(ResUtils.id(activity,R.drawable.bloc_window_float_main));

        // Main entries attach through bindListener while the other entries use setOnClickListener.
        bindListener(leftMainImg,new LeftMainListener(this));

        bindListener(rightMainImg, new RightMainListener(this));


        leftMenuLayout=new FrameLayout(activity);
        rightMenuLayout=new FrameLayout(activity);
        leftRedPoint =new View(activity);
        rightRedPoint =new View(activity);
        leftRedPoint.setBackgroundResource(ResUtils.id(activity,R.drawable.bloc_window_float_redpoint));
        leftRedPoint.setVisibility(View.VISIBLE);

        rightRedPoint.setBackgroundResource(ResUtils.id(activity,R.drawable.bloc_window_float_redpoint));
        rightRedPoint.setVisibility(View.VISIBLE);

        // One 5 dp square layout serves both dots, pinned top right with a 5 dp inset; because the
        // object is shared, changing it affects both dots.
        FrameLayout.LayoutParams pointParams=new FrameLayout.LayoutParams(DisplayUtils.dip2px(activity,5),DisplayUtils.dip2px(activity, 5));
        pointParams.setMargins(0,DisplayUtils.dip2px(activity,5),DisplayUtils.dip2px(activity,5),0);
        pointParams.gravity=Gravity.RIGHT;
        leftRedPoint.setLayoutParams(pointParams);
        rightRedPoint.setLayoutParams(pointParams);


        LinearLayout.LayoutParams mainParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        mainParams.setMargins(DisplayUtils.dip2px(activity,10),0,0,0);
        leftMenuLayout.setLayoutParams(mainParams);

        leftMenuLayout.addView(leftMainImg);
        leftMenuLayout.addView(leftRedPoint);
        menuViewParent.addView(leftMenuLayout);

        LinearLayout.LayoutParams mainParamsRight=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        mainParamsRight.setMargins(0,0, DisplayUtils.dip2px(activity,10),0);
        rightMenuLayout.setLayoutParams(mainParamsRight);
        rightMenuLayout.addView(rightMainImg);
        rightMenuLayout.addView(rightRedPoint);
        menuViewParentRight.addView(rightMenuLayout);

        leftPostImg=new ImageView(activity);
        rightPostImg=new ImageView(activity);
        leftPostImg.setImageResource(ResUtils.id(activity, R.drawable.bloc_window_float_post));
        leftPostImg.setOnClickListener(new LeftPostClickListener(this));

        rightPostImg.setImageResource(ResUtils.id(activity, R.drawable.bloc_window_float_post));
        rightPostImg.setOnClickListener(new RightPostClickListener(this));
        if(BlocManager.isShowEntrance(activity,"publish")){
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DisplayUtils.dip2px(activity,10),0,0,0);
            leftPostImg.setLayoutParams(params);
            menuViewParent.addView(leftPostImg);

            LinearLayout.LayoutParams paramsRight=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsRight.setMargins(0,0, DisplayUtils.dip2px(activity,10),0);
            rightPostImg.setLayoutParams(paramsRight);
            menuViewParentRight.addView(rightPostImg);
        }

        leftShotImg =new ImageView(activity);
        leftShotImg.setImageResource(ResUtils.id(activity, R.drawable.bloc_window_float_screenshot));
        leftShotImg.setOnClickListener(new LeftShotClickListener(this));

        rightShotImg =new ImageView(activity);
        rightShotImg.setImageResource(ResUtils.id(activity, R.drawable.bloc_window_float_screenshot));
        rightShotImg.setOnClickListener(new RightShotClickListener(this));

        if(BlocManager.isShowEntrance(activity, "cutview")) {
            LinearLayout.LayoutParams shotParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            shotParams.setMargins(DisplayUtils.dip2px(activity,10),0,0,0);
            leftShotImg.setLayoutParams(shotParams);
            menuViewParent.addView(leftShotImg);

            LinearLayout.LayoutParams shotParamsRight=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            shotParamsRight.setMargins(0,0,DisplayUtils.dip2px(activity,10),0);
            rightShotImg.setLayoutParams(shotParamsRight);
            menuViewParentRight.addView(rightShotImg);
        }

        leftRecordImg =new ImageView(activity);
        leftRecordImg.setImageResource(ResUtils.id(activity, R.drawable.bloc_window_float_record));
        leftRecordImg.setOnClickListener(new LeftRecordClickListener(this));

        rightRecordImg =new ImageView(activity);
        rightRecordImg.setImageResource(ResUtils.id(activity, R.drawable.bloc_window_float_record));
        rightRecordImg.setOnClickListener(new RightRecordClickListener(this));

        // Recording also needs device support from RecordUtils besides the entrance switch.
        if(RecordUtils.isRecordSupported(activity) && BlocManager.isShowEntrance(activity, "screen")){
            LinearLayout.LayoutParams recordParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            recordParams.setMargins(DisplayUtils.dip2px(activity,10),0,0,0);
            leftRecordImg.setLayoutParams(recordParams);
            menuViewParent.addView(leftRecordImg);

            LinearLayout.LayoutParams recordParamsRight=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            recordParamsRight.setMargins(0,0,DisplayUtils.dip2px(activity,10),0);
            rightRecordImg.setLayoutParams(recordParamsRight);
            menuViewParentRight.addView(rightRecordImg);
        }


    } final void showRecordDialog() {
        WindowRecordDialog dialog = new WindowRecordDialog(activity);
        dialog.setOnRecordListener(new RecordDialogCallback(this));
        dialog.setOnCancelListener(new FloatCancelListener(this));
        dialog.show();
    } final void takeScreenshot() {
        if (ScreenshotUtils.isSupported()) {
            final String picPath = org.cyritra.bloc.data.BlocConfig.Paths.screenshotDir + "/Screenshot_"
                    + System.currentTimeMillis() + ".jpg";
            final File picFile = new File(picPath);
            if (!picFile.getParentFile().exists()) {
                picFile.getParentFile().mkdirs();
            }
            ScreenshotUtils.getInstance(activity)
                    .capture(activity, picPath, new ScreenshotCallback(this, picFile, picPath));
        } else {
            Toast.makeText(activity, activity.getResources().getString(ResUtils.id(activity, R.string.bloc_shot_system_limit)), Toast.LENGTH_SHORT)
            .show();
        }
    }

    /**
     * Builds the overlay after the base setup: bigBgView with its rows, edge buttons and delete
     * buttons, then the button's views from rootView. initMenuViews must run after the row
     * lookups, and the red dot callback is set before the initial dot state is read.
     */
    @Override
    protected void setupViews() {
        super.setupViews();

        bigBgView= View.inflate(activity,(ResUtils.id(activity,R.layout.bloc_window_float_bigbg)),null);
        bigBgView.setOnClickListener(new MenuHideListener(this));

        // Full-screen, non-focusable application window for the overlay.
        windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These flags replace the constructor's: the window takes no key focus, passes touches
            // outside it on, and is full screen; from KitKat the navigation bar is also
            // translucent.
            windowParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            windowParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_FULLSCREEN|
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
           leftMenuRoot=  (LinearLayout) bigBgView.findViewById(ResUtils.id(activity,R.id.bloc_window_float_menu_left_root));

        rightMenuRoot=(LinearLayout) bigBgView.findViewById(ResUtils.id(activity,R.id.bloc_window_float_menu_right_root));

        menuViewParent = (LinearLayout) bigBgView.findViewById(ResUtils.id(activity,R.id.bloc_window_float_menu_view_parent));



        leftMenuImg =(ImageView)bigBgView.findViewById(ResUtils.id(activity,R.id.bloc_window_float_left_menu_img));
        rightMenuImg =(ImageView)bigBgView.findViewById (ResUtils.id(activity,R.id.bloc_window_float_right_menu_img));

        leftMenuImg.setOnClickListener(new MenuHideResetListener(this));
        leftMenuImg.setOnTouchListener(new IconTouchListener(this));

        rightMenuImg.setOnTouchListener(new MenuTouchListener(this));
        rightMenuImg.setOnClickListener(new MenuHideFocusListener(this));




        menuViewParentRight=(LinearLayout) bigBgView.findViewById(ResUtils.id(activity,R.id.bloc_window_float_menu_view_parent_right));
        deleteLeftImg =(ImageView)bigBgView.findViewById(ResUtils.id(activity,R.id.bloc_window_float_menu_delet_img));
        deleteRightImg =(ImageView)bigBgView.findViewById (ResUtils.id(activity,R.id.bloc_window_float_menu_delet_img_right));
        deleteRightImg.setOnClickListener(new MenuDismissListener(this));

        deleteLeftImg.setOnClickListener(new LeftDeleteClickListener(this));
        initMenuViews();


        hasNotch = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        // From here the lookups search the button view rootView rather than bigBgView.
        iconLayout = (FrameLayout) findView(R.id.bloc_window_float_icon_layout);
        icon = (ImageView) rootView.findViewById(ResUtils.id(activity,R.id.bloc_window_float_icon));


        bindListener(iconLayout, new IconListener(this));
        redPoint = rootView.findViewById(ResUtils.id(activity,R.id.bloc_window_float_redpoint));


        recordLayout = (LinearLayout) rootView.findViewById(ResUtils.id(activity,R.id.bloc_rec_windowfloat_layout));
        bindListener(recordLayout, new RecordLayoutListener(this));



        recordBtn = (ImageView) rootView.findViewById(ResUtils.id(activity,R.id.bloc_rec_windowfloat_btn));

        timeText = (TextView) rootView.findViewById(ResUtils.id(activity,R.id.bloc_rec_windowfloat_time));



        // CharmApi keeps this callback in a static setter call; onDestroy clears it.
        CharmApi.setRedPotCallBack(new RedPotCallback(this));
        // The button's point shows a red dot that was on before the float view was made.
        showPoints(isRedPotOn = CharmApi.isAnyRedPotOn(), redPoint);

        registerLifecycleCallbacks();

    }

    /**
     * Keeps lastX and lastY in step with positions reported by the base class.
     */
    @Override
    public void onPositionChanged(int gravity, int x, int y) {
        super.onPositionChanged(gravity, x, y);
        lastX = x;
        lastY = y;
    }

    /**
     * A drag start stops the idle timer and, if the button had gone translucent, restores zero
     * margins and full opacity and marks it focused again.
     */
    @Override
    protected void onMoveStart(View floatView, int x, int y) {

        cancelIdleTimer();
        Log.e("onMove----------->","isopen==="+isOpen);

        if(isTranslucent){
            // The cast requires iconLayout to sit inside a FrameLayout.
            FrameLayout.LayoutParams params = ( FrameLayout.LayoutParams)iconLayout.getLayoutParams();
            params.setMargins(0,0,0,0);
            iconLayout.setLayoutParams(params);
            iconLayout.setAlpha(1.0f);
            isFocused=true;
            isTranslucent=false;
        }

    }


    /**
     * Inflates the small button layout without a parent view.
     */
    @Override
    View createView() {

        return View.inflate(activity, ResUtils.id(activity, R.layout.bloc_sdk_window_float_view_little), null);
    }

    /**
     * Mutable x, y pair used as the animator's start, end and frame values.
     */
    class FloatPoint{
        public float x;
        public float y;
        public FloatPoint(float x,float y){
            this.x=x;
            this.y=y;
        }
    }

    /**
     * Snaps after a base-class drag the same way ACTION_UP does in handleTouch, but takes x and y
     * from the caller, acts only when isDraggable, and restarts the idle timer only while not
     * recording.
     */
    @Override
    protected void onMoveEnd(View floatView, int x, int y) {
        if (this.isDraggable) {

            DebugLog.log("onMove", "tartfunction----onMoveEnd");

            // Example: on a 2340-wide screen, x 1100 docks left and x 1200 docks right.
            int screenWidth = Math.max(ScreenMetrics.getScreenHeight(activity), ScreenMetrics.getScreenWidth(activity));
            if (x < screenWidth / 2) {
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                layoutParams.x = 0;
                isRight = false;
            } else {
                layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                layoutParams.x = 0;
                isRight = true;
            }

            int screenHeight = Math.min(ScreenMetrics.getScreenHeight(activity), ScreenMetrics.getScreenWidth(activity));


            // Same bands as handleTouch; with the notch flag, a y that falls in no band leaves
            // layoutParams.y unchanged rather than setting it to y.
            if (hasNotch) {
                if (y < screenHeight / 5) {
                    layoutParams.y = screenHeight / 5;
                } else if (y > screenHeight / 5 * 4) {
                    layoutParams.y = screenHeight / 5 * 11 / 3;
                } else if (y > screenHeight / 2 - 220 && y < screenHeight / 2) {
                    layoutParams.y = screenHeight / 5;
                } else if (y > screenHeight / 2 && y < screenHeight / 2 + 162) {
                    layoutParams.y = screenHeight / 5 * 11 / 3;
                }
            } else {
                if (y < screenHeight / 5) {
                    layoutParams.y = screenHeight / 5;
                } else if (y > screenHeight / 5 * 4) {
                    layoutParams.y = screenHeight / 5 * 11 / 3;
                } else {
                    layoutParams.y = y;
                }
            }


            lastX = layoutParams.x;
            lastY = layoutParams.y;
            // Saved before the slide, whose first frame moves layoutParams back to the release point.
            org.cyritra.bloc.data.BlocConfig.posX = layoutParams.x;
            org.cyritra.bloc.data.BlocConfig.posY = layoutParams.y;

            if(isRight){
                // The slide starts at screenWidth - x so its x matches the release point under
                // RIGHT gravity.
                animateTo(new FloatPoint(screenWidth-x, y),new FloatPoint(layoutParams.x, layoutParams.y));

            }else{
                animateTo(new FloatPoint(x, y),new FloatPoint(layoutParams.x, layoutParams.y));

            }

            // While recording, no idle pass is scheduled.
            if(!RecordUtils.getInstance(activity).isRecording()) {
                startIdleTimer();
            }




        }

    }

    /**
     * Each show resets the button to zero margins, full opacity and focused, then starts the idle
     * timer unless a recording is running.
     */
    @Override
    public void onShow() {
        super.onShow();



        FrameLayout.LayoutParams params = ( FrameLayout.LayoutParams)iconLayout.getLayoutParams();
        params.setMargins(0,0,0,0);
        iconLayout.setLayoutParams(params);
        iconLayout.setAlpha(1.0f);
        isFocused=true;
        isTranslucent=false;

        if(!RecordUtils.getInstance(activity).isRecording()) {
            startIdleTimer();
        }

    }

    /**
     * Hiding cancels any pending idle pass so it cannot post while hidden.
     */
    @Override
    public void onHide() {
        super.onHide();
        cancelIdleTimer();

    }

    public boolean isRight() {
        return isRight;
    }

    /**
     * Takes off the menu's window when it is open, clears the static red-dot callback so it no
     * longer refers to this view, then unregisters the lifecycle callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bigBgView.getParent() != null) {
            windowManager.removeView(bigBgView);
        }
        CharmApi.setRedPotCallBack(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && lifecycleCallbacks != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

}
