/*
 * Home device-card header, reporting item type 2. It shows the room name with a dot and a tap
 * target, a reversed horizontal list of the visible action buttons, and an optional tip inflated
 * from a ViewStub. Each bind that has buttons calls setupActions, which creates a fresh adapter
 * and decoration and stores the decoration in the holder's item view tag. recycle removes that
 * decoration and empties the adapter, so repeated binds do not stack spacing. A button tap clears
 * that button's dot and reports to ButtonListener; a tap at the last index also hides the tip.
 */
package com.qualerix.mobile.homebase.adapter.head;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.BaseRVItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.entity.bean.homebase.HomeHeadActionBean;
import com.qualerix.mobile.lib.entity.bean.homebase.HomeHeadTipBean;
import com.qualerix.mobile.lib.entity.bean.homebase.HomeHeadViewBean;
import com.qualerix.mobile.lib.xbase.homebase.bean.HomeButtonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页设备卡片通用Header
 */
public class HomeActionHead extends BaseRVItem<HomeHeadViewBean> {

    @BindView(R.id.homebase_index_room_tv)
    TextView roomTxt;

    @BindView(R.id.homebase_index_room_rl)
    RelativeLayout roomRl;

    @BindView(R.id.homebase_index_room_dot)
    View dot;

    @BindView(R.id.homebase_index_room_refresh_icon)
    IconTextView refreshIcon;

    @BindView(R.id.homebase_action_rv)
    RecyclerView actionRv;

    /**
     * Optional: the binding leaves this null when the layout has no tip stub.
     */
    @Nullable
    @BindView(R.id.homebase_head_action_tip_vs)
    ViewStub actionTipView;

    /**
     * Read in bind to show or hide the dot next to the room name.
     */
    private boolean dotShown;

    /**
     * Attached to the room row in bind; a null value leaves the row without a tap handler.
     */
    private View.OnClickListener roomClickListener;

    /**
     * Created in setupActions on each bind that has buttons, and emptied and dropped in recycle.
     */
    private BaseRVAdapter<HeadButtonItem> buttonAdapter;

    /**
     * Set when the tip stub is inflated; hidden by a tap on the tip or on the last button.
     */
    View tipView;

    /**
     * Context passed to the horizontal LinearLayoutManager.
     */
    private Activity activity;

    /**
     * Called from the button click handler, so it must be set before the user taps a button.
     */
    private ButtonListener buttonListener;

    /**
     * Called when the tip is tapped, so it must be set before a tip can be shown.
     */
    private TipListener tipListener;


    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public int getLayoutId(int itemViewType) {
        return R.layout.homebase_header_index_action;
    }

    @Override
    public void recycle(BaseViewHolder itemHolder, int position, int itemViewType) {
        roomTxt.setText("");
        roomRl.setOnClickListener(null);
        // The tag holds the decoration that setupActions added. Without removing it, every bind
        // would add another 10dp gap.
        if (itemHolder.getItemView().getTag() != null) {
            RecyclerView.ItemDecoration decoration = (RecyclerView.ItemDecoration) itemHolder.getItemView().getTag();
            actionRv.removeItemDecoration(decoration);
        }
        // The old adapter is emptied and dropped because bind always builds a new one.
        if (buttonAdapter != null) {
            buttonAdapter.clearAllItems();
            buttonAdapter = null;
        }
    }

