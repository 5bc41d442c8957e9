/*
 * Ad callback for the 120-minute reward-interstitial dialog. onRewarded sets the shared
 * rewardEarned flag. On close, a set flag dismisses the dialog, grants the minutes through
 * addTimeReward2 and clears the flag. An unset flag keeps the dialog open and shows the
 * not-watched-fully toast.
 */
package com.mideza.home;

import cloud.zentetro.base.util.ToastUtil;
import cloud.zentetro.common.report.reporter.TimeRewardReporter;

import com.mideza.R;
import com.free.iab.vip.ad.AdCallback;

class RepairDialogAdListener extends AdCallback {
   final RepairDialogListener listener;

   RepairDialogAdListener(RepairDialogListener listener) {
      this.listener = listener;
   }

   @Override
   public void onAdClosed() {
      super.onAdClosed();
      if (HomeActivity.isRewardEarned(this.listener.activity)) {
         this.listener.dialog.dismiss();
         // The dialog is dismissed before the grant; addTimeReward2 also restarts the 15-second
         // button lock.
         HomeActivity.grantRewardMinutes(this.listener.activity, this.listener.minutes);
         HomeActivity.setRewardEarned(this.listener.activity, false);
      } else {
         ToastUtil.showToastFromRes(R.string.reward_ad_not_watch_full);
      }

   }

   @Override
   public void onAdFailed(String msg) {
      super.onAdFailed(msg);
      ToastUtil.showToastMessage("Show rewarded ad failed. @" + msg);
   }

   @Override
   public void onAdShowResult(boolean shown) {
      super.onAdShowResult(shown);
      // There is no loading indicator to cancel here, since the neutral click shows none.
      if (!shown) {
         ToastUtil.showToastFromRes(R.string.video_not_ready_try_it_later);
      } else {
         TimeRewardReporter.reportWatch();
      }

   }

   @Override
   public void onRewarded() {
      super.onRewarded();
      HomeActivity.setRewardEarned(this.listener.activity, true);
      TimeRewardReporter.reportReward();
   }
}
