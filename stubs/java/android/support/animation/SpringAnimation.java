// Stand-in for android.support.animation.SpringAnimation (support-dynamic-animation, not served by any
// registry). Integrates the spring in 1 ms steps each frame until it rests.
package android.support.animation;

import android.view.View;

public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    /** Rest thresholds in property units (pixels for translations). */
    private static final float VALUE_THRESHOLD = 0.1f;
    private static final float VELOCITY_THRESHOLD = 1f;

    private SpringForce mSpring;

    public SpringAnimation(View view, ViewProperty property) {
        super(view, property);
    }

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        super(view, property);
        mSpring = new SpringForce(finalPosition);
    }

    public SpringAnimation setSpring(SpringForce force) {
        mSpring = force;
        return this;
    }

    public SpringForce getSpring() {
        return mSpring;
    }

    public void animateToFinalPosition(float finalPosition) {
        if (mSpring == null) mSpring = new SpringForce(finalPosition);
        else mSpring.setFinalPosition(finalPosition);
        start();
    }

    @Override
    public void start() {
        if (mSpring == null) throw new UnsupportedOperationException("Incomplete SpringAnimation: Either final position or a spring force needs to be set.");
        super.start();
    }

    @Override
    boolean step(long deltaMs) {
        // semi-implicit Euler, 1 ms sub-steps
        for (long i = 0; i < deltaMs; i++) {
            float a = mSpring.acceleration(mValue, mVelocity);
            mVelocity += a * 0.001f;
            mValue += mVelocity * 0.001f;
        }
        // This stub rests on fixed thresholds, unlike the support library, which solves the spring
        // in closed form and takes its thresholds from the minimum visible change.
        if (Math.abs(mValue - mSpring.getFinalPosition()) < VALUE_THRESHOLD && Math.abs(mVelocity) < VELOCITY_THRESHOLD) {
            mValue = mSpring.getFinalPosition();
            mVelocity = 0;
            return true;
        }
        return false;
    }
}
