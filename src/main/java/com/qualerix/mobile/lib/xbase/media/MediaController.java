/*
 * Two actions on media lists. cancelLike posts the unlike of one track through mediaCloudService
 * and reports the result to a MediaRequestCallback. sendCancelLikeCommand asks the current
 * speaker, via MediaCenter's Control, to unlike what it is playing. The singleton also keeps an
 * in-memory flag for the play-location tip.
 */
package com.qualerix.mobile.lib.xbase.media;

import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;
import com.qualerix.mobile.lib.xbase.media.callback.MediaRequestCallback;
import com.qualerix.mobile.lib.xbase.media.cloud.MediaCloudServiceKt;
import com.qualerix.mobile.media.MediaSourceHelper;
import com.qualerix.mobile.network.http.callback.HttpCallback;

/**
 * 旧版媒体列表的请求：取消喜欢列表里的一首歌（业务服务 /v2/media/cloud/like/cancel），
 * 以及让音箱取消喜欢正在播放的歌（{@link MediaCenter}）
 */
public class MediaController {

    private static final MediaController INSTANCE = new MediaController();

    /** 本次运行中“当前音频在哪台音箱上播放”的提示是否已经展示过 */
    private boolean playTipsShown;

    private MediaController() {
    }

    public boolean isPlayTipsShown() {
        return playTipsShown;
    }

    public void setPlayTipsShown(boolean playTipsShown) {
        this.playTipsShown = playTipsShown;
    }

    public static MediaController getInstance() {
        return INSTANCE;
    }

    public void cancelLike(MediaSourceHelper.Source source, String domain, TrackBean track,
            final MediaRequestCallback callback) {
        // Null source id, domain and track id are sent as empty strings, but source, track and
        // callback themselves must be non-null. The response string is ignored, and failures are
        // logged before being passed on.
        MediaCloudServiceKt.getMediaCloudService()
                .cancelLike(source.getId() == null ? "" : source.getId(), domain == null ? "" : domain,
                        track.getTrackId() == null ? "" : track.getTrackId())
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String data) {
                        callback.onSucceed();
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        LogUtil.error("cancel like failed: " + code + " " + message);
                        callback.onFailed(code, message);
                    }
                });
    }

    /** 正在播放的歌被取消喜欢时，让音箱也取消喜欢 */
    public void sendCancelLikeCommand() {
        MediaCenter.getControl().unlike();
    }
}
