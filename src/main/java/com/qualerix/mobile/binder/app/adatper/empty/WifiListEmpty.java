/*
 * Renders a BaseEmpty row for the Wi-Fi list dialog by copying the bean's text, size, style and
 * colour onto one TextView. getViewType and getLayoutId tell the recycler base which layout to
 * inflate. WifiListEmpty_ViewBinding fills textView before onSetViewsData reads it.
 */
package com.qualerix.mobile.binder.app.adatper.empty;

import android.graphics.Typeface;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseEmpty;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.binder.app.adatper.bean.WifiListEmptyBean;

public class WifiListEmpty extends BaseEmpty<WifiListEmptyBean> {
    /**
     * Returned by getViewType. It is a static, non-final field, so all instances share one value.
     */
    public static int WIFI_EMPTY_TYPE = 2000;

    @BindView(R2.id.device_dialog_wifi_list_empty_tips)
    TextView textView;

    /**
     * Passes null data, so onSetViewsData returns early and the layout's own text stays.
     */
    public WifiListEmpty() { super(null);}
    public WifiListEmpty(WifiListEmptyBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return WIFI_EMPTY_TYPE;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.binder_dialog_wifi_list_emty;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder) {
        // Null data leaves the text view exactly as the layout or a previous bind left it.
        if(getData() == null){
            return;
        }
        textView.setText(getData().getText());
        // setTextSize(float) reads the value in scaled pixels (sp).
        textView.setTextSize(getData().getTextSize());
        // The bean's style must be a Typeface style constant such as Typeface.BOLD for
        // defaultFromStyle to map it.
        textView.setTypeface(Typeface.defaultFromStyle(getData().getTextStyle()));
        textView.setTextColor(getData().getColor());

    }


}
