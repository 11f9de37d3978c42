/*
 * Shows a draggable floating button in an overlay window that opens the debug index page when
 * tapped. One shared instance is created through initialize, and its constructor hands itself to
 * FloatPermissionHelper to get overlay permission. addView2Window then sets up the window manager,
 * view, layout params and touch handling, in that order, before adding the view and showing it.
 * The touch listener and the click listener share the last raw touch point and the isMove flag, so
 * a drag cancels the click that ends it.
 */
package com.qualerix.mobile.debug.view

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.SizeUtils
import com.qualerix.mobile.debug.R
import com.qualerix.mobile.debug.utils.FloatPermissionHelper
import com.qualerix.mobile.router.Router

class DebugFloatingLayer private constructor(private val mContext: Context){
    private var mWindowManager: WindowManager? = null

    /**
     * 触摸点坐标
     */
    private var mPrevX = 0f

    private var mPrevY = 0f

    /**
     * 布局参数
     */
    private var mLayoutParams: WindowManager.LayoutParams? = null

    /**
     * 悬浮按钮
     */
    private var mPopView: View? = null

    /**
     * 屏幕的宽与高
     */
    private var mWidth = 0
    /**
     * Display size in pixels, read in initLayoutParams and used as the bounds when dragging.
     */
    private var mHeight = 0

    /**
     * 是否正在移动
     */
    private var isMove: Boolean = false


    companion object {
        /**
         * Null until initialize has run.
         */
        val instance: DebugFloatingLayer? get() {return mInstance}

        @Volatile private var mInstance: DebugFloatingLayer? = null

        fun initialize(context: Context): DebugFloatingLayer {
            Logger.debug("init DebugFloating")
            // Double-checked locking on the volatile field: only the first call builds the
            // instance, and later calls return it and ignore their context.
            return mInstance ?: synchronized(DebugFloatingLayer::class) {
                mInstance ?: DebugFloatingLayer(context).also { mInstance = it }
            }
        }

    }

    init {
        Logger.debug("Create the DebugFloating object.")
        // Runs during construction, so the permission helper receives this object before
        // initialize has stored it in mInstance.
        requestPermission()
    }

    fun requestPermission() {
        FloatPermissionHelper.getInstance().applyOrShowFloatWindow(mContext,this@DebugFloatingLayer)
    }

    fun addView2Window() {
        // Each step needs the previous one: initDrag and addView use the mPopView and
        // mLayoutParams built before them. Any exception is only printed, so the button may simply
        // not appear.
        try {
            initWindowManager()
            initView()
            initLayoutParams()
            initDrag()
            mWindowManager!!.addView(mPopView, mLayoutParams)
            show()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }



    private fun initWindowManager(){
        Logger.debug("initWindowManager")
        mWindowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    private fun initView(){
        Logger.debug("initView")
        mPopView = LayoutInflater.from(mContext).inflate(R.layout.debug_layout_floatinglayer, null)
    }

    /**
     * 初始化LayoutParams
     */
    private fun initLayoutParams() {
        Logger.debug("initWindowManager")
        mWidth = mContext.resources.displayMetrics.widthPixels
        mHeight = mContext.resources.displayMetrics.heightPixels
        val type: Int
        // API 26 and above use TYPE_APPLICATION_OVERLAY for app overlays, and older versions fall
        // back to a system window type.
        if (Build.VERSION.SDK_INT >= 26) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        }
        mLayoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT)
        // Top-left gravity makes x and y offsets from the top-left corner, so x below places the
        // button 50dp in from the right edge and y places it 300dp above the bottom.
        mLayoutParams!!.gravity = Gravity.START or Gravity.TOP
        mLayoutParams!!.x = SizeUtils.getWidth() - SizeUtils.dp2px(50f)
        mLayoutParams!!.y = SizeUtils.getHeight() - SizeUtils.dp2px(300f)
    }

    /**
     * 初始化拖动
     */
    private fun initDrag() {
        Logger.debug("initDrag")
        mPopView!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        mPrevX = event.rawX
                        mPrevY = event.rawY
                        isMove = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Moves by the raw change since the last event, e.g. a finger going from
                        // rawX 100 to 130 shifts x by 30, and that point becomes the new
                        // reference.
                        val dx = event.rawX - mPrevX
                        val dy = event.rawY - mPrevY
                        mLayoutParams?.x = mLayoutParams?.x!! + dx.toInt()
                        mLayoutParams?.y = mLayoutParams?.y!! + dy.toInt()
                        mPrevX = event.rawX
                        mPrevY = event.rawY
                        // Keeps the button inside the display horizontally. Vertically it is
                        // capped at two view heights above the bottom, e.g. with mHeight 2000 and
                        // a 100px view, y stops at 1800.
                        if (mLayoutParams?.x!! < 0) {
                            mLayoutParams?.x = 0
                        }
                        if (mLayoutParams?.x!! > mWidth - mPopView!!.width) {
                            mLayoutParams?.x = mWidth - mPopView!!.width
                        }
                        if (mLayoutParams!!.y < 0) {
                            mLayoutParams?.y = 0
                        }
                        if (mLayoutParams?.y!! > mHeight - mPopView!!.height * 2) {
                            mLayoutParams?.y = mHeight - mPopView!!.height * 2
                        }
                        mWindowManager!!.updateViewLayout(mPopView, mLayoutParams)
                        // A drag is counted only when a single event moves more than 10px. isMove
                        // stays set until the next ACTION_DOWN.
                        if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                            isMove = true
                        }
                    }
                }
                // Returning false lets the view keep handling the events itself, so the click
                // listener still fires on release.
                return false
            }
        })

        mPopView!!.setOnClickListener {
            if (isMove) {
                return@setOnClickListener
            }
            Router.Builder(mContext, "qualerix://debug/index").start()
            // Only hides the button; the view stays attached to the window and show can bring it
            // back.
            hide()
        }
    }

    fun show() {
        Logger.debug("show DebugFloating")
        // Needs addView2Window to have run first, because mPopView is null before initView.
        mPopView!!.visibility = View.VISIBLE
    }

    fun hide() {
        Logger.debug("hide DebugFloating")
        mPopView!!.visibility = View.GONE
    }
}
