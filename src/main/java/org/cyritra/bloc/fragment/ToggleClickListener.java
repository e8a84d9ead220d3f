package org.cyritra.bloc.fragment;

import android.view.View;

class ToggleClickListener
  implements View.OnClickListener
{
  final AnchorDetailLayout detailLayout;

  ToggleClickListener(AnchorDetailLayout detailLayout)
  {
    this.detailLayout = detailLayout;
  }

  @Override
  public void onClick(View view)
  {
    // followState 1 calls requestFollow with false. Any other state calls it with true.
    if (this.detailLayout.followState == 1)
      this.detailLayout.requestFollow(false);
    else
      this.detailLayout.requestFollow(true);
  }
}
