package com.free.iab.vip.ad.presenter;

import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.platform.AdPlatform;

/**
 * 广告单元包装类
 * 
 * 将Ad Unit和平台实例组合在一起，用于广告调度和管理。
 * 
 */
public class PresenterItem {
    /**
     * Both fields are set only by the constructor. equals is not overridden, so list lookups and
     * removals compare by identity.
     */
    private AdPlatform platform = null; // 广告平台实例
    private AdUnit adUnit = null; // 广告单元配置

    /**
     * 构造方法
     * 
     * @param platform 广告平台实例
     * @param adUnit 广告单元配置
     */
    public PresenterItem(AdPlatform platform, AdUnit adUnit) {
        this.platform = platform;
        this.adUnit = adUnit;
    }

    /**
     * 获取广告平台实例
     * 
     * @return 广告平台实例
     */
    public AdPlatform getPlatform() {
        return platform;
    }

    /**
     * 获取广告单元配置
     * 
     * @return 广告单元配置
     */
    public AdUnit getAdUnit() {
        return adUnit;
    }

    /**
     * 获取广告单元的字符串表示
     * 
     * @return 广告单元字符串
     */
    @Override
    public String toString() {
        return ("AdUnitWrap{" +
                "mAdUnit=" + adUnit +
                '}');
    }
}
