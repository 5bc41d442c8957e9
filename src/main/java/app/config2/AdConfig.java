/*
 * Holds ad unit IDs, publisher IDs, hash-key constants and a stored payload with its IV string,
 * and chooses the publisher ID from the isDebug switch.
 */
package app.config2;

import app.constants.PrefKeys;

public class AdConfig {

  /**
   * Hands two key-name strings, both ending in _v8, to the PrefKeys setters.
   */
  public static void clearStoredCloudInfo() {
    PrefKeys.setCloudInfoDecodedKey("key_cloud_info_decoded_str_v8");
    PrefKeys.setCloudInfoIvKey("key_cloud_info_iv_str_v8");
  }

  /**
   * Returns its own literal, which is the same text as encryptedCloudInfo but not a read of that
   * field, so editing one leaves the other unchanged.
   */
  public static String getCloudInfoPayload() {
    return "Scodj3J+W3YYiFM7+fnPkIu1C0h8ZkS4Yo9SSh6kEcyBdZjOjpKrZSFHWztvKfEPAxX2UJar3GzMWNdtSpEeG0dr926L0XiF9DMjHGvEzAvIPCXbLZ/rrDtq7P5dwlkT8iJO01l6mpCikvO29JFPpvmExFpHqx3bI1jErnfc5rTfkeJTi+2PFWnXnc8piYf1Z3ZBePyM4SDLfKqMT87z5UyGsjg6ph7DYwd7w70zmmEiAvPTXU5hQ+NKzkKxkEW8anNviOpN4rBdT9NXgYsz0sZYKZlan32atL976TIEc13huWAkpQx2qSLsvTdyZoWg+7D75bnPNlCl5srGUtsMrD4lbFX83ncGgvuiLAFM4m/7e3XIbn/sgz4/uIeV6MO0zVYbKCFVc3v4GVotRQMBdfV28KDUMO5tfG9ra+76F/XD7/yRRQ11xu1mbzYMMuB9rUMbr2YmaEN3lQ2UL84P4aII7NeZj1j9YtMm3WtsbQQLdniKgFhVStjBPxC6KFTE789KDuXysF23sFmHkvXHp7B9USi1w3veyfBwoe+u5p8O2jA08ODs4Ak41BRYd+YjpaYssO/NiQRvodHSoQC6XdkRQi3i6yWOJvuRXbpppPsJP2Pxu3eQrZunPoRX0xPat4gr84haOaT9fhflgh+WO+lkcuOyE0TTirFFew0CElQnGCzfaEJBHpZjh03yMhX2sWufGOU/j7NWaeMfDo5LSGd5WahdA85GATJGsnE3DQ7/LhMalqrI7gAjDY93gCVst9MnfMkYBBeLls/cq3JS0wPpameHm9qFv7nannq8CrPHPHasya+k/OEYO+BQ4Yt3dVjX4wdSJRFkDb2VXpFAUjn+2vqayWHUhvyg7pap90+S7PKiTAiAtQNz2fWZdttsGo96b7yJH+Zr/i7A990TDv10AA9Ktyvj6+m8yBmJZrvCg8E1a1IUttlMoyvLGCDo6Yk77LhAiyX6OeqlDd7zZdrvNg+kkQHKRcCZaPCmZCyUI3/4Ww71VWin/BJ2bP3b8u3UdOHEBqWnuKr+Vajb5BfdiZOBesphcNVrdEtmwAj9f1gYWJ8F/9Syn/mh3vhOCB40Ea1jGnpQ86xGAqp522OZIZrqtp2MmKYm6YCxP2/rkT0WxF+/LWQn9QgXICdXkcRiM0Repe6yD4lMVqL0RMMrEal/atJJe1RakcF9mF4i/+tul88XNMRhTym++KybIoTm6Foxg+5F21191l5fRkacad/jT4m6FXnZCOFNprKMxO+y2qanhbwWADHLAu6/4baCBw+41PN2x6U3pOabexmvLr69r9CKxe2UZ3DLe6OMzA0UKzsCWrN0Xme9IOlo0n537ofBu3DcF1POsFM5+cVpTU4fOrpzo+X8Noc2gPZ1JMe3x+wi88AQRNqfk3DE0FSgS8u9SG2vh9k5VNr0OlWNdovwnSAdsxXpX4KqojKF3QN9HjRH1PiwmpQh/pepi2DRRVV77MaM0g0KyoiAgbPxn4ULzTZKJvRd0GKvGW2n4fCkOoId1ezhxDb9sjJ8QsqMz5Pm5DZCuUv3ckxL434v/3iYNZvO+DCvGLsRkn2d/o7k/m8CzwEhRDasw45xEnGdvB9aUpyfD7kyKd3TOizs5GaestPrrzxoWdTd4I5U0Ub+Zz/XzJGs4G7uTvFIk5MzAQp0ABI7o2/43MzDGb4Q0DQ7f5qL73qE8uF74KRXyO+5NC7ScyVQ/w6P+cqGow/MVzAyqw48Jpbrgl4zUq00EvwbI1sKpu1UcNJ/p6++eGZscBEPhYdicdXt4u36qWSTcPaZajUoYPg3IHUZX5ACxrBql3cBw5F0kE9Twl0pUckNzpm9CoWFLA/flP7BtaWDIE9hq/6qT6h5sQKrGgg/vGi4dU6b35XFLQ1HrscQyGqHUE6ACIzBY+dd0mQ6Qm+zp6osHQ0HyKdrc9vuL5/9M3jjxTYwJWuLWcz8qP9sAZIACojSRzih+U/iNGNmv90S3cqq203cHndKxRfzCve6kkQCNKhDcJvF56CYaaNPk5PGZcquGUEADdIqMPr6XnOf7s1TPrKFYD1Ho3FfFSP5RB/rzrL6LewAf4ug72yCMHwdbPx5GyBngcNqLgzYa1stBfrac8iGQVuZCnsIo9jEPFE6tNXcaOib4avosPD0RN1+5Y+YX3T/vRcQ/7vV/mc+tS3hyGgStn6gZCpSqk1jc+1hBOJ98tXmwDRKfSkab6+3QFVBEn18dzdTlaw8VD+Tcfyi6PY8DLOCAYdoMwVBDmH+CqlScSLtZOaYp/vihtByH7ki29I0l9JIOidf3KnQupcAwMbpuVIpRUTZPlHKY5QqtXBbpCT3jeTVuQhf+vPGPxU4gHqA76ZN/FHHrKnbhGgi8KluiEoCly8sTNKwV7tNThlo3zSbLo7Hze10iqmz2gZG90wdZRILvahM6ysERw7BWEeuC6+YXc5je/DvOqCxTIiETO8rFE+oDCHU3b7kH8Fo7hd+48/agDlJkXRxP3d82+Wg+qf0heL8nFRI8dJm8d0cwfNL8f+s3jO31I8mH7YMgN9fNGfO+HGbb9ZifGyxh9eFYtAlYtTlglJY95wvDV9Zxr4ZHSg9a7eUW/ZDkAVmRljhkvgwlnKRgGH/2ulWaBuZ71v9zAteW+0FS5PMtsfOL7MS+tBmeZ9mAFgkGq4bYvsZYyBhiREUw14P5B32eKKK18OLyiW5WRsNfZpkx08UpuyCuHGAZq2jWrifZQsz8HkdAaFCItTwCASWI6ipnqhTm62S78b725V4+eKMg/rukpUyblSspCBGL09k1As0L+f/2Fp29AvihDrSc2e+PYfMYQRh24jSvCY7yzlFsL2UAmcQn9xRGD9TiYs+p2UhIdfY4zTViYHLgrS6lRlBDJW1Df3g7eVNdc+RejKo+AD/QDoZjzF1HNNXAT+CB7HCqM5w/rSJrF/uCcOFXClj1cj1SaNePCfvkNkNazqJggi8TiyMUlSi+4WioJDtwXlzIwdjY/0Mka2Ytw/+UvT2x4b2nucekHDzvinEF04+ELUQFjkm8bnOWtsUJAz/j2XL/HCE+YtcA/VWvwdU9Hb3JBbD6Z/dz9soHQ7H+PxqGXw3rWb3eFDFBcYzWMT8ZbL2oH2kSnl3KXsPE5ZqB/cH7kHQrxydsDsMYMGYzs/J748ryJHOWFAxdBKphbfK2kZr3yNrXVBYm3E0wpTHdM/sQU/FJNg9YctBUnmYoI4N7dRuJYiVK4VajynCHgNh15aiTFJKFHinFwl/uxzv9LUrOyQdVQmyx49jhRn1jAb2YHrkYNNouLwgDt0DbSV23IFE/XiI8xpzN4kFCspiFqLvFWqoBdIdK597wC55rhUO5JH/wEc1J7sJKobvctLL4tEfWCEdsqBUS8XMwFuu2RcP3UU9FyzyzmTI/wYjy8/HxFE4aRArg1+2t1vJakfNNt2t+YACtwFvP8D0ZehmZ/2yWvhfSBafKQJBn4+VY4it3JT7XuxMhnjM8Km3qR7oM8OAWiKe83WGW5TfGmpBjvgunWsuL1l6GEelcKRzicAnWd/IKdGzuhhn+YI=";
  }

