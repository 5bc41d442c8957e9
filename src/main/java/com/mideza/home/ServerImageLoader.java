/*
 * Pool-thread task started by loadServerImage. It looks up a region's country name and flag
 * bitmap, then posts them to the UI thread as a ServerImageUpdater. A missing loader, empty name
 * or null bitmap ends it without touching the views, so the previous flag stays.
 */
package com.mideza.home;

import android.graphics.Bitmap;
import android.text.TextUtils;

import region.flags.FlagLoader;

class ServerImageLoader implements Runnable {
   final HomeActivity activity;
   final String regionCode;
   final boolean enabled;

   ServerImageLoader(HomeActivity activity, String regionCode, boolean enabled) {
      this.activity = activity;
      this.regionCode = regionCode;
      this.enabled = enabled;
   }

   @Override
   public void run() {
      FlagLoader loader = FlagLoader.getInstance(this.activity);
      if (loader == null) {
         return;
      }

      String name = loader.getCountryName(this.regionCode);
      if (TextUtils.isEmpty(name)) {
         return;
      }

      Bitmap bitmap = loader.getFlag(this.regionCode);
      if (null == bitmap) {
         return;
      }

      // smart marks the SMART pseudo-region; enabled is the separate VIP-or-unblock value from
      // loadServerFlag.
      boolean smart = "SMART".equals(this.regionCode);
      this.activity.runOnUiThread(new ServerImageUpdater(this, name, bitmap, smart));
   }
}
