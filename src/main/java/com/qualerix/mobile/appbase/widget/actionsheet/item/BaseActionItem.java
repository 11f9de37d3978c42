/*
 * Abstract typed item base that only forwards its data to BaseItem's constructor.
 */
package com.qualerix.mobile.appbase.widget.actionsheet.item;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;

/**
 * 选择器的item基类
 */

public abstract class BaseActionItem<T> extends BaseItem<T> {
    public BaseActionItem(T data) {
        super(data);
    }
}
