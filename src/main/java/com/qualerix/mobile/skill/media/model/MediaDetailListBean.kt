/*
 * Episode list section of a media detail page: a title, an item style, a more block, a sort order,
 * a total count, an end flag and the MediaItem entries. Every property is a val initialized to a
 * default, so other values can only come from reflective deserialization.
 */
package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.core.channel.model.MediaItem

class MediaDetailListBean : BaseModel() {
    /**
     * title : 全部剧集
     * itemStyle : list
     * items : [{"dataId":"e307f3946fa4196bb73e3fd82b28b7a6","title":"第1集：从加拉帕戈斯开始 ","subtitle":" 2019-09-05","intent":"{\"header\":{\"realIntent\":\"op.media.play\",\"namespace\":\"QualerixOperator\"},\"payload\":{\"albumId\":\"46590472\",\"trackId\":\"93bdd8e7ae5ff4bed204e93a7c81fafa\"}}","trackId":"93bdd8e7ae5ff4bed204e93a7c81fafa"},{"dataId":"fc5505aac8a3a62976855b63f6918c7d","title":"第2集：万物之灵 ","subtitle":" 2019-09-06","intent":"{\"header\":{\"realIntent\":\"op.media.play\",\"namespace\":\"QualerixOperator\"},\"payload\":{\"albumId\":\"46590472\",\"trackId\":\"12f62d31c2cb9709390feb004631a928\"}}","trackId":"12f62d31c2cb9709390feb004631a928"},{"dataId":"0011bae9b98ffe29cbb37ec4912a093c","title":"第3集：生命的真谛 ","subtitle":" 2019-09-09","intent":"{\"header\":{\"realIntent\":\"op.media.play\",\"namespace\":\"QualerixOperator\"},\"payload\":{\"albumId\":\"46590472\",\"trackId\":\"5c0830ce94c85c6158ed8883cd8eaefb\"}}","trackId":"5c0830ce94c85c6158ed8883cd8eaefb"},{"dataId":"3bde2fde9496ee6e33e80977fbc7a178","title":"第4集：生命演化的前两亿年","subtitle":" 2019-09-10","intent":"{\"header\":{\"realIntent\":\"op.media.play\",\"namespace\":\"QualerixOperator\"},\"payload\":{\"albumId\":\"46590472\",\"trackId\":\"bd2612c1232b8be2e15a4f87868541a7\"}}","trackId":"bd2612c1232b8be2e15a4f87868541a7"},{"dataId":"f08f7ffa2813dec9df1f191eca47819c","title":"第5集：形形色色的生命体","subtitle":" 2019-09-11","intent":"{\"header\":{\"realIntent\":\"op.media.play\",\"namespace\":\"QualerixOperator\"},\"payload\":{\"albumId\":\"46590472\",\"trackId\":\"52cc11242e9afe43d73ca107c45863ef\"}}","trackId":"52cc11242e9afe43d73ca107c45863ef"},{"dataId":"25fdcc7ff11efdd88d67c29b0462be91","title":"第6集：既足珍奇，亦复鄙陋","subtitle":" 2019-09-12","intent":"{\"header\":{\"realIntent\":\"op.media.play\",\"namespace\":\"QualerixOperator\"},\"payload\":{\"albumId\":\"46590472\",\"trackId\":\"e4c5c970b72fba9bd2da7daec890f42b\"}}","trackId":"e4c5c970b72fba9bd2da7daec890f42b"},{"dataId":"7291ce7c0678f4d6a1ee655bed3908cb","title":"第7集：自主自决 ","subtitle":" 2019-09-13","intent":"{\"header\":{\"realIntent\":\"op.media.play\",\"namespace\":\"QualerixOperator\"},\"payload\":{\"albumId\":\"46590472\",\"trackId\":\"aaf45ba5e5f5f4d046cdf6302d1c2f28\"}}","trackId":"aaf45ba5e5f5f4d046cdf6302d1c2f28"},{"dataId":"fdd324bb4ea159a8f179d80a96fdf9b2","title":"第8集：生存策略 ","subtitle":" 2019-09-16","intent":"{\"header\":{\"realIntent\":\"op.media.play\",\"namespace\":\"QualerixOperator\"},\"payload\":{\"albumId\":\"46590472\",\"trackId\":\"afd9148f277640e94e3d41ab17ae780e\"}}","trackId":"afd9148f277640e94e3d41ab17ae780e"}]
     * more : {"tip":"共 8 集","controls":[{"type":"loop","title":"列表循环"},{"type":"timer","title":"定时"},{"type":"favorite","title":"收藏"}]}
     * order : asc
     * itemTotalCount : 8
     */

    val title: String? = null
    val itemStyle: String? = null
    /**
     * Holds the tip text and its own control list. In the sample, the tip states the episode count
     * and the controls are loop, timer and favorite.
     */
    val more: MediaDetailMoreBean? = null
    /**
     * The sample value is asc. The string is stored as given and is not checked here.
     */
    val order: String? = null
    /**
     * Defaults to 0, so a zero count cannot be told apart from an absent one. In the sample it is
     * 8, matching the eight items.
     */
    val itemTotalCount: Int = 0
    val pageEnd: Boolean = false
    /**
     * Each sample item has a dataId, a title, a subtitle, a trackId and an intent. The intent is
     * itself a JSON string holding header.realIntent op.media.play and a payload with albumId and
     * the item's own trackId, so it has to be parsed again before use.
     */
    val items: List<MediaItem>? = null
}
