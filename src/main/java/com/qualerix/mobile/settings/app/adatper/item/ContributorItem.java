/*
 * Row in a contributor list that shows a name and a clickable link. onSetViewsData builds an HTML
 * anchor from the bean's link value and sets a link movement method so taps open it.
 * onReleaseViews clears both texts.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.bean.ContributorBean;

public class ContributorItem extends BaseItem<ContributorBean> {

    @BindView(R2.id.settings_contributor_name)
    TextView nameView;
    @BindView(R2.id.settings_contributor_github)
    TextView githubView;

    public ContributorItem(ContributorBean data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_contributor_item;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int total) {
        nameView.setText("");
        githubView.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int total) {
        nameView.setText(getData().getName());
        // The link value is both the target and the visible text. For example, "x" gives <a
        // href="x">x</a>. The value is inserted as is, with no escaping.
        String htmlStr = "<a href=\"" + getData().getGithub() + "\">" + getData().getGithub() + "</a>";
        githubView.setText(Html.fromHtml(htmlStr));
        // Without a link movement method, the anchor span from Html.fromHtml would be displayed
        // but would not respond to taps.
        githubView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getViewType() {
        // A fixed type id that separates contributor rows from other kinds in the same adapter.
        return 99999;
    }
}
