/*
 * Lists the user's own scenes and keeps that list in step as scenes are added, edited and deleted.
 * setItemList fills the list, and showEmptyView swaps it for an empty layout with an add button.
 * Adding and editing open the edit screen for a result: request code 10 means a new scene, and 11
 * means an edit that carries the row index. onActivityResult then inserts the new scene at the top
 * or updates that row. A scene added elsewhere arrives as an EventBus event and is also inserted
 * at the top. Deleting goes through a popup and a confirm dialog, and the row is removed only
 * after the scene manager reports success.
 */
package com.qualerix.mobile.scene.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.adapter.item.ScenePersonalItem;
import com.qualerix.mobile.scene.app.popwindow.SceneOperatePopupWindow;
import com.qualerix.mobile.scene.app.presenter.ScenePersonalPresenter;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.SceneExtBean;
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScenePersonalFragment extends QualerixFragment<ScenePersonalPresenter> {

    /**
     * Shown instead of mRecyclerView when there are no scenes. Every method that changes
     * visibility sets the two views to opposite states.
     */
    @BindView(R.id.scene_rl_personal_empty)
    RelativeLayout mEmptyLayout;
    @BindView(R.id.scene_personal_empty_add)
    Button mEmptyAdd;
    @BindView(R.id.scene_personal_rv)
    RecyclerView mRecyclerView;

    /**
     * Created in initVariables. The EventBus registration happens earlier, in onCreate, so
     * onAddSceneEvent has to check this for null.
     */
    private BaseRVAdapter<BaseItem> mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Registration lasts from onCreate to onDestroy, not just while the view is visible, so
        // events can arrive at any point in that span.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_fragment_personal;
    }

    @Override
    protected ScenePersonalPresenter initPresenter() {
        return new ScenePersonalPresenter(this);
    }

    @Override
    protected void initVariables(View rootView, ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false));
        // Gives each row dp2px(5) above and below. Two neighbouring rows therefore sit 10 dp
        // apart, and the first and last rows get 5 dp against the list edges. The size is computed
        // once per decoration.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final int size = SizeUtils.dp2px(5);
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = outRect.top = size;
            }
        });
        mAdapter = new BaseRVAdapter<>();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListeners() {
        // A row tap opens the edit screen with request code 11. It passes the scene and its
        // adapter index, so onActivityResult can replace that same row. The click analytics event
        // is sent only when the scene has an ext bean.
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BaseItem>() {
            @Override
            public void onItemViewClick(BaseItem item, int id, final int index) {
                // Rows whose data is not a ScenePersonalBean are logged and otherwise ignored.
                if (item.getData() instanceof ScenePersonalBean) {
                    final ScenePersonalBean personalBean = (ScenePersonalBean) item.getData();
                    Logger.i("edit scene: ", personalBean.toString());
                    Router("qualerix://scene/scene/edit")
                            .putExtra("scene", personalBean)
                            .putExtra("index", index)
                            .startForResult(11);
                    SceneExtBean sceneExtBean = personalBean.getExt();
                    if (sceneExtBean != null) {
                        RKUTCenter.sceneMineComponentClick(sceneExtBean.getName(), personalBean.getRid());
                    }
                } else {
                    Logger.e("item data should be instance of ScenePersonalBean");
                }
            }
        });
        mEmptyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10 with no extras opens the edit screen blank; the scene it returns
                // is inserted at the top of the list.
                Router("qualerix://scene/scene/edit")
                        .startForResult(10);
            }
        });
        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry after a load error goes back through the presenter's normal load.
                getPresenter().onLoadData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i("onActivityResult: " + requestCode + " " + resultCode + " " + data);
        super.onActivityResult(requestCode, resultCode, data);
        // For both request codes, a result with no Intent stops here. So does one without a scene
        // parcel, which covers cancelled edits.
        if (data == null) {
            Logger.e("data is null");
            return;
        }
        // -1 marks a missing index. Only the edit branch reads it, and its range check rejects -1.
        int index = data.getIntExtra("index", -1);
        ScenePersonalBean personalBean =
                data.getParcelableExtra("scene");
        if (personalBean == null) {
            return;
        }
        // 10: scene added, 11: scene edited
        switch (requestCode) {
            case 10:
                // New scenes go to position 0, and the list scrolls there. The row's operate
                // callback forwards the index it reports to onItemOperateClicked.
                mAdapter.insertItemView(0, new ScenePersonalItem(personalBean, new ScenePersonalItem.IScenePersonal() {
                    @Override
                    public void onItemOperateClicked(int index, ScenePersonalBean personalBean) {
                        ScenePersonalFragment.this.onItemOperateClicked(index, personalBean);
                    }
                }));
                mRecyclerView.smoothScrollToPosition(0);
                hideEmptyView();
                break;
            case 11:
                // Example: with 3 rows, an index of 3 or -1 is rejected and nothing changes. An
                // index of 2 updates the last row. The cast below requires the row at that index
                // to be a ScenePersonalItem.
                if (index < 0 || index >= mAdapter.getItemCount()
                        || CollectionUtils.isEmpty(mAdapter.getItemList())) {
                    Logger.e("index out of range or item list is empty: " + index);
                    return;
                }
                ScenePersonalItem scenePersonalItem =
                        (ScenePersonalItem) mAdapter.getItemList().get(index);
                // The existing item object is kept; only its data is replaced, and the adapter is
                // told to redraw it.
                scenePersonalItem.setData(personalBean);
                mAdapter.updateItemView(scenePersonalItem);
                break;
        }
    }

    /**
     * Replaces all rows and forces the list visible, even when itemList is empty. Showing the
     * empty layout is done only by showEmptyView.
     */
    public void setItemList(@NonNull List<BaseItem> itemList) {
        mEmptyLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mAdapter.setItemViewList(itemList);
    }

    private void hideEmptyView() {
        mEmptyLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    public void showEmptyView() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Shows the edit/delete popup for one row. index is the position reported when the popup
     * opened, and both the edit and delete paths use it unchanged.
     */
    public void onItemOperateClicked(final int index, final ScenePersonalBean personalBean) {
        Context context = getContext();
        // getContext returns null once the fragment is detached, so no popup is built then.
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        SceneOperatePopupWindow popupWindow = new SceneOperatePopupWindow(context,
                new SceneOperatePopupWindow.IOperate() {
                    @Override
                    public void onEdit() {
                        Logger.i("edit scene: ", personalBean.toString());
                        // Same route and request code 11 as a row tap, so the result is handled by
                        // the edit branch of onActivityResult.
                        Router("qualerix://scene/scene/edit")
                                .putExtra("scene", personalBean)
                                .putExtra("index", index)
                                .startForResult(11);
                    }

                    @Override
                    public void onDelete() {
                        Logger.i("delete scene: ", personalBean.toString());
                        makeAlertDialog()
                                .setMessage(R.string.scene_common_delete_confirm)
                                .setPositiveButton(R.string.scene_common_delete_confirm_yes,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // A scene without an rid is not sent to the scene
                                                // manager; the user just sees the failure toast.
                                                if (personalBean.getRid() == null) {
                                                    showToastShort(R.string.scene_delete_failed);
                                                    return;
                                                }
                                                SceneManager.Companion.getInstance()
                                                        .deleteScene(personalBean.getRid(),
                                                                new VoidCallback() {
                                                                    @Override
                                                                    public void onSucceed() {
                                                                        Logger.e("delete succeed");
                                                                        // The row is removed only on success. When the last
                                                                        // row goes, the empty layout takes the list's place.
                                                                        mAdapter.removeItemView(index);
                                                                        if (mAdapter.getItemCount() == 0) {
                                                                            showEmptyView();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailed(String errorCode, String errorMsg) {
                                                                        Logger.e("delete failed");
                                                                        // On failure the list is left unchanged.
                                                                        showToastShort(R.string.scene_delete_failed);
                                                                    }
                                                                });
                                            }
                                        })
                                .setNegativeButton(R.string.scene_common_delete_confirm_no,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancelling only closes the dialog; nothing is
                                                // deleted.
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                    }
        });
        popupWindow.show();
    }

    public void clearAdapterData() {
        // Removes every row but leaves visibility as it is, so the empty layout is not shown by
        // this call.
        mAdapter.clearAllItemView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddSceneEvent(ScenePersonalBean data) {
        // Rejects events whose scene lacks an ext bean or an ext type before touching any view.
        if (data == null || data.getExt() == null || data.getExt().getType() == null) {
            Logger.e("illegal scene info");
            return;
        }
        Activity activity = getActivity();
        // The fragment stays subscribed until onDestroy, so events that arrive while its activity
        // is gone or finishing are dropped here.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Logger.e("activity is not showing");
            return;
        }
        // Events can arrive between onCreate and initVariables, while the adapter does not yet
        // exist.
        if (mAdapter == null) {
            return;
        }
        // Same insertion as a result with request code 10: the scene goes to the top and the list
        // scrolls to it.
        mAdapter.insertItemView(0, new ScenePersonalItem(data, new ScenePersonalItem.IScenePersonal() {
            @Override
            public void onItemOperateClicked(int index, ScenePersonalBean personalBean) {
                ScenePersonalFragment.this.onItemOperateClicked(index, personalBean);
            }
        }));
        mRecyclerView.smoothScrollToPosition(0);
        hideEmptyView();
    }
}
