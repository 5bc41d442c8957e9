/*
 * Stores the icon, title, info text and listener in fields and applies them to the dialog_add_time
 * layout in onCreate. Setters called before the dialog is created therefore take effect, while
 * later calls to setIcon, setTitle or setInfo do not change the view already shown. The action
 * button calls onPositive without dismissing the dialog; the close button only dismisses it.
 */
package com.mideza.home;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.common.app.ActivityDialog;
import cloud.zentetro.common.dialog.DialogListener;

import com.mideza.R;

/**
 * The free-time card: an icon, a title, what the user gets, and one button to claim it. The
 * listener is read when the button is tapped, so it may be set after show().
 */
public class AddTimeDialog extends ActivityDialog {
    /**
     * This icon is used when setIcon is never called.
     */
    private int iconRes = R.mipmap.ic_hrs_1;
    private CharSequence title;
    private String info;
    private DialogListener listener;

    public AddTimeDialog(AppCompatActivity activity) {
        super(activity, R.style.RatingDialog);
    }

    public void setIcon(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_time);
        ((ImageView) findViewById(R.id.add_time_dialog_icon)).setImageResource(iconRes);
        // A null title leaves the layout's default title text in place.
        if (title != null) {
            ((TextView) findViewById(R.id.add_time_dialog_title)).setText(title);
        }
        ((TextView) findViewById(R.id.add_time_dialog_info)).setText(info);
        // Tapping the action does not dismiss the dialog; the listener has to close it if it
        // should close.
        findViewById(R.id.add_time_dialog_action).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositive();
            }
        });
        findViewById(R.id.add_time_dialog_close).setOnClickListener(v -> dismiss());
    }
}
