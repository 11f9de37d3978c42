/*
 * Debug page with a single-section list of third-party authorization actions. initVariables sets
 * the title and builds the adapter with its items. initListeners then attaches a click listener
 * that dispatches on each item's type string. The unbind handlers call
 * RKThirdCenter.unbindThirdAuth with "QQ", "WX" or "XMLY" and hide the loading dialog on either
 * result. mAdapter is only set in initAdapterData, so initVariables must run before initListeners.
 */
package com.qualerix.mobile.debug.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.debug.R
import com.qualerix.mobile.debug.adatper.ItemView
import com.qualerix.mobile.debug.bean.ItemBean
import com.qualerix.mobile.debug.view.DebugFloatingLayer
import com.qualerix.mobile.skill.thirdlogin.RKThirdCenter
import com.qualerix.mobile.skill.thirdlogin.unbindThirdAuth
import com.qualerix.mobile.viewcomponent.bar.TitleBar
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter
import com.qualerix.mobile.viewcomponent.recyclerview.adapter.BaseRVAdapter

class AuthDevActivity : QualerixActivity<QualerixActivityPresenter<out AuthDevActivity>>() {

    /**
     * The type strings tie each ItemBean to a branch of the click switch; an item whose type is
     * not handled there does nothing when tapped.
     */
    companion object {
        // Section key.
        const val SECTION_AUTH = 0

        /************************************** authorization event **************************************/
        const val TYPE_GET_THIRD_AUTH = "getThirdAuth"
        const val TYPE_AUTH_QQ = "authQQ"
        const val TYPE_AUTH_WEIXIN = "authWeixin"
        const val TYPE_AUTH_XMLY = "authXmly"
        /**
         * Each unbind type leads to a handler that sends its own platform code.
         */
        const val TYPE_UNBIND_QQ = "unbindQQ"
        const val TYPE_UNBIND_WEIXIN = "unbindWeixin"
        const val TYPE_UNBIND_XMLY = "unbindXmly"
    }

    /**
     * Reading this before initAdapterData has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: BaseRVAdapter<ItemView>

    override fun moduleTag(): String {
        return "debug"
    }

    override fun initPresenter(): QualerixActivityPresenter<AuthDevActivity>? {
        return null
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * The shared index layout must contain debug_titleBar and debug_recyclerview, which this page
     * looks up.
     */
    private val layoutId = R.layout.debug_activity_index

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires super.onCreate, so the page is built first; without the debug flag it
        // then closes at once.
        super.onCreate(savedInstanceState)
        if (!AppCenter.info.debug) {
            showToastShort("您无权操作此界面")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shows the floating layer again when the page is destroyed, if an instance exists.
        DebugFloatingLayer.instance?.show()
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        val titleBar: TitleBar = findViewById(R.id.debug_titleBar)
        titleBar.setTitle("第三方授权调试")
        // Also assigns mAdapter, which initListeners needs.
        initAdapterData()
    }

    override fun initListeners() {
        mAdapter.setOnItemViewClickListener(object : BaseRVAdapter.OnItemViewClickListener<ItemView> {
            override fun onItemViewClick(itemView: ItemView?, sectionKey: Int, sectionItemPosition: Int) {
                // A tap with no item view or no bean is logged and ignored.
                val bean = itemView?.data
                if (bean == null) {
                    Logger.warn("The item is empty.")
                    return
                }
                // The when has no else branch, so an unknown type is silently ignored.
                when (bean.type) {
                    TYPE_GET_THIRD_AUTH -> {
                        getThirdAuth()
                    }
                    TYPE_AUTH_QQ -> {
                        openQQ()
                    }
                    TYPE_UNBIND_QQ -> {
                        unbindQQ()
                    }
                    TYPE_AUTH_WEIXIN -> {
                        openWeiXin()
                    }
                    TYPE_UNBIND_WEIXIN -> {
                        unbindWinxin()
                    }
                    TYPE_AUTH_XMLY -> {
                        openXmly()
                    }
                    TYPE_UNBIND_XMLY -> {
                        unbindXMLY()
                    }
                }
            }
        })
    }


    /**
     * Builds seven items, each with a title and a type, and adds them all to SECTION_AUTH.
     */
    private fun initAdapterData() {
        val recyclerView: RecyclerView = findViewById(R.id.debug_recyclerview)
        mAdapter = BaseRVAdapter()
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter

        // add data
        var bean: ItemBean
        // A new ItemBean is made before each ItemView, so every item carries its own title and
        // type.
        bean = ItemBean()
        bean.title = "获取授权信息"
        bean.type = TYPE_GET_THIRD_AUTH
        val getAuth: ItemView = ItemView(bean)

        bean = ItemBean()
        bean.title = "QQ登录"
        bean.type = TYPE_AUTH_QQ
        val authQQ = ItemView(bean)
        bean = ItemBean()
        bean.title = "QQ取消授权"
        bean.type = TYPE_UNBIND_QQ
        val unbindQQ = ItemView(bean)

        bean = ItemBean()
        bean.title = "微信登录"
        bean.type = TYPE_AUTH_WEIXIN
        val authWeiXin = ItemView(bean)
        bean = ItemBean()
        bean.title = "微信取消授权"
        bean.type = TYPE_UNBIND_WEIXIN
        val unbindWeiXin = ItemView(bean)

        bean = ItemBean()
        bean.title = "喜马拉雅授权"
        bean.type = TYPE_AUTH_XMLY
        val authXmly = ItemView(bean)
        bean = ItemBean()
        bean.title = "喜马拉雅取消授权"
        bean.type = TYPE_UNBIND_XMLY
        val unbindXmly = ItemView(bean)

        // The order of these calls is the order on screen: fetching auth info first, then a login
        // and unbind pair for each platform.
        mAdapter.addItemView(SECTION_AUTH, getAuth)
        mAdapter.addItemView(SECTION_AUTH, authQQ)
        mAdapter.addItemView(SECTION_AUTH, unbindQQ)
        mAdapter.addItemView(SECTION_AUTH, authWeiXin)
        mAdapter.addItemView(SECTION_AUTH, unbindWeiXin)
        mAdapter.addItemView(SECTION_AUTH, authXmly)
        mAdapter.addItemView(SECTION_AUTH, unbindXmly)
    }

    private fun getThirdAuth() {

    }

    private fun openQQ() {
    }

    private fun unbindQQ() {
        // The dialog is shown before the call and hidden in both callbacks. The outcome is not
        // shown, and the failure code and message are dropped.
        showLoadingDialog()
        RKThirdCenter.instance.unbindThirdAuth("QQ", object : VoidCallback {
            override fun onFailed(code: String, message: String) {
                hideLoadingDialog()
            }

            override fun onSucceed() {
                hideLoadingDialog()
            }
        })
    }

    private fun openWeiXin() {
    }

    private fun unbindWinxin() {
        showLoadingDialog()
        // "WX" is the platform code sent for the WeChat unbind.
        RKThirdCenter.instance.unbindThirdAuth("WX", object : VoidCallback {
            override fun onFailed(code: String, message: String) {
                hideLoadingDialog()
            }

            override fun onSucceed() {
                hideLoadingDialog()
            }
        })
    }

    private fun openXmly() {
    }

    private fun unbindXMLY() {
        showLoadingDialog()
        // "XMLY" is the platform code sent here, the same letters as the item type's suffix.
        RKThirdCenter.instance.unbindThirdAuth("XMLY", object : VoidCallback {
            override fun onFailed(code: String, message: String) {
                hideLoadingDialog()
            }

            override fun onSucceed() {
                hideLoadingDialog()
            }
        })
    }

}
