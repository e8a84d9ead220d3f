/*
 * Receives the token for entering a hall room. When a token arrives, it stores it on the hall
 * layout and resumes the enter request with the room id, password and extra this callback was made
 * with.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.utils.StringUtils;

class EnterTokenCallBack
  implements CallBack
{
  final VLiveMakeFriendHallLayout layout;
  final String roomId;
  final String password;
  final String extra;

  EnterTokenCallBack(VLiveMakeFriendHallLayout layout, String roomId, String password, String extra)
  {
    this.layout = layout;
    this.roomId = roomId;
    this.password = password;
    this.extra = extra;
  }

  public void onToken(String token)
  {
    // A non-empty result becomes the layout's token and the enter request goes ahead. An empty
    // one hides loading and sets ready back to true.
    if (!StringUtils.isEmpty(token))
    {
      this.layout.token = token;
      this.layout.requestEnter(this.roomId, this.password, this.extra);
    }
    else
    {
      VLiveDialog.dismissLoading();
      this.layout.ready = true;
    }
  }

  @Override
  public void onCall(Object object)
  {
    // The object must be a String or null; any other type throws ClassCastException.
    onToken((String)object);
  }
}
