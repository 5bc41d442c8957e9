/*
 * Builds a reward prompt from a layout with a title, a message, an icon, a loading spinner and a
 * positive button. startCountDown writes a localised 5-second countdown into the message line. If
 * the time runs out, the ConfirmListener's onNeutral is called. Tapping the positive button
 * cancels the timer and calls onPositive instead. showLoading starts or stops the spinner on its
 * own, separately from the countdown.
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

import cloud.zentetro.base.widget.LoadingCircleView;
import cloud.zentetro.common.R;

public class RewardInterstitialAdView extends RelativeLayout {
    private Activity mActivity;

    private LayoutInflater mInflater;

    private TextView mTitleTv;

    private TextView mMsgTv;

    private TextView mPositiveBtn;

    private ImageView mMsgIv;

    private LoadingCircleView mLoadingView;

    private ConfirmDialog.ConfirmListener mListener = null;

    private View mRootView;

    private CountDownTimer mCountDownTimer;

    public RewardInterstitialAdView(Context context) {
        super(context);
        init(context);
    }

    public RewardInterstitialAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RewardInterstitialAdView(Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private String genCountDownString(long seconds) {
        // Formats R.string.video_starting_in with the seconds passed as a String argument.
        return getResources().getString(R.string.video_starting_in, "" + seconds);
    }

    private void init(Context context) {
        // Requires an Activity context; the cast throws for any other Context.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mActivity);

        mRootView = mInflater.inflate(R.layout.layout_reward_i, null, false);
        addView(mRootView);

        initUI();
    }

    private void initUI() {
        mTitleTv = (TextView) mRootView.findViewById(R.id.title_tv);
        mMsgTv = (TextView) mRootView.findViewById(R.id.msg_tv);
        mMsgIv = (ImageView) mRootView.findViewById(R.id.left_iv);
        mLoadingView = (LoadingCircleView) mRootView.findViewById(R.id.loading_view);
        mPositiveBtn = (TextView) mRootView.findViewById(R.id.positive_tv);

        mPositiveBtn.setOnClickListener(view -> {
            notifyPositive();
        });
    }

    /**
     * A timeout reports onNeutral, so the listener can tell it apart from a positive tap.
     */
    private void notifyOnCountDownFinish() {
        cancelCountDown();
        if (null != mListener) {
            mListener.onNeutral();
        }
    }

    private void notifyPositive() {
        cancelCountDown();
        if (null != mListener) {
            mListener.onPositive();
        }
    }

    public void cancelCountDown() {
        // Nulling the field makes later calls no-ops, including the one made from onFinish.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public void setListener(ConfirmDialog.ConfirmListener listener) {
        mListener = listener;
    }

    public void setMsgIv(int res) {
        mMsgIv.setImageResource(res);
        mMsgIv.setVisibility(VISIBLE);
    }

    public void setMsgTvText(String msg) {
        mMsgTv.setText(msg);
        mMsgTv.setVisibility(VISIBLE);
    }

    public void setPositiveBtnText(@StringRes int resId) {
        mPositiveBtn.setText(resId);
        mPositiveBtn.setVisibility(VISIBLE);
    }

    /**
     * The value goes to setText(int), so it must be a string resource id.
     */
    public void setTitleTv(int resId) {
        mTitleTv.setText(resId);
        mTitleTv.setVisibility(VISIBLE);
    }

    public void setTitleTvText(String text) {
        mTitleTv.setText(text);
        mTitleTv.setVisibility(VISIBLE);
    }

    public void showLoading(boolean show) {
        // start runs after the view is made visible, and stop runs before it is hidden.
        if (show) {
            mLoadingView.setVisibility(VISIBLE);
            mLoadingView.start();
        } else {
            mLoadingView.stop();
            mLoadingView.setVisibility(GONE);
        }
    }

    public void startCountDown() {
        // Shows 5 at once, before the first tick arrives.
        setMsgTvText(genCountDownString(5));

        // Drops any running timer so that repeated calls never leave two countdowns writing the
        // message.
        cancelCountDown();

        // Runs 5000 ms with a tick every 1000 ms.
        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Truncating division: a tick with 4999 ms left shows 4.
                long seconds = millisUntilFinished / 1000;
                setMsgTvText(genCountDownString(seconds));
            }

            @Override
            public void onFinish() {
                // Clears the timer before notifying, so a listener that calls cancelCountDown or
                // startCountDown sees a clean state.
                notifyOnCountDownFinish();
            }
        };
        mCountDownTimer.start();
    }

    public void setMsgTvText(@StringRes int resId) {
        mMsgTv.setText(resId);
        mMsgTv.setVisibility(VISIBLE);
    }

    public void setPositiveBtnText(String text) {
        mPositiveBtn.setText(text);
        mPositiveBtn.setVisibility(VISIBLE);
    }

}
