/*
 * Bottom popup that lists command categories in a four-column grid and opens the command page for
 * the chosen category. show() first loads samples through SceneManager and turns each into a
 * CmdTypeItem. Only on success does it fill the adapter and display the window. On failure a toast
 * is shown and the popup stays hidden. The adapter used in show() is created in initViews, so the
 * views must be set up before the load returns.
 */
package com.qualerix.mobile.scene.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.router.UrlRouter;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.scene.SceneManager;
import com.qualerix.mobile.lib.xbase.scene.bean.SceneBean;
import com.qualerix.mobile.lib.xbase.scene.bean.SceneSampleBean;
import com.qualerix.mobile.scene.R;
import com.qualerix.mobile.scene.adapter.bean.CmdTypeBean;
import com.qualerix.mobile.scene.adapter.item.CmdTypeItem;
import com.qualerix.mobile.viewcomponent.popupwindow.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建场景页的“添加命令”弹窗：列出命令的类型，选中一类后打开该类的命令页
 * （qualerix://scene/cmd?type=，请求码 10，结果由打开弹窗的页面处理）
 */
public class CmdPopupWindow extends BasePopupWindow {

    /**
     * The scene being edited. It is forwarded unchanged to the command page as the "sceneInfo"
     * extra.
     */
    private final SceneBean sceneInfo;
    private BaseRVAdapter<CmdTypeItem> adapter;

    public CmdPopupWindow(@NonNull Context context, SceneBean sceneInfo) {
        super(context);
        this.sceneInfo = sceneInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_popup_cmd_type;
    }

    @Override
    protected void setPopupWindowConfig() {
        // Only the height is set here: 285 dp converted to pixels for the current screen density.
        setHeight(DensityUtils.dpToPx(285.0F));
    }

    @Override
    protected void initViews() {
        RecyclerView typeRv = mRootView.findViewById(R.id.scene_cmd_type_rv);
        adapter = new BaseRVAdapter<>();
        typeRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        typeRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<CmdTypeItem>() {
            @Override
            public void onItemClick(CmdTypeItem item, int section, int position) {
                LogUtil.debug("The cmd type on clicked: " + item.getData().getType());
                // The tapped category's type becomes the "type" query parameter. The route also
                // passes isNewCmd=true and the scene, and it is started for result with request
                // code 10.
                new UrlRouter.RouterBuilder(getContext(), "qualerix://scene/cmd")
                        .setAction("com.qualerix.action.ROUTER")
                        .appendQueryParameter("type", item.getData().getType())
                        .putExtra("isNewCmd", true)
                        .putExtra("sceneInfo", sceneInfo)
                        .startForResult(10);
                // The popup closes once the command page is launched, so it is gone when the user
                // comes back with a result.
                dismiss();
            }
        });
        mRootView.findViewById(R.id.scene_cmd_type_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 取到命令类型后弹出
     */
    public void show() {
        SceneManager.getInstance().loadSamples(new RKCallback<List<SceneSampleBean>>() {
            @Override
            public void onSucceed(List<SceneSampleBean> data) {
                List<CmdTypeItem> items = new ArrayList<>();
                // A null sample list becomes an empty grid, and the popup is still shown.
                if (data != null) {
                    for (SceneSampleBean bean : data) {
                        items.add(new CmdTypeItem(new CmdTypeBean(bean.getType(), bean.getName(), bean.getIcon())));
                    }
                }
                // The items are set before showAtLocation, so the grid is already filled when the
                // window appears at the bottom with zero offsets.
                adapter.setItemList(items);
                showAtLocation(Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onFailed(String code, String message) {
                // On failure only the toast appears, and the popup is not displayed.
                showToastShort(R.string.scene_cmd_type_load_failed);
            }
        });
    }
}
