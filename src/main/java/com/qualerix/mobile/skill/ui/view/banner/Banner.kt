/*
 * Shows a horizontally paged image carousel whose height follows the screen width. The constructor
 * inflates the layout, reads bannerStyle and bannerMaxSize from XML attributes, and attaches a
 * page listener that records the selected page. setData stores the list, cuts it to the maximum
 * size, and builds one page view per item into a new CommonBannerAdapter, returning to the last
 * selected page. setBannerItemClickListener must be called before any page is tapped, because a
 * click reads the lateinit listener.
 */
package com.qualerix.mobile.skill.ui.view.banner

import android.content.Context
import android.content.res.TypedArray
import android.support.annotation.AttrRes
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.SizeUtils
import com.qualerix.mobile.skill.discovery.model.BannerBean
import com.qualerix.mobile.skill.ui.R
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.mobile.appbase.imageload.SimpleImageView

/**
 * banner 控件
 */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        //banner 最大长度
        private const val DEFAULT_MAX_SIZE = 10

        //banner 长宽比率
        private const val BANNER_PERCENT = 0.376
    }

    //banner 数据源
    private lateinit var mDataList: List<BannerBean>
    //轮播样式
    private var style: Int = 0
    //viewpager 实例
    private lateinit var bannerPager: ViewPager
    //轮播监听器
    private lateinit var mListener: BannerItemClickListener
    //上一次轮播位置
    private var previousPosition: Int = 0
    //banner 最大个数
    private var maxSize: Int = DEFAULT_MAX_SIZE

    /**
     * initView must run before initListener, because bannerPager is lateinit and is only assigned
     * in initView.
     */
    init {
        val typeArray = getContext().obtainStyledAttributes(attrs, R.styleable.Banner)
        //初始化banner
        initView(context, typeArray)
        //回收资源
        typeArray.recycle()
        //初始化监听
        initListener()
    }


    private fun initView(context: Context, typedArray: TypedArray) {
        // With attachToRoot true, inflate returns this Banner, so findViewById searches the layout
        // that was just attached.
        val root = LayoutInflater.from(context).inflate(R.layout.common_layout_banner, this, true)
        bannerPager = root.findViewById(R.id.common_banner)
        //构建根布局样式
        buildRootStyle(bannerPager)
        //初始化样式
        style = typedArray.getInt(R.styleable.Banner_bannerStyle, 0)
        //banner 最大个数
        maxSize = typedArray.getInt(R.styleable.Banner_bannerMaxSize, DEFAULT_MAX_SIZE)
        Logger.debug("banner initView style=" + style + " maxSize=" + maxSize)
    }

    /**
     * 构建根布局样式
     */
    private fun buildRootStyle(view: View) {
        val params = view.layoutParams
        // Height is the screen width minus 48dp, multiplied by the ratio: a 1080-pixel screen
        // where dp2px(48) gives 144 yields (1080 - 144) * 0.376 = 351.9, which is truncated to 351
        // pixels.
        val bannerWidth = resources.displayMetrics.widthPixels.toDouble() - SizeUtils.dp2px(48).toDouble()
        params.height = (bannerWidth * BANNER_PERCENT).toInt()
        view.layoutParams = params
    }

    /**
     * 构建阴影样式
     */
    private fun buildShadowStyle(view: View) {
        view.setBackgroundResource(R.drawable.common_banner_shadow)
    }

    /**
     * 加载图片
     */
    private fun buildImageStyle(imageView: SimpleImageView, imageUrl: String?) {
        ImageLoad.load(imageUrl)
                .placeholder(R.drawable.common_bg_square_gray_radius6)
                .radius(6f)
                .centerCrop()
                .resize()
                .into(imageView)
    }

    /**
     * 填入数据源 构建banner视图
     */
    private fun buildBannerViews() {
        if (mDataList.isEmpty()) {
            Logger.error("Banner setData dataList is empty")
            return
        }
        var bannerViews = ArrayList<View>()
        val size = mDataList.size
        for (index in 0 until size) {
            // The view is not attached here; the adapter adds it to the pager later in
            // instantiateItem.
            val view = LayoutInflater.from(context).inflate(R.layout.common_item_banner, bannerPager, false)
            val imageView = view.findViewById<SimpleImageView>(R.id.common_item_banner_image)
            // bannerData and index belong to this loop iteration, so each page's click reports its
            // own link and position.
            val bannerData = mDataList[index]
            //构建阴影样式
            buildShadowStyle(view)
            //构建图片样式
            buildImageStyle(imageView, bannerData.imageUrl)
            //构建item点击事件
            view.setOnClickListener { callBackItemClick(bannerData.linkUrl, index) }
            bannerViews.add(view)
        }
        // A new adapter is built on every call; its getItemPosition returns POSITION_NONE, so old
        // pages are not reused.
        val bannerAdapter = CommonBannerAdapter(bannerViews)
        //viewpager 视图和适配器绑定
        bannerPager.adapter = bannerAdapter
        //设置定制位置
        bannerPager.currentItem = previousPosition
        //设置预加载数量
        bannerPager.offscreenPageLimit = mDataList.size
        //设置间距
        bannerPager.pageMargin = SizeUtils.dp2px(12)
    }

    /**
     * 初始化事件
     */
    private fun initListener() {
        bannerPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Recorded so that the next setData rebuild opens on the same page.
                previousPosition = position
            }
        })
    }

    /**
     *  item 点击事件回调
     */
    private fun callBackItemClick(linkedUrl: String?, index: Int) {
        // Throws if no listener was set, because mListener is lateinit.
        mListener.onItemClick(linkedUrl, index)
    }

    /**
     * 检查size 超出banner最大size 截断
     */
    private fun checkSize() {
        Logger.debug("Banner checkSize before size = ${mDataList.size}")
        if (mDataList.isEmpty()) {
            return
        }
        if (mDataList.size <= maxSize) {
            return
        }
        // subList returns a view backed by the caller's list, not a copy; for example, 15 items
        // with maxSize 10 keep indices 0 to 9.
        mDataList = mDataList.subList(0, maxSize)
        Logger.debug(" Banner checkSize after size=${mDataList.size}")
    }

    /**
     * 监听器回调
     */
    interface BannerItemClickListener{
        fun onItemClick(linkedUrl:String? , index:Int)
    }

    /**
     * 设置点击事件监听器
     */
    fun setBannerItemClickListener(listener:BannerItemClickListener){
        mListener = listener
    }

    /**
     *  设置数据源
     *  如果有新的数据 调用该方法
     */
    fun setData(dataList:List<BannerBean>){
        // Empty input returns early and leaves the current data and pages in place.
        if(dataList.isEmpty()){
            Logger.error("Banner setData dataList is empty");
            return
        }
        this.mDataList = dataList;
        //检查最大条数
        checkSize();
        //根据新的数据源填充布局
        buildBannerViews();
    }

    /**
     * 清空view 资源
     */
    fun releaseAllView() {
        // Swapping in an empty adapter removes all pages, but mDataList and previousPosition are
        // kept.
        bannerPager.adapter = CommonBannerAdapter(emptyList())
    }
}
