/*
 * Builds an inline custom ad view from a layout and the config, then wires its clicks and counts
 * an impression. createView must run before bind, because bind attaches listeners to the views
 * that createView inflates. A tap on the root, the image or the action button leads to the same
 * CustomAdClickHandler call, using the listener given to bind.
 */
package com.free.iab.vip.ad.custom;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.free.iab.vip.R;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.bean.CustomAdCfg;

public class NativeAdBinder {
    private AppCompatActivity activity = null;
    private Context context = null;
    private View rootView = null;
    private ImageView imageView = null;
    private TextView titleView = null;
    private TextView contentView = null;
    private Button actionButton = null;

    private CustomAdCfg cfg = null;
    private AdCallback listener = null;

    public NativeAdBinder(AppCompatActivity activity, @NonNull CustomAdCfg cfg) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.cfg = cfg;
    }

    private void bindClicks() {
        rootView.setOnClickListener(this::onRootClick);
        actionButton.setOnClickListener(this::onActionClick);
        imageView.setOnClickListener(this::onImageClick);
    }

    private void performAction() {
        CustomAdClickHandler.handleAction(this.context, cfg, listener);
    }

    private void onRootClick(View v) {
        performAction();
    }

    private void onActionClick(View v) {
        performAction();
    }

    private void onImageClick(View v) {
        performAction();
    }

    private void findViews() {
        // Inflated with a null parent, so the view is returned unattached for the caller to add.
        rootView = activity.getLayoutInflater().inflate(R.layout.v_ad_custom_native, null);
        imageView = rootView.findViewById(R.id.img);
        titleView = rootView.findViewById(R.id.title);
        contentView = rootView.findViewById(R.id.content);
        actionButton = rootView.findViewById(R.id.action);
    }

    private void fillViews() {
        titleView.setText(cfg.getTitle());
        contentView.setText(cfg.getContent());
        actionButton.setText(cfg.getActionBtn());

        Glide.with(context).load(cfg.getImg()).into(imageView);
    }

    public View createView() {
        Glide.with(context).load(cfg.getImg()).preload();

        findViews();
        fillViews();

        return rootView;
    }

    public void bind(@Nullable AdCallback listener) {
        // May be null; in that case a type 3 action only records the click.
        this.listener = listener;

        // A repeat bind replaces the click listeners rather than adding new ones, but every call
        // still records one more impression.
        bindClicks();

        // 统计广告展示量
        AdTracker.trackImpression(cfg.getSid());
    }
}
