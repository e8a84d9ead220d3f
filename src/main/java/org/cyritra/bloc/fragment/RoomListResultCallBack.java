/*
 * Handles the room list reply requested by TokenCallBack. It always marks the list loaded and
 * stops refreshing. On success it stores rid, fills the anchor and room adapters and caches the
 * JSON with a timestamp. On failure it hides the empty view and shows the server message, or the
 * default load-failure text when that message is empty. A null reply only hides the empty view.
 */
package org.cyritra.bloc.fragment;

import android.view.View;
import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveMfRoomListResult;
import org.cyritra.bloc.usercenter.cache.CharmCache;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;

class RoomListResultCallBack
  implements CallBack
{
  final TokenCallBack tokenCallBack;

  RoomListResultCallBack(TokenCallBack tokenCallBack)
  {
    this.tokenCallBack = tokenCallBack;
  }

  public void onRoomListResult(VLiveMfRoomListResult result)
  {
    // These run before any check, so a failed or null reply still counts as loaded and ends the
    // spinner.
    this.tokenCallBack.layout.listLoaded = true;
    this.tokenCallBack.layout.refreshLayout.setRefreshing(false);
    if (result != null)
      if (result.isSuccess())
      {
        // RoomExitCallBack compares this rid with the chosen roomId to decide whether to skip the
        // input dialog.
        this.tokenCallBack.layout.rid = result.rid;
        this.tokenCallBack.layout.anchorAdapter.setNewData(result.anchorList);
        this.tokenCallBack.layout.roomAdapter.setNewData(result.roomList);
        CharmCache.put(this.tokenCallBack.layout.context, "make_friend_room_list", result.getJsonStr());
        // The save time is stored as a millisecond string under a key paired with the list key.
        CharmCache.put(this.tokenCallBack.layout.context, "make_friend_room_list_data", "" + System.currentTimeMillis());
        // The empty view is only shown for a search without results
        if ((!StringUtils.isEmpty(this.tokenCallBack.keyword)) && (result.roomList.size() == 0))
          this.tokenCallBack.layout.emptyView.setVisibility(View.VISIBLE);
        else
          this.tokenCallBack.layout.emptyView.setVisibility(View.GONE);
      }
      else
      {
        this.tokenCallBack.layout.emptyView.setVisibility(View.GONE);
        String str = "";
        if (StringUtils.isEmpty(result.getMsg()))
          str = this.tokenCallBack.layout.context.getString(ResUtils.id(this.tokenCallBack.layout.context, R.string.bloc_vlive_make_friend_load_fail));
        else
          str = result.getMsg();
        Toast.makeText(this.tokenCallBack.layout.context, str, Toast.LENGTH_SHORT).show();
      }
    else
      this.tokenCallBack.layout.emptyView.setVisibility(View.GONE);
  }

  @Override
  public void onCall(Object object)
  {
    onRoomListResult((VLiveMfRoomListResult)object);
  }
}
