/*
 * Plain data holder for one barrage entry: public mutable fields, no behavior.
 */
package com.qualerix.mobile.settings.egg.view;

import android.widget.TextView;

/**
 * 一条弹幕：显示它的TextView、文字宽度、从右到左飘过的时长和所在行的上边距
 */
public class BarrageItem {
    public TextView view;
    // 文本的宽度
    public int textWidth;
    // 飘过控件的时长，毫秒
    public int duration;
    public int topMargin;
}
