// Stand-in for android.support.animation.SpringForce (support-dynamic-animation, not served by any
// registry). A damped spring (mass 1) toward a final position.
package android.support.animation;

public final class SpringForce {
    public static final float STIFFNESS_HIGH = 10000f;
    public static final float STIFFNESS_MEDIUM = 1500f;
    public static final float STIFFNESS_LOW = 200f;
    public static final float DAMPING_RATIO_MEDIUM_BOUNCY = 0.5f;
    public static final float DAMPING_RATIO_NO_BOUNCY = 1f;

    private float mFinalPosition;
    private float mStiffness = STIFFNESS_MEDIUM;
    private float mDampingRatio = DAMPING_RATIO_MEDIUM_BOUNCY;

    /**
     * The final position is left at 0 here, whereas the support library's no-argument spring has
     * no final position until one is set.
     */
    public SpringForce() {
    }

    public SpringForce(float finalPosition) {
        mFinalPosition = finalPosition;
    }

    public SpringForce setFinalPosition(float finalPosition) {
        mFinalPosition = finalPosition;
        return this;
    }

    public float getFinalPosition() {
        return mFinalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        if (stiffness <= 0) throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        mStiffness = stiffness;
        return this;
    }

    public float getStiffness() {
        return mStiffness;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        if (dampingRatio < 0) throw new IllegalArgumentException("Damping ratio must be non-negative");
        mDampingRatio = dampingRatio;
        return this;
    }

    public float getDampingRatio() {
        return mDampingRatio;
    }

    /** Acceleration at (value, velocity): -k(x - x0) - 2 zeta w0 v. */
    float acceleration(float value, float velocity) {
        double w0 = Math.sqrt(mStiffness);
        return (float) (-mStiffness * (value - mFinalPosition) - 2 * mDampingRatio * w0 * velocity);
    }
}