  /**
   * Likewise returns a literal equal to cloudInfoIvString rather than reading that field.
   */
  public static String getCloudInfoIv() {
    return "DYO0d4v23l2VVdfO";
  }

  public static final String testAdUnitA = "ca-app-pub-3940256099942544/2247696110";
  public static final String testBannerUnit = "ca-app-pub-3940256099942544/1033173712";
  public static final String testAdUnitB = "ca-app-pub-3940256099942544/5224354917";
  /**
   * getPublisherId returns this value when isDebug is true.
   */
  public static final String testPublisherId = "pub-3940256099942544";

  private static final String encryptedCloudInfo = "Scodj3J+W3YYiFM7+fnPkIu1C0h8ZkS4Yo9SSh6kEcyBdZjOjpKrZSFHWztvKfEPAxX2UJar3GzMWNdtSpEeG0dr926L0XiF9DMjHGvEzAvIPCXbLZ/rrDtq7P5dwlkT8iJO01l6mpCikvO29JFPpvmExFpHqx3bI1jErnfc5rTfkeJTi+2PFWnXnc8piYf1Z3ZBePyM4SDLfKqMT87z5UyGsjg6ph7DYwd7w70zmmEiAvPTXU5hQ+NKzkKxkEW8anNviOpN4rBdT9NXgYsz0sZYKZlan32atL976TIEc13huWAkpQx2qSLsvTdyZoWg+7D75bnPNlCl5srGUtsMrD4lbFX83ncGgvuiLAFM4m/7e3XIbn/sgz4/uIeV6MO0zVYbKCFVc3v4GVotRQMBdfV28KDUMO5tfG9ra+76F/XD7/yRRQ11xu1mbzYMMuB9rUMbr2YmaEN3lQ2UL84P4aII7NeZj1j9YtMm3WtsbQQLdniKgFhVStjBPxC6KFTE789KDuXysF23sFmHkvXHp7B9USi1w3veyfBwoe+u5p8O2jA08ODs4Ak41BRYd+YjpaYssO/NiQRvodHSoQC6XdkRQi3i6yWOJvuRXbpppPsJP2Pxu3eQrZunPoRX0xPat4gr84haOaT9fhflgh+WO+lkcuOyE0TTirFFew0CElQnGCzfaEJBHpZjh03yMhX2sWufGOU/j7NWaeMfDo5LSGd5WahdA85GATJGsnE3DQ7/LhMalqrI7gAjDY93gCVst9MnfMkYBBeLls/cq3JS0wPpameHm9qFv7nannq8CrPHPHasya+k/OEYO+BQ4Yt3dVjX4wdSJRFkDb2VXpFAUjn+2vqayWHUhvyg7pap90+S7PKiTAiAtQNz2fWZdttsGo96b7yJH+Zr/i7A990TDv10AA9Ktyvj6+m8yBmJZrvCg8E1a1IUttlMoyvLGCDo6Yk77LhAiyX6OeqlDd7zZdrvNg+kkQHKRcCZaPCmZCyUI3/4Ww71VWin/BJ2bP3b8u3UdOHEBqWnuKr+Vajb5BfdiZOBesphcNVrdEtmwAj9f1gYWJ8F/9Syn/mh3vhOCB40Ea1jGnpQ86xGAqp522OZIZrqtp2MmKYm6YCxP2/rkT0WxF+/LWQn9QgXICdXkcRiM0Repe6yD4lMVqL0RMMrEal/atJJe1RakcF9mF4i/+tul88XNMRhTym++KybIoTm6Foxg+5F21191l5fRkacad/jT4m6FXnZCOFNprKMxO+y2qanhbwWADHLAu6/4baCBw+41PN2x6U3pOabexmvLr69r9CKxe2UZ3DLe6OMzA0UKzsCWrN0Xme9IOlo0n537ofBu3DcF1POsFM5+cVpTU4fOrpzo+X8Noc2gPZ1JMe3x+wi88AQRNqfk3DE0FSgS8u9SG2vh9k5VNr0OlWNdovwnSAdsxXpX4KqojKF3QN9HjRH1PiwmpQh/pepi2DRRVV77MaM0g0KyoiAgbPxn4ULzTZKJvRd0GKvGW2n4fCkOoId1ezhxDb9sjJ8QsqMz5Pm5DZCuUv3ckxL434v/3iYNZvO+DCvGLsRkn2d/o7k/m8CzwEhRDasw45xEnGdvB9aUpyfD7kyKd3TOizs5GaestPrrzxoWdTd4I5U0Ub+Zz/XzJGs4G7uTvFIk5MzAQp0ABI7o2/43MzDGb4Q0DQ7f5qL73qE8uF74KRXyO+5NC7ScyVQ/w6P+cqGow/MVzAyqw48Jpbrgl4zUq00EvwbI1sKpu1UcNJ/p6++eGZscBEPhYdicdXt4u36qWSTcPaZajUoYPg3IHUZX5ACxrBql3cBw5F0kE9Twl0pUckNzpm9CoWFLA/flP7BtaWDIE9hq/6qT6h5sQKrGgg/vGi4dU6b35XFLQ1HrscQyGqHUE6ACIzBY+dd0mQ6Qm+zp6osHQ0HyKdrc9vuL5/9M3jjxTYwJWuLWcz8qP9sAZIACojSRzih+U/iNGNmv90S3cqq203cHndKxRfzCve6kkQCNKhDcJvF56CYaaNPk5PGZcquGUEADdIqMPr6XnOf7s1TPrKFYD1Ho3FfFSP5RB/rzrL6LewAf4ug72yCMHwdbPx5GyBngcNqLgzYa1stBfrac8iGQVuZCnsIo9jEPFE6tNXcaOib4avosPD0RN1+5Y+YX3T/vRcQ/7vV/mc+tS3hyGgStn6gZCpSqk1jc+1hBOJ98tXmwDRKfSkab6+3QFVBEn18dzdTlaw8VD+Tcfyi6PY8DLOCAYdoMwVBDmH+CqlScSLtZOaYp/vihtByH7ki29I0l9JIOidf3KnQupcAwMbpuVIpRUTZPlHKY5QqtXBbpCT3jeTVuQhf+vPGPxU4gHqA76ZN/FHHrKnbhGgi8KluiEoCly8sTNKwV7tNThlo3zSbLo7Hze10iqmz2gZG90wdZRILvahM6ysERw7BWEeuC6+YXc5je/DvOqCxTIiETO8rFE+oDCHU3b7kH8Fo7hd+48/agDlJkXRxP3d82+Wg+qf0heL8nFRI8dJm8d0cwfNL8f+s3jO31I8mH7YMgN9fNGfO+HGbb9ZifGyxh9eFYtAlYtTlglJY95wvDV9Zxr4ZHSg9a7eUW/ZDkAVmRljhkvgwlnKRgGH/2ulWaBuZ71v9zAteW+0FS5PMtsfOL7MS+tBmeZ9mAFgkGq4bYvsZYyBhiREUw14P5B32eKKK18OLyiW5WRsNfZpkx08UpuyCuHGAZq2jWrifZQsz8HkdAaFCItTwCASWI6ipnqhTm62S78b725V4+eKMg/rukpUyblSspCBGL09k1As0L+f/2Fp29AvihDrSc2e+PYfMYQRh24jSvCY7yzlFsL2UAmcQn9xRGD9TiYs+p2UhIdfY4zTViYHLgrS6lRlBDJW1Df3g7eVNdc+RejKo+AD/QDoZjzF1HNNXAT+CB7HCqM5w/rSJrF/uCcOFXClj1cj1SaNePCfvkNkNazqJggi8TiyMUlSi+4WioJDtwXlzIwdjY/0Mka2Ytw/+UvT2x4b2nucekHDzvinEF04+ELUQFjkm8bnOWtsUJAz/j2XL/HCE+YtcA/VWvwdU9Hb3JBbD6Z/dz9soHQ7H+PxqGXw3rWb3eFDFBcYzWMT8ZbL2oH2kSnl3KXsPE5ZqB/cH7kHQrxydsDsMYMGYzs/J748ryJHOWFAxdBKphbfK2kZr3yNrXVBYm3E0wpTHdM/sQU/FJNg9YctBUnmYoI4N7dRuJYiVK4VajynCHgNh15aiTFJKFHinFwl/uxzv9LUrOyQdVQmyx49jhRn1jAb2YHrkYNNouLwgDt0DbSV23IFE/XiI8xpzN4kFCspiFqLvFWqoBdIdK597wC55rhUO5JH/wEc1J7sJKobvctLL4tEfWCEdsqBUS8XMwFuu2RcP3UU9FyzyzmTI/wYjy8/HxFE4aRArg1+2t1vJakfNNt2t+YACtwFvP8D0ZehmZ/2yWvhfSBafKQJBn4+VY4it3JT7XuxMhnjM8Km3qR7oM8OAWiKe83WGW5TfGmpBjvgunWsuL1l6GEelcKRzicAnWd/IKdGzuhhn+YI=";
  private static final String cloudInfoIvString = "DYO0d4v23l2VVdfO";

