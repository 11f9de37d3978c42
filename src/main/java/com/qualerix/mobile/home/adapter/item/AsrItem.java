/*
 * Chat row that shows one recognized voice line from a CardFeedbackBean and offers an ASR
 * correction flow on long press. Long pressing the text opens a LongClickHelper popup. That
 * popup's right button text is set only for lines not starting with the TTS marker, and the button
 * calls checkAsrIsUpdated. checkAsrIsUpdated asks RKAsrCenter for an existing rule for this voice
 * text and then opens AsrErrorCorrectDialog. Submitting the dialog updates that rule through
 * updateAsrText or creates a new one through createNewAsrText, depending on the isUpdated flag set
 * by the lookup. After success, the stored neverRemind flag decides between a confirmation dialog
 * and a toast.
 */
package com.qualerix.mobile.home.adapter.item;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.util.LongClickHelper;
import com.qualerix.mobile.appbase.util.NoDoubleClickUtils;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.home.bean.card.CardFeedbackBean;
import com.qualerix.mobile.home.view.AsrErrorCorrectDialog;
import com.qualerix.mobile.home.view.AsrErrorCorrectSuccessDialog;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.rkvui.asr.RKAsrCenter;
import com.qualerix.mobile.rkvui.asr.model.AsrErrorCorrectBean;
import com.qualerix.mobile.viewcomponent.utils.ReplaceQualerixUtil;

public class AsrItem extends BaseItem<CardFeedbackBean> {

    @BindView(R.id.home_item_chat_asr_tv)
    TextView chatAsr;

    @BindView(R.id.home_item_chat_asr_layer)
    RelativeLayout asrLayer;

    /**
     * Kept so that a lookup finishing while the dialog is still showing does not open a second
     * one.
     */
    private AsrErrorCorrectDialog dialog;
    /**
     * Set by the rule lookup: true when an existing rule with a non-empty target text was found.
     * This makes the dialog submit update that rule rather than create a new one.
     */
    private boolean isUpdated = false;
    /**
     * Assigned only when a lookup finds a rule; updateAsrText reads its id.
     */
    private AsrErrorCorrectBean ruleBean;
    /**
     * Set by the owner through addItemMarginToTop. A true value adds a 20 dp top margin on bind,
     * and onReleaseViews resets it to zero.
     */
    private boolean isNeedAddMarginTop = false;

    public AsrItem(CardFeedbackBean data) {
        super(data);
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int itemCount) {
        chatAsr.setText("");
        // Margins are reset because the holder may be reused for a row that should have no top
        // margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) asrLayer.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        asrLayer.setLayoutParams(layoutParams);
    }

    @Override
    public void onSetViewsData(final BaseViewHolder holder, int position, int itemCount) {
        // Null data or an empty voice string leaves the row without text, and this call sets no
        // long-press listener.
        if(getData() == null || TextUtils.isEmpty(getData().getVoice())) {
            Logger.w("This chat data is empty.");
            return;
        }

        if (isNeedAddMarginTop) {
            // layout margin top
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) asrLayer.getLayoutParams();
            layoutParams.setMargins(0, SizeUtils.dp2px(20), 0, 0);
            asrLayer.setLayoutParams(layoutParams);
        }

        boolean isShowAsr = false;
        // Lines starting with the TTS marker lose their first three characters, get the item
        // prefix in their place and pass through ReplaceQualerixUtil. For example, a trimmed voice
        // of length 10 keeps its last 7 characters after the prefix. Only the other lines get the
        // correction entry.
        if (StringUtils.isStartsWithTts(getData().getVoice().trim())) {
            String textValue = getString(R.string.home_card_asr_item_prefix) + getData().getVoice().trim().substring(3);
            textValue = ReplaceQualerixUtil.replaceQualerix(textValue);
            chatAsr.setText(textValue);
        } else {
            // offer the asr correction entry
            isShowAsr = true;
            chatAsr.setText(getData().getVoice().trim());
        }

