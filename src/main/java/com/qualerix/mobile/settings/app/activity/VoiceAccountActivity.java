/*
 * Lists voiceprint accounts in a two-section recycler adapter: section 0 holds device management
 * rows supplied through setVoiceManageList, and section 1 holds one row per account supplied
 * through setVoiceList, addVoiceAccountItem and removeVoiceItem. Each addition, removal or full
 * reload of section 1 ends in checkVoiceCount. That method switches between an empty-state layer
 * and the list, and at five or more accounts adds a footer and disables the title bar's add
 * action. Each account row's more button opens a popup whose edit choice starts the edit route for
 * a result, and onActivityResult merges the returned account back into its row; the delete choice
 * confirms in a dialog and then asks the presenter to delete it.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.dialog.MessageDialog;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.core.account.model.VoiceAccountInfo;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.foot.SettingsVoiceAccountFoot;
import com.qualerix.mobile.settings.app.adatper.item.VoiceAccountItem;
import com.qualerix.mobile.settings.app.adatper.item.VoiceAccountManageItem;
import com.qualerix.mobile.settings.app.bean.VoiceAccountItemBean;
import com.qualerix.mobile.settings.app.popwindow.VoiceAccountMorePopWindow;
import com.qualerix.mobile.settings.app.presenter.AccountVoicePresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

public class VoiceAccountActivity extends QualerixActivity<AccountVoicePresenter> {


    @BindView(R2.id.settings_account_voice_titlebar)
    TitleBar titleBar;
    @BindView(R2.id.settings_account_voice_rv)
    RecyclerView rv;
    @BindView(R2.id.settings_voice_account_empty_layer)
    RelativeLayout emptyLayer;
    @BindView(R2.id.settings_account_voice_add_btn)
    TextView addVoice;

    /**
     * Account count at which adding is blocked; the check uses >=, so the fifth account already
     * triggers it.
     */
    private static final int MAX_VOICE_ACCOUNT = 5;

    private BaseRVAdapter<BaseItem> mAdapter;

    /**
     * Footer shown while the limit is reached; kept so checkVoiceCount can remove the same
     * instance once the count drops.
     */
    private SettingsVoiceAccountFoot footItem;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_voice_account;
    }

    @Override
    protected AccountVoicePresenter initPresenter() {
        return new AccountVoicePresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(R.string.voice_management_title);
        titleBar.setRightText(R.string.settings_add);
        titleBar.setRightTextColorInt(getCompatColor(R.color.qualerix_main_color));

        // initRv creates mAdapter, which the click listeners and list setters read without a null
        // check.
        initRv();
    }

    @Override
    protected void initListeners() {

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no existing accounts the flow skips to step2; otherwise it starts at step1.
                if (CollectionUtils.isEmpty(mAdapter.getItemList(1))) {
                    Router("qualerix://settings/voiceAccount/add/step2").start();
                } else {
                    Router("qualerix://settings/voiceAccount/add/step1").start();
                }
            }
        });

        // Retrying from the error view shows the loading view and asks the presenter to fetch the
        // voice info again.
        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingView();
                getPresenter().getVoiceInfo();
            }
        });

        // The empty-state add button routes exactly like the title bar's add action.
        addVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CollectionUtils.isEmpty(mAdapter.getItemList(1))) {
                    Router("qualerix://settings/voiceAccount/add/step2").start();
                } else {
                    Router("qualerix://settings/voiceAccount/add/step1").start();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6000 is the request code used when opening the edit route; the result is applied only
        // when the edit screen returns 6001.
        if (requestCode == 6000 && resultCode == 6001) {
            VoiceAccountInfo voiceAccountInfo = data.getParcelableExtra("voiceInfo");
            Logger.d("onActivityResult --------voiceAccountInfo=" + voiceAccountInfo);
            if (voiceAccountInfo == null) {
                return;
            }

            List<BaseItem> voiceRvItemList = mAdapter.getItemList(1);
            if (CollectionUtils.isEmpty(voiceRvItemList)) {
                return;
            }
            for (BaseItem baseItem : voiceRvItemList) {
                // Rows are matched by voice account ID; only the first match is replaced and
                // redrawn, then the loop stops.
                if (!voiceAccountInfo.getVoiceAccountId().equals(((VoiceAccountItem) baseItem).getData().getVoiceAccountId())) {
                    continue;
                }

                ((VoiceAccountItem) baseItem).setData(voiceAccountInfo);
                mAdapter.updateItemView(1, baseItem);
                break;
            }
        }
    }

    public void setVoiceManageList(List<VoiceAccountItemBean> voiceManageList) {
        // runOnUiThread runs the body on the UI thread even when the caller is on a background
        // thread; section 0 is then replaced as a whole.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //设备内声纹管理
                List<BaseItem> managerItemList = new ArrayList<>();
                for (VoiceAccountItemBean voiceAccountItemBean : voiceManageList) {
                    managerItemList.add(new VoiceAccountManageItem(voiceAccountItemBean));
                }

                mAdapter.setItemViewList(0, managerItemList);
            }
        });
    }

    /**
     * Shared by every account row, so the popup always opens for the account of the row that was
     * tapped.
     */
    VoiceAccountItem.MoreClickListener moreClickListener = new VoiceAccountItem.MoreClickListener() {
        @Override
        public void onMoreClick(VoiceAccountInfo voiceAccountInfo) {
            VoiceAccountMorePopWindow
                    .newBuilder(VoiceAccountActivity.this)
                    .listener(new VoiceAccountMorePopWindow.ActionClickListener() {
                        @Override
                        public void onModifyClick(VoiceAccountInfo info) {
                            Logger.d("onModifyClick ==== " + info);
                            Router("qualerix://settings/voiceAccount/edit")
                                    .putExtra("voiceInfo", info)
                                    .startForResult(6000);
                        }

                        @Override
                        public void onDeleteClick(VoiceAccountInfo info) {
                            showDeleteDialog(info);
                        }
                    })
                    .voiceAccountInfo(voiceAccountInfo)
                    .build()
                    .show();
        }
    };

    public void setVoiceList(List<VoiceAccountInfo> voiceList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty list clears section 1, and checkVoiceCount then shows the empty state.
                if (CollectionUtils.isEmpty(voiceList)) {
                    mAdapter.clearAllItemView(1);
                    checkVoiceCount();
                    return;
                }

                //下半部分展示声纹列表
                List<BaseItem> voiceItemList = new ArrayList<>();
                for (VoiceAccountInfo voiceAccountInfo : voiceList) {

                    VoiceAccountItem voiceAccountItem = new VoiceAccountItem(voiceAccountInfo);
                    voiceAccountItem.setMoreClickListener(moreClickListener);
                    voiceItemList.add(voiceAccountItem);
                }
                // Replaces the whole of section 1 before counting, so the count reflects only this
                // list.
                mAdapter.setItemViewList(1, voiceItemList);

                checkVoiceCount();
            }
        });
    }


    private void initRv() {
        // One adapter serves both sections; the index 0 or 1 passed to its methods selects the
        // section.
        mAdapter = new BaseRVAdapter<>();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
    }

    /**
     * 删除声纹弹窗
     *
     * @param voiceAccountInfo
     */
    private void showDeleteDialog(final VoiceAccountInfo voiceAccountInfo) {
        // Nothing is shown for a null account, since the confirm action needs its ID.
        if (voiceAccountInfo == null) {
            return;
        }
        new MessageDialog.Builder(this)
                .setTitle("确定删除该声纹？")
                .setNegativeButton(getString(R.string.settings_cancel), null)
                .setPositiveButton(getString(R.string.settings_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the deletion request is sent here; the row stays until
                        // removeVoiceItem is called with the same ID.
                        getPresenter().delVoiceNick(voiceAccountInfo.getVoiceAccountId());
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 检查声纹数量 修改 addFoot
     */
    private void checkVoiceCount() {
        // Returns quietly if called before initRv has created the adapter.
        if (mAdapter == null) {
            return;
        }
        if (CollectionUtils.isEmpty(mAdapter.getItemList(1))) {
            showEmptyItem();
            return;
        }
        // On the UI thread hideEmptyItem runs at once and re-enables the add action, so the limit
        // test below, which comes after, decides the final state.
        hideEmptyItem();

        // Example: with 5 rows the footer is added and the add action disabled; deleting one
        // leaves 4, which removes the footer and enables it again.
        if (mAdapter.getItemList(1).size() >= MAX_VOICE_ACCOUNT) {
            footItem = new SettingsVoiceAccountFoot("");
            mAdapter.addFootView(1, footItem);
            setRightEnable(false);
        } else {
            if (footItem != null) {
                mAdapter.removeFootView(1, footItem);
                footItem = null;
            }
            setRightEnable(true);
        }
    }

    private void setRightEnable(boolean isEnable) {
        titleBar.setRightEnable(isEnable);
    }

    /**
     * Adds one row to section 1, ignoring null, and then re-applies the empty-state and limit
     * rules.
     */
    public void addVoiceAccountItem(VoiceAccountInfo voiceAccountInfo) {
        if (voiceAccountInfo == null) {
            return;
        }
        VoiceAccountItem voiceAccountItem = new VoiceAccountItem(voiceAccountInfo);
        voiceAccountItem.setMoreClickListener(moreClickListener);
        hideEmptyItem();
        mAdapter.addItemView(1, voiceAccountItem);
        checkVoiceCount();
    }

    /**
     * Switches to the empty state: the list is hidden, the title changes to the add title and the
     * right text is blanked and disabled, leaving the layer's own add button as the way in.
     */
    public void showEmptyItem() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyLayer.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                titleBar.setTitle(R.string.voice_account_add);
                titleBar.setRightText("");
                titleBar.setRightEnable(false);
            }
        });
    }

    /**
     * Restores the list state and the title bar's add action as set up in initVariables.
     */
    public void hideEmptyItem() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyLayer.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
                titleBar.setTitle(R.string.voice_management_title);
                titleBar.setRightEnable(true);
                titleBar.setRightText(R.string.settings_add);
                titleBar.setRightTextColorInt(getCompatColor(R.color.qualerix_main_color));
            }
        });
    }

    public void removeVoiceItem(final String id) {
        // Checked before posting so a null adapter or empty ID never reaches the UI thread.
        if (mAdapter == null || TextUtils.isEmpty(id)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<BaseItem> voiceItemList = mAdapter.getItemList(1);
                for (BaseItem baseItem : voiceItemList) {
                    // Matching by account ID, only the first row with that ID is removed; the
                    // count is rechecked even when none matched.
                    if (!id.equals(((VoiceAccountItem) baseItem).getData().getVoiceAccountId())) {
                        continue;
                    }

                    mAdapter.removeItemView(1, baseItem);
                    break;
                }
                checkVoiceCount();
            }
        });
    }

    @Override
    public String moduleTag() {
        return "account";
    }
}