  public static final String hashKeyR = "YOUR_KEY_R";
  public static final String interstitialName = "DefaultInterstitial";
  public static final String rewardedVideoName = "DefaultRewardedVideo";

  public static final String hashKeyU = "YOUR_KEY_U";
  public static final String testAdUnitC = "ca-app-pub-3940256099942544/3419835294";
  public static final String testAdUnitD = "ca-app-pub-3940256099942544/5354046379";

  public static final String hashKeyV = "YOUR_KEY_V";

  public static final String hashKeyT = "YOUR_KEY_T";
  public static final String testAdUnitE = "ca-app-pub-3940256099942544/6300978111";

  public static final String hashKeyS = "YOUR_KEY_S";

  public static final String adUnitB = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_B";

  public static final String adUnitC = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_C";

  public static final String adUnitD = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_D";

  public static final String adUnitE = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_E";

  public static final String adUnitF = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_F";

  public static final String adUnitG = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_G";

  public static final String adUnitH = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_H";

  public static final String adUnitI = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_I";

  public static final String adUnitJ = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_J";

  public static final String adUnitK = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_K";

  public static final String adUnitL = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_L";

  public static final String adUnitM = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_M";

  public static final String adUnitN = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_N";

  public static final String adUnitO = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_O";

  public static final String adUnitP = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_P";

  public static final String adUnitQ = "ca-app-pub-XXXXXXXXXXXXXXXX/YOUR_AD_UNIT_Q";

  /**
   * getPublisherId returns this value while isDebug is false, which it always is as written.
   */
  public static final String publisherId = "pub-XXXXXXXXXXXXXXXX";

  /**
   * A release build: the consent check runs on the real rules, for the real publisher.
   */
  public static boolean isDebug() {
    // Changing this to true makes getPublisherId return testPublisherId instead of publisherId.
    return false;
  }

  public static String getPublisherId() {
    // Evaluated on every call, so the result follows whatever isDebug returns at run time.
    return isDebug() ? testPublisherId : publisherId;
  }
}
