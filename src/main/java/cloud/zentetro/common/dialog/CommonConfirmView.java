/*
 * Builds a confirmation layout with a title, a message and up to three buttons. Each setter writes
 * text and makes its view visible; the negative and neutral setters also reveal the button's
 * container. A tap removes all of this layout's children and then calls the ConfirmListener: the
 * positive button calls onPositive, negative calls onCancel and neutral calls onNegative.
 */
package cloud.zentetro.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cloud.zentetro.common.R;

public class CommonConfirmView extends RelativeLayout {
    private Activity mActivity;

    private LayoutInflater mInflater;

    private TextView mTitleTv;

    private TextView mMsgTv;

    private TextView mPositiveBtn;

    private TextView mNegativeBtn;

    private View mNegativeView;

    private TextView mNeutralBtn;

    private View mNeutralView;

    private ConfirmDialog.ConfirmListener mListener = null;

    private View mRootView;

    public CommonConfirmView(Context context) {
        super(context);
        init(context);
    }

    public CommonConfirmView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonConfirmView(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The context must be an Activity, or this cast throws.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mActivity);

        // Inflated with no parent and added as the single child; notify methods remove it again.
        mRootView = mInflater.inflate(R.layout.layout_confirm_view, null, false);
        addView(mRootView);

        initUI();
    }

    private void initUI() {
        mTitleTv = (TextView) mRootView.findViewById(R.id.title_tv);

        mMsgTv = (TextView) mRootView.findViewById(R.id.msg_tv);

        mPositiveBtn = (TextView) mRootView.findViewById(R.id.positive_tv);
        mPositiveBtn.setOnClickListener(view -> {
            notifyPositive();
        });

        mNegativeView = mRootView.findViewById(R.id.negative_mrl);

        mNegativeBtn = (TextView) mRootView.findViewById(R.id.negative_tv);
        // Here the click is on the label itself, not on the surrounding container.
        mNegativeBtn.setOnClickListener(view -> {
            notifyNegative();
        });

        mNeutralView = mRootView.findViewById(R.id.neutral_mrl);

        mNeutralBtn = (TextView) mRootView.findViewById(R.id.neutral_tv);
        mNeutralBtn.setOnClickListener(view -> {
            notifyNeutral();
        });

    }

    private void notifyNegative() {
        // Removing the children first leaves the view blank and stops further taps. The fields
        // still point at the detached views, so later setters change nothing visible.
        removeAllViews();
        if (null != mListener) {
            mListener.onCancel();
        }
    }

    private void notifyNeutral() {
        removeAllViews();
        if (null != mListener) {
            // The neutral button is reported as onNegative, while the negative button is reported
            // as onCancel.
            mListener.onNegative();
        }
    }

    private void notifyPositive() {
        removeAllViews();
        if (null != mListener) {
            mListener.onPositive();
        }
    }

    public void setListener(ConfirmDialog.ConfirmListener listener) {
        mListener = listener;
    }

    public void setMsgTvText(String msg) {
        mMsgTv.setText(msg);
        mMsgTv.setVisibility(VISIBLE);
    }

    public void setNegativeBtnText(@StringRes int resId) {
        mNegativeBtn.setText(resId);
        mNegativeBtn.setVisibility(VISIBLE);
        // The container is made visible too, otherwise the visible label would sit inside a hidden
        // parent.
        mNegativeView.setVisibility(VISIBLE);
    }

    public void setNeutralBtnText(@StringRes int resId) {
        mNeutralBtn.setText(resId);
        mNeutralBtn.setVisibility(VISIBLE);
        mNeutralView.setVisibility(VISIBLE);
    }

    public void setPositiveBtnText(@StringRes int resId) {
        // The positive button has no separate container; only its label visibility is set.
        mPositiveBtn.setText(resId);
        mPositiveBtn.setVisibility(VISIBLE);
    }

    public void setTitleTv(@StringRes int resId) {
        mTitleTv.setText(resId);
        mTitleTv.setVisibility(VISIBLE);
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
