/*
 * Buttons of the +2 hours dialog. Positive closes it if it is still showing. Negative starts the
 * unblock-server ad without a limit, using a V2 ad callback that grants the minutes (120 from
 * showAddTimeDialogV2) after a completed view.
 */
package com.mideza.home;

import cloud.zentetro.common.dialog.DialogListener;
import cloud.zentetro.common.report.reporter.MoreTimeReporter;
import cloud.zentetro.common.report.reporter.TimeRewardReporter;

import com.free.iab.vip.vad.AdManager;

class AddTimeDialogV2Listener extends DialogListener {
   final HomeActivity activity;
   final int minutes;

   AddTimeDialogV2Listener(HomeActivity activity, int minutes) {
      this.activity = activity;
      this.minutes = minutes;
   }

   @Override
   public void onPositiveClick() {
      super.onPositiveClick();
      if (HomeActivity.getAddTimeDialog(this.activity) != null) {
         HomeActivity.getAddTimeDialog(this.activity).dismiss();
      }

   }

   @Override
   public void onNegativeClick() {
      super.onNegativeClick();
      // No loading indicator is shown here, and the V2 callback cancels none.
      AdManager.getInstance().showUnblockServer(new AddTimeDialogV2AdListener(this));
      MoreTimeReporter.reportHours();
      TimeRewardReporter.reportWatchClick();
   }
}
