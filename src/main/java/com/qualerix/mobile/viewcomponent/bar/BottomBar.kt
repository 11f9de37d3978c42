/*
 * Builds a bottom bar from a fixed layout that has a divider line, left, center and right icon
 * views, and a separate center image. The constructor styles these views from one read of the
 * BottomBar attributes. The setters change text, color, size or click listeners on whatever view
 * each slot field holds at that moment. The text-style setters act only when that view is a
 * TextView. Replacing a slot's view sends its params through getLayoutParams.
 */
package com.qualerix.mobile.viewcomponent.bar

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.IntRange
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.SizeUtils
import com.qualerix.mobile.viewcomponent.R
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.mobile.appbase.imageload.SimpleImageView

import kotlin.jvm.JvmOverloads

/**
 * <p><b>Package:</b> com.qualerix.mobile.viewcomponent.bar </p>
 * <p><b>Classname:</b> BottomBar </p>
 *
 * 底部
 */
class BottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * RootView（内部布局）
     */
    private val rootView: RelativeLayout = View.inflate(context, R.layout.common_layout_bottombar, this) as RelativeLayout

    /**
     * 一：顶部线
     */
    private var topLine: View = rootView.findViewById(R.id.common_bottomBar_top_line)!!

    /**
     * 二：左边图片
     */
    private var leftView: View = rootView.findViewById(R.id.common_bottomBar_left_icon)!!

    /**
     * 三：中间图片---图片
     */
    private var centerImgView: SimpleImageView = rootView.findViewById(R.id.common_bottom_center_img)!!

    /**
     * 四：中间图片
     */
    private var centerView: View = rootView.findViewById(R.id.common_bottomBar_center_icon)!!

    /**
     * 五：右边图片
     */
    private var rightView: View = rootView.findViewById(R.id.common_bottomBar_right_icon)!!

    /**
     * Kotlin runs property initializers in declaration order, so this block must stay below the
     * view fields. If it were placed earlier, topLine and the icon fields would still be unset
     * when the helpers use them.
     */
    init {
        // Every helper below reads this one array, so all reads must finish before it is recycled
        // at the end of this block.
        val array = context.obtainStyledAttributes(attrs, R.styleable.BottomBar)
        initBottomBar(array)
        initTopLine()
        initLeftView(array)
        initCenterView(array)
        initRightView(array)
        array.recycle()
    }

    /**
     * The Int overload used here is the one inherited from the parent view, not the String
     * overload declared below. A missing attribute falls back to the common white color.
     */
    private fun initBottomBar(typedArray: TypedArray) {
        // 1.背景颜色设置
        setBackgroundColor(typedArray.getColor(R.styleable.BottomBar_android_background, ContextCompat.getColor(context, R.color.common_white)))
    }


    /**
     * The divider color comes from a fixed resource and cannot be set from XML.
     */
    private fun initTopLine() {
        topLine.setBackgroundColor(ContextCompat.getColor(context, R.color.common_btn_unclickable))
    }

    /**
     * A missing leftIcon attribute becomes an empty string. The size attribute is read in pixels,
     * with a default of sp2px(17). It is converted back with px2sp because setLeftIconSize applies
     * the value as sp.
     */
    private fun initLeftView(typedArray: TypedArray) {
        // 1.图标
        this.setLeftIcon(typedArray.getString(R.styleable.BottomBar_leftIcon) ?: "")
        // 2.颜色
        this.setLeftIconColorInt(typedArray.getColor(R.styleable.BottomBar_leftIconColor, ContextCompat.getColor(context, R.color.common_text_black_color)))
        // 3.大小
        this.setLeftIconSize(SizeUtils.px2sp(typedArray.getDimensionPixelSize(R.styleable.BottomBar_leftIconSize, SizeUtils.sp2px(17).toInt())))
    }

    /**
     * This follows the same pattern as the left slot, with a default size of 15. The px2sp result
     * is turned into a Float because setCenterIconSize takes a Float.
     */
    private fun initCenterView(typedArray: TypedArray) {
        // 1.图标
        this.setCenterIcon(typedArray.getString(R.styleable.BottomBar_centerIcon) ?: "")
        // 2.颜色
        this.setCenterIconColorInt(typedArray.getColor(R.styleable.BottomBar_centerIconColor, ContextCompat.getColor(context, R.color.common_text_black_color)))
        // 3.大小
        this.setCenterIconSize(SizeUtils.px2sp(typedArray.getDimensionPixelSize(R.styleable.BottomBar_centerIconSize, SizeUtils.sp2px(15).toInt())).toFloat())
    }

    /**
     * This mirrors the left slot, with a default size of 15.
     */
    private fun initRightView(typedArray: TypedArray) {
        // 1.图标
        this.setRightIcon(typedArray.getString(R.styleable.BottomBar_rightIcon) ?: "")
        // 2.颜色
        this.setRightIconColorInt(typedArray.getColor(R.styleable.BottomBar_rightIconColor, ContextCompat.getColor(context, R.color.common_text_black_color)))
        // 3.大小
        this.setRightIconSize(SizeUtils.px2sp(typedArray.getDimensionPixelSize(R.styleable.BottomBar_rightIconSize, SizeUtils.sp2px(15).toInt())))
    }


    /**
     * 背景颜色
     *
     * @param colorStr Color String,开头必须以`#`开始, 并且长度只能是`#RRGGBB`或`#AARRGGBB`
     */
    fun setBackgroundColor(colorStr: String) {
        // Only the # prefix and the length are checked; the hex digits are left to
        // Color.parseColor. For example, #FF0000 (7 chars) and #80FF0000 (9 chars) pass, while
        // #F00 (4 chars) is only logged and the background stays unchanged.
        when {
            colorStr.startsWith("#") && (colorStr.length == 7 || colorStr.length == 9) ->
                super.setBackgroundColor(Color.parseColor(colorStr))
            else ->
                // 异常
                Logger.error("The Color String is invalid.")
        }
    }

    /**
     * Left 图标设置 ---- 根据不同id获取不同的字符串
     *
     * @param resId String resourceId, 例如: `R.string.xxx`
     */
    fun setLeftIcon(@StringRes resId: Int) {
        // If the left slot holds a view that is not a TextView, for example after setLeftView was
        // given an image, this call does nothing and logs nothing.
        if (leftView is TextView) {
            Logger.debug("LeftView as a TextView.")
            (leftView as TextView).setText(resId)
        }
    }

    /**
     * Left 图标设置
     *
     * @param text
     */
    fun setLeftIcon(text: CharSequence) {
        if (leftView is TextView) {
            Logger.debug("LeftView as a TextView.")
            (leftView as TextView).text = text
        }
    }

    /**
     * Left 颜色设置
     *
     * @param resId Color Resource Id, 例如: `R.color.xxx`
     */
    fun setLeftIconColor(@ColorRes resId: Int) {
        if (leftView is TextView) {
            Logger.debug("LeftView as a TextView.")
            (leftView as TextView).setTextColor(ContextCompat.getColor(context, resId))
        }
    }

    /**
     * Left 颜色
     *
     * @param colorStr Color String,开头必须以`#`开始, 并且长度只能是`#RRGGBB`或`#AARRGGBB`
     */
    fun setLeftIconColor(colorStr: String) {
        // This uses the same prefix and length rule as the background overload. A string that
        // passes is handed to setLeftIconColorInt, so the TextView check still applies.
        when {
            colorStr.startsWith("#") && (colorStr.length == 7 || colorStr.length == 9) ->
                setLeftIconColorInt(Color.parseColor(colorStr))
            else ->
                // 异常
                Logger.error("The Color String is invalid.")
        }
    }

    /**
     * Left 颜色设置
     *
     * @param colorInt
     */
    fun setLeftIconColorInt(@ColorInt colorInt: Int) {
        if (leftView is TextView) {
            Logger.debug("LeftView as a TextView.")
            (leftView as TextView).setTextColor(colorInt)
        }
    }

    /**
     * Left 大小
     *
     * @param size 字体大小, 单位 `sp`
     */
    fun setLeftIconSize(@IntRange(from = 1) size: Int) {
        // TextView.textSize is measured in sp, so 17 shows as 17sp. The IntRange bound is checked
        // only by lint and not at runtime.
        if (leftView is TextView) {
            Logger.debug("LeftView as a TextView.")
            (leftView as TextView).textSize = size.toFloat()
        }
    }

    /**
     * 自定义View传进来
     *
     * @param view
     * @param layoutParams
     */
    @JvmOverloads
    fun setLeftView(view: View, layoutParams: LayoutParams? = null) {
        (leftView.parent as ViewGroup).removeView(leftView)
        // The old view is detached above before this reassignment because it cannot be reached
        // afterwards. All later left setters and listener calls target the new view. A listener
        // set on the old view is not carried over.
        leftView = view
        // View.inflate was given this bar as root and returns it, so rootView is the bar itself.
        // The new view therefore becomes a direct child, pinned to the left edge.
        rootView.addView(view, getLayoutParams(view, layoutParams, ALIGN_PARENT_LEFT))
    }

    /**
     * Left 点击
     *
     * @param listener
     */
    fun setLeftOnClickListener(listener: View.OnClickListener?) {
        // This binds to whatever view the left slot holds right now, so call it after any
        // setLeftView. Passing null removes the listener.
        leftView.setOnClickListener(listener)
    }


    /**
     * 中间图片设置 （图片）
     *
     * @param url
     */
    fun setCenterImg(url: String) {
        Logger.debug("CenterImgView as a SimpleImageView.")
        // The image goes into centerImgView with center crop and a circular shape. centerView is
        // left untouched.
        ImageLoad.load(url).centerCrop().circle().into(centerImgView)
        // Visibility is set on every call, so a center image that was hidden is shown again when a
        // URL is loaded.
        centerImgView.visibility = View.VISIBLE
    }

    /**
     * 中间图片（图标）
     */
    fun setCenterIcon(text: CharSequence) {
        if (centerView is TextView) {
            Logger.debug("CenterIconView as a TextView.")
            (centerView as TextView).text = text
        }
    }

    /**
     * 中间图片（图标）---- resId
     */
    fun setCenterIcon(@StringRes resId: Int) {
        if (centerView is TextView) {
            Logger.debug("CenterIconView as a TextView.")
            (centerView as TextView).setText(resId)
        }
    }

    /**
     * 中间图标大小
     */
    fun setCenterIconSize(size: Float) {
        // Unlike the left and right size setters, this one takes a Float in sp, so a value such as
        // 15.5 keeps its fraction.
        if (centerView is TextView) {
            Logger.debug("CenterIconView as a TextView.")
            (centerView as TextView).textSize = size
        }
    }

    /**
     * 中间图标颜色，设置资源ID
     */
    fun setCenterIconColor(@ColorRes resId: Int) {
        if (centerView is TextView) {
            Logger.debug("CenterIconView as a TextView.")
            (centerView as TextView).setTextColor(ContextCompat.getColor(context, resId))
        }
    }

    /**
     * 中间图标颜色
     */
    fun setCenterIconColorInt(@ColorInt colorInt: Int) {
        if (centerView is TextView) {
            Logger.debug("CenterIconView as a TextView.")
            (centerView as TextView).setTextColor(colorInt)
        }
    }

    /**
     * 自定义设置中间图标布局
     */
    @JvmOverloads
    fun setCenterIconView(view: View, layoutParams: LayoutParams? = null) {
        (centerView.parent as ViewGroup).removeView(centerView)
        centerView = view
        // Only centerView is swapped, and the new view is centered with CENTER_IN_PARENT.
        // centerImgView stays where it is.
        rootView.addView(view, getLayoutParams(view, layoutParams, CENTER_IN_PARENT))
    }

    /**
     * 给中间图标设置点击事件
     */
    fun setCenterIconOnClickListener(listener: View.OnClickListener?) {
        // Clicks on centerImgView are not covered by this listener.
        centerView.setOnClickListener(listener)
    }

    /**
     * 右边图标设置
     *
     * @param resId
     */
    fun setRightIcon(@StringRes resId: Int) {
        if (rightView is TextView) {
            Logger.debug("RightIconView as a TextView.")
            (rightView as TextView).setText(resId)
        }
    }

    /**
     * 右边图标设置
     *
     * @param text
     */
    fun setRightIcon(text: CharSequence) {
        if (rightView is TextView) {
            Logger.debug("RightIconView as a TextView.")
            (rightView as TextView).text = text
        }
    }

    /**
     * 右边图标颜色设置
     *
     * @param resId
     */
    fun setRightIconColor(@ColorRes resId: Int) {
        if (rightView is TextView) {
            Logger.debug("RightIconView as a TextView.")
            (rightView as TextView).setTextColor(ContextCompat.getColor(context, resId))
        }
    }

    /**
     * 右颜色
     *
     * @param colorInt
     */
    fun setRightIconColorInt(@ColorInt colorInt: Int) {
        if (rightView is TextView) {
            Logger.debug("RightIconView as a TextView.")
            (rightView as TextView).setTextColor(colorInt)
        }
    }

    /**
     * 右大小
     *
     * @param size
     */
    fun setRightIconSize(@IntRange(from = 1) size: Int) {
        if (rightView is TextView) {
            Logger.debug("RightIconView as a TextView.")
            (rightView as TextView).textSize = size.toFloat()
        }
    }

    /**
     * 自定义右边图标布局
     *
     * @param view
     */
    @JvmOverloads
    fun setRightView(view: View, layoutParams: LayoutParams? = null) {
        (rightView.parent as ViewGroup).removeView(rightView)
        rightView = view
        // The new view is pinned with ALIGN_PARENT_RIGHT. As with setLeftView, a listener must be
        // set again on the new view.
        rootView.addView(view, getLayoutParams(view, layoutParams, ALIGN_PARENT_RIGHT))
    }

    /**
     * 右边图标点击
     *
     * @param listener
     */
    fun setRightOnClickListener(listener: View.OnClickListener?) {
        rightView.setOnClickListener(listener)
    }

    /**
     * 在RelativeLayout中改变view的某个布局属性，基本思路是：
     * 先获取到该View的布局属性，改变相应属性的值，再返回该布局属性.
     */
    private fun getLayoutParams(view: View, layoutParams: LayoutParams?, verb: Int): LayoutParams {
        // 如果为空,则获取View原来的布局属性.
        var params = layoutParams ?: view.layoutParams as LayoutParams?
        when (params) {
            // When no params are passed, the view's own params must be RelativeLayout.LayoutParams
            // or null, because the cast above throws for any other type. If there are none, fresh
            // params are created.
            null -> params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            else -> {
                // Caller-supplied width and height are overwritten here, so only margins and rules
                // from the given params survive.
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // The rule is added to the params object itself, and any rules already on reused params
        // stay. For example, setRightView(view) with no params gives new WRAP_CONTENT ×
        // MATCH_PARENT params with ALIGN_PARENT_RIGHT.
        params.addRule(verb)
        return params
    }
}
