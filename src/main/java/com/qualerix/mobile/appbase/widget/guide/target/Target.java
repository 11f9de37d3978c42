/*
 * Describes a guide target by its center point, bounding rect and view.
 */
package com.qualerix.mobile.appbase.widget.guide.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public interface Target {

    Point getPoint();

    Rect getRect();

    View getView();
}
