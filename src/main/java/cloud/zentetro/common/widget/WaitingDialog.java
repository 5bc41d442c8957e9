package cloud.zentetro.common.widget;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import cloud.zentetro.base.widget.LoadingCircleView;

/**
 * A plain waiting dialog: a loading circle while something runs.
 */
public class WaitingDialog extends AppCompatDialog {

    public WaitingDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        // The content is set in the constructor, so the dialog can be shown at once.
        setContentView(new LoadingCircleView(context));
    }
}
