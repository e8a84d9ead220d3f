/*
 * Watches every activity's destruction through the application and acts only on the float view's
 * own activity. It unregisters itself first, so no later event reaches a float view that is gone,
 * and then calls that view's onDestroy. The other lifecycle events are ignored.
 */
package org.cyritra.bloc.service.floatview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Ends the float view with its activity.
 */
class FloatLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
   final BaseFloat floatView;

   FloatLifecycleCallbacks(BaseFloat floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
      // Identity comparison: only the activity the float view was built with triggers the
      // teardown.
      if (activity == this.floatView.activity) {
         activity.getApplication().unregisterActivityLifecycleCallbacks(this);
         this.floatView.onDestroy();
      }
   }

   @Override
   public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
   }

   @Override
   public void onActivityStarted(Activity activity) {
   }

   @Override
   public void onActivityResumed(Activity activity) {
   }

   @Override
   public void onActivityPaused(Activity activity) {
   }

   @Override
   public void onActivityStopped(Activity activity) {
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
   }
}
