/*
 * Decides whether a user has at least one bound device whose type the server lists as supported.
 * checkDeviceTypesByUId fetches the device list, and checkDeviceTypeIds collects its type ids and
 * passes them to checkDeviceType. checkDeviceType asks the server which types are supported and
 * always answers through onSucceed, with a default list on failure. The device loop then reports
 * true on the first match and false otherwise. Every callback may be null and is checked before
 * each use, and the object holds no state between calls.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.settings.CheckDeviceInfoBean;
import com.qualerix.mobile.lib.entity.bean.settings.DeviceInfoList;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description : 当前客户端本地类型支持的服务类型管理
 */
public class CheckDeviceHelper {

    private static final String TAG = "CheckDeviceHelper";

    /**
     * The private constructor plus the Holder class create the single instance lazily on the first
     * get(), relying on class initialization running once.
     */
    private CheckDeviceHelper(){

    }

    private static class Holder{
        private static final CheckDeviceHelper INSTANCE=new CheckDeviceHelper();
    }

    public static CheckDeviceHelper get(){
        return Holder.INSTANCE;
    }

    /**
     * 获取当前用户绑定的设备类型列表
     */
    public void checkDeviceTypesByUId(String uid, RKCallback<Boolean> callback){
        DeviceContactHelper.getInstance().getDeviceListGw(uid, new HttpCallback<JsonObject>() {
            @Override
            public void onSucceed(@Nullable JsonObject data) {
                try {
                    // Gson returns null for a null body, which lands in the check below, so a
                    // missing or empty list is reported as success with false rather than as a
                    // failure.
                    DeviceInfoList deviceInfoList=new Gson().fromJson(data,DeviceInfoList.class);
                    if(null==deviceInfoList||deviceInfoList.isEmpty()){
                        if(null!=callback){
                            callback.onSucceed(false);
                        }
                        Logger.d("getDeviceListGw: deviceInfoList is null");
                        return;
                    }
                    checkDeviceTypeIds(deviceInfoList,callback);
                } catch (Exception e) {
                    if(null!=callback){
                        callback.onSucceed(false);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                Logger.d("getDeviceListGw:ec="+errorCode+" emsg="+errorMsg);
                if(null!=callback){
                    callback.onFailed(errorCode,errorMsg);
                }
            }
        });
    }

    /**
     * 校验设备列表有无需要的类型列表
     * @param deviceList 需要校验的设备类型
     * @param callback 结果回调
     */
    private void checkDeviceTypeIds(DeviceInfoList deviceList, RKCallback<Boolean> callback){
        if(null==deviceList){
            Logger.d("checkDeviceTypeIds: devicelist or callback is null");
            return;
        }
        // Type ids are taken from the whole device list. An empty result skips the server query
        // and reports false directly.
        List<String> deviceTypeIds=deviceList.deviceTypeIdsToJson();
        if(!CollectionUtils.isEmpty(deviceTypeIds)){
            checkDeviceType(deviceTypeIds, new RKCallback<CheckDeviceInfoBean>() {
                @Override
                public void onSucceed(CheckDeviceInfoBean data) {
                    // data can be null when the type query returned a null body; that case also
                    // reports false.
                    if(!CollectionUtils.isEmpty(deviceList.getDevice())&&null!=data){
                        Boolean hasMatch=false;
                        for (DeviceInfoList.DeviceInfo deviceInfo:deviceList.getDevice()) {
                            //该设备的类型包含在我们已经定义好的类型中
                            if(null!=deviceInfo&&!TextUtils.isEmpty(deviceInfo.getDeviceTypeId())&&data.hasDeviceTypeId(deviceInfo.getDeviceTypeId())){
                                hasMatch=true;
                                Logger.d("checkDeviceTypeIds: has match devicetypeid="+deviceInfo.getDeviceTypeId());
                                if(null!=callback){
                                    callback.onSucceed(true);
                                }
                                break;
                            }
                        }
                        // Reached only when no device matched, so the callback gets exactly one
                        // answer per device check.
                        if(!hasMatch){
                            if(null!=callback){
                                callback.onSucceed(hasMatch);
                            }
                            Logger.d("checkDeviceTypeIds: has no device match");
                        }
                    }else{
                        if(null!=callback){
                            callback.onSucceed(false);
                        }
                        Logger.d("checkDeviceTypeIds: has no match device list empty");
                    }
                }

                @Override
                public void onFailed(String errorId, String msg) {
                    if(null!=callback){
                        callback.onFailed(errorId,msg);
                    }
                    Logger.d("checkDeviceTypeIds: onFailed ec="+errorId+" em="+msg);
                }
            });
            // Logged after checkDeviceType returns, which need not be after its callback has run.
            Logger.d("checkDeviceTypeIds: deviceTypeIds ="+deviceTypeIds.size());
        }else{
            if(null!=callback){
                callback.onSucceed(false);
            }
            Logger.d("checkDeviceTypeIds: deviceTypeIds is empty");
        }
    }

    /**
     * 查询支持的设备类型，失败时返回默认类型列表
     */
    public void checkDeviceType(List<String> deviceTypeId, RKCallback<CheckDeviceInfoBean> callback){
        DeviceContactHelper.getInstance().checkDeviceType(deviceTypeId, new HttpCallback<JsonObject>() {
            @Override
            public void onSucceed(@Nullable JsonObject body) {
                CheckDeviceInfoBean checkDeviceInfoBean;
                try {
                    // A null body yields null here and that null is passed on as is; only an
                    // exception switches to the default list.
                    checkDeviceInfoBean=new Gson().fromJson(body,CheckDeviceInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    checkDeviceInfoBean=CheckDeviceInfoBean.DEFAULT();
                }
                if(null!=callback){
                    callback.onSucceed(checkDeviceInfoBean);
                }
            }

            @Override
            public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                if(null!=callback){
                    // An HTTP failure is also turned into success with the default list, so
                    // callers of this method never see onFailed from it.
                    callback.onSucceed(CheckDeviceInfoBean.DEFAULT());
                }
                Logger.d(TAG,"checkDeviceType: ononFailed return default type list");
            }
        });
    }

}
