/*
 * Shows an account deletion screen with a five-column grid of eight content items, an agreement
 * line with a tappable link, and a checkbox that gates the delete button. Checking the box enables
 * and restyles the button, and unchecking disables it again. Tapping the enabled button routes to
 * the phone check page and closes this screen. Tapping the link asks AccountHelper for a legal
 * page URL and opens it through the webview route. The view fields at the bottom are filled by
 * AccountDeleteActivity_ViewBinding.
 */
package com.qualerix.mobile.settings.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.account.app.helper.AccountHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.presenter.AccountDeletePresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

public class AccountDeleteActivity extends QualerixActivity<AccountDeletePresenter> {
    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_account_delete;
    }

    @Override
    protected AccountDeletePresenter initPresenter() {
        return new AccountDeletePresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.account_delete));
        // The title bar's right action is not used on this screen.
        titleBar.setRightEnable(false);
        // With five columns, the eight items from getData lay out as one row of five and a second
        // row of three.
        rcv_content_list.setLayoutManager(new GridLayoutManager(this,5));
        ContentItemAdapter adapter = new ContentItemAdapter();
        adapter.setData(getData());
        rcv_content_list.setAdapter(adapter);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateDeleteBtnStatus(isChecked);
            }
        });
        // The button starts out disabled to match the unchecked box. Its background is only set on
        // the first toggle, so until then the layout's own background shows.
        tvDelete.setEnabled(false);
        tvDelete.setClickable(false);
        tvDelete.setOnClickListener(view ->{
            Router("qualerix://account/checkPhone").start();
            // finish removes this screen, so going back from the phone check page does not return
            // here.
            finish();
        });
        String argementText = getString(R.string.account_delete_argment_txt);
        // The link covers the characters from length minus 5 up to length minus 1. For a
        // 20-character text, start is 15 and end is 19, so indices 15 to 18 are linked and the
        // final character is left out.
        setAgreementContent(argementText, agreement,argementText.length() - 5,argementText.length() - 1);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Keeps the button's background, enabled state and clickable state in step with the checkbox.
     */
    private void updateDeleteBtnStatus(boolean isChecked){
        if(isChecked){
            tvDelete.setBackgroundResource(R.drawable.shape_account_delete_btn_bg);
            tvDelete.setEnabled(true);
            tvDelete.setClickable(true);
        }else {
            tvDelete.setBackgroundResource(R.drawable.shape_account_delete_btn_bg_disable);
            tvDelete.setEnabled(false);
            tvDelete.setClickable(false);
        }
    }

    private void setAgreementContent(String contentText, TextView tv, int start, int end) {
        Spannable spannable = new SpannableStringBuilder(contentText);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would join the span. The
        // text here is never edited afterwards.
        spannable.setSpan(underlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Logger.d("privacyClickSpan is click ");
                String legalUrl =
                        AccountHelper.get().getLegalUrl("qualerix", "cancellation");
                // If no URL is available, the tap does nothing.
                if (TextUtils.isEmpty(legalUrl)) {
                    return;
                }
                Router("qualerix://webview/index").putUriParameter("url", legalUrl).start();


            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link colour and underline, and the next line then
                // replaces the colour with the app's main colour.
                super.updateDrawState(ds);
                ds.setColor(getCompatColor(R.color.qualerix_main_color));
            }
        };
        spannable.setSpan(privacyClickSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(spannable);
        // A transparent highlight hides the coloured block that would otherwise flash over the
        // link while it is pressed.
        tv.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The order of this list is the order of the grid, filled row by row.
     */
    private List<ContentItem>getData(){
        List<ContentItem> list = new ArrayList<>();
        list.add(new ContentItem(R.drawable.account_delete_content_music,"音乐"));
        list.add(new ContentItem(R.drawable.account_delete_content_story,"故事"));
        list.add(new ContentItem(R.drawable.account_delete_content_child_mus,"儿歌"));
        list.add(new ContentItem(R.drawable.account_delete_content_xmly,"喜马拉雅"));
        list.add(new ContentItem(R.drawable.account_delete_content_homebase,"智能家居"));
        list.add(new ContentItem(R.drawable.account_delete_content_videocall,"视频通话"));
        list.add(new ContentItem(R.drawable.account_delete_content_weather,"天气"));
        list.add(new ContentItem(R.drawable.account_delete_content_tools,"工具"));
        return list;
    }

    @Override
    public String moduleTag() {
        return "settings";
    }

    class ContentItemAdapter extends RecyclerView.Adapter<ContentItemAdapter.ContentItemHolder>{
        private List<ContentItem> datas = new ArrayList<>();

        @Override
        @NonNull
        public ContentItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_account_delete_content_item,null);
            return new ContentItemHolder(viewItem);
        }

        @Override
        public void onBindViewHolder(@NonNull ContentItemHolder holder, int position) {
            ContentItem item = datas.get(position);
            // A null entry leaves the holder with whatever it last showed.
            if (item == null) return;
            holder.bindData(item);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Copies the items into the adapter's own list, and a null list keeps the current data. It
         * does not notify the RecyclerView, so it has to run before setAdapter, as initVariables
         * does.
         */
        public void setData(List<ContentItem>datas){
            if (datas == null) return;
            this.datas.clear();
            this.datas.addAll(datas);
        }

        private class ContentItemHolder extends RecyclerView.ViewHolder{
            public ImageView icon;
            public TextView content;
            public ContentItemHolder(@NonNull View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                content = (TextView) itemView.findViewById(R.id.tv_content);
            }

            public void bindData(ContentItem item){
                // The icon is set as the view's background, not its image source.
                icon.setBackgroundResource(item.iconId);
                content.setText(item.name);
            }
        }
    }

    private class ContentItem{
        private int iconId;
        private String name;

        public ContentItem(int iconId, String name) {
            this.iconId = iconId;
            this.name = name;
        }

        public int getIconId() {
            return iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Filled and cleared by AccountDeleteActivity_ViewBinding.
     */
    @BindView(R2.id.account_activity_agreement)
    TextView agreement;

    @BindView(R2.id.settings_delete_account_titleBar)
    TitleBar titleBar;

    @BindView(R2.id.rcv_content_list)
    RecyclerView rcv_content_list;

    @BindView(R2.id.account_delete_checkbox)
    CheckBox checkBox;

    @BindView(R2.id.tv_delete)
    TextView tvDelete;

}
