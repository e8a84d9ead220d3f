/*
 * Sets CharmApi's focus state to true whenever the watched view gains focus. Losing focus changes
 * nothing.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.utils.CharmApi;

class HallFocusChangeListener
  implements View.OnFocusChangeListener
{
  final VLiveMakeFriendHallLayout layout;

  HallFocusChangeListener(VLiveMakeFriendHallLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
      CharmApi.setFocusState(true);
  }
}