        // A final copy is needed because isShowAsr is reassigned and the anonymous listener below
        // can only capture an effectively final value.
        final boolean finalIsShowAsr = isShowAsr;
        chatAsr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup's left value is the raw voice text, not the displayed text.
                new LongClickHelper.Builder()
                        .setContext(holder.getContext())
                        .setAnchorView(chatAsr)
                        .setLeftValue(getData().getVoice())
                        .setRightTextValue(finalIsShowAsr ? getString(R.string.home_asr) : "")
                        .setGravity(Gravity.RIGHT)
                        .createHelper()
                        .setOnClickListener(new LongClickHelper.OnClickListener() {
                            @Override
                            public void rightBtnClick() {
                                if(NoDoubleClickUtils.isFastDoubleClick()) {
                                    return;
                                }

                                // The lookup starts before the device check, so the dialog opens
                                // even with no current device; only the usage report needs the
                                // device type name.
                                checkAsrIsUpdated();

                                RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
                                if (rkDevice == null) {
                                    return;
                                }

                                RKUTCenter.appHomeAsrCorEntry(chatAsr.getText().toString(), rkDevice.getTypeName());
                            }
                        });
                return true;

            }
        });
    }

    /**
     * The lookup is asynchronous and both outcomes open the dialog from the callback. A missing
     * result, an empty target text or any failure prefills both fields with the displayed text and
     * clears isUpdated. A found rule prefills its target text and is stored in ruleBean.
     */
    private void checkAsrIsUpdated() {
        RKAsrCenter.Companion.getInstance().findAsrError(getData().getVoice(), new RKCallback<AsrErrorCorrectBean>() {
            @Override
            public void onSucceed(AsrErrorCorrectBean result) {
                if(result == null || TextUtils.isEmpty(result.getTargetText())) {
                    showAsrErrorCorrectDialog(chatAsr.getText().toString(), chatAsr.getText().toString());
                    isUpdated = false;
                } else {
                    isUpdated = true;
                    ruleBean = result;
                    showAsrErrorCorrectDialog(chatAsr.getText().toString(), result.getTargetText());
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                isUpdated = false;
                showAsrErrorCorrectDialog(chatAsr.getText().toString(), chatAsr.getText().toString());
            }
        });
    }

    private void showAsrErrorCorrectDialog(String originText, String targetText) {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // a lookup that returns while a dialog is open keeps the first dialog and its texts.
        if (dialog == null || !dialog.isShowing()) {
            dialog = AsrErrorCorrectDialog.newBuilder()
                    .with(getContext())
                    .originText(originText)
                    .targetText(targetText)
                    .negativeListener()
                    .actionListener(new AsrErrorCorrectDialog.OnClickListener() {
                        @Override
                        public void onClick(final String targetText) {
                            if(TextUtils.isEmpty(targetText)) {
                                // string can not be empty
                                showToastShort(getString(R.string.home_dialog_asr_error_correct_char_limit_chinese));
                                return;
                            }
                            if("-1".equals(targetText)) {
                                // string can not contain the word qualerix
                                showToastShort(getString(R.string.home_dialog_asr_error_correct_char_limit_qualerix));
                                return;
                            }

                            // string has been corrected
                            if(isUpdated && !NoDoubleClickUtils.isFastDoubleClick()) {
                                updateAsrText(targetText);
                            }

                            // string hasn't been corrected
                            if(!isUpdated && !NoDoubleClickUtils.isFastDoubleClick()) {
                                createNewAsrText(targetText);
                            }
                        }
                    })
                    .show()
                    .build();
        }
    }

    /**
     * create new
     * @param targetText new text
     */
    private void createNewAsrText(final String targetText) {
        // Creates a rule that maps the raw voice text to the new target. On success the correction
        // dialog is dismissed, followed by a success dialog unless neverRemind is stored as true,
        // in which case a toast is shown instead. On failure the dialog stays open and a toast
        // reports the error.
        RKAsrCenter.Companion.getInstance().createAsrError(this.getData().getVoice(), targetText, new RKCallback<AsrErrorCorrectBean>() {
            @Override
            public void onSucceed(AsrErrorCorrectBean result) {
                Logger.d("create asr success ");
                dialog.dismiss();
                // neverRemind defaults to false, so the success dialog keeps appearing until
                // something stores true; the listener given here ignores the user's choice.
                if(!RKStorageCenter.getInstance().getBoolean("neverRemind", false)) {
                    AsrErrorCorrectSuccessDialog.newBuilder()
                            .with(getContext())
                            .targetText(targetText)
                            .actionListener(new AsrErrorCorrectSuccessDialog.onShowAgainListener() {
                                @Override
                                public void onClick(boolean neverRemind) {
                                }
                            })
                            .show().build();
                } else {
                    showToastShort(getString(R.string.home_dialog_asr_error_correct_success_toast));
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("create asr failed, errorCode = " + errorCode + " ,errorMsg = " + errorMsg);
                showToastShort(getString(R.string.home_dialog_asr_error_correct_history_create_failed));
            }
        });
    }

    /**
     * update ruleBean
     * @param targetText new text
     */
    private void updateAsrText(final String targetText) {
        // Updates the rule found by the last lookup, keyed by ruleBean's id. It is reached only
        // while isUpdated is true, and ruleBean is assigned whenever isUpdated becomes true.
        // Success and failure handling mirror createNewAsrText except for the failure message.
        RKAsrCenter.Companion.getInstance().updateAsrError(ruleBean.getId(), getData().getVoice(), targetText, new VoidCallback() {
            @Override
            public void onSucceed() {
                Logger.d("update asr success ");
                dialog.dismiss();
                if(!RKStorageCenter.getInstance().getBoolean("neverRemind", false)) {
                    AsrErrorCorrectSuccessDialog.newBuilder()
                            .with(getContext())
                            .targetText(targetText)
                            .actionListener(new AsrErrorCorrectSuccessDialog.onShowAgainListener() {
                                @Override
                                public void onClick(boolean neverRemind) {
                                }
                            })
                            .show().build();
                } else {
                    showToastShort(getString(R.string.home_dialog_asr_error_correct_success_toast));
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("update asr failed, errorCode = " + errorCode + " ,errorMsg = " + errorMsg);
                showToastShort(getString(R.string.home_dialog_asr_error_correct_history_modify_failed));
            }
        });
    }

    /**
     * Takes effect on the next onSetViewsData. Passing false does not remove a margin already
     * applied until the view is released.
     */
    public void addItemMarginToTop(boolean isNeedAddMarginTop) {
        this.isNeedAddMarginTop = isNeedAddMarginTop;
    }


    @Override
    public int getViewType() {
        return 160;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_item_asr;
    }
}
