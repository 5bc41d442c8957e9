/*
 * Fragment base that owns at most one progress dialog at a time. showProgress cancels any existing
 * dialog before showing a new one, dismissProgress cancels and forgets it, and isProgressShowing
 * reads its state. The other helpers check whether the host activity is gone and load strings
 * through the application context, which does not need an attached fragment.
 */
package progress;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import cloud.zentetro.common.app.CommonApplication;

public class BaseProgressFragment extends Fragment {

    private ProgressDialog progressDialog = null;

    public void dismissProgress() {
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            // A failing cancel is ignored so that the field is still cleared below.
            try {
                progressDialog.cancel();
            } catch (Exception ignored) {
            }
        }
        progressDialog = null;
    }

    public String getAppString(@StringRes int resId) {
        return CommonApplication.getAppContext().getString(resId);
    }

    public boolean isActivityGone() {
        Activity activity= getActivity();
        return activity == null || activity.isFinishing();
    }

    public boolean isProgressShowing() {
        return progressDialog == null ? false : progressDialog.isShowing();
    }

    public ProgressDialog showProgress(String title, boolean isCancelable) {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }

        // The old dialog is already cancelled here, so returning null leaves no dialog tracked.
        if (isAdded() == false) {
            return null;
        }

        if (getActivity() == null) {
            return null;
        }

        progressDialog = ProgressDialog.show(getActivity(), null, title, true, isCancelable);

        return progressDialog;
    }
}
