/*
 * Builds the dialog content from layout_unblock_server: a connect button unlocked by a rewarded
 * ad, a region flag row, and two subscription slots. The hosting dialog pushes state in through
 * the public setters. Clicks go out through the ConfirmListener: the close and connect buttons
 * clear the view and report cancel or positive, and a slot click passes along the slot view, whose
 * tag holds the plan's sid. Three LoadingCircleViews are used, one for the ad and one for each
 * slot.
 */
package com.free.iab.vip.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cloud.zentetro.base.widget.LoadingCircleView;
import cloud.zentetro.common.core.bean.ServerBean;
import cloud.zentetro.common.dialog.ConfirmDialog;

import com.free.iab.vip.R;
import com.free.iab.vip.ui.SubscriptionItem;

import region.flags.FlagLoader;

public class UnblockServerView extends RelativeLayout {

    private View mConnectLayout;
    private View mCloseV;
    private Activity mActivity;
    private TextView mTapConnectTv1;
    private TextView mTapConnectTv2;

    private View mSelectRegionLayout;
    private ImageView mRegionFlagIv;

    private LayoutInflater mInflater;

    private View mSubsLayout1;
    private TextView mSubsTitleTv1;
    private TextView mSubsDetailTv1;
    private TextView mSubsSubdetailTv1;

    private View mSubsLayout2;
    private TextView mSubsTitleTv2;
    private TextView mSubsDetailTv2;
    private TextView mSubsSubdetailTv2;

    /**
     * mLoading1 tracks the rewarded ad. mLoading2 and mLoading3 cover slots 1 and 2 during
     * setSubsLoading(true).
     */
    private LoadingCircleView mLoading1;
    private LoadingCircleView mLoading2;
    private LoadingCircleView mLoading3;

    /**
     * Null until setListener is called. Until then, clicks and close or connect taps are dropped,
     * although close and connect still clear the view.
     */
    private ConfirmDialog.ConfirmListener mListener = null;

    private View mRootView;

    public UnblockServerView(Context context) {
        super(context);
        init(context);
    }

    public UnblockServerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UnblockServerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException. The same
        // Activity is later used to get the FlagLoader.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mActivity);

        // Inflated without a parent and then added, so the layout's root becomes this
        // RelativeLayout's single child.
        mRootView = mInflater.inflate(R.layout.layout_unblock_server, null, false);
        addView(mRootView);

