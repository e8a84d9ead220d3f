package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.utils.CharmApi;

class HallFocusChangeListener
  implements View.OnFocusChangeListener
{
  final VLiveMakeFriendHallLayout layout;

  HallFocusChangeListener(VLiveMakeFriendHallLayout paramVLiveMakeFriendHallLayout)
  {
    this.layout = paramVLiveMakeFriendHallLayout;
  }

  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    // Gaining focus sets the focus state to true. Losing focus leaves it unchanged.
    if (paramBoolean)
      CharmApi.setFocusState(true);
  }
}
