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

/**
 * Gift picker shown in a dialog. It registers itself as the select callback, so a tap in the grid
 * stores the chosen gift. The callback given to the constructor receives that gift when the sure
 * button is pressed.
 */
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
  private VLiveRoomGiftResult roomGiftResult;
  private GiftAdapter adapter;
  private VLiveGiftResult selectedGift;
  CallBack<VLiveGiftResult> selectCallBack;
  private CallBack<VLiveGiftResult> confirmCallBack;
  /**
   * Position of the highlighted grid cell. -1 means nothing has been tapped yet.
   */
  int selectedIndex = -1;

  public MakeFriendGiftLayout(Context paramContext, VLiveRoomGiftResult paramVLiveRoomGiftResult, CallBack<VLiveGiftResult> paramCallBack)
  {
    super(paramContext);
    this.context = paramContext;
    this.roomGiftResult = paramVLiveRoomGiftResult;
    this.selectCallBack = this;
    this.confirmCallBack = paramCallBack;
    this.inflater = LayoutInflater.from(this.context);
    this.inflater.inflate(ResUtils.id(this.context, R.layout.bloc_vlive_make_friend_gift_layout), this);
    initViews();
  }

  /**
   * removeOnGlobalLayoutListener needs API 16 or later.
   */
  @TargetApi(16)
  private void initViews()
  {
    this.backgroundView = findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_bg));
    this.backgroundView.setOnClickListener(this);
    this.contentLayout = ((FrameLayout)findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_content)));
    this.contentLayout.setOnClickListener(this);
    this.giftRecycler = ((RecyclerView)findViewById(ResUtils.id(this.context, R.id.make_friend_gift_layout_recyclerview)));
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
        // The listener removes itself after the first pass, so the grid is built once. Later
        // layout passes would otherwise create a new adapter each time.
        MakeFriendGiftLayout.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  final void setupGifts()
  {
    // The list from the result is trimmed in place, so the result itself keeps only the first four
    // gifts afterwards. With six gifts, all six are copied, the list is cleared, and items 0 to 3
    // are added back.
    List localList = this.roomGiftResult.getGiftList();
    // Only the first four gifts are shown
    if (localList.size() > 4)
    {
      ArrayList localArrayList = new ArrayList();
      localArrayList.addAll(localList);
      localList.clear();
      int i = 0;
      while (i < 4)
      {
        localList.add(localArrayList.get(i));
        i += 1;
      }
    }
    // Sizes come from the measured recycler. Each cell is a quarter of its width and its full
    // height, to match the four-column grid. For example, width 1080 gives 270 px cells.
    this.adapter = new GiftAdapter(this.context, localList, this.giftRecycler.getWidth(), this.giftRecycler.getHeight());
    this.giftRecycler.setAdapter(this.adapter);
    this.rollText.setText(StringUtils.formatCount(this.roomGiftResult.getRoll()));
    this.diamondText.setText(StringUtils.formatCount(this.roomGiftResult.getDiamond()));
    // A currency whose icon URL is empty has its whole row hidden.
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
   * Reads both balances again from the same result object, so that object must be updated before
   * this is called.
   */
  public void refreshCounts()
  {
    this.rollText.setText(StringUtils.formatCount(this.roomGiftResult.getRoll()));
    this.diamondText.setText(StringUtils.formatCount(this.roomGiftResult.getDiamond()));
  }

  public void setSelectedGift(VLiveGiftResult paramVLiveGiftResult)
  {
    this.selectedGift = paramVLiveGiftResult;
  }

  @Override
  public void onCall(Object paramObject)
  {
    setSelectedGift((VLiveGiftResult)paramObject);
  }

  @Override
  public void onClick(View paramView)
  {
    paramView.getId();
    // Clicks on contentLayout match no branch and are ignored.
    if (paramView.equals(this.backgroundView))
      dismissDialog();
    else if (paramView.equals(this.sureButton))
    {
      // With no gift selected, the sure button does nothing.
      if (this.selectedGift != null)
      {
        // Type 1 is checked against the roll balance and type 2 against the diamond balance. Other
        // types skip the check. For example, roll 50 and consume 80 gives -30, so a toast is shown
        // and nothing is sent.
        if (this.selectedGift.getGiftType() == 1)
        {
          if (this.roomGiftResult.getRoll() - this.selectedGift.getConsume() < 0)
          {
            Toast.makeText(this.context, ResUtils.id(this.context, R.string.bloc_vlive_balance_not_enough), 0).show();
            return;
          }
        }
        else if ((this.selectedGift.getGiftType() == 2) && (this.roomGiftResult.getDiamond() - this.selectedGift.getConsume() < 0))
        {
          Toast.makeText(this.context, ResUtils.id(this.context, R.string.bloc_vlive_balance_not_enough), 0).show();
          return;
        }
        // The button stays disabled after a confirm until setSendEnable(true) is called, which
        // blocks repeat sends.
        this.sureButton.setEnabled(false);
        if (this.confirmCallBack != null)
          this.confirmCallBack.onCall(this.selectedGift);
      }
    }
    else if (paramView.equals(this.cancelButton))
      dismissDialog();
  }

  public void setSendEnable(boolean paramBoolean)
  {
    this.sureButton.setEnabled(paramBoolean);
  }

  /**
   * Grid adapter over the list it is given. That list is the same one trimmed in setupGifts.
   */
  class GiftAdapter extends RecyclerView.Adapter
  {
    List<VLiveGiftResult> gifts = new ArrayList();
    private Context context;
    private int itemWidth;
    private int itemHeight;

    public GiftAdapter(Context paramContext, List<VLiveGiftResult> paramList, int paramInt1, int paramInt2)
    {
      this.context = paramContext;
      this.gifts = paramList;
      this.itemWidth = paramInt1;
      this.itemHeight = paramInt2;
    }

    public MakeFriendGiftLayout.GiftAdapter.GiftViewHolder createItemHolder(ViewGroup paramViewGroup, int paramInt)
    {
      View localView = LayoutInflater.from(this.context).inflate(ResUtils.id(this.context, R.layout.bloc_vlive_make_friend_gift_item), paramViewGroup, false);
      // Width is a quarter of the width passed to the constructor.
      localView.getLayoutParams().width = (this.itemWidth / 4);
      localView.getLayoutParams().height = this.itemHeight;
      return new GiftViewHolder(localView);
    }

    public void bindItemHolder(final MakeFriendGiftLayout.GiftAdapter.GiftViewHolder paramGiftViewHolder, final int paramInt)
    {
      // priceText gets the gift name. consumeText gets the cost followed directly by the currency
      // text, so consume 10 shows "10" and then that text.
      paramGiftViewHolder.priceText.setText("" + this.gifts.get(paramInt).getGiftName());
      paramGiftViewHolder.consumeText.setText(this.gifts.get(paramInt).getConsume() + "" + ((VLiveGiftResult)this.gifts.get(paramInt)).getCurrency());
      if (!StringUtils.isEmpty(((VLiveGiftResult)this.gifts.get(paramInt)).getGiftUrl()))
        ImageLoader.load(((VLiveGiftResult)this.gifts.get(paramInt)).getGiftUrl(), -100, paramGiftViewHolder.giftImage);
      // Only the cell at selectedIndex shows the selected background. Every other cell, and every
      // cell while the index is -1, shows the unselected one.
      if ((MakeFriendGiftLayout.this.selectedIndex == -1) || (MakeFriendGiftLayout.this.selectedIndex != paramInt))
      {
        paramGiftViewHolder.selectedBg.setVisibility(View.INVISIBLE);
        paramGiftViewHolder.selectedBgNotSelect.setVisibility(View.VISIBLE);
      }
      else
      {
        paramGiftViewHolder.selectedBg.setVisibility(View.VISIBLE);
        paramGiftViewHolder.selectedBgNotSelect.setVisibility(View.INVISIBLE);
      }
      paramGiftViewHolder.layoutRoot.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          // These changes to the tapped cell are superseded when notifyDataSetChanged rebinds
          // every cell from the new selectedIndex.
          if (MakeFriendGiftLayout.this.selectedIndex == -1)
          {
            paramGiftViewHolder.selectedBg.setVisibility(View.VISIBLE);
            paramGiftViewHolder.selectedBgNotSelect.setVisibility(View.INVISIBLE);
          }
          else if (MakeFriendGiftLayout.this.selectedIndex == paramInt)
          {
            paramGiftViewHolder.selectedBg.setVisibility(View.VISIBLE);
            paramGiftViewHolder.selectedBgNotSelect.setVisibility(View.INVISIBLE);
          }
          else
          {
            paramGiftViewHolder.selectedBg.setVisibility(View.INVISIBLE);
            paramGiftViewHolder.selectedBgNotSelect.setVisibility(View.VISIBLE);
          }
          // The index is set before the callback and the redraw, so the rebind sees the new
          // selection. The position is the one captured at bind time.
          MakeFriendGiftLayout.this.selectedIndex = paramInt;
          // A null gift at this position still moves the highlight but passes nothing on, so the
          // previous selectedGift stays.
          if ((MakeFriendGiftLayout.this.selectCallBack != null) && (MakeFriendGiftLayout.GiftAdapter.this.gifts.get(paramInt) != null))
            MakeFriendGiftLayout.this.selectCallBack.onCall((VLiveGiftResult)MakeFriendGiftLayout.GiftAdapter.this.gifts.get(paramInt));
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
    public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
    {
      bindItemHolder((MakeFriendGiftLayout.GiftAdapter.GiftViewHolder)paramViewHolder, paramInt);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
      return createItemHolder(paramViewGroup, paramInt);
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

      public GiftViewHolder(View paramView)
      {
        super(paramView);
        // priceText is bound to txt_gift_consume, but bindItemHolder fills it with the gift name.
        this.layoutRoot = ((FrameLayout)paramView.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.layout_root)));
        this.giftImage = ((ImageView)paramView.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.img_gift)));
        this.priceText = ((TextView)paramView.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.txt_gift_consume)));
        this.consumeText = ((TextView)paramView.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.txt_consume_num)));
        this.giftLayout = ((LinearLayout)paramView.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.layout_gift)));
        this.selectIcon = ((ImageView)paramView.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.img_select)));
        this.selectedBg = ((ImageView)paramView.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.img_selected_bg)));
        this.selectedBgNotSelect = ((ImageView)paramView.findViewById(ResUtils.id(MakeFriendGiftLayout.GiftAdapter.this.context, R.id.img_selected_bg_not_select)));
      }
    }
  }
}
