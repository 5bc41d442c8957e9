/*
 * Builds a reward prompt from a layout with a title, two message lines, a positive button and a
 * negative area. startCountDown disables the negative label and counts down 5 seconds on it. When
 * the countdown ends, it behaves as if the negative area had been tapped. Each tap or timeout
 * first cancels the timer, then calls the ConfirmListener: onPositive for the positive button and
 * onCancel for the negative area. updateNegativeDone later restyles the negative area as
 * completed.
 */
package cloud.zentetro.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cloud.zentetro.common.R;

public class AddTimeRewardInterstitialAdView extends RelativeLayout {
    private Activity mActivity;

    private LayoutInflater mInflater;

    private TextView mTitleTv;

    private TextView mMsgTv;

    private TextView mMsgTv2;

    private TextView mPositiveBtn;

    private TextView mNegativeBtn;

    private ImageView mNegativeIv;

    private ConfirmDialog.ConfirmListener mListener = null;

    private View mRootView;

    private View mNegativeView;

    private CountDownTimer mCountDownTimer;

    public AddTimeRewardInterstitialAdView(Context context) {
        super(context);
        init(context);
    }

    public AddTimeRewardInterstitialAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddTimeRewardInterstitialAdView(Context context, @Nullable AttributeSet attrs,
                                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * For example, 3 gives "Video starting in 3...".
     */
    private String genCountDownString(long seconds) {
        return "Video starting in " + seconds + "...";
    }

    private void init(Context context) {
        // The context must be an Activity; any other Context throws ClassCastException here.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mActivity);

        // Inflated without a parent and then added as the only child, so the layout's root view
        // fills this RelativeLayout.
        mRootView = mInflater.inflate(R.layout.layout_add_time_reward_i, null, false);
        addView(mRootView);

        initUI();
    }

    private void initUI() {
        mTitleTv = (TextView) mRootView.findViewById(R.id.title_tv);

        mMsgTv = (TextView) mRootView.findViewById(R.id.msg_tv);
        mMsgTv2 = (TextView) mRootView.findViewById(R.id.msg_tv_2);

        mPositiveBtn = (TextView) mRootView.findViewById(R.id.positive_tv);
        mPositiveBtn.setOnClickListener(view -> {
            notifyPositive();
        });

        mNegativeView = mRootView.findViewById(R.id.negative_rl);
        mNegativeBtn = (TextView) mRootView.findViewById(R.id.negative_tv);
        mNegativeIv = (ImageView) mRootView.findViewById(R.id.negative_iv);
        // The click handler sits on the whole negative container, not on the label text view.
        mNegativeView.setOnClickListener(view -> {
            notifyNegative();
        });
    }

    private void notifyNegative() {
        cancelCountDown();
        if (null != mListener) {
            mListener.onCancel();
        }
    }

    private void notifyPositive() {
        cancelCountDown();
        if (null != mListener) {
            mListener.onPositive();
        }
    }

    public void cancelCountDown() {
        // Nulling the field makes repeat calls no-ops, including the call from notifyNegative
        // inside onFinish.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public void setListener(ConfirmDialog.ConfirmListener listener) {
        mListener = listener;
    }

    public void setMsgTvText(String msg) {
        mMsgTv.setText(msg);
        mMsgTv.setVisibility(VISIBLE);
    }

    public void setNegativeBtnText(String text) {
        mNegativeBtn.setText(text);
        mNegativeBtn.setVisibility(VISIBLE);
    }

    public void setPositiveBtnText(@StringRes int resId) {
        mPositiveBtn.setText(resId);
        mPositiveBtn.setVisibility(VISIBLE);
    }

    public void setTitleTv(@StringRes int resId) {
        mTitleTv.setText(resId);
        mTitleTv.setVisibility(VISIBLE);
    }

    public void startCountDown() {
        // The label is disabled and shows 5 at once, before the first tick arrives.
        mNegativeBtn.setEnabled(false);
        mNegativeBtn.setText(genCountDownString(5));

        // Stops any earlier timer, so a second call restarts the countdown instead of running two.
        cancelCountDown();

        // Runs 5000 ms with a tick every 1000 ms.
        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so a tick with 4999 ms left shows 4.
                long seconds = millisUntilFinished / 1000;
                mNegativeBtn.setText(genCountDownString(seconds));
            }

            @Override
            public void onFinish() {
                mNegativeBtn.setEnabled(true);
                // The timeout counts as a negative tap: the listener's onCancel runs here. The
                // label is then set to "Watch Video" after the listener returns, so it replaces
                // any text the listener set.
                notifyNegative();
                mNegativeBtn.setText("Watch Video");
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Sets the second message line, the negative label, a green background and an ok icon. It does
     * not change the visibility of any view.
     */
    public void updateNegativeDone(String msg, String statics) {
        mMsgTv2.setText(statics);
        mNegativeBtn.setText(msg);
        mNegativeView.setBackgroundResource(R.drawable.shape_btn_bg_green_light);
        mNegativeIv.setImageResource(R.mipmap.ic_ok);
    }

    public void setMsgTvText(@StringRes int resId) {
        mMsgTv.setText(resId);
        mMsgTv.setVisibility(VISIBLE);
    }

    public void setPositiveBtnText(String text) {
        mPositiveBtn.setText(text);
        mPositiveBtn.setVisibility(VISIBLE);
    }

    public void setTitleTv(String title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(VISIBLE);
    }

}
