/*
 * Shared media constants: paging sizes, the app id and mini-player page string, query and
 * parameter key names, command words for play control and V3 requests, sort orders, playback state
 * names and status codes. Every field of an interface is implicitly public, static and final, so
 * classes read these as compile-time constants and compare incoming strings against them with
 * equals. The nested interfaces group the strings by the part of a message they belong to.
 */
package com.qualerix.mobile.lib.xbase.media;

public interface MediaConstant {

    int PAGE_SIZE = 50; // 默认分页条数
    int TRACKLIST_SUB_SIZE = 20; // 从分页中剪切数据到添加到播放队列
    int PLAY_TIME_OUT = 10000;
    int MAX_HISTORY_SEARCH = 10; // 最大搜索历史条数


    String QQ_MUSIC_DOMAIN = "com.qualerix.qqmusic.service";


    String APPID_MEDIA_ALLIN = "mediaAllin";

    String MINI_BAR_PAGE = "qualerix://miniplayer";


    String KEY_SEARCH_QUERY = "keyword";
    String KEY_TRACKID = "trackId";
    String KEY_CONFIGVERSION = "configVersion";
    String KEY_DURATION = "duration";
    String KEY_OFFSET = "offset";


    /*启动模式命令字*/
    interface Intent {


        String PLAY = "play"; // 播放
        String STOP = "stop"; // 停止
        String PAUSE = "pause"; // 暂停
        String RESUME = "resume"; // 恢复
        String PLAY_NEXT = "next"; // 下一条
        String PLAY_PREV = "previous"; // 前一条
        String LOOP = "loop"; // 设置循环
        String CANCEL_LOOP = "cancel_loop"; // 取消循环
        String SEEK_TO = "seek_to"; //跳入播放
        String MEDIA_AUTH = "vip_info";  // 请求媒体频道小程序来鉴权
        String MEDIA_PLAY_BY_REMOTE = "play_by_remote"; // 用于将播放权从手机端接管到远程设备（比如音箱）播放，原来在手机端的播放停止
        String CANCEL_LIKE = "cancel_like";
        String GET_PLAY_INFO = "playing_info";//根据传入的数据，判断是否当前播放的数据
        String DISLIKE = "dislike";
        /**
         * Command words are lowercase and matched exactly. LIKE carries the same string as
         * ControlsType.Like, so a check against either constant accepts the same input.
         */
        String LIKE = "like";
    }

    interface IntentV3 {
        String RESOURCE = "resource";
        String HOME = "home";
        String DETAIL = "detail";
        String LIST = "list";

        String QUERY_CONTROL = "query_control";
    }

    interface ControlsType {
        String Like = "like";
        String XMLY_BUY = "xmlyBuy";
    }

    interface ControlsIntent {
        String BUY = "buy";
    }


    interface Order {
        String ASC = "asc";
        String DESC = "desc";
    }

    /**
     * State names are uppercase, so a case-sensitive equals against lowercase input such as
     * "playing" does not match.
     */
    interface TrackPlayState {
        //正在播放
        String PLAYING = "PLAYING";
        //播放暂停
        String PAUSED = "PAUSED";
        //播放停止
        String STOPPED = "STOPPED";
    }

    /**
     * home界面跳转媒体聚合页面时带的query参数
     */
    interface UriParam {
        /**
         * KEY_ID and KEY_GROUP_ID hold the same strings as the keys of the same name in
         * MediaV3ParamKey, so either constant reads the same entry.
         */
        String KEY_APPID = "appId";
        String KEY_ID = "id";
        String KEY_STYLE = "style";
        String KEY_NAME = "name";
        String KEY_DATA_TYPE = "dataType";
        String KEY_SEARCH_HINT = "searchHint";
        String KEY_GROUP_ID = "groupId";
        String KEY_CLOUDAPPID = "cloudAppId";
        String KEY_NATIVEAPPID = "nativeAppId";
        String KEY_CONFIG_TYPE = "configType";

        /**
         * 播放、搜索之类的命令字请求对应的网关
         */
        String KEY_REQUEST_DOMAIN = "requestDomain";
        String KEY_DEVICE_ID = "deviceId";
    }

    interface MediaV3ParamKey {
        String KEY_INTENT = "intent";
        String KEY_ID = "id";
        String KEY_VERSION = "version";
        String KEY_ITEMS = "items";
        String KEY_ITEM = "item";
        String KEY_EXTEND = "extend";

        /*Resource*/
        String KEY_Title = "title";
        String KEY_ORDER = "order";
        String KEY_STARTINDEX = "startIndex";
        String KEY_ENDINDEX = "endIndex";
        String KEY_INDEX = "index";
        String KEY_GROUP_ID = "groupId";
    }

    /**
     * The four status codes are strings and must be compared with equals, while nextOrPreErrorCode
     * is an int, so the two kinds can't be compared with each other directly.
     */
    interface StatusCode {
        String NEED_AUTH = "1001";
        String NEED_BUY = "1002";
        String FIRST_EPISODE = "1011";
        String LAST_EPISODE = "1012";
        /**
         * 当前状态不能执行下一首或者是前一首
         */
        int nextOrPreErrorCode = 1000;

    }


}
