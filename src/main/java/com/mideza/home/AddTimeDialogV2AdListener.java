/*
 * Ad callback for the +2 hours dialog (AddTimeDialogV2). It uses rewardDone, a flag separate from
 * rewardEarned that showAddTimeDialogV2 clears before each dialog. onRewarded sets the flag.
 * onAdClosed then grants the listener's minutes at once and dismisses the dialog if it is still
 * showing. An ad closed without a reward leaves the dialog open.
 */
package com.mideza.home;

import cloud.zentetro.base.util.ToastUtil;
import cloud.zentetro.common.report.reporter.TimeRewardReporter;

import com.mideza.R;
import com.free.iab.vip.ad.AdCallback;

class AddTimeDialogV2AdListener extends AdCallback {
   final AddTimeDialogV2Listener listener;

   AddTimeDialogV2AdListener(AddTimeDialogV2Listener listener) {
      this.listener = listener;
   }

   @Override
   public void onAdClosed() {
      super.onAdClosed();
      if (HomeActivity.isRewardDone(this.listener.activity)) {
         HomeActivity.grantAddTime(this.listener.activity, this.listener.minutes);
         // getAddTimeDialog returns null once the dialog's dismiss listener has run, so the check
         // covers a dialog closed during the ad.
         if (HomeActivity.getAddTimeDialog(this.listener.activity) != null) {
            HomeActivity.getAddTimeDialog(this.listener.activity).dismiss();
         }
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
      if (!shown) {
         ToastUtil.showToastFromRes(R.string.video_not_ready_try_it_later);
      } else {
         TimeRewardReporter.reportWatch();
      }

   }

   @Override
   public void onRewarded() {
      super.onRewarded();
      HomeActivity.setRewardDone(this.listener.activity, true);
      TimeRewardReporter.reportReward();
   }
}
