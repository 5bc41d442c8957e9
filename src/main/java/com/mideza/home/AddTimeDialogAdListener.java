/*
 * Ad callback for the add-time dialog built in showRewardedTimeDialog; it works like
 * AddTimeCardAdListener but belongs to AddTimeDialogListener. onRewarded sets the shared
 * rewardEarned flag. When the ad closes with the flag set, the dialog's negative area is updated
 * to a done state showing the multiplied minutes. Granting and clearing the flag wait for the
 * listener's next click.
 */
package com.mideza.home;

import cloud.zentetro.base.util.ToastUtil;
import cloud.zentetro.common.report.reporter.TimeRewardReporter;
import cloud.zentetro.common.util.CommonUtil;

import com.mideza.R;
import com.free.iab.vip.ad.AdCallback;

class AddTimeDialogAdListener extends AdCallback {
   final AddTimeDialogListener listener;

   AddTimeDialogAdListener(AddTimeDialogListener listener) {
      this.listener = listener;
   }

   @Override
   public void onAdClosed() {
      super.onAdClosed();
      if (HomeActivity.isRewardEarned(this.listener.activity)) {
         String title = this.listener.activity.getString(R.string.str_congratulations) + " x" + HomeActivity.getRewardMultiplier(this.listener.activity);
         HomeActivity activity = this.listener.activity;
         // Example: an amount of 45 with multiplier 2 formats 90 minutes into the message.
         this.listener.dialog.updateNegativeDone(title, activity.getString(R.string.str_connection_add_time_info, CommonUtil.formatMinutes(this.listener.hours * HomeActivity.getRewardMultiplier(activity))));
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
      // Ends the loading state started in onNegativeClick before the toast or report.
      this.listener.activity.cancelLoading();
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
