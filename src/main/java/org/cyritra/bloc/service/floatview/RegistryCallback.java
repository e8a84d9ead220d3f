/*
 * When the registry calls it, the type argument is ignored and the float view's onShow runs.
 */
package org.cyritra.bloc.service.floatview;

import org.cyritra.bloc.interfaces.CallBack;

/**
 * The float view's entry in its activity's CallbackRegistry: BlocManager.showFloatView shows it again through it.
 */
class RegistryCallback implements CallBack {
   final BaseFloat floatView;

   RegistryCallback(BaseFloat floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onCall(Object type) {
      this.floatView.onShow();
   }
}
