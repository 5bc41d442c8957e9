/*
 * UI-thread step that writes the country name and flag loaded by ServerImageLoader into the home
 * views and decides whether the region arrow is shown.
 */
package com.mideza.home;

import android.graphics.Bitmap;
import android.view.View;

import cloud.zentetro.base.util.FeatureFlags;
import cloud.zentetro.common.util.BitmapUtils;

import app.constants.VpnStatus;

class ServerImageUpdater implements Runnable {
   final ServerImageLoader loader;
   final String name;
   final Bitmap bitmap;
   final boolean smart;

   ServerImageUpdater(ServerImageLoader loader, String name, Bitmap bitmap, boolean smart) {
      this.loader = loader;
      this.name = name;
      this.bitmap = bitmap;
      this.smart = smart;
   }

   @Override
   public void run() {
      HomeActivity.getCountryNameView(this.loader.activity).setText(this.name);
      HomeActivity.getCountryFlagView(this.loader.activity).setBackground(BitmapUtils.toDrawable(this.bitmap));
      // SMART with the connection flag always shows the arrow. Otherwise the arrow follows enabled
      // and is then forced GONE whenever VpnStatus is not connected; for example, an enabled
      // region while disconnected ends up hidden.
      if (this.smart && FeatureFlags.getConnectionEnabled()) {
         HomeActivity.getCountryArrowView(this.loader.activity).setVisibility(View.VISIBLE);
      } else {
         if (this.loader.enabled) {
            HomeActivity.getCountryArrowView(this.loader.activity).setVisibility(View.VISIBLE);
         } else {
            HomeActivity.getCountryArrowView(this.loader.activity).setVisibility(View.GONE);
         }

         if (!VpnStatus.isConnected()) {
            HomeActivity.getCountryArrowView(this.loader.activity).setVisibility(View.GONE);
         }
      }

   }
}
