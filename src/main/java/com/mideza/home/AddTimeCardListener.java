/*
 * Button handler for the card add-time dialog. The negative button starts a rewarded interstitial
 * whose AddTimeCardAdListener sets the activity's rewardEarned flag. Once that flag is set, either
 * button grants the amount times the multiplier, clears the flag and closes the dialog. The hours
 * field holds the value from ServiceHelper.getAddTimeMinutes, which is formatted and granted as
 * minutes.
 */
package com.mideza.home;

import cloud.zentetro.common.dialog.DialogListener;
import cloud.zentetro.common.dialog.AddTimeRewardDialog;
import cloud.zentetro.common.report.reporter.MoreTimeReporter;
import cloud.zentetro.common.report.reporter.TimeRewardReporter;

import com.mideza.R;
import com.free.iab.vip.vad.AdManager;

class AddTimeCardListener extends DialogListener {
   final HomeActivity activity;
   final int hours;
   final AddTimeRewardDialog dialog;

   AddTimeCardListener(HomeActivity activity, int hours, AddTimeRewardDialog dialog) {
      this.activity = activity;
      this.hours = hours;
      this.dialog = dialog;
   }

   @Override
   public void onPositiveClick() {
      super.onPositiveClick();
      if (HomeActivity.isRewardEarned(this.activity)) {
         // Example: an amount of 60 and multiplier 2 grant 120 minutes. Without a reward,
         // grantTimeAndLoadAd grants the base amount and then requests the add-time ad.
         HomeActivity.grantAddTime(this.activity, this.hours * HomeActivity.getRewardMultiplier(this.activity));
      } else {
         HomeActivity.grantTimeAndLoadAd(this.activity, this.hours);
         MoreTimeReporter.reportOkClick();
      }

      // Cleared in both branches so a reward earned in this dialog is not carried into a later
      // one.
      HomeActivity.setRewardEarned(this.activity, false);
      this.dialog.dismiss();
   }

   @Override
   public void onNegativeClick() {
      super.onNegativeClick();
      if (HomeActivity.isRewardEarned(this.activity)) {
         HomeActivity.grantAddTime(this.activity, this.hours * HomeActivity.getRewardMultiplier(this.activity));
         HomeActivity.setRewardEarned(this.activity, false);
         this.dialog.dismiss();
      } else {
         // The loading state is cancelled by the ad callback's onAdShowResult; 20000 is the limit
         // passed to the ad call.
         this.activity.showLoading(this.activity.getString(R.string.common_loading), false);
         AdManager.getInstance().showRewardedInterstitialWithLimit(new AddTimeCardAdListener(this), 20000);
         MoreTimeReporter.reportRewardClick();
         TimeRewardReporter.reportWatchClick();
      }
   }
}
