/*
 * Builds a confirm panel by inflating one layout into this RelativeLayout and offering setters for
 * a title, a message, up to three buttons and a loading spinner; each text setter also makes its
 * view visible. A tap on any button first removes the inflated content from this layout, then
 * reports positive, negative or neutral to the one ConfirmListener, if one is set. The ad
 * container inside the layout is handed out so callers can fill it with their own views.
 */
package cloud.zentetro.compat.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cloud.zentetro.base.widget.LoadingCircleView;
import cloud.zentetro.common.dialog.ConfirmDialog.ConfirmListener;
import cloud.zentetro.compat.R;

public class CommonConfirmView extends RelativeLayout {
    private Activity mActivity;

    private LayoutInflater mInflater;
    private View mRootView;
    private TextView mTitleTv;
    private TextView mMsgTv;
    private ViewGroup mAdContainer;
    private TextView mPositiveBtn;
    private TextView mNegativeBtn;
    private TextView mNeutralBtn;
    private LoadingCircleView mLoadingView;
    /**
     * Stays null until setListener is called; button taps still empty the panel when no listener
     * is set.
     */
    private ConfirmListener mListener = null;
    private View mNegativeView;
    private View mNeutralView;

    public CommonConfirmView(Context context) {
        super(context);
        init(context);
    }

    public CommonConfirmView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonConfirmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The context must be an Activity, because any other Context throws ClassCastException
        // here, so this view cannot be created from an application context.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mActivity);
        // Inflated without a parent, so the layout root's own layout params are ignored and
        // addView attaches it with this RelativeLayout's default params.
        mRootView = mInflater.inflate(R.layout.layout_confirm_view_2, null, false);
        addView(mRootView);

        initUI();
    }

    private void initUI() {
        mTitleTv = mRootView.findViewById(R.id.title_tv);
        mMsgTv = mRootView.findViewById(R.id.msg_tv);
        mAdContainer = mRootView.findViewById(R.id.fl_native_ad_container);
        mPositiveBtn = mRootView.findViewById(R.id.positive_tv);
        mPositiveBtn.setOnClickListener(view -> notifyPositive());
        mNegativeView = mRootView.findViewById(R.id.negative_mrl);
        mNegativeBtn = mRootView.findViewById(R.id.negative_tv);
        mNegativeBtn.setOnClickListener(view -> notifyNegative());
        mNeutralView = mRootView.findViewById(R.id.neutral_mrl);
        mNeutralBtn = mRootView.findViewById(R.id.neutral_tv);
        mNeutralBtn.setOnClickListener(view -> notifyNeutral());
        mLoadingView = mRootView.findViewById(R.id.loading_view);
    }

    private void notifyNegative() {
        // Clearing the children before the callback leaves the panel empty after any button press;
        // setters called afterwards still change the detached views, but nothing is shown.
        removeAllViews();
        if (mListener != null) {
            mListener.onNegative();
        }
    }

    private void notifyNeutral() {
        removeAllViews();
        if (mListener != null) {
            mListener.onNeutral();
        }
    }

    private void notifyPositive() {
        removeAllViews();
        if (mListener != null) {
            mListener.onPositive();
        }
    }

    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    public void setListener(ConfirmListener listener) {
        mListener = listener;
    }

    public void setMsgTvText(String text) {
        mMsgTv.setText(text);
        mMsgTv.setVisibility(VISIBLE);
    }

    public void setNegativeBtnText(@StringRes int res) {
        mNegativeBtn.setText(res);
        // The negative and neutral buttons each sit inside a wrapper view, so both the text view
        // and its wrapper must be made visible for the button to appear.
        mNegativeBtn.setVisibility(VISIBLE);
        mNegativeView.setVisibility(VISIBLE);
    }

    public void setNeutralBtnText(@StringRes int res) {
        mNeutralBtn.setText(res);
        mNeutralBtn.setVisibility(VISIBLE);
        mNeutralView.setVisibility(VISIBLE);
    }

    public void setPositiveBtnText(@StringRes int res) {
        mPositiveBtn.setText(res);
        mPositiveBtn.setVisibility(VISIBLE);
    }

    public void setTitleTv(@StringRes int res) {
        mTitleTv.setText(res);
        mTitleTv.setVisibility(VISIBLE);
    }

    public void updateLoading(boolean show) {
        // Covers a layout without loading_view, where findViewById returned null.
        if (mLoadingView == null) return;
        if (show) {
            // Visibility and animation are switched together, so a hidden spinner is also stopped.
            mLoadingView.setVisibility(VISIBLE);
            mLoadingView.start();
        } else {
            mLoadingView.setVisibility(GONE);
            mLoadingView.stop();
        }
    }

    public void setMsgTvText(@StringRes int res) {
        mMsgTv.setText(res);
        mMsgTv.setVisibility(VISIBLE);
    }

    public void setPositiveBtnText(String text) {
        mPositiveBtn.setText(text);
        mPositiveBtn.setVisibility(VISIBLE);
    }

    public void setTitleTv(String text) {
        mTitleTv.setText(text);
        mTitleTv.setVisibility(VISIBLE);
    }
}
