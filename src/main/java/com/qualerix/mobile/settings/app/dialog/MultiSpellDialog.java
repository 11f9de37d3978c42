/*
 * Builds and configures a dialog that shows a word, its selected pinyin and one selectable row per
 * character that has several spellings. Builder.create() inflates the layout, hands the word to a
 * MultiSpellPresenter that fills the spelling rows and the default selection, then wires the
 * buttons and sizes the window. The presenter writes the selected spellings back into the dialog's
 * string fields and calls Builder.updateSpellView whenever a row is clicked, so the dialog and
 * builder share that selection state. Callers read the final strings through the dialog's getters.
 */
package com.qualerix.mobile.settings.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.device.model.ActiveWordBean;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.adatper.item.WordSpellItem;

import java.util.List;

/**
 * 多音字dialog
 */
public class MultiSpellDialog extends Dialog {

    /**
     * Computed once when the class loads: SizeUtils.getWidth() minus twice dp2px(40), cast to int
     * and used as the window width in create().
     */
    private static final float DIALOG_SIZE = SizeUtils.getWidth() - SizeUtils.dp2px(40) * 2;
    /**
     * Selected storage spellings joined with no separator, set in Builder.setData at creation and
     * replaced by the presenter on each row click.
     */
    private String mSpellingStr = null;

    /**
     * Text of the word, copied from ActiveWordBean.getTxt() when the dialog is created.
     */
    private String mTxtStr = null;
    private String mDisplaySpellingStr = null; // 带空格展示的拼音

    public MultiSpellDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public String getmTxtStr() {
        return mTxtStr;
    }

    public void setmTxtStr(String mTxtStr) {
        this.mTxtStr = mTxtStr;
    }

    public String getSpellingStr() {
        return mSpellingStr;
    }

    public void setSpellingStr(String str) {
        this.mSpellingStr = str;
    }

    public String getDisplaySpellingStr() {
        return mDisplaySpellingStr;
    }

    public void setDisplaySpellingStr(String str) {
        this.mDisplaySpellingStr = str;
    }

    /**
     * Collects titles, button texts, listeners and the word, then builds a configured
     * MultiSpellDialog in create().
     */
    public static class Builder {
        private Context           context;
        private String            title;
        private String            positiveButtonText;
        private String            negativeButtonText;
        private View              contentView     = null;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private boolean           cancelable      = true;
        private int               animation       = R.style.Common_Theme;
        RecyclerView              mCardRv;
        TextView                  titleText;
        TextView                  vtWordSpellingText;
        TextView                  vtWordText;
        /**
         * Read without a null check by the private setData, so it must be set before create() is
         * called.
         */
        ActiveWordBean            mActiveWordBean;
        /**
         * Created once per builder, so every dialog made by this builder shares this adapter.
         */
        private BaseRVAdapter<WordSpellItem> mCardRvAdapter;
        private MultiSpellPresenter mPresenter;

        public Builder(Context context) {
            this.context = context;
            mCardRvAdapter = new BaseRVAdapter<>();
        }

