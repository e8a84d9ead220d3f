package org.cyritra.bloc.fragment;

import android.view.View;

class ToggleClickListener
  implements View.OnClickListener
{
  final AnchorDetailLayout detailLayout;

  ToggleClickListener(AnchorDetailLayout paramAnchorDetailLayout)
  {
    this.detailLayout = paramAnchorDetailLayout;
  }

  @Override
  public void onClick(View paramView)
  {
    // followState 1 calls access$5700 with false. Any other state calls it with true.
    if (this.detailLayout.followState == 1)
      AnchorDetailLayout.access$5700(this.detailLayout, false);
    else
      AnchorDetailLayout.access$5700(this.detailLayout, true);
  }
}
