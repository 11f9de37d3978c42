/*
 * Shows a dialog for reviewing the spelling of an active wake word and is built through the nested
 * Builder. The builder collects a title, button texts, listeners and the active word. build()
 * inflates the layout, passes the word to a SpellHelper that supplies the spelling rows and the
 * lists of spellings, wires the buttons and sizes the window. The finished dialog keeps the word's
 * text and its spellings in two joined forms, and anyone holding it, such as a button listener,
 * can read them back. setActiveWord must be called before build(), and setTips only after it,
 * since the views it writes are created by build().
 */
package com.qualerix.mobile.settings.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.entity.bean.device.ActiveWordBean;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.adatper.item.WordSpellItem;

import java.util.List;

public class MultiSpellDialog extends Dialog {


    /**
     * Computed once when the class loads: the screen width minus 40 dp of margin on each side, in
     * pixels. If dp2px(40) gives 120 on a 1080-pixel-wide screen, the dialog is 1080 - 240 = 840
     * pixels wide.
     */
    private static final float dialogWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(40.0F) * 2;
    /**
     * Store spellings from SpellHelper joined with no separator; set in bindContent.
     */
    private String spelling = null;
    private String displayText = null;
    /**
     * Display spellings joined by single spaces, for example ["a", "b"] gives "a b".
     */
    private String spacedSpelling = null;

    public MultiSpellDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getSpelling() {
        return spelling;
    }

    public void setSpelling(String spelling) {
        this.spelling = spelling;
    }

    public void setSpacedSpelling(String spacedSpelling) {
        this.spacedSpelling = spacedSpelling;
    }

    public static class Builder {

        private Context context;

        private String title;

        private String positiveText;
        private String negativeText;

        private boolean cancelable = true;

        private View contentView = null;

        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        /**
         * Created in the constructor so it exists before bindContent attaches it to the
         * RecyclerView; its items come from SpellHelper.
         */
        private BaseRVAdapter<WordSpellItem> adapter;
        private SpellHelper spellHelper;
        /**
         * Applied to the dialog window as its animation style at the end of bindButtons.
         */
        private int windowAnimations = R.style.Common_Theme;

        /**
         * These view references are filled by initViews and stay null until build() runs.
         */
        TextView titleView;
        TextView tipsValueView;
        TextView tipsTextView;
        ActiveWordBean activeWord;
        RecyclerView recyclerView;

        public Builder(Context context) {
            this.context = context;
            adapter = new BaseRVAdapter<>();
        }

        public MultiSpellDialog build() {
            // Order matters: initViews creates the views that bindContent and bindButtons fill,
            // and bindButtons also installs the content view on the dialog, so the window
            // attributes are set last.
            final MultiSpellDialog dialog = new MultiSpellDialog(context, R.style.Multi_Spelling_Dialog);
            initViews();
            bindContent(dialog);
            bindButtons(dialog);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            // The float width is truncated to whole pixels; y moves the window 42 pixels from the
            // position its gravity gives.
            params.width = (int) dialogWidth;
            params.y = 42;
            window.setAttributes(params);
            return dialog;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it can't be chained. build() needs it,
         * because bindContent reads activeWord.getTxt().
         */
        public void setActiveWord(ActiveWordBean data) {
            activeWord = data;
        }

        public Builder setPositiveButton(int positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            negativeListener = listener;
            return this;
        }

        private void initViews() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.settings_dialog_word_spell, null);
            titleView = (TextView) contentView.findViewById(R.id.title);
            recyclerView = (RecyclerView) contentView.findViewById(R.id.settings_vt_multi_rv);
            tipsValueView = (TextView) contentView.findViewById(R.id.vtWordTipsValue);
            tipsTextView = (TextView) contentView.findViewById(R.id.vtWordTipsText);
        }

        private void bindContent(final MultiSpellDialog dialog) {
            // A null or empty title hides the title view with INVISIBLE, which keeps its space in
            // the layout, rather than GONE.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.INVISIBLE);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            // SpellHelper gets the dialog, this builder and the word. Its item list feeds the
            // adapter, and its store and display spellings fill the dialog's fields and the tip
            // text.
            spellHelper = new SpellHelper(dialog, this, activeWord);
            adapter.setItemList(spellHelper.getSpellItems());
            dialog.setDisplayText(activeWord.getTxt());
            dialog.setSpelling(TextUtils.join("", spellHelper.getStoreSpellings()));
            dialog.setSpacedSpelling(TextUtils.join(" ", spellHelper.getDisplaySpellings()));
            tipsTextView.setText(activeWord.getTxt());
            // The tip value starts as the display spellings joined by spaces; setTips can replace
            // it later.
            tipsValueView.setText(TextUtils.join(" ", spellHelper.getDisplaySpellings()));
        }

        private void bindButtons(final MultiSpellDialog dialog) {
            TextView negativeBtn = (TextView) contentView.findViewById(R.id.negativeButton);
            // A button is hidden only when both its text and its listener are missing; with a
            // listener but no text, it keeps the label from the layout.
            if (negativeText == null && negativeListener == null) {
                negativeBtn.setVisibility(View.GONE);
            } else {
                negativeBtn.setVisibility(View.VISIBLE);
                if (negativeText != null) {
                    negativeBtn.setText(negativeText);
                }
                if (negativeListener != null) {
                    negativeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener runs first, and the dialog is dismissed afterwards only
                            // if it is still showing, so a listener that dismisses the dialog
                            // itself does not cause a second dismiss.
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    negativeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // If no listener is assigned, just dismiss the dialog
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }

            TextView positiveBtn = (TextView) contentView.findViewById(R.id.positiveButton);
            if (positiveText == null && positiveListener == null) {
                positiveBtn.setVisibility(View.GONE);
            } else {
                positiveBtn.setVisibility(View.VISIBLE);
                if (positiveListener != null) {
                    positiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    positiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // If no listener is assigned, just dismiss the dialog
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
                // Here the text is applied after the click handler, the reverse of the negative
                // button; the result is the same.
                if (positiveText != null) {
                    positiveBtn.setText(positiveText);
                }
            }
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            // With cancelable true, back presses close the dialog, and so does a touch on rootView
            // that no child view consumes.
            if (cancelable) {
                contentView.findViewById(R.id.rootView).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Returning true consumes the touch, so the dismiss happens on the first
                        // event the root receives, not on release.
                        return true;
                    }
                });
            }
            dialog.getWindow().setWindowAnimations(windowAnimations);
        }

        /**
         * Call only after build(), since tipsValueView is assigned in initViews. The spellings are
         * joined with single spaces, for example ["a", "b"] shows "a b".
         */
        public void setTips(List<String> spellings) {
            tipsValueView.setText(TextUtils.join(" ",spellings));
        }
    }

}
