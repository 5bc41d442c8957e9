/*
 * Picks and shows one ad for a placement from a weight-ordered list of units spread over several
 * ad platforms. bindConfig turns an AdPlacement into PresenterItem pairs of unit and platform,
 * keeps those the subclass supports and orders them by weight. showWithTag and showWithLimit then
 * walk that list on the main-looper handler, with subclasses deciding readiness, loading and
 * showing through isReady, loadAd and showAd. showWithLimit loads units concurrently and shows the
 * first that loads, while a delayed timeout message ends the wait. The flags, the held-back custom
 * unit, the callback and the placement are shared between that waterfall and the timeout handler.
 */
package com.free.iab.vip.ad.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cloud.zentetro.base.util.AppLogger;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.bean.AdUnits;
import com.free.iab.vip.ad.bean.CustomAdCfg;
import com.free.iab.vip.ad.platform.AdPlatform;
import com.free.iab.vip.ad.platform.AdPlatformRegistry;
import com.free.iab.vip.ad.platform.CustomAdPlatform;
import com.free.iab.vip.vad.AdManager;

import app.ads.config.AdPlacement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载的基类
 * 
 * 基础功能包括：
 * 1. 管理多个广告单元（AdUnit）的加载和显示
 * 2. 实现广告加载的超时机制
 * 3. 支持广告加载的权重排序
 * 4. 提供广告加载的回调机制
 * 5. 生命周期感知，将生命周期事件转发给子类
 * 
 */
public abstract class AdPresenter {
    private static final int MSG_AD_LOAD_TIMEOUT = 4001;

    // 广告单元包装列表，按权重排序
    protected ArrayList<PresenterItem> presenters = new ArrayList<>();

    /**
     * timedOut records that the timeout fired; loadFinished records that a unit of the current
     * waterfall has shown. Either one makes onWrapLoaded ignore later results, and startWaterfall
     * resets both.
     */
    private AtomicBoolean timedOut, loadFinished;

    private AppCompatActivity activity = null;
    private Application application;
    private AdPlacement config = null;

    /**
     * Unit on CustomAdPlatform held back from the waterfall when the list has more than one unit;
     * the timeout handler tries it as a last resort.
     */
    private PresenterItem customWrap = null;
    /**
     * Callback and placement of the current request, kept in fields so the timeout handler can use
     * them; each new request overwrites them.
     */
    private AdCallback callback = null;
    private String placement = null;

    /**
     * Runs the delayed show requests and delivers the timeout message on the main looper.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MSG_AD_LOAD_TIMEOUT:
                    // Once timedOut is set, load results arriving later record load_time_out and
                    // show nothing.
                    timedOut.set(true);
                    if (loadFinished.get()) {
                        return;
                    }
                    // The caller gets false when the held-back custom unit cannot show or when
                    // there is none.
                    if (customWrap != null) {
                        if (!showAd(getActivity(), customWrap, callback, placement)) {
                            notifyCallback(callback, false);
                        }
                    } else {
                        notifyCallback(callback, false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The activity is kept for the presenter's lifetime, and the observer forwards its lifecycle
     * events to the hooks below.
     */
    public AdPresenter(@NonNull AppCompatActivity activity) {
        timedOut = new AtomicBoolean(false);
        loadFinished = new AtomicBoolean(false);

        application = activity.getApplication();
        this.activity = activity;

        // 注册生命周期观察者
        activity.getLifecycle().addObserver(new LifecycleObserverImpl());
    }

    public final boolean isEnabled() {
        // getInstance is called before the static flag is read; its return value is unused.
        AdManager.getInstance();
        return AdManager.isAdEnabled();
    }

