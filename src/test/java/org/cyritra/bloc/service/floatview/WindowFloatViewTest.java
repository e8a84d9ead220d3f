package org.cyritra.bloc.service.floatview;

import static org.cyritra.bloc.BlocExample.tap;
import static org.cyritra.bloc.BlocExample.windowView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.data.BlocConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The newer float view's own path: its open menu's icon drags the button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class WindowFloatViewTest {
    @Test
    public void draggingTheOpenMenusIconClosesTheMenuAndDocksTheButton() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        BlocConfig.oldFloatView = false;
        BlocManager.showFloatView(activity, "window");
        tap(windowView(activity, R.id.bloc_window_float_icon_layout));
        FloatViewTest.drag(windowView(activity, R.id.bloc_window_float_left_menu_img), 1500, 100);
        assertNull(windowView(activity, R.id.bloc_window_float_menu_left_root));
        WindowManager.LayoutParams window = (WindowManager.LayoutParams)
                windowView(activity, R.id.bloc_window_float_icon_layout).getRootView().getLayoutParams();
        assertEquals(Gravity.RIGHT | Gravity.TOP, window.gravity);
        assertEquals(216, window.y);
        assertEquals(216, BlocConfig.posY);
        controller.destroy();
    }
}
