/*
 * Takes the string delivered through CallBack, stores it as the left layout's rankTitle, then
 * loads the charm rank with that same string; a non-String argument fails the cast.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class LeftRankCallback implements CallBack {
    final VLiveLeftRankLayout layout;

    LeftRankCallback(VLiveLeftRankLayout layout) {
        this.layout = layout;
    }

    public void applyCharmData(String data) {
        layout.rankTitle = data;

        layout.loadCharmRank(data);
    }

    @Override
    public void onCall(Object obj) {
        applyCharmData((String)obj);
    }
}
