/*
 * List row for one ASR correction rule. It shows the original text and the corrected text, formats
 * the corrected text with the vendor name from AppCenter, and adds a more icon that hands the rule
 * to a MoreClickListener. The owner registers the listener with setMoreClickListener; if none is
 * set, a tap is only logged. setTargetTxt updates both the bean and the visible text in place, so
 * a later rebind shows the new value.
 */
package com.qualerix.mobile.home.adapter.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.rkvui.asr.model.AsrErrorCorrectBean;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

/**
 * error correction item
 */
public class AsrErrorCorrectItem extends BaseItem<AsrErrorCorrectBean> {

  @BindView(R.id.home_item_asr_error_correct_origin_txt)
  TextView originTxt;
  @BindView(R.id.home_item_asr_error_correct_target_txt)
  TextView targetTxt;
  @BindView(R.id.home_item_asr_error_correct_more_icon)
  IconTextView moreIcon;

  private String targetText;
  /**
   * The listener is read when the icon is clicked, not when the row is bound, so a listener set
   * after binding still takes effect.
   */
  public MoreClickListener moreClickListener;

  public AsrErrorCorrectItem(AsrErrorCorrectBean data) {
    super(data);
  }

  public void setMoreClickListener(@NonNull MoreClickListener moreClickListener) {
    this.moreClickListener = moreClickListener;
  }

  public interface MoreClickListener {

    /**
     * manage asr error history
     *
     * @param rule asr error correction configuration
     */
    void manageAsrErrorHistory(AsrErrorCorrectBean rule);
  }

  @Override
  public void onReleaseViews(BaseViewHolder holder, int position, int itemCount) {
    originTxt.setText("");
    targetTxt.setText("");
    moreIcon.setOnClickListener(null);
  }

  @Override
  public void onSetViewsData(BaseViewHolder holder, int position, int itemCount) {
    // The origin template receives only the origin text. The target template receives the vendor
    // name followed by the target text, so its placeholders must be in that order.
    String originTxtStr = String
        .format(getString(R.string.home_dialog_asr_error_correct_origin), getData().getOriginText());

    originTxt.setText(originTxtStr);
    targetTxt.setText(String
        .format(getString(R.string.home_dialog_asr_error_correct_target), AppCenter.Companion.getInfo().getVendorName(), getData().getTargetText()));

    moreIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (moreClickListener == null) {
          Logger.e("AsrErrorCorrectItem moreClickListener is null");
          return;
        }

        moreClickListener.manageAsrErrorHistory(getData());
      }
    });
  }

  /**
   * set target text
   *
   * @param newTargetText new text
   */
  public void setTargetTxt(String newTargetText) {
    Logger.d("AsrErrorCorrectItem newTargetText = " + newTargetText);
    // The bean is changed before the view, so a rebind after recycling formats the same new text.
    getData().setTargetText(newTargetText);
    targetTxt.setText(String
        .format(getString(R.string.home_dialog_asr_error_correct_target), AppCenter.Companion.getInfo().getVendorName(), newTargetText));
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.home_item_asr_error_correct;
  }

  @Override
  public int getViewType() {
    return 240;
  }

}
