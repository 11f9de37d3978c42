/*
 * Lists a device's alias names with an empty header and an "add" footer, and opens the edit or add
 * alias screens by route. DeviceNamePresenter supplies the names through showNameList, and the
 * retry listener asks it to load them again. Tapping a row stores it in selectedItem and starts
 * the edit screen with request code 200. The footer starts the add screen with request code 300.
 * onActivityResult applies an edit, an addition or a removal (result code 400) to the adapter, and
 * onBackPressed returns the adapter's current names to the caller with RESULT_OK.
 */
package com.qualerix.mobile.homebase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.R2;
import com.qualerix.mobile.homebase.adapter.foot.CommonFoot;
import com.qualerix.mobile.homebase.adapter.head.CommonHead;
import com.qualerix.mobile.homebase.adapter.item.NameItem;
import com.qualerix.mobile.homebase.presenter.DeviceNamePresenter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeBase 设备别名设置主页面
 */
public class DeviceNameActivity extends QualerixActivity {

    @BindView(R2.id.homebase_device_detail_name)
    TitleBar titleBar;
    @BindView(R2.id.homebase_device_name_rv)
    RecyclerView nameRv;

    /**
     * Holds the NameItem rows; its item list is what onBackPressed returns and what the footer
     * counts against the limit of 10.
     */
    private BaseRVAdapter<RecyclerItem> adapter = new BaseRVAdapter<>();
    /**
     * Set on every row tap and read by onActivityResult, where it names the row to update (request
     * 200) or to remove (result 400), so a tap must come before those results.
     */
    private NameItem selectedItem;

    @Override
    protected BasePresenter createPresenter() {
        // Other methods cast getPresenter() to DeviceNamePresenter, so any override of
        // newPresenter must still return that type.
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "homebase";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homebase_activity_device_name;
    }

    protected DeviceNamePresenter newPresenter() {
        return new DeviceNamePresenter(this);
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The loading state stays on until showNameList calls hideLoading after the names arrive.
        showLoading();
        titleBar.setTitle(getString(R.string.homebase_device_name_title));
        nameRv.setLayoutManager(new LinearLayoutManager(this));
        nameRv.setAdapter(adapter);
    }



    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {

            @Override
            public void onItemClick(RecyclerItem item, int viewType, int position) {
                // The cast requires the clicked item to be a NameItem; the edit screen receives
                // the presenter's name list, this row's name and the device parcel forwarded from
                // this activity's own intent.
                selectedItem = (NameItem)item;
                // 跳转到修改名字页面 传入选项列表 已有列表 选中item
                startRouter("qualerix://homebase/edit_alias")
                        .withStringList("key_name_list" , ((DeviceNamePresenter) getPresenter()).getNameList())
                        .withString("key_current_name", selectedItem.getData())
                        .withParcelable("key_selected_device" , getIntent().getParcelableExtra("key_selected_device"))
                        .startForResult(200);
            }
        });
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed so that the name list is set as the
                // result before finishing.
                DeviceNameActivity.this.onBackPressed();
            }
        });
        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DeviceNamePresenter) getPresenter()).loadNames();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Copies each item's data, in adapter order, as a String; for rows "A" and "B" the caller
        // gets ["A", "B"] with RESULT_OK, whether or not anything changed.
        ArrayList<String> nameList = new ArrayList<>();
        for(RecyclerItem item : adapter.getItems()) {
            nameList.add((String)item.getData());
        }
        Intent intent =  new Intent();
        intent.putStringArrayListExtra("reuslt_change_name" , nameList);
        setResult(RESULT_OK , intent);
        finish();
    }

    public BaseRVAdapter<RecyclerItem> getAdapter() {
        return adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and 400 are handled, so any other result code leaves the list as it was;
        // an empty or missing result name is logged and ignored.
        if(RESULT_OK == resultCode ||
                400 == resultCode) {
            if(TextUtils.isEmpty(data.getStringExtra("key_result_name"))) {
                LogUtil.error("result name is empty");
                return;
            }
            String name = data.getStringExtra("key_result_name");
            // 如果删除返回的是400
            if(400 == resultCode) {
                // A delete result removes the row only when the returned name equals the selected
                // row's data; on a mismatch it logs and keeps the list.
                if(!name.equals(selectedItem.getData())) {
                    LogUtil.error("remove item not fit selected item");
                    return;
                }
                LogUtil.debug("remove name item, name:" , name);
                adapter.removeItem(selectedItem);
            } else {
                // On RESULT_OK, request 300 appends a new row, request 200 rewrites selectedItem
                // in place and refreshes it, and any other request code changes nothing.
                if (300 == requestCode) {
                    LogUtil.debug("add new name item, name:", name);
                    adapter.addItem(new NameItem(name));
                }

                if (200 == requestCode) {
                    LogUtil.debug("edit name item, name:", name);
                    selectedItem.setData(name);
                    adapter.updateItem(selectedItem);
                }
            }

        }
    }

    /**
     * Adds the header and the footer before the names; a null or empty list leaves only the header
     * and the footer, and loading is hidden in either case.
     */
    public void showNameList(List<String> names) {
        adapter.addHeader(new CommonHead(""));
        CommonFoot footItem = new CommonFoot(getString(R.string.homebase_edit_name_add));
        footItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no items or fewer than 10 the add screen opens with request code 300, so 9
                // names opens it and 10 shows the limit toast instead.
                if(!CollectionUtils.isNotEmpty(adapter.getItems()) ||
                        adapter.getItems().size() < 10) {
                    startRouter("qualerix://homebase/new_alias")
                            .withStringList("key_name_list" , ((DeviceNamePresenter) getPresenter()).getNameList())
                            .withParcelable("key_selected_device" , getIntent().getParcelableExtra("key_selected_device"))
                            .startForResult(300);
                } else {
                    showToast(R.string.homebase_device_name_max);
                }
            }
        });
        adapter.addFooter(footItem);
        if(CollectionUtils.isNotEmpty(names)) {
            List<RecyclerItem> nameItems = new ArrayList<>();
            for(String name : names) {
                nameItems.add(new NameItem(name));
            }
            adapter.addItems(nameItems);
        }
        hideLoading();
    }
}
