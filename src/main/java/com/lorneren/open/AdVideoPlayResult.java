package com.lorneren.open;

/**
 * 广告视频播放结果
 */
public class AdVideoPlayResult {
}
