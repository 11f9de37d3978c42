/*
 * Plain mutable holder for one barrage entry: its text, the TextView showing it, colour, size,
 * speed, vertical position and measured text width.
 */
package com.qualerix.mobile.settings.app.egg.view;

import android.widget.TextView;

public class BarrageItem {
    public int textColor;
    public int textSize;
    public TextView textView;
    public String text;
    public int moveSpeed;
    public int verticalPos;
    // 文本的宽度
    public int textMeasuredWidth;

    public BarrageItem() {}
}