        /**
         * initView must run first because setData and setBtnClick read the views it finds; setData
         * also builds the presenter whose lists feed the dialog strings.
         */
        public MultiSpellDialog create() {

            final MultiSpellDialog dialog = new MultiSpellDialog(context, R.style.Multi_Spelling_Dialog);

            initView();
            setData(dialog);
            setBtnClick(dialog);

            // Width and vertical offset are applied after the content view is set in setBtnClick,
            // overriding the theme's window size.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) DIALOG_SIZE;
            // Window y offset of 42, relative to the position given by the window's gravity.
            lp.y = 42;
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the word whose spellings are shown
         */
        public void setData(ActiveWordBean activeWordBean) {
            // Returns void rather than the builder, so it cannot be chained with the other
            // setters.
            this.mActiveWordBean = activeWordBean;
        }

        /**
         * Set the Dialog content view
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setAnimation(int style) {
            this.animation = style;
            return this;
        }

        private void initView() {
            // Inflates a new layout each time create() runs and caches the title, list and word
            // views that later steps fill in.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.contentView = inflater.inflate(
                    R.layout.settings_dialog_word_spell, null);
            titleText = (TextView) contentView.findViewById(R.id.title);
            mCardRv = (RecyclerView) contentView.findViewById(R.id.settings_vt_multi_rv);
            vtWordSpellingText = (TextView) contentView.findViewById(R.id.vtWordTipsValue);
            vtWordText = (TextView) contentView.findViewById(R.id.vtWordTipsText);
        }

        private void setData(MultiSpellDialog dialog) {
            if (!TextUtils.isEmpty(this.title)) {
                titleText.setText(this.title);
            }else {
                // INVISIBLE rather than GONE, so the title row still takes up its space.
                titleText.setVisibility(View.INVISIBLE);
            }

            mCardRv.setLayoutManager(new LinearLayoutManager(context));
            mCardRv.setAdapter(mCardRvAdapter);
            // The presenter gets this builder so its click handler can call updateSpellView;
            // createSpellItemViewList must run before the joins below, because it fills the lists
            // they read.
            mPresenter = new MultiSpellPresenter(dialog, this, mActiveWordBean);
            mCardRvAdapter.setItemViewList(mPresenter.createSpellItemViewList());

            dialog.setmTxtStr(mActiveWordBean.getTxt());
            // With default spellings such as a1 and b1 for two characters, the stored string is
            // "a1b1" while the display string below is "a1 b1".
            dialog.setSpellingStr(TextUtils.join("", mPresenter.getmSpellingList()));
            dialog.setDisplaySpellingStr(TextUtils.join(" ", mPresenter.getmDisplaySpellingList()));

            vtWordText.setText(mActiveWordBean.getTxt());
            vtWordSpellingText.setText(TextUtils.join(" ", mPresenter.getmDisplaySpellingList()));
        }

        private void setBtnClick(MultiSpellDialog dialog) {
            TextView negativeButton = (TextView) contentView
                    .findViewById(R.id.negativeButton);
            // Shown if either a text or a listener was given; with only a listener, the button
            // keeps its layout text.
            if (negativeButtonText == null && negativeButtonClickListener == null) {
                negativeButton.setVisibility(View.GONE);
            } else {
                negativeButton.setVisibility(View.VISIBLE);
                if (negativeButtonText != null) {
                    negativeButton.setText(negativeButtonText);
                }
                if (negativeButtonClickListener != null) {
                    // The caller's listener runs before the dialog is dismissed, so it can still
                    // read the dialog's spelling strings.
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            negativeButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                            // Skips dismiss if the listener already closed the dialog.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else { // no listener for the negative button
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }

            }

            TextView positiveButton = (TextView) contentView
                    .findViewById(R.id.positiveButton);
            // Same rule as the negative button: hidden only when neither a text nor a listener is
            // set.
            if (positiveButtonText == null && positiveButtonClickListener == null) {
                positiveButton.setVisibility(View.GONE);
            } else {
                positiveButton.setVisibility(View.VISIBLE);
                // set the OK button
                if (positiveButtonClickListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else { // no listener for the positive button
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }

                if (positiveButtonText != null) {
                    positiveButton.setText(positiveButtonText);
                }
            }

            // set content view and behavior
            dialog.setContentView(contentView);
            // Cancelable flag and window animation style come from the builder, defaulting to true
            // and Common_Theme.
            dialog.setCancelable(cancelable);
            dialog.getWindow().setWindowAnimations(animation);
        }

        /**
         * Called by the presenter after each selection so the shown pinyin follows the current
         * choice, joined with spaces.
         */
        public void updateSpellView(List<String> list) {
            vtWordSpellingText.setText(TextUtils.join(" ", list));
        }
    }
}
