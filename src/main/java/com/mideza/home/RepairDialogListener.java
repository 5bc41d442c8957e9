/*
 * Buttons of the RewardInterstitialDialog opened by showAddTimeDialogFor. Positive closes it.
 * Neutral starts the rewarded interstitial with a RepairDialogAdListener, which grants the stored
 * minutes when the ad closes after a reward.
 */
package com.mideza.home;

import cloud.zentetro.common.dialog.DialogListener;
import cloud.zentetro.common.dialog.RewardInterstitialDialog;
import cloud.zentetro.common.report.reporter.MoreTimeReporter;
import cloud.zentetro.common.report.reporter.TimeRewardReporter;

import com.free.iab.vip.vad.AdManager;

class RepairDialogListener extends DialogListener {
   final HomeActivity activity;
   final RewardInterstitialDialog dialog;
   final int minutes;

   RepairDialogListener(HomeActivity activity, RewardInterstitialDialog dialog, int minutes) {
      this.activity = activity;
      this.dialog = dialog;
      this.minutes = minutes;
   }

   @Override
   public void onPositiveClick() {
      super.onPositiveClick();
      this.dialog.dismiss();
   }

   @Override
   public void onNeutralClick() {
      super.onNeutralClick();
      // The dialog stays open during the ad; the ad callback dismisses it only after a reward.
      // 20000 is the limit.
      AdManager.getInstance().showRewardedInterstitialWithLimit(new RepairDialogAdListener(this), 20000);
      MoreTimeReporter.reportHrs2();
      TimeRewardReporter.reportWatchClick();
   }
}
