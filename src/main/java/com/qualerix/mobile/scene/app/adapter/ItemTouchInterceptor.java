/*
 * Uses reflection to reach inside an ItemTouchHelper and replace the gesture listener held by its
 * GestureDetectorCompat. The original listener is kept, and a show-press event is handed to it as
 * a long-press. The field that holds the listener is looked up in two possible places: on the
 * compat implementation itself, or on a detector it wraps. Any reflection failure, including a
 * helper whose detector is still null, is only printed, and the helper is left unchanged.
 */
package com.qualerix.mobile.scene.app.adapter;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.lang.reflect.Field;

public class ItemTouchInterceptor {

    /**
     * Holds the listener that was installed in the detector before intercept ran, and
     * InterceptListener forwards to it. It is assigned before the replacement is installed.
     */
    private GestureDetector.OnGestureListener mListener2BeIntercept;

    public void intercept(ItemTouchHelper itemTouchHelper) {
        try {
            Field gestureField = ItemTouchHelper.class.getDeclaredField("mGestureDetector");
            gestureField.setAccessible(true);
            Object gestureDetector = gestureField.get(itemTouchHelper);

            Field mImpl = GestureDetectorCompat.class.getDeclaredField("mImpl");
            mImpl.setAccessible(true);
            Object gestureDetectorCompatImplBase = mImpl.get(gestureDetector);
            // Stays null if the implementation class has no mListener field of its own. The
            // exception is printed and the code falls through to the nested lookup.
            Field mListenerField = null;
            try {
                mListenerField = gestureDetectorCompatImplBase.getClass().getDeclaredField("mListener");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // the object that owns the mListener field
            Object gestureDetector2 = gestureDetectorCompatImplBase;
            // Fallback: read the implementation's mDetector and look for mListener on that object
            // instead, so gestureDetector2 then points at the nested detector.
            if (mListenerField == null) {
                Field mDetector = gestureDetectorCompatImplBase.getClass().getDeclaredField("mDetector");
                mDetector.setAccessible(true);
                gestureDetector2 = mDetector.get(gestureDetectorCompatImplBase);
                mListenerField = gestureDetector2.getClass().getDeclaredField("mListener");
            }

            mListenerField.setAccessible(true);
            mListener2BeIntercept = (GestureDetector.OnGestureListener) mListenerField.get(gestureDetector2);
            // From this point the detector calls InterceptListener. Only onShowPress reaches the
            // original listener; the other callbacks get the SimpleOnGestureListener defaults.
            mListenerField.set(gestureDetector2, new InterceptListener());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Turns a show-press into a long-press so dragging starts sooner
    private class InterceptListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onShowPress(MotionEvent e) {
            mListener2BeIntercept.onLongPress(e);
        }
    }

}
