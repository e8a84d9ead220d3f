/*
 * Stores the received title on the rank layout, then loads the charm rank for it. Storing comes
 * first, so rankTitle already matches the title being loaded.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class RankTitleCallBack implements CallBack {

    final VLiveRightRankLayout layout;

    RankTitleCallBack(VLiveRightRankLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCall(Object object) {
        String title = (String) object;
        layout.rankTitle = title;
        layout.loadCharmRank(title);
    }

}
