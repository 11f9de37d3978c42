/*
 * Base for list components that carry context strings for tracking and an optional item-click
 * callback. The setters store dataType, mAppId, url and style, which subclasses pass to their
 * tracking calls. Subclasses report taps through onComponentItemClick, which forwards the tapped
 * model to the listener registered with setOnItemClickListener.
 */
package com.qualerix.mobile.appbase.widget.component;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.model.BaseModel;

/**
 * 自定义组件的基类
 */

public abstract class BaseComponent<D> extends BaseItem<D> {

    protected String dataType;
    protected String mAppId;
    public String url;
    protected String style;

    private ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(BaseModel data);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public BaseComponent(D data) {
        super(data);
    }

    public void onComponentItemClick(BaseModel data) {
        // With no listener registered, the click is dropped silently.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(data);
        }
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
