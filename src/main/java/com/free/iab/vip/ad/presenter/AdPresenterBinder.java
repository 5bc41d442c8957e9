/*
 * Binds a placement config to a presenter and returns that same presenter, so the call can be
 * chained.
 */
package com.free.iab.vip.ad.presenter;

import androidx.annotation.NonNull;

import app.ads.config.AdPlacement;

/**
 * 广告绑定器
 * 
 * 提供静态方法用于将配置绑定到AdPresenter实例。
 */
public class AdPresenterBinder {
    @NonNull
    public static AdPresenter attach(AdPresenter presenter, AdPlacement config, boolean isInited) {
        presenter.bindConfig(config, isInited);
        return presenter;
    }
}
