/*
 * Button handler for the add-time dialog used when no rewarded interstitial is ready. The negative
 * button shows an ad through showUnblockServerWithLimit with an AddTimeDialogAdListener. After
 * that callback sets rewardEarned, either button grants the amount times the multiplier and
 * dismisses the dialog. Without a reward, the positive button grants the base amount through
 * grantTimeAndLoadAd, which also requests the add-time ad.
 */
package com.mideza.home;

import cloud.zentetro.common.dialog.AddTimeRewardDialog;
import cloud.zentetro.common.dialog.DialogListener;
import cloud.zentetro.common.report.reporter.MoreTimeReporter;
import cloud.zentetro.common.report.reporter.TimeRewardReporter;

import com.mideza.R;
import com.free.iab.vip.vad.AdManager;

class AddTimeDialogListener extends DialogListener {
   final HomeActivity activity;
   final int hours;
   final AddTimeRewardDialog dialog;

   AddTimeDialogListener(HomeActivity activity, int hours, AddTimeRewardDialog dialog) {
      this.activity = activity;
      this.hours = hours;
      this.dialog = dialog;
   }

   @Override
   public void onPositiveClick() {
      super.onPositiveClick();
      if (HomeActivity.isRewardEarned(this.activity)) {
         // Example: an amount of 60 and multiplier 2 grant 120 minutes.
         HomeActivity.grantAddTime(this.activity, this.hours * HomeActivity.getRewardMultiplier(this.activity));
      } else {
         HomeActivity.grantTimeAndLoadAd(this.activity, this.hours);
         MoreTimeReporter.reportOkClick();
      }

      // Reset in both branches so the flag does not outlive this positive click.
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
         // The indicator stays up until AddTimeDialogAdListener.onAdShowResult cancels it; 20000
         // is the limit handed to the ad call.
         this.activity.showLoading(this.activity.getString(R.string.common_loading), false);
         AdManager.getInstance().showUnblockServerWithLimit(new AddTimeDialogAdListener(this), 20000);
         MoreTimeReporter.reportRewardClick();
         TimeRewardReporter.reportWatchClick();
      }
   }
}
