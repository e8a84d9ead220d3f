package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.utils.StringUtils;

class PasswordResultCallBack
  implements CallBack
{
  final VLiveMakeFriendHallLayout layout;
  final String roomId;
  final String password;
  final String extra;

  PasswordResultCallBack(VLiveMakeFriendHallLayout paramVLiveMakeFriendHallLayout, String paramString1, String paramString2, String paramString3)
  {
    this.layout = paramVLiveMakeFriendHallLayout;
    this.roomId = paramString1;
    this.password = paramString2;
    this.extra = paramString3;
  }

  public void onPasswordResult(String paramString)
  {
    // A non-empty result becomes the layout's roomId and the enter request goes ahead. An empty
    // one hides loading and sets ready back to true.
    if (!StringUtils.isEmpty(paramString))
    {
      this.layout.roomId = paramString;
      this.layout.requestEnter(this.roomId, this.password, this.extra);
    }
    else
    {
      VLiveDialog.hideLoading();
      this.layout.ready = true;
    }
  }

  @Override
  public void onCall(Object paramObject)
  {
    onPasswordResult((String)paramObject);
  }
}
