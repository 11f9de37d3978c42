/*
 * Video-call settings screen that lists voiceprint entries in two sections of one adapter. Section
 * 0 holds the device voiceprint management rows, and section 1 holds the user's voiceprint
 * accounts. The public list methods may be called from any thread, because each posts its work
 * with runOnUiThread. Section 1 alone decides whether the empty layer shows and which step of the
 * add-voiceprint flow the add button opens. Permission results are forwarded to
 * VideoCallPresenter.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.core.account.model.VoiceAccountInfo;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.item.VoiceAccountItem;
import com.qualerix.mobile.settings.app.adatper.item.VoiceAccountManageItem;
import com.qualerix.mobile.settings.app.bean.VoiceAccountItemBean;
import com.qualerix.mobile.settings.app.presenter.VideoCallPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频通话入口（settings/video_call）：申请相机和存储权限，载入声纹列表后打开加入会议页，随后自行关闭。
 * 列表的第 0 段是设备内声纹管理，第 1 段是用户的声纹账号。
 */
public class VideoCallActivity extends QualerixActivity<VideoCallPresenter> {

    @BindView(R2.id.settings_account_voice_titlebar)
    TitleBar titleBar;
    @BindView(R2.id.settings_account_voice_rv)
    RecyclerView rv;
    @BindView(R2.id.settings_voice_account_empty_layer)
    RelativeLayout emptyLayer;
    @BindView(R2.id.settings_account_voice_add_btn)
    TextView addVoice;

    /**
     * Declared over BaseItem because the two sections hold different item classes.
     */
    private BaseRVAdapter<BaseItem> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_video_call;
    }

    @Override
    protected VideoCallPresenter initPresenter() {
        return new VideoCallPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(R.string.settings_video_call_title);
        mAdapter = new BaseRVAdapter<>();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void initListeners() {
        // 没有声纹账号时从第二步开始添加，和声纹管理页一致
        addVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route is chosen when the button is clicked. With no accounts in section 1
                // the flow starts at step2, otherwise at step1.
                if (CollectionUtils.isEmpty(mAdapter.getItemList(1))) {
                    Router("qualerix://settings/voiceAccount/add/step2").start();
                } else {
                    Router("qualerix://settings/voiceAccount/add/step1").start();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base class handles the result first. The presenter gets it only if it exists.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限结果交给 presenter，由 EasyPermissions 回调授予或拒绝
        if (getPresenter() != null) {
            getPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Replaces section 0 and leaves the empty layer alone, since only section 1 decides it. A null
     * list throws inside the posted Runnable on the UI thread.
     */
    public void setVoiceManageList(List<VoiceAccountItemBean> voiceManageList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<BaseItem> managerItemList = new ArrayList<>();
                for (VoiceAccountItemBean bean : voiceManageList) {
                    managerItemList.add(new VoiceAccountManageItem(bean));
                }
                mAdapter.setItemViewList(0, managerItemList);
            }
        });
    }

    public void setVoiceList(List<VoiceAccountInfo> voiceList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<BaseItem> voiceItemList = new ArrayList<>();
                // A null or empty list produces an empty section 1, which then shows the empty
                // layer.
                if (CollectionUtils.isNotEmpty(voiceList)) {
                    for (VoiceAccountInfo info : voiceList) {
                        voiceItemList.add(new VoiceAccountItem(info));
                    }
                }
                mAdapter.setItemViewList(1, voiceItemList);
                updateEmptyLayer();
            }
        });
    }

    /**
     * 删除第一个账号 id 相同的声纹行
     */
    public void removeVoiceItem(final String id) {
        // A null or empty id returns before anything is posted, so the list and empty layer stay
        // unchanged.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (BaseItem baseItem : mAdapter.getItemList(1)) {
                    // Every row in section 1 is cast to VoiceAccountItem, which matches what
                    // setVoiceList puts there. The loop breaks after the first match, so a
                    // repeated id removes only one row.
                    if (id.equals(((VoiceAccountItem) baseItem).getData().getVoiceAccountId())) {
                        mAdapter.removeItemView(1, baseItem);
                        break;
                    }
                }
                updateEmptyLayer();
            }
        });
    }

    private void updateEmptyLayer() {
        // An empty section 1 hides the whole RecyclerView, including the section 0 management
        // rows, and shows the empty layer instead.
        boolean empty = CollectionUtils.isEmpty(mAdapter.getItemList(1));
        emptyLayer.setVisibility(empty ? View.VISIBLE : View.GONE);
        rv.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
