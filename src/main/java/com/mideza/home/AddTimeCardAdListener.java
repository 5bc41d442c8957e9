/*
 * Ad callback for the card-style add-time dialog built in showAddTimeDialog. onRewarded sets the
 * home activity's shared rewardEarned flag. When the ad closes with that flag set, onAdClosed
 * calls the dialog's updateNegativeDone with a congratulation title and the multiplied time.
 * Granting the time and clearing the flag are left to AddTimeCardListener's next button click.
 */
package com.mideza.home;

import cloud.zentetro.base.util.ToastUtil;
import cloud.zentetro.common.dialog.AddTimeRewardDialog;
import cloud.zentetro.common.report.reporter.TimeRewardReporter;
import cloud.zentetro.common.util.CommonUtil;

import com.mideza.R;
import com.free.iab.vip.ad.AdCallback;

class AddTimeCardAdListener extends AdCallback {
   final AddTimeCardListener listener;

   AddTimeCardAdListener(AddTimeCardListener listener) {
      this.listener = listener;
   }

   @Override
   public void onAdClosed() {
      super.onAdClosed();
      if (HomeActivity.isRewardEarned(this.listener.activity)) {
         AddTimeRewardDialog dialog = this.listener.dialog;
         // Example: with multiplier 2 and an amount of 30, the title gets the suffix " x2" and the
         // message formats 60 minutes.
         String title = this.listener.activity.getString(R.string.str_congratulations) + " x" + HomeActivity.getRewardMultiplier(this.listener.activity);
         HomeActivity activity = this.listener.activity;
         dialog.updateNegativeDone(title, activity.getString(R.string.str_connection_add_time_info, CommonUtil.formatMinutes(this.listener.hours * HomeActivity.getRewardMultiplier(activity))));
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
      // Cancels the loading indicator raised in AddTimeCardListener.onNegativeClick, whether or
      // not the ad appeared, then reports or toasts.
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