        initUI();
    }

    private void initUI() {
        mConnectLayout = mRootView.findViewById(R.id.tap_to_connect_rl);
        // Starts disabled. setTapConnectEnable(true) is the only path in this class that enables
        // it.
        mConnectLayout.setEnabled(false);
        mConnectLayout.setOnClickListener((v) -> {
            notifyPositive();
        });

        mTapConnectTv1 = mRootView.findViewById(R.id.tap_text_tv_1);
        mTapConnectTv2 = mRootView.findViewById(R.id.tap_text_tv_2);

        mCloseV = mRootView.findViewById(R.id.close_iv);
        mCloseV.setOnClickListener((v) -> {
            notifyNegative();
        });

        mRegionFlagIv = mRootView.findViewById(R.id.region_flag_iv);
        mSelectRegionLayout = mRootView.findViewById(R.id.select_region_mrl);

        mSubsLayout1 = mRootView.findViewById(R.id.subs_rl_1);
        mSubsLayout1.setOnClickListener(v -> {
            notifyClick(v);
        });
        mSubsLayout2 = mRootView.findViewById(R.id.subs_rl_2);
        mSubsLayout2.setOnClickListener(v -> {
            notifyClick(v);
        });

        mSubsTitleTv1 = mRootView.findViewById(R.id.subs_title_tv_1);
        mSubsTitleTv2 = mRootView.findViewById(R.id.subs_title_tv_2);
        mSubsDetailTv1 = mRootView.findViewById(R.id.subs_detail_tv_1);
        mSubsDetailTv2 = mRootView.findViewById(R.id.subs_detail_tv_2);
        mSubsSubdetailTv1 = mRootView.findViewById(R.id.subs_subdetail_tv_1);
        mSubsSubdetailTv2 = mRootView.findViewById(R.id.subs_subdetail_tv_2);

        mSubsSubdetailTv1.setVisibility(VISIBLE);
        mSubsSubdetailTv2.setVisibility(VISIBLE);

        mLoading1 = mRootView.findViewById(R.id.loading_1);
        mLoading1.setVisibility(GONE);

        mLoading2 = mRootView.findViewById(R.id.loading_2);
        // Only the two slot spinners are recolored to the secondary text color; the ad spinner
        // keeps its layout styling.
        mLoading2.setBarColor(getResources().getColor(R.color.textColorSecondary));
        mLoading2.setVisibility(GONE);
        mLoading3 = mRootView.findViewById(R.id.loading_3);
        mLoading3.setBarColor(getResources().getColor(R.color.textColorSecondary));
        mLoading3.setVisibility(GONE);
    }

    private void notifyClick(View v) {
        if (mListener != null) {
            mListener.onClick(v);
        }
    }

    private void notifyNegative() {
        // Content is removed before the listener runs, so the dialog is blank while it is being
        // dismissed.
        removeAllViews();

        if (mListener != null) {
            mListener.onCancel();
        }
    }

    private void notifyNeutral() {
        removeAllViews();

        if (mListener != null) {
            mListener.onNegative();
        }
    }

    private void notifyPositive() {
        removeAllViews();

        if (mListener != null) {
            mListener.onPositive();
        }
    }

    private void setTVText(TextView tv, String s) {
        // Null or empty text hides the view instead of leaving a blank line. For example, an item
        // with no title2 hides its subdetail line.
        if (TextUtils.isEmpty(s)) {
            tv.setVisibility(GONE);
        } else {
            tv.setText(s);
            tv.setVisibility(VISIBLE);
        }
    }

    public void setAdLoading() {
        if (mLoading1 != null) {
            mLoading1.setVisibility(VISIBLE);
            mLoading1.start();
        }
    }

    public void setListener(ConfirmDialog.ConfirmListener listener) {
        this.mListener = listener;
    }

    public void setServerCountry(ServerBean serverCountry) {
        // A null server hides the region row and stops the ad spinner. This matches the dialog,
        // which requests no ad when there is no server.
        if (serverCountry == null) {
            mSelectRegionLayout.setVisibility(GONE);
            if (mLoading1 != null) {
                mLoading1.setVisibility(GONE);
                mLoading1.stop();
            }
            return;
        }
        if (mSelectRegionLayout != null) {
            mSelectRegionLayout.setVisibility(VISIBLE);
        }

        FlagLoader flagLoader = FlagLoader.getInstance(mActivity);
        // The region code selects the flag bitmap from FlagLoader. A null bitmap simply clears the
        // image.
        String branch = serverCountry.getRegionCode();
        Bitmap bitmap = flagLoader.getFlag(branch);
        if (mRegionFlagIv != null) {
            mRegionFlagIv.setImageBitmap(bitmap);
        }
    }

    public void setSubsDetail1(SubscriptionItem subs) {
        // The sid tag is what the dialog reads back on click to learn which plan was chosen.
        String tag = subs.sid;
        mSubsLayout1.setTag(tag);
        setTVText(mSubsTitleTv1, subs.title);
        setTVText(mSubsDetailTv1, subs.detail);
        setTVText(mSubsSubdetailTv1, subs.title2);
    }

    public void setSubsDetail2(SubscriptionItem subs) {
        String tag = subs.sid;
        mSubsLayout2.setTag(tag);
        setTVText(mSubsTitleTv2, subs.title);
        setTVText(mSubsDetailTv2, subs.detail);
        setTVText(mSubsSubdetailTv2, subs.title2);
    }

    public void setSubsDisable() {
        // Both slots are disabled together and their detail and subdetail lines replaced with the
        // not-for-sale texts. The titles are left as they were.
        mSubsLayout1.setEnabled(false);
        mSubsLayout2.setEnabled(false);

        setTVText(mSubsDetailTv1, getContext().getString(R.string.not_for_sale));
        setTVText(mSubsDetailTv2, getContext().getString(R.string.not_for_sale));
        setTVText(mSubsSubdetailTv1, getContext().getString(R.string.make_sure_play_store_is_active));
        setTVText(mSubsSubdetailTv2, getContext().getString(R.string.make_sure_play_store_is_active));
    }

    public void setSubsLoading(boolean loading) {
        // While loading, both slots are disabled and their detail lines are hidden behind
        // spinners. Ending the load re-enables the slots and shows the detail lines again, but the
        // subdetail lines stay hidden until setSubsDetail or setSubsDisable sets them.
        if (loading) {
            mSubsLayout1.setEnabled(false);
            mSubsLayout2.setEnabled(false);
            mLoading2.setVisibility(VISIBLE);
            mLoading2.start();
            mLoading3.setVisibility(VISIBLE);
            mLoading3.start();

            mSubsDetailTv1.setVisibility(GONE);
            mSubsDetailTv2.setVisibility(GONE);
            mSubsSubdetailTv1.setVisibility(GONE);
            mSubsSubdetailTv2.setVisibility(GONE);
        } else {
            mSubsLayout1.setEnabled(true);
            mSubsLayout2.setEnabled(true);
            mLoading2.setVisibility(GONE);
            mLoading2.stop();
            mLoading3.setVisibility(GONE);
            mLoading3.stop();

            mSubsDetailTv1.setVisibility(VISIBLE);
            mSubsDetailTv2.setVisibility(VISIBLE);
        }
    }

    public void setTapConnectEnable(boolean enabled) {
        // Any result stops the ad spinner. The button's enabled state, its background and the
        // first text line all follow enabled, and the second line is shown only when enabled.
        if (mLoading1 != null) {
            mLoading1.setVisibility(GONE);
            mLoading1.stop();
        }
        if (mConnectLayout != null) {
            mConnectLayout.setEnabled(enabled);
            mConnectLayout.setBackground(
                    (enabled) ? getResources().getDrawable(R.drawable.shape_btn_bg_gold_light) : getResources().getDrawable(R.drawable.shape_disable_btn_bg));
        }
        if (mTapConnectTv1 != null) {
            if (enabled) {
                mTapConnectTv1.setText(R.string.tap_to_free_connect);
            } else {
                mTapConnectTv1.setText(R.string.load_failed_try_it_later);
            }
        }

        if (mTapConnectTv2 != null) {
            mTapConnectTv2.setVisibility(enabled ? VISIBLE : GONE);
        }

    }
}
