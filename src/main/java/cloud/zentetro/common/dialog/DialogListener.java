package cloud.zentetro.common.dialog;

import android.view.View;

/**
 * A ConfirmDialog listener whose callers override only what they need: the positive button
 * reaches onPositiveClick and onConfirm, the negative and cancel onNegativeClick, the neutral onNeutralClick.
 */
public class DialogListener implements ConfirmDialog.ConfirmListener {

    @Override
    public void onPositive() {
        // onPositiveClick runs before onConfirm.
        onPositiveClick();
        onConfirm();
    }

    @Override
    public void onNegative() {
        onNegativeClick();
    }

    @Override
    public void onNeutral() {
        onNeutralClick();
    }

    @Override
    public void onCancel() {
        // Cancelling counts as a negative answer, so onNegativeClick runs for both.
        onNegativeClick();
    }

    @Override
    public void onClick(View view) {
    }

    public void onConfirm() {
    }

    public void onPositiveClick() {
    }

    public void onNegativeClick() {
    }

    public void onNeutralClick() {
    }
}
