// Stand-in for android.support.animation.DynamicAnimation (support-dynamic-animation, not served by any
// registry). Written from its callers: a frame-driven animation of one view property, with end listeners.
package android.support.animation;

import android.view.Choreographer;
import android.view.View;

import java.util.ArrayList;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {

    /** A float property of a View that an animation drives. */
    public abstract static class ViewProperty {
        private final String name;

        ViewProperty(String name) {
            this.name = name;
        }

        public abstract void setValue(View view, float value);

        public abstract float getValue(View view);

        @Override
        public String toString() {
            return name;
        }
    }

    public static final ViewProperty TRANSLATION_X = new ViewProperty("translationX") {
        @Override public void setValue(View view, float value) { view.setTranslationX(value); }
        @Override public float getValue(View view) { return view.getTranslationX(); }
    };

    public static final ViewProperty TRANSLATION_Y = new ViewProperty("translationY") {
        @Override public void setValue(View view, float value) { view.setTranslationY(value); }
        @Override public float getValue(View view) { return view.getTranslationY(); }
    };

    public static final ViewProperty ALPHA = new ViewProperty("alpha") {
        @Override public void setValue(View view, float value) { view.setAlpha(value); }
        @Override public float getValue(View view) { return view.getAlpha(); }
    };

    public static final ViewProperty SCALE_X = new ViewProperty("scaleX") {
        @Override public void setValue(View view, float value) { view.setScaleX(value); }
        @Override public float getValue(View view) { return view.getScaleX(); }
    };

    public static final ViewProperty SCALE_Y = new ViewProperty("scaleY") {
        @Override public void setValue(View view, float value) { view.setScaleY(value); }
        @Override public float getValue(View view) { return view.getScaleY(); }
    };

    public interface OnAnimationEndListener {
        void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity);
    }

    final View mView;
    final ViewProperty mProperty;
    float mValue;
    float mVelocity;
    boolean mStartValueSet;
    boolean mRunning;
    private long mLastFrameNanos;
    private final ArrayList<OnAnimationEndListener> mEndListeners = new ArrayList<>();

    private final Choreographer.FrameCallback mFrame = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!mRunning) return;
            // On the first frame this stub assumes 16 ms have passed and steps at once, and it
            // caps each step at 100 ms. The support library instead only records the first frame's
            // time, without stepping.
            long deltaMs = mLastFrameNanos == 0 ? 16 : (frameTimeNanos - mLastFrameNanos) / 1000000L;
            mLastFrameNanos = frameTimeNanos;
            if (deltaMs <= 0) deltaMs = 1;
            boolean finished = step(Math.min(deltaMs, 100));
            mProperty.setValue(mView, mValue);
            if (finished) {
                end(false);
            } else {
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    };

    DynamicAnimation(View view, ViewProperty property) {
        mView = view;
        mProperty = property;
    }

    @SuppressWarnings("unchecked")
    public T setStartValue(float startValue) {
        mValue = startValue;
        mStartValueSet = true;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setStartVelocity(float startVelocity) {
        mVelocity = startVelocity;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addEndListener(OnAnimationEndListener listener) {
        if (listener != null && !mEndListeners.contains(listener)) mEndListeners.add(listener);
        return (T) this;
    }

    public void removeEndListener(OnAnimationEndListener listener) {
        mEndListeners.remove(listener);
    }

    public boolean isRunning() {
        return mRunning;
    }

    /** Starts on the calling (Looper) thread's Choreographer. */
    public void start() {
        // This start works on any thread that has a Looper, unlike the support library's
        // DynamicAnimation, which throws AndroidRuntimeException when start is called off the main
        // thread.
        if (mRunning) return;
        if (!mStartValueSet) mValue = mProperty.getValue(mView);
        mProperty.setValue(mView, mValue);
        mRunning = true;
        mLastFrameNanos = 0;
        Choreographer.getInstance().postFrameCallback(mFrame);
    }

    public void cancel() {
        if (mRunning) end(true);
    }

    private void end(boolean canceled) {
        mRunning = false;
        mStartValueSet = false;
        Choreographer.getInstance().removeFrameCallback(mFrame);
        for (OnAnimationEndListener l : new ArrayList<>(mEndListeners)) {
            l.onAnimationEnd(this, canceled, mValue, mVelocity);
        }
    }

    /** Advances value and velocity by deltaMs; returns true when the animation has come to rest. */
    abstract boolean step(long deltaMs);
}
