/*
 * Pages a fixed list of prebuilt views: each page's key object is the view itself, added to the
 * container when instantiated and removed when destroyed.
 */
package com.qualerix.mobile.skill.ui.view.banner

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

import com.qualerix.mobile.base.logger.Logger

/**
 * 公用的banner 适配器
 */
class CommonBannerAdapter(private val viewList: List<View>) : PagerAdapter() {

    override fun getCount(): Int {
        // Gives the same result as viewList.size, which is 0 for an empty list.
        return if (viewList.isNotEmpty()) viewList.size else 0
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return view === obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        Logger.debug("DestroyItem : $position")
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        Logger.debug("InstantiateItem : $position")
        val view = viewList[position]
        // A view still attached to another parent is detached first, because addView throws for a
        // view that already has a parent.
        val vp = view.parent
        if (vp != null) {
            val parent = vp as ViewGroup
            parent.removeView(view)
        }
        container.addView(view)
        return view
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes ViewPager destroy and recreate every page whenever the data set
        // changes.
        return PagerAdapter.POSITION_NONE
         }
}
