/*
 * Wraps an AppCompat dialog so that show, cancel and dismiss reach the base dialog only while the
 * owning activity is non-null and not finishing. Any exception from those calls is printed and not
 * rethrown. Subclasses reach the activity through the protected field or getActivity().
 */
package cloud.zentetro.common.app;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

public class ActivityDialog extends AppCompatDialog {

    protected AppCompatActivity activity;

    public ActivityDialog(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public ActivityDialog(AppCompatActivity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    @Override
    public void cancel() {
        try {
            // The same guard is repeated in dismiss and show, so calling any of them after the
            // activity began finishing does nothing.
            if (this.activity != null && !this.activity.isFinishing()) {
                super.cancel();
            }
        } catch (Exception e) {

             e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            if (this.activity != null && !this.activity.isFinishing()) {
                super.dismiss();
            }
        } catch (Exception e) {

             e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            if (this.activity != null && !this.activity.isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
             e.printStackTrace();
        }
    }
}
