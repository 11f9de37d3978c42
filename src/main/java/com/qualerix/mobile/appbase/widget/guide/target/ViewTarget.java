/*
 * Adapts a View to Target, reading window coordinates on each call, so results follow the view's
 * current position.
 */
package com.qualerix.mobile.appbase.widget.guide.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ViewTarget implements Target{

    private View view;

    public ViewTarget(View view) {
        this.view = view;
    }

    @Override
    public Point getPoint() {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        // The center is the window offset plus half the size. For example, a view at (100,200)
        // measuring 60x40 gives (130,220); integer division drops the half pixel for odd sizes.
        return new Point(location[0] + view.getWidth()/2, location[1] + view.getHeight()/2);
    }

    @Override
    public Rect getRect() {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        // The right and bottom edges are the left and top plus the width and height, all in window
        // coordinates.
        return new Rect(location[0],location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    @Override
    public View getView() {
        return view;
    }
}
