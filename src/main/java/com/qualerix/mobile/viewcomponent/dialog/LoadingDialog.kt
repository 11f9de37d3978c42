/*
 * Shows a Lottie loading animation in a dialog with a transparent background. The animation view
 * is bound in initViews, and show and dismiss dereference it with !!, so initViews must have run
 * before either is called.
 */
package com.qualerix.mobile.viewcomponent.dialog

import android.content.Context
import android.graphics.Color

import com.airbnb.lottie.LottieAnimationView
import com.qualerix.mobile.viewcomponent.R

class LoadingDialog(context: Context) : BaseDialog(context) {
    private var mLoadingView: LottieAnimationView? = null

    override fun getLayoutId(): Int {
        return R.layout.common_layout_status
    }

    override fun initViews() {
        mLoadingView = findViewById(R.id.common_loading)
        // Shrinks the animation to 15% scale and plays it at double speed.
        mLoadingView!!.setScale(0.15f)
        mLoadingView!!.speed = 2f
    }

    override fun setDialogConfig() {
        setBackgroundColorInt(Color.TRANSPARENT)
    }

    override fun show() {
        super.show()
        // Skips restarting an animation that is already playing.
        if (!mLoadingView!!.isAnimating) {
            mLoadingView!!.playAnimation()
        }
    }

    override fun dismiss() {
        if (mLoadingView!!.isAnimating) {
            mLoadingView!!.clearAnimation()
        }
        super.dismiss()
    }
}
