/*
 * Fills an inflated connection report layout with data from an Intent and signals when its confirm
 * button is tapped. Every constructor runs init, which inflates the layout, attaches it and looks
 * up the child views. setIntentData then writes the region flag, server IP, formatted connection
 * time and transfer totals into those views. A tap on the confirm button empties the view and
 * calls the ReportListener, if one is set.
 */
package cloud.zentetro.compat.vpn.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cloud.zentetro.common.util.DurationFormatter;
import cloud.zentetro.compat.R;
import region.flags.FlagLoader;

public class ConnectionReportView extends RelativeLayout {
    private Activity mActivity;
    private LayoutInflater mInflater;
    private View mRootView;

    private ImageView mIpFlagIV;

    private TextView mIpNumberTv;
    private TextView mDurationTv;
    private TextView mDownloadTv;
    private TextView mUploadTv;

    private ReportListener mListener = null;

    public ConnectionReportView(Context context) {
        super(context);
        init(context);
    }

    public ConnectionReportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConnectionReportView(Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // The context must be an Activity, otherwise the cast throws ClassCastException; all three
        // constructors pass theirs here.
        this.mActivity = (Activity) context;

        mInflater = LayoutInflater.from(mActivity);
        // The layout is inflated with no parent and then added, so it becomes this view's only
        // child.
        mRootView = mInflater.inflate(R.layout.layout_connection_report, null, false);
        addView(mRootView);

        initUI();
    }

    private void initUI() {
        mIpFlagIV = mRootView.findViewById(R.id.ip_flag_iv);
        mIpNumberTv = mRootView.findViewById(R.id.ip_number_tv);
        mDurationTv = mRootView.findViewById(R.id.duration_tv);
        mDownloadTv = mRootView.findViewById(R.id.download_tv);
        mUploadTv = mRootView.findViewById(R.id.upload_tv);

        TextView confirmButton = mRootView.findViewById(R.id.got_it_tv);
        confirmButton.setOnClickListener(v -> notifyPositive());

    }

    private void notifyPositive() {
        // Drops the inflated content before notifying; with no listener set, a tap only empties
        // the view.
        removeAllViews();
        if (mListener != null) {
            mListener.onConfirm();
        }
    }


    public void setIntentData(Intent intent) {
        // A null Intent leaves every field as the layout defines it.
        if (intent == null) {
            return;
        }

        String regionCode = intent.getStringExtra("param_region_code");
        String serverIP = intent.getStringExtra("param_server_ip");
        // Missing string extras come back null, which TextView shows as empty text; a missing
        // duration becomes 0 ms before formatting.
        long connectedMilliSeconds = intent.getLongExtra("param_connected_milli_seconds", 0L);
        String downloadTotal = intent.getStringExtra("param_download_total");
        String uploadTotal = intent.getStringExtra("param_upload_total");

        FlagLoader flagLoader = FlagLoader.getInstance(mActivity);
        Bitmap flagBitmap = flagLoader.getFlag(regionCode);
        String durationString = DurationFormatter.format(connectedMilliSeconds);

        mIpNumberTv.setText(serverIP);
        mDurationTv.setText(durationString);
        mUploadTv.setText(uploadTotal);
        mDownloadTv.setText(downloadTotal);
        mIpFlagIV.setImageBitmap(flagBitmap);

    }

    public void setListener(ReportListener l) {
        mListener = l;
    }

    public interface ReportListener {
        void onConfirm();
    }
}
