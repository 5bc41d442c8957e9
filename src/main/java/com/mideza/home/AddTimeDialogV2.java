/*
 * Reuses the dialog_add_time layout with the icon hidden and the action relabelled for a video.
 * The info view serves as a time line that setTime can refresh after the dialog is shown, because
 * onCreate keeps a reference to it. Neither button dismisses the dialog here; both only reach the
 * listener, so whether the dialog closes is up to the listener.
 */
package com.mideza.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.common.app.ActivityDialog;
import cloud.zentetro.common.dialog.DialogListener;

import com.mideza.R;

/**
 * Offers two more hours for a video, with the free time left ticking below the title. Watching
 * goes to the listener's negative button, closing to its positive one.
 */
public class AddTimeDialogV2 extends ActivityDialog {
    private CharSequence title;
    /**
     * The stored time lets a value set before onCreate appear once the view exists.
     */
    private String time;
    private TextView timeView;
    private DialogListener listener;

    public AddTimeDialogV2(AppCompatActivity activity) {
        super(activity, R.style.RatingDialog);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
        // timeView is null until onCreate runs, and the stored time is applied there.
        if (timeView != null) {
            timeView.setText(time);
        }
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_time);
        findViewById(R.id.add_time_dialog_icon).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.add_time_dialog_title)).setText(title);
        timeView = findViewById(R.id.add_time_dialog_info);
        timeView.setText(time);
        TextView action = findViewById(R.id.add_time_dialog_action);
        action.setText(R.string.watch_video_for_time);
        action.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNegative();
            }
        });
        // The close button does not dismiss the dialog unless the listener does so in onPositive.
        findViewById(R.id.add_time_dialog_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositive();
            }
        });
    }
}
