/*
 * When the watched view gains focus, CharmApi is switched into input mode. Losing focus does
 * nothing here.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.utils.CharmApi;

class KeyboardFocusListener implements View.OnFocusChangeListener {
    final AnchorRoomDialog owner;

    KeyboardFocusListener(AnchorRoomDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            CharmApi.setInputMode(true);
        }
    }
}
