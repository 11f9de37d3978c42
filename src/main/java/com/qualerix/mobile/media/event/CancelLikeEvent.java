package com.qualerix.mobile.media.event;

/**
 * 在列表里取消喜欢了一首不在播放的歌（喜欢的合辑的数目减一）
 */
public class CancelLikeEvent {
}
