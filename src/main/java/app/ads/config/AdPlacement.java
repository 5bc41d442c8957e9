package app.ads.config;

import com.free.iab.vip.ad.bean.AdUnits;
import com.free.iab.vip.ad.bean.CustomAdCfg;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model. Keys absent from the JSON keep the defaults below: type is 1 and every other field
 * is null, so getters may return null. The AdMob units are the primary and secondary units, the
 * IronSource units ("irs", placement names such as DefaultInterstitial) the fallback.
 */
public class AdPlacement {
  /**
   * Changing a SerializedName value breaks parsing of existing JSON; the Java field names can
   * change freely.
   */
  @SerializedName("type")
  private int type = 1;

  @SerializedName("name")
  private String name = null;

  @SerializedName("admob_primary")
  private AdUnits admobPrimary = null;

  @SerializedName("admob_secondary")
  private AdUnits admobSecondary = null;

  @SerializedName("adx")
  private AdUnits adx = null;

  @SerializedName("fban")
  private AdUnits fban = null;

  @SerializedName("lovin")
  private AdUnits lovin = null;

  @SerializedName("irs")
  private AdUnits irs = null;

  @SerializedName("custom_ad_cfg")
  private CustomAdCfg customAdCfg = null;

  public AdUnits getAdmobPrimary() {
    return admobPrimary;
  }

  public AdUnits getAdmobSecondary() {
    return admobSecondary;
  }

  public AdUnits getAdx() {
    return adx;
  }

  public CustomAdCfg getCustomAdCfg() {
    return customAdCfg;
  }

  public AdUnits getFban() {
    return fban;
  }

  public AdUnits getIrs() {
    return irs;
  }

  public AdUnits getLovin() {
    return lovin;
  }

  public String getName() {
    return name;
  }

  public int getType() {
    return type;
  }

  public void setPrimaryAdUnits(AdUnits admobPrimary) {
    this.admobPrimary = admobPrimary;
  }

  public void setSecondaryAdUnits(AdUnits admobSecondary) {
    this.admobSecondary = admobSecondary;
  }

  public void setAdx(AdUnits adx) {
    this.adx = adx;
  }

  public void setCustomAdCfg(CustomAdCfg customAdCfg) {
    this.customAdCfg = customAdCfg;
  }

  public void setFban(AdUnits fban) {
    this.fban = fban;
  }

  public void setFallbackAdUnits(AdUnits irs) {
    this.irs = irs;
  }

  public void setLovin(AdUnits lovin) {
    this.lovin = lovin;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setAdType(int type) {
    this.type = type;
  }
}
