/*
 * Gift picker panel. After inflating, it waits for the first layout pass and then builds a
 * four-column grid of at most four gifts, sized from the recycler's measured size. It shows the
 * roll and diamond balances and hides a balance row whose icon URL is empty. Tapping a cell stores
 * its position in selectedIndex and passes the gift through selectCallBack, which is this layout,
 * into selectedGift. Confirm checks the balance for the gift's type, disables itself and hands the
 * gift to confirmCallBack. Background and cancel taps close the panel through VLiveDialog.
 */
package org.cyritra.bloc.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.VLiveGiftResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoomGiftResult;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class MakeFriendGiftLayout extends LinearLayout
  implements View.OnClickListener, CallBack
{
  private View backgroundView;
  private FrameLayout contentLayout;
  private RecyclerView giftRecycler;
  private TextView sureButton;
  private TextView cancelButton;
  private TextView rollText;
  private TextView diamondText;
  private ImageView rollIcon;
  private ImageView diamondIcon;
  private LinearLayout rollLayout;
  private LinearLayout diamondLayout;
  private Context context;
  private LayoutInflater inflater;
  /**
   * Holds the gift list and both balances. setupGifts and refreshCounts both read from it.
   */
  private VLiveRoomGiftResult roomGiftResult;
  private GiftAdapter adapter;
  /**
   * Stays null until a cell is tapped. Confirm does nothing while it is null.
   */
  private VLiveGiftResult selectedGift;
  /**
   * Set to this layout in the constructor, so the adapter's cell taps reach onCall and then
   * setSelectedGift.
   */
  CallBack<VLiveGiftResult> selectCallBack;
  /**
   * May be null, in which case confirm only disables the button.
   */
  private CallBack<VLiveGiftResult> confirmCallBack;
  /**
   * -1 means no cell has been tapped yet. Otherwise it holds the adapter position of the last
   * tapped cell, and bindItemHolder reads it to highlight that cell.
   */
  int selectedIndex = -1;

  public MakeFriendGiftLayout(Context context, VLiveRoomGiftResult roomGiftResult, CallBack<VLiveGiftResult> confirmCallBack)
  {
    super(context);
    this.context = context;
    this.roomGiftResult = roomGiftResult;
    this.selectCallBack = this;
    this.confirmCallBack = confirmCallBack;
    this.inflater = LayoutInflater.from(this.context);
    this.inflater.inflate(ResUtils.id(this.context, R.layout.bloc_vlive_make_friend_gift_layout), this);
    // initViews looks up children by id, so it must run after inflation.
    initViews();
  }

  /**
   * TargetApi(16) matches removeOnGlobalLayoutListener, which needs API level 16.
   */
  @TargetApi(16)
  private void initViews()
  {
    this.backgroundView = findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_bg));
    this.backgroundView.setOnClickListener(this);
    this.contentLayout = ((FrameLayout)findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_content)));
    // Registering a listener makes the content clickable, and onClick has no branch for it, so
    // taps on the content do nothing.
    this.contentLayout.setOnClickListener(this);
    this.giftRecycler = ((RecyclerView)findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_recyclerview)));
    // Four columns match the four-gift cap in setupGifts and the quarter-width cells in
    // createItemHolder.
    this.giftRecycler.setLayoutManager(new GridLayoutManager(this.context, 4));
    this.sureButton = ((TextView)findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_sure)));
    this.sureButton.setOnClickListener(this);
    this.cancelButton = ((TextView)findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_cancle)));
    this.cancelButton.setOnClickListener(this);
    this.rollText = ((TextView)findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_roll)));
    this.diamondText = ((TextView)findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_diamond)));
    this.rollIcon = ((ImageView)findViewById(ResUtils.id(this.context, R.id.img_roll)));
    this.diamondIcon = ((ImageView)findViewById(ResUtils.id(this.context, R.id.img_diamond)));
    this.diamondLayout = ((LinearLayout)findViewById(ResUtils.id(this.context, R.id.layout_diamond)));
    this.rollLayout = ((LinearLayout)findViewById(ResUtils.id(this.context, R.id.layout_roll)));
    // The gift grid is built once the recycler view has been measured
    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {
      @Override
      public void onGlobalLayout()
      {
        MakeFriendGiftLayout.this.setupGifts();
        // Removing the listener after the first pass stops later layout passes from rebuilding the
        // adapter and clearing the grid.
        MakeFriendGiftLayout.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  final void setupGifts()
  {
    List gifts = this.roomGiftResult.getGiftList();
    // Only the first four gifts are shown
    if (gifts.size() > 4)
    {
      // The copy is needed because the list from getGiftList is cleared and then refilled in
      // place. With six gifts, positions 0 to 3 are added back and 4 and 5 are dropped.
      ArrayList allGifts = new ArrayList();
      allGifts.addAll(gifts);
      gifts.clear();
      int i = 0;
      while (i < 4)
      {
        gifts.add(allGifts.get(i));
        i += 1;
      }
    }
    // The recycler's full width and height are passed in. The adapter gives each cell a quarter of
    // the width and the full height.
    this.adapter = new GiftAdapter(this.context, gifts, this.giftRecycler.getWidth(), this.giftRecycler.getHeight());
    this.giftRecycler.setAdapter(this.adapter);
    this.rollText.setText(StringUtils.formatNumber(this.roomGiftResult.getRoll()));
    this.diamondText.setText(StringUtils.formatNumber(this.roomGiftResult.getDiamond()));
    // An empty icon URL hides that whole balance row. The icon loads below still run in either
    // case.
    if (StringUtils.isEmpty(this.roomGiftResult.getDiamondIcon()))
      this.diamondLayout.setVisibility(View.GONE);
    if (StringUtils.isEmpty(this.roomGiftResult.getRollIcon()))
      this.rollLayout.setVisibility(View.GONE);
    ImageLoader.load(this.roomGiftResult.getDiamondIcon(), -100, this.diamondIcon);
    ImageLoader.load(this.roomGiftResult.getRollIcon(), -100, this.rollIcon);
  }

  private void dismissDialog()
  {
    VLiveDialog.dismiss(this);
  }

  /**
   * Rereads both balances from roomGiftResult, so that object must be updated before this is
   * called.
   */
  public void refreshCounts()
  {
    this.rollText.setText(StringUtils.formatNumber(this.roomGiftResult.getRoll()));
    this.diamondText.setText(StringUtils.formatNumber(this.roomGiftResult.getDiamond()));
  }

  public void setSelectedGift(VLiveGiftResult gift)
  {
    this.selectedGift = gift;
  }

  /**
   * Reached from cell taps through selectCallBack. The cast expects a VLiveGiftResult.
   */
  @Override
  public void onCall(Object object)
  {
    setSelectedGift((VLiveGiftResult)object);
  }

  @Override
  public void onClick(View view)
  {
    if (view.equals(this.backgroundView))
      dismissDialog();
    else if (view.equals(this.sureButton))
    {
      if (this.selectedGift != null)
      {
        // Gift type 1 is checked against roll and type 2 against diamond. Other types skip the
        // check. For example, roll 50 with consume 80 gives -30 and shows the toast, while roll 80
        // with consume 80 gives 0 and goes on.
        if (this.selectedGift.getGiftType() == 1)
        {
          if (this.roomGiftResult.getRoll() - this.selectedGift.getConsume() < 0)
          {
            Toast.makeText(this.context, ResUtils.id(this.context, R.string.bloc_vlive_balance_not_enough), Toast.LENGTH_SHORT).show();
            return;
          }
        }
        else if ((this.selectedGift.getGiftType() == 2) && (this.roomGiftResult.getDiamond() - this.selectedGift.getConsume() < 0))
        {
          Toast.makeText(this.context, ResUtils.id(this.context, R.string.bloc_vlive_balance_not_enough), Toast.LENGTH_SHORT).show();
          return;
        }
        // The button stays disabled until setSendEnable(true), which blocks repeat sends while
        // confirmCallBack works.
        this.sureButton.setEnabled(false);
        if (this.confirmCallBack != null)
          this.confirmCallBack.onCall(this.selectedGift);
      }
    }
    else if (view.equals(this.cancelButton))
      dismissDialog();
  }

  /**
   * This is the only method here that enables confirm again after a send.
   */
  public void setSendEnable(boolean enable)
  {
    this.sureButton.setEnabled(enable);
  }

  /**
   * Grid adapter over the gift list. Selection lives in the outer selectedIndex, not in the
   * holders, so each bind works out the highlight again.
   */
  class GiftAdapter extends RecyclerView.Adapter
  {
    List<VLiveGiftResult> gifts = new ArrayList();
    private Context context;
    private int itemWidth;
    private int itemHeight;

    public GiftAdapter(Context context, List<VLiveGiftResult> gifts, int itemWidth, int itemHeight)
    {
      this.context = context;
      this.gifts = gifts;
      this.itemWidth = itemWidth;
      this.itemHeight = itemHeight;
    }

    public MakeFriendGiftLayout.GiftAdapter.GiftViewHolder createItemHolder(ViewGroup parent, int viewType)
    {
      View view = LayoutInflater.from(this.context).inflate(ResUtils.id(this.context, R.layout.bloc_vlive_make_friend_gift_item), parent, false);
      // Integer division gives each cell a quarter of the recycler width, so 1081 px becomes 270
      // px per cell.
      view.getLayoutParams().width = (this.itemWidth / 4);
      view.getLayoutParams().height = this.itemHeight;
      return new GiftViewHolder(view);
    }

    public void bindItemHolder(final MakeFriendGiftLayout.GiftAdapter.GiftViewHolder holder, final int position)
    {
      holder.priceText.setText("" + this.gifts.get(position).getGiftName());
      // The consume amount and the currency text are joined with no separator.
      holder.consumeText.setText(this.gifts.get(position).getConsume() + "" + this.gifts.get(position).getCurrency());
      if (!StringUtils.isEmpty(this.gifts.get(position).getGiftUrl()))
        ImageLoader.load(this.gifts.get(position).getGiftUrl(), -100, holder.giftImage);
      // A cell is highlighted only when its position equals selectedIndex. With -1, no cell
      // matches.
      if ((MakeFriendGiftLayout.this.selectedIndex == -1) || (MakeFriendGiftLayout.this.selectedIndex != position))
      {
        holder.selectedBg.setVisibility(View.INVISIBLE);
        holder.selectedBgNotSelect.setVisibility(View.VISIBLE);
      }
      else
      {
        holder.selectedBg.setVisibility(View.VISIBLE);
        holder.selectedBgNotSelect.setVisibility(View.INVISIBLE);
      }
      // Each bind sets a new listener that captures the position of that bind.
      holder.layoutRoot.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // These visibility changes are only a first step. notifyDataSetChanged below rebinds
          // every cell from selectedIndex, so the tapped cell always ends up highlighted.
          if (MakeFriendGiftLayout.this.selectedIndex == -1)
          {
            holder.selectedBg.setVisibility(View.VISIBLE);
            holder.selectedBgNotSelect.setVisibility(View.INVISIBLE);
          }
          else if (MakeFriendGiftLayout.this.selectedIndex == position)
          {
            holder.selectedBg.setVisibility(View.VISIBLE);
            holder.selectedBgNotSelect.setVisibility(View.INVISIBLE);
          }
          else
          {
            holder.selectedBg.setVisibility(View.INVISIBLE);
            holder.selectedBgNotSelect.setVisibility(View.VISIBLE);
          }
          MakeFriendGiftLayout.this.selectedIndex = position;
          // A null gift is not reported, but selectedIndex still moves to its position.
          if ((MakeFriendGiftLayout.this.selectCallBack != null) && (MakeFriendGiftLayout.GiftAdapter.this.gifts.get(position) != null))
            MakeFriendGiftLayout.this.selectCallBack.onCall(MakeFriendGiftLayout.GiftAdapter.this.gifts.get(position));
          // The full rebind clears the highlight on the cell that was selected before.
          MakeFriendGiftLayout.GiftAdapter.this.notifyDataSetChanged();
        }
      });
    }

    @Override
    public int getItemCount()
    {
      return this.gifts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
      // The cast holds because onCreateViewHolder only creates GiftViewHolder instances.
      bindItemHolder((MakeFriendGiftLayout.GiftAdapter.GiftViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      return createItemHolder(parent, viewType);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder
    {
      private ImageView giftImage;
      private LinearLayout giftLayout;
      private FrameLayout layoutRoot;
      private TextView priceText;
      ImageView selectedBg;
      ImageView selectedBgNotSelect;
      private ImageView selectIcon;
      private TextView consumeText;

      /**
       * Looks up each child view once per created cell through ResUtils ids. The adapter later
       * reads them during binds.
       */
      public GiftViewHolder(View view)
      {
        super(view);
        this.layoutRoot = ((FrameLayout)view.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.layout_root)));
        this.giftImage = ((ImageView)view.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.img_gift)));
        this.priceText = ((TextView)view.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.txt_gift_consume)));
        this.consumeText = ((TextView)view.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.txt_consume_num)));
        this.giftLayout = ((LinearLayout)view.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.layout_gift)));
        this.selectIcon = ((ImageView)view.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.img_select)));
        this.selectedBg = ((ImageView)view.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.img_selected_bg)));
        this.selectedBgNotSelect = ((ImageView)view.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.img_selected_bg_not_select)));
      }
    }
  }
}
