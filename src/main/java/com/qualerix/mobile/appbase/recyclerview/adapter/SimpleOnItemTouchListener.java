/*
 * Turns RecyclerView touch events into per-item hooks. For each event it finds the child view
 * under the touch point and that child's ViewHolder, then passes them to onItemInterceptTouch or
 * onItemTouch for a subclass to override. Touches that land on no child are logged and dropped.
 */
package com.qualerix.mobile.appbase.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.qualerix.mobile.lib.base.util.LogUtil;

public class SimpleOnItemTouchListener implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if (childView == null) {
            LogUtil.warn("The childView is empty.");
            return false;
        } else {
            RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(childView);
            // The hook's return value becomes the intercept decision, so returning true routes the
            // rest of the gesture to onTouchEvent instead of the child views.
            return onItemInterceptTouch(rv,childView,viewHolder,e);
        }
    }

    public boolean onItemInterceptTouch(RecyclerView rv,View childView,RecyclerView.ViewHolder viewHolder, MotionEvent e){
        // By default nothing is intercepted, so onTouchEvent and onItemTouch only run once a
        // subclass returns true here.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if (childView == null) {
            LogUtil.warn("The childView is empty.");
        } else {
            RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(childView);
            onItemTouch(rv,childView,viewHolder,e);
        }
    }

    public void onItemTouch(RecyclerView rv,View childView,RecyclerView.ViewHolder viewHolder, MotionEvent e){

    }


    /**
     * Does nothing, so a child's request to disallow interception is not handled by this listener.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