    private class LifecycleObserverImpl implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            onActivityCreated();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            onActivityDestroyed();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            onActivityPaused();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            onActivityResumed();
        }
    }

    /**
     * 生命周期回调，子类按需重写
     */
    protected void onActivityCreated() {

    }

    protected void onActivityDestroyed() {

    }

    protected void onActivityPaused() {

    }

    protected void onActivityResumed() {

    }

    /**
     * 绑定主容器
     */
    public void bindContainer(ViewGroup parentContainer) {

    }

    /**
     * 更新广告配置
     * 
     * 根据新的广告配置更新本地的广告单元包装列表，
     * 对广告单元进行权重排序。
     * 
     * @param adsConfig 新的广告配置
     */
    public final void bindConfig(@NonNull AdPlacement adsConfig, boolean isInited) {
        // config is stored even when ads are disabled, so getAdConfig reflects the last bind;
        // presenters is rebuilt only when enabled and otherwise keeps its previous list.
        config = adsConfig;
        // 初始化完成并且 config 不为空才更新
        if (isEnabled() && config != null) {
            // Each config source resolves its unit ids through its own registry lookup; units that
            // are disabled or that resolve to no platform are dropped in addWrap.
            ArrayList<PresenterItem> wrapList = new ArrayList<>();
            addInterstitialWraps(wrapList, config.getAdmobPrimary());
            addRewardedWraps(wrapList, config.getAdmobSecondary());
            addSplashWraps(wrapList, config.getAdx());
            addNativeWraps(wrapList, config.getFban());
            addCustomWraps(wrapList, config.getLovin());
            addBannerWraps(wrapList, config.getIrs());
            // The house ad of the placement, if any, runs on the custom platform.
            CustomAdCfg custom = config.getCustomAdCfg();
            if (custom != null) {
                addWrap(wrapList, custom, AdPlatformRegistry.getInstance().getCustomPlatform(custom.getUnitId()));
            }
            wrapList.removeIf(item -> !isSupported(item));

            // Shuffling before a stable sort orders by ascending weight while leaving equal
            // weights in random order. Weights 2, 1, 1 give the two weight-1 units first, in
            // either order, then the weight-2 unit.
            Collections.shuffle(wrapList);
            Collections.sort(wrapList, (item, other) -> compareWeight(item, other));
            // The whole list is replaced rather than edited in place.
            presenters = wrapList;
        }
    }

    /**
     * 释放资源
     */
    public void destroy(ViewGroup container) {
    }

    @Nullable
    public AdPlacement getAdConfig() {
        return config;
    }

    @Nullable
    public String getAdId() {
        // Requires a bound config. With none, getAdConfig() is null and this throws
        // NullPointerException.
        return getAdConfig().getName();
    }

    @Nullable
    public AppCompatActivity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * True when any unit is ready to show, as the subclass's isReady(item) tells.
     */
    public boolean isReady() {
        // Stops at the first ready unit; an empty list gives false.
        if (!isEnabled()
                || getAdConfig() == null) {
            return false;
        }

        for (PresenterItem item : presenters) {
            if (isReady(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查是否有预加载的可用广告
     * 
     * @return 是否有预加载的可用广告
     */
    public boolean hasAvailableAd() {
        // Same test as isReady().
        if (!isEnabled()
                || getAdConfig() == null) {
            return false;
        }

        for (PresenterItem item : presenters) {
            if (isReady(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查广告包装是否已准备好
     * 
     * @param adUnit 广告单元包装
     * @return 是否准备好
     */
    protected abstract boolean isReady(PresenterItem adUnit);

    /**
     * Whether the unit's platform serves this presenter's format; bindConfig leaves out the units
     * that it does not.
     */
    protected abstract boolean isSupported(PresenterItem adUnit);

    /**
     * True while a waterfall started by showWithLimit waits for its units, until one shows, all
     * fail or the timeout fires.
     */
    public boolean isLoading() {
        // hasMessages is true only between arming the timeout and its delivery or removal.
        return handler.hasMessages(MSG_AD_LOAD_TIMEOUT) && !loadFinished.get();
    }

    /**
     * 加载广告
     * 
     * 按权重顺序逐个尝试展示，未能展示的广告单元触发加载。
     * 
     * @param callback 广告加载结果回调
     * @param placement 广告位
     */
    public final void showWithTag(@Nullable AdCallback callback, String placement) {
        // With ads disabled the callback gets false at once; otherwise loadSequential runs 100 ms
        // later on the main looper.
        if (!isEnabled()) {
            notifyCallback(callback, false);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSequential(callback, placement);
            }
        }, 100L);
    }

    /**
     * 加载广告
     * 
     * 并发加载所有广告单元，
     * 支持超时机制。
     * 
     * @param callback 广告加载结果回调
     * @param duration 超时时间
     * @param placement 广告位
     */
    public final void showWithLimit(@Nullable AdCallback callback, int duration, String placement) {
        if (!isEnabled()) {
            notifyCallback(callback, false);
            return;
        }
        // Same 100 ms deferral as showWithTag, here into the timed waterfall.
        handler.postDelayed(() -> {
            startWaterfallDelayed(callback, duration, placement);
        }, 100L);
    }

    private void startWaterfallDelayed(AdCallback callback, int duration, String placement) {
        startWaterfall(callback, duration, placement);
    }

    /**
     * 加载所有广告
     * 
     * 同时尝试加载所有已启用的广告，自定义广告不使用监听器。
     *
     * @param defAdListener 广告加载监听器
     */
    public void loadAds(AdPlatform.PlatformAdListener defAdListener) {
        if (!isEnabled()
                || getAdConfig() == null) {
            return;
        }

        for (PresenterItem item : presenters) {
            // Custom-platform units are loaded with no listener, and disabled units are not
            // loaded.
            AdPlatform.PlatformAdListener adListener = defAdListener;
            if (item.getPlatform() instanceof CustomAdPlatform) {
                adListener = null;
                AppLogger.logVerbose("loadAd wrap = custom");
            }
            if (item.getAdUnit().isEnable()) {
                loadAd(item, adListener);
            }
        }
    }

    /**
     * 加载单个广告包装
     *
     * @param adUnit 要加载的Ad Unit
     * @param listener 广告加载监听器
     */
    protected abstract void loadAd(PresenterItem adUnit, AdPlatform.PlatformAdListener listener);

    /**
     * 尝试用广告单元展示广告，return true:已展示
     * @param activity 当前Activity
     * @param adUnit 要尝试的广告单元
     * @param callback 广告回调
     * @param placement 广告位
     * @return 是否成功尝试
     */
    protected abstract boolean showAd(AppCompatActivity activity, PresenterItem adUnit, AdCallback callback, String placement);

    /**
     * 添加广告包装到列表
     * 
     * @param wraps 广告单元包装列表
     * @param adUnit Ad单元
     * @param platform 广告平台实例
     */
    public static void addWrap(ArrayList<PresenterItem> wraps, AdUnit adUnit, AdPlatform platform) {
        // A null or disabled unit, or a unit the registry mapped to no platform, adds nothing.
        if (adUnit == null || !adUnit.isEnable() || platform == null) {
            return;
        }
        PresenterItem wrap = new PresenterItem(platform, adUnit);
        wraps.add(wrap);
    }

    /**
     * 添加插屏广告包装
     *
     * @param wraps 包装列表
     * @param adUnits 广告单元配置
     */
    public static void addInterstitialWraps(ArrayList<PresenterItem> wraps, AdUnits adUnits) {
        if (adUnits == null) {
            return;
        }
        ArrayList<AdUnit> list = adUnits.getAdUnits();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (AdUnit adUnit : list) {
            // Interstitial units resolve through getState and rewarded units through getAltState;
            // the other add methods use their own lookups.
            AdPlatform platform = AdPlatformRegistry.getInstance().getState(adUnit.getUnitId());
            addWrap(wraps, adUnit, platform);
        }
    }

    /**
     * 添加激励广告包装
     *
     * @param wraps 包装列表
     * @param adUnits 广告单元配置
     */
    public static void addRewardedWraps(ArrayList<PresenterItem> wraps, AdUnits adUnits) {
        if (adUnits == null) {
            return;
        }
        ArrayList<AdUnit> list = adUnits.getAdUnits();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (AdUnit adUnit : list) {
            AdPlatform platform = AdPlatformRegistry.getInstance().getAltState(adUnit.getUnitId());
            addWrap(wraps, adUnit, platform);
        }
    }

    /**
     * 添加开屏广告包装
     *
     * @param wraps 包装列表
     * @param adUnits 广告单元配置
     */
    private void addSplashWraps(ArrayList<PresenterItem> wraps, AdUnits adUnits) {
        if (adUnits == null) {
            return;
        }
        ArrayList<AdUnit> list = adUnits.getAdUnits();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (AdUnit adUnit : list) {
            AdPlatform platform = AdPlatformRegistry.getInstance().findPlatform(adUnit.getUnitId());
            addWrap(wraps, adUnit, platform);
        }
    }

    /**
     * 添加原生广告包装
     *
     * @param wraps 包装列表
     * @param adUnits 广告单元配置
     */
    private void addNativeWraps(ArrayList<PresenterItem> wraps, AdUnits adUnits) {
        if (adUnits == null) {
            return;
        }
        ArrayList<AdUnit> list = adUnits.getAdUnits();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (AdUnit adUnit : list) {
            AdPlatform platform = AdPlatformRegistry.getInstance().getFacebookPlatform(adUnit.getUnitId());
            addWrap(wraps, adUnit, platform);
        }
    }

    /**
     * 添加横幅广告包装
     *
     * @param wraps 包装列表
     * @param adUnits 广告单元配置
     */
    private void addBannerWraps(ArrayList<PresenterItem> wraps, AdUnits adUnits) {
        if (adUnits == null) {
            return;
        }
        ArrayList<AdUnit> list = adUnits.getAdUnits();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (AdUnit adUnit : list) {
            AdPlatform platform = AdPlatformRegistry.getInstance().getBannerPlatform(adUnit.getUnitId());
            addWrap(wraps, adUnit, platform);
        }
    }

    /**
     * 添加自定义广告包装
     *
     * @param wraps 包装列表
     * @param adUnits 广告单元配置
     */
    private void addCustomWraps(ArrayList<PresenterItem> wraps, AdUnits adUnits) {
        if (adUnits == null) {
            return;
        }
        ArrayList<AdUnit> list = adUnits.getAdUnits();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (AdUnit adUnit : list) {
        }
    }

    /**
     * 比较广告包装的权重
     *
     * @param item1 第一个广告包装项
     * @param item2 第二个广告包装项
     * @return 比较结果 负数:item1 优先级高，正数:item2 优先级高
     */
    private static int compareWeight(PresenterItem item1, PresenterItem item2) {
        // Ascending by weight: weights 1 and 3 give -2, so the weight-1 unit comes first.
        return item1.getAdUnit().getWeight() - item2.getAdUnit().getWeight();
    }

    /**
     * 通知广告加载结果
     *
     * @param callback 回调
     * @param success 是否成功
     */
    protected final void notifyCallback(AdCallback callback, boolean success) {
        // A null callback is skipped, so callers may pass null.
        if (callback != null) {
            callback.onLoadResult(success);
        }
    }

    /**
     * 按优先级顺序加载广告
     *
     * @param callback 回调
     * @param placement 广告位
     */
    private void loadSequential(AdCallback callback, String placement) {
        // Kept in the field so trackers and later show calls see the current placement.
        this.placement = placement;
        // 埋点：请求中
        AdTracker.recordLoadStart(this.placement);

        if (getAdConfig() == null) {
            notifyCallback(callback, false);
            // 埋点：未启用
            AdTracker.recordFailure(this.placement, null, "ad_cfg_disable");
            return;
        }

        if (presenters.isEmpty()) {
            notifyCallback(callback, false);
            // 埋点：无可用广告单元
            AdTracker.recordFailure(this.placement, null, "ad_cfg_wrap_null");
            return;
        }

        // Tried strictly in weight order. With units A then B, if A cannot show it gets loadAd(A,
        // null) so a later request may find it ready, and if B shows the method returns. If no
        // unit shows, false is sent after all are tried.
        for (PresenterItem w : presenters) {
            if (!w.getAdUnit().isEnable()) {
                continue;
            }
            if (showAd(getActivity(), w, callback, this.placement)) {
                return;
            }
            loadAd(w, null);
        }
        notifyCallback(callback, false);
    }

    /**
     * 并发瀑布式加载广告
     *
     * 需要注意的是：列表中多于一个广告单元时，自定义广告不参与并发加载，仅在超时后尝试展示
     *
     * @param callback 回调
     * @param duration 超时时间(ms)
     * @param placement 广告位
     */
    private void startWaterfall(AdCallback callback, int duration, String placement) {
        this.placement = placement;
        // 埋点：请求中
        AdTracker.recordLoadStart(this.placement);

        if (getAdConfig() == null) {
            notifyCallback(callback, false);
            // 埋点：未启用
            AdTracker.recordFailure(this.placement, null, "ad_cfg_disable");
            return;
        }

        if (presenters.isEmpty()) {
            notifyCallback(callback, false);
            // 埋点：无可用广告单元
            AdTracker.recordFailure(this.placement, null, "ad_cfg_wrap_null");
            return;
        }

        // Resets the shared state of any earlier waterfall before this one starts.
        timedOut.set(false);
        loadFinished.set(false);
        customWrap = null;
        this.callback = callback;

        // pending starts as a copy of every unit, including disabled units and the held-back
        // custom unit. A load result never removes those, so while one is present only the timeout
        // ends the wait.
        ArrayList<PresenterItem> pending = new ArrayList<>();
        pending.addAll(presenters);

        for (PresenterItem w : presenters) {
            if (!w.getAdUnit().isEnable()) {
                continue;
            }

            // The custom unit is held back only when other units exist; on its own it is shown or
            // loaded like any other.
            if (w.getPlatform() instanceof CustomAdPlatform
                    && presenters.size() > 1) {
                customWrap = w;
                continue;
            }
            // A unit that shows at once ends the waterfall before later units load, and no timeout
            // is armed.
            if (showAd(getActivity(), w, callback, this.placement)) {
                loadFinished.set(true);
                return;
            }
            loadAndNotify(w, callback, pending, this.placement);
        }
        // If every load answered synchronously and emptied pending, the callback has already been
        // told and no timeout is needed.
        if (!pending.isEmpty()) {
            handler.sendEmptyMessageDelayed(MSG_AD_LOAD_TIMEOUT, duration);
        }
    }

    private void loadAndNotify(PresenterItem wrap, AdCallback callback, ArrayList<PresenterItem> pending,
            String placement) {
        loadAd(wrap,
                (adUnit, loaded) -> onWrapLoaded(wrap, callback, pending, placement, loaded));
    }

    private void onWrapLoaded(PresenterItem wrap, AdCallback callback,
            ArrayList<PresenterItem> pending, String placement, boolean loaded) {
        // Results arriving after a show or after the timeout are dropped.
        if (loadFinished.get()) {
            return;
        }
        if (timedOut.get()) {
            // 埋点：加载超时
            AdTracker.recordFailure(placement, null, "load_time_out");
            return;
        }
        // Removed before the outcome is checked, so a failure can empty the list and end the wait.
        pending.remove(wrap);
        if (loaded) {
            // A loaded unit is shown at once, and loadFinished records whether it showed. The
            // timeout message stays queued and returns early if loadFinished is true when it
            // fires.
            boolean ok = showAd(getActivity(), wrap, callback, placement);
            loadFinished.set(ok);
            return;
        }
        if (pending.isEmpty()) {
            loadFinished.set(false);
            // Every unit has failed, so the pending timeout is cancelled and the caller gets
            // false.
            handler.removeMessages(MSG_AD_LOAD_TIMEOUT);
            notifyCallback(callback, false);
            // 埋点：加载完成，全部失败
            AdTracker.recordFailure(placement, null, "load_end");
        }
    }
}
