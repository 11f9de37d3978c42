/*
 * Card item showing one image from the card's CardImageBean, sized from the bean's width and
 * height when both are set. Tapping sends the novice-guide event for the image's position in
 * NoviceGuideHelper, logs a click and routes to the linked URL; long press opens the shared TTS
 * dialog.
 */
package com.qualerix.mobile.home.adapter.card;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qualerix.mobile.NoviceGuideHelper;
import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.home.adapter.HomeQualerixAdapterConstants;
import com.qualerix.mobile.home.bean.card.CardBean;
import com.qualerix.mobile.home.bean.card.CardImageBean;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

public class CardImageItem extends CardBaseItem {

    @BindView(R.id.home_card_image_iv)
    SimpleImageView iv;

    public CardImageItem(CardBean data) {
        super(data);
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int layoutPosition) {

    }

    @Override
    public int getViewType() {
        return HomeQualerixAdapterConstants.TYPE_IMAGE;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_card_image;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int layoutPosition) {
        final CardImageBean imageBean = getData().getImageBean();
        // When the bean or its URL is missing nothing is bound, not even the click listeners.
        if(imageBean == null || TextUtils.isEmpty(imageBean.getImageUrl())){
            Logger.e("CardImageItem imageBean is empty or url is empty");
            return;
        }
        Logger.d("imageBean = " + getData().getImageBean());

        //判断是否有宽高
        if(0 != imageBean.getHeight() && 0 != imageBean.getWidth()){
            // Runs only when both height and width are non-zero, otherwise the layout's own size
            // stays. Example: if SizeUtils.getWidth() returns 1080 and dp2px(48) returns 144,
            // width is 936; height 200 over width 100 gives ratio 2 and height 1872.
            double width = SizeUtils.getWidth() - SizeUtils.dp2px(48);
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = (int)width;

            double ratio = imageBean.getHeight()/imageBean.getWidth();
            layoutParams.height = (int)(width*ratio);
            iv.setLayoutParams(layoutParams);
        }

        // Loaded with a gray placeholder and corner radius 8 whether or not the view was resized.
        ImageLoad.load(imageBean.getImageUrl())
                .placeholder(R.drawable.common_bg_square_gray)
                .radius(8)
                .resize()
                .centerCrop()
                .into(iv);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTriggerType();

                buryingPoint();

                // Sent after the guide-step event, with the label guideImage, index 0 and the
                // linked URL.
                RKUTCenter.cardItemListClick("", "", "", "guideImage", "", "0", imageBean.getLinkedUrl());
                Router(imageBean.getLinkedUrl()).start();
            }
        });

        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog(v);
                // Returns true, so the long press is reported as consumed.
                return true;
            }
        });
    }

    /**
     * Sends a distinct guide event for positions 0 to 3; a negative index, meaning the image is
     * not in the helper, or a position of 4 or more sends nothing.
     */
    private void buryingPoint() {
        int index = NoviceGuideHelper.getInstance().indexOf(getData().getImageBean());
        if(index < 0){
            return;
        }
        switch (index){
            case 0:
                RKUTCenter.noviceGuideOne();
                break;
            case 1:
                RKUTCenter.noviceGuideTwo();
                break;
            case 2:
                RKUTCenter.noviceGuideThird();
                break;
            case 3:
                RKUTCenter.noviceGuideFour();
                break;
        }
    }
}
