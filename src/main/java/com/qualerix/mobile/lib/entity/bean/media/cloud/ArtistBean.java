/*
 * Getter-only artist bean whose private fields can only be set by reflective deserialization, as
 * no setter or value constructor exists.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 歌手实体类（旧版搜索结果中的一位歌手）
 */
public class ArtistBean extends BaseBean {

    private String artistId;
    private String artistName;
    /** 歌手图片 */
    private String artistArt;
    private String target;

    public String getArtistId() {
        return artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getArtistArt() {
        return artistArt;
    }

    public String getTarget() {
        return target;
    }
}