    @Override
    public void bind(BaseViewHolder holder, int position, int itemViewType) {

        // A room with an empty name hides the whole room row, including its tap target.
        roomRl.setVisibility(TextUtils.isEmpty(getData().getRoom().getName()) ? View.GONE : View.VISIBLE);
        roomTxt.setText(getData().getRoom().getName());
        roomRl.setOnClickListener(roomClickListener);
        dot.setVisibility(dotShown ? View.VISIBLE : View.GONE);

        // With no action bean or no buttons, bind returns before any adapter, decoration or tip is
        // set up, so recycle then has nothing of this bind to remove.
        if (getData().getActionBean() == null || CollectionUtils.isEmpty(getData().getActionBean().getButtons())) {
            return;
        }
        List<HeadButtonItem> buttonItems = new ArrayList<>();
        // buttons are added in reverse order for the reversed horizontal layout
        for (int i = getData().getActionBean().getButtons().size() - 1; i >= 0; i--) {
            HomeButtonBean bean = (HomeButtonBean) getData().getActionBean().getButtons().get(i);
            // Hidden buttons are skipped, so list positions can differ from getButtons. For
            // example, with [A, B, C] and B hidden, the items are [C, A].
            if (bean.isVisible()) {
                buttonItems.add(new HeadButtonItem(bean));
            }
        }
        // Must run before setSectionItems, because it creates buttonAdapter.
        setupActions(holder, getData().getActionBean());
        // Section 2 is the type that the click handler in setupActions reacts to.
        buttonAdapter.setSectionItems(2, buttonItems);
        final HomeHeadTipBean tipBean = getData().getActionBean().getTip();
        // The tip is shown only when the bean has one, it is marked visible, and the layout
        // contains the stub.
        if (tipBean != null && tipBean.tipVisible() && actionTipView != null) {
            tipView = actionTipView.inflate();
            TextView title = (TextView) tipView.findViewById(R.id.homebase_head_action_tip_title);
            TextView content = (TextView) tipView.findViewById(R.id.homebase_head_action_tip_content);
            title.setText(tipBean.getTitle());
            content.setText(tipBean.getContent());
            // Tapping the tip reports it to tipListener and then hides it.
            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipListener.onTipClick(tipBean);
                    tipView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Starts with null data. bind reads getData() without a null check, so data must be set before
     * binding.
     */
    protected HomeActionHead() {
        super(null);
    }

    /**
     * Builds a new adapter, a reversed horizontal layout, a spacing decoration and a click handler
     * for the buttons of actionBean. It also stores the decoration on the holder for recycle.
     */
    private void setupActions(BaseViewHolder holder, final HomeHeadActionBean actionBean) {
        buttonAdapter = new BaseRVAdapter<>();
        actionRv.setAdapter(buttonAdapter);
        // reverseLayout puts adapter position 0 at the right edge. Together with the reversed item
        // list, [A, B, C] from getButtons therefore appears left to right as A, B, C.
        actionRv.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, true));
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Position 0 sits at the right edge, so it gets no gap; every other button gets
                // 10dp between itself and its right-hand neighbour.
                if(parent.getChildAdapterPosition(view) !=0){
                    outRect.right = DensityUtils.dp2px(10.0F);
                }
            }
        };
        actionRv.addItemDecoration(decoration);
        holder.getItemView().setTag(decoration);
        buttonAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<HeadButtonItem>() {
            @Override
            public void onItemClick(HeadButtonItem data, int type, int index) {
                if (type == 2) {
                    boolean needHideTip = false;
                    // The size counts hidden buttons too. With three buttons, only index 2 hides
                    // an inflated tip, and it also sets isTipButton for the listener.
                    if (index == actionBean.getButtons().size() - 1 && tipView != null) {
                        tipView.setVisibility(View.GONE);
                        needHideTip = true;
                    }
                    if (data != null && data.getData() != null) {
                        // The dot is cleared on the bean itself, so later binds keep it hidden.
                        data.getData().setDotVisible(false);
                        buttonListener.onButtonClick(data.getData(), needHideTip);
                    }
                    // Rebinds every button row so the cleared dot disappears from the screen.
                    buttonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public interface ButtonListener {
        /**
         * isTipButton is true only when this tap also hid the tip.
         */
        void onButtonClick(HomeButtonBean bean, boolean isTipButton);
    }

    public interface TipListener {
        void onTipClick(HomeHeadTipBean tipBean);
    }
}
