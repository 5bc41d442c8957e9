/*
 * Holds the remote ad configuration that Gson fills from JSON, with the keys given by each
 * SerializedName. There is one AdPlacement per ad slot, plus a per-config limit count and two
 * subscription lists. Keys missing from the JSON keep their field initializers: null placements
 * and a limit of 20. That works because the implicit no-arg constructor lets Gson run the
 * initializers. AdManager captures this object at init, binds each placement to a presenter in
 * createPresenters, and reads the limit through getLimitTimes. A null placement here is passed on
 * to AdPresenterBinder.attach unchanged.
 */
package com.free.iab.vip.vad;

import com.google.gson.annotations.SerializedName;

import response.BaseResponse;
import app.ads.config.AdPlacement;

import com.free.iab.vip.ui.SubscriptionItem;

import java.util.List;

public class AdConfig extends BaseResponse {

  @SerializedName("interstitial_ad_cfg")
  private AdPlacement interstitialConfig = null;

  @SerializedName("inter_splash_ad_cfg")
  private AdPlacement interSplashConfig = null;

  @SerializedName("rewarded_ad_cfg")
  private AdPlacement rewardedConfig = null;

  @SerializedName("native_ad_cfg")
  private AdPlacement nativeConfig = null;

  @SerializedName("native_lang_ad_cfg")
  private AdPlacement nativeLangConfig = null;

  @SerializedName("native_board_ad_cfg")
  private AdPlacement nativeBoardConfig = null;

  @SerializedName("open_app_ad_cfg")
  private AdPlacement openAppConfig = null;

  @SerializedName("banner_ad_cfg")
  private AdPlacement bannerConfig = null;

  /**
   * The default of 20 equals AdConstants.DEFAULT_LIMIT_TIMES, so AdManager.getLimitTimes returns
   * 20 both when no config exists and when the JSON omits limit_times.
   */
  @SerializedName("limit_times")
  private int limitTimes = 20;

  /**
   * AdManager binds this placement to the rewarded-interstitial presenter when a remote config is
   * present.
   */
  @SerializedName("rewarded_i_ad_cfg")
  private AdPlacement rewardedIConfig = null;

  /**
   * Public and also reachable through getShowSubs and setShowSubs, so it can be written either
   * way; stays null when the JSON omits show_subs.
   */
  @SerializedName("show_subs")
  public List<String> showSubs = null;

  @SerializedName("subscriptions")
  public List<SubscriptionItem> subscriptions = null;

  public void setShowSubs(List<String> showSubs) {
    this.showSubs = showSubs;
  }

  public void setSubscriptions(
      List<SubscriptionItem> subscriptions) {
    this.subscriptions = subscriptions;
  }



  public AdPlacement getBannerConfig() {
    return bannerConfig;
  }

  public AdPlacement getInterSplashConfig() {
    return interSplashConfig;
  }

  public AdPlacement getInterstitialConfig() {
    return interstitialConfig;
  }
  public int getLimitTimes() {
    return limitTimes;
  }

  public AdPlacement getNativeConfig() {
    return nativeConfig;
  }

  public AdPlacement getNativeBoardConfig() {
    return nativeBoardConfig;
  }

  public AdPlacement getNativeLangConfig() {
    return nativeLangConfig;
  }

  public AdPlacement getOpenAppConfig() {
    return openAppConfig;
  }

  public AdPlacement getRewardedConfig() {
    return rewardedConfig;
  }

  public AdPlacement getRewardedIConfig() {
    return rewardedIConfig;
  }


  public List<String> getShowSubs() {
    return showSubs;
  }

  public List<SubscriptionItem> getSubscriptions() {
    return subscriptions;
  }
  public void setBannerConfig(AdPlacement bannerConfig) {
    this.bannerConfig = bannerConfig;
  }


  public void setInterSplashConfig(AdPlacement interSplashConfig) {
    this.interSplashConfig = interSplashConfig;
  }

  public void setInterstitialConfig(AdPlacement interstitialConfig) {
    this.interstitialConfig = interstitialConfig;
  }

  public void setLimitTimes(int limitTimes) {
    this.limitTimes = limitTimes;
  }

  public void setNativeConfig(AdPlacement nativeConfig) {
    this.nativeConfig = nativeConfig;
  }

  public void setNativeBoardConfig(AdPlacement nativeBoardConfig) {
    this.nativeBoardConfig = nativeBoardConfig;
  }
  /**
   * Writes the same field that getNativeLangConfig returns, which AdManager binds to its
   * nativeLang presenter.
   */
  public void setLangNativeConfig(AdPlacement nativeLangConfig) {
    this.nativeLangConfig = nativeLangConfig;
  }


  public void setOpenAppConfig(AdPlacement openAppConfig) {
    this.openAppConfig = openAppConfig;
  }


  public void setRewardedConfig(AdPlacement rewardedConfig) {
    this.rewardedConfig = rewardedConfig;
  }

  public void setRewardedIConfig(AdPlacement rewardedIConfig) {
    this.rewardedIConfig = rewardedIConfig;
  }
}
