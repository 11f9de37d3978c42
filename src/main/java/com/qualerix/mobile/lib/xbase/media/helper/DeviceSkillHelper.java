/*
 * Fetches from the gateway the device types that an app id supports, caches each non-empty result
 * by app id, and later answers from that cache whether the current device type is covered.
 * getSupportDeviceType must have succeeded for an app id before isCurrentDeviceSupport can give a
 * non-null answer for it. Until then, and for unknown ids, the answer is null.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.media.source.SupportDeviceTypeResponse;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWConstants;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWRequest;
import com.qualerix.mobile.network.http.model.StatusBean;
import com.qualerix.mobile.network.http.callback.HttpCallback;
import com.qualerix.mobile.skill.media.model.MediaNativeEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceSkillHelper
{

    private static volatile DeviceSkillHelper mInstance;

    public static DeviceSkillHelper getInstance()
    {
        if(mInstance==null)
        {
            synchronized (DeviceSkillHelper.class)
            {
                if(mInstance==null)
                {
                    mInstance=new DeviceSkillHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Cache from app id to its supported device type strings, filled only by a successful
     * getSupportDeviceType. A later fetch for the same id replaces the earlier list.
     */
    private Map<String, List<String>> supportDeviceTypeMap = new HashMap<>();

    /**
     *
     * @param appId 查询app是否支持当前设备
     *              被支持的设备类型集合缓存在本地
     * @param callback
     */
    public void getSupportDeviceType(String appId, RKCallback<List<String>> callback)
    {
        HttpGWRequest request = HttpGWRequest.newBuilder()
                .addParam("appId",appId)
                .build();
        String jsonString = request.toJson();
        HttpRequest.post()
                .url(HttpGWConstants.Api.GET_SUPPORT_DEVICETYPE)
                .jsonStr(jsonString)
                .callbackOnUiThread()
                .build()
                .enqueue(SupportDeviceTypeResponse.class, new HttpCallback<SupportDeviceTypeResponse>()
                {
                    @Override
                    public void onSucceed(SupportDeviceTypeResponse entity)
                    {
                        Logger.d("appId=" + appId + " support=" + entity);
                        // A reply with no status object is turned into failure "-1".
                        StatusBean statusBean = entity.getStatus();
                        if(statusBean == null)
                        {
                            callback.onFailed("-1","status null");
                            return;
                        }
                        // Only the exact code "OK" counts as success. Any other code is passed to
                        // the caller together with its message.
                        if(!"OK".equals(statusBean.getCode()))
                        {
                            callback.onFailed(statusBean.getCode(),statusBean.getMsg());
                            return;
                        }

                        List<String> deviceType = entity.getDeviceTypeId();
                        // A null or empty list is reported as a failure and is not cached, so the
                        // lookup for this id stays null rather than false.
                        if (CollectionUtils.isEmpty(deviceType))
                        {
                            callback.onFailed("-1", "get support deviceTypeList empty");
                            return;
                        }

                        // The cache is written before the caller is told, so the support check
                        // already sees the list during onSucceed.
                        supportDeviceTypeMap.put(appId, deviceType);
                        callback.onSucceed(deviceType);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg)
                    {
                        Logger.e("getSupportDeviceType errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
                        // Unlike the contact helper, callbacks here are called without a null
                        // check, so a callback must be passed.
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 当前搜索结果语音驱动用的app是否支持当前设备
     */
    public Boolean isCurrentDeviceSupport(MediaNativeEvent content)
    {
        // Returns a three-way answer, where null means nothing is known. For example, native true
        // and cloud null gives true, native false and cloud true gives true, both false gives
        // false, and both null gives null.
        if(content==null)
        {
            return null;
        }
        Boolean nativeSupport=isCurrentDeviceSupport(content.getNativeAppId());
        Boolean cloundSupport = isCurrentDeviceSupport(content.getCloudAppId());
        if (nativeSupport == null && cloundSupport == null)
        {
            return null;
        }
        else if(nativeSupport!=null&&cloundSupport!=null)
        {
            return nativeSupport||cloundSupport;
        }
        else
        {
            if(nativeSupport==null)
            {
                return cloundSupport;
            }
            else
            {
                return nativeSupport;
            }
        }
    }

    /**
     * 当前appId是否支持当前设备
     */
    private Boolean isCurrentDeviceSupport(String appId)
    {
        // An empty id, or a missing or empty cached list, gives null for unknown, which is kept
        // distinct from false.
        if(TextUtils.isEmpty(appId)){
            return null;
        }
        List<String> list = supportDeviceTypeMap.get(appId);
        if(CollectionUtils.isEmpty(list))
        {
            return null;
        }
        String currentDeviceType = RKDeviceCenter.Companion.getInstance().getCurrentDeviceType();
        for (String support : list)
        {
            // Cached entries are trimmed and blank ones skipped, but the current type is compared
            // as returned. So a cached " abc " matches a current type of "abc", while a null
            // current type never matches.
            if(!TextUtils.isEmpty(support)&&support.trim().equals(currentDeviceType))
            {
                return true;
            }
        }
        // The result is false only when a cached list exists and none of its entries matches.
        return false;
    }

}
