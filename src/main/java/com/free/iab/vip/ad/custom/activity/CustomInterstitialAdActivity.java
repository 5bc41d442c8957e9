/*
 * Starts the house-ad screen with its config and registry id packed in the intent, fills the views
 * from the config, and counts one impression per fresh creation. On the final finish it drops the
 * callback from the registry and reports the close. Subclasses replace showAd to fill the same
 * views another way, and every use reads the callback through getCallback instead of keeping it.
 */
package com.free.iab.vip.ad.custom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.AppLogger;

import com.bumptech.glide.Glide;
import com.free.iab.vip.R;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.bean.CustomAdCfg;
import com.free.iab.vip.ad.custom.AdRegistry;
import com.free.iab.vip.ad.custom.CustomAdClickHandler;

/**
 * A house ad on its own screen: image, title, text and action button, closed by its close
 * button. The caller's callback is found through the AdRegistry id it was started with, hears the
 * show and the close, and is dropped from the registry when the screen finishes.
 */
public class CustomInterstitialAdActivity extends AppCompatActivity {
    /**
     * Intent keys shared by start and onCreate; the subclass starts through the same path and so
     * reads the same keys.
     */
    private static final String EXTRA_CFG = "extra_custom_ad_cfg";
    private static final String EXTRA_ID = "extra_custom_ad_id";
    protected CustomAdCfg cfg;
    /**
     * The registry key of the caller's callback; AdRegistry.NO_ID when the intent carried none.
     */
    private long adId;
    protected ImageView imageView;
    protected TextView titleView;
    protected TextView contentView;
    protected Button actionButton;
    protected TextView countdownView;
    protected View closeView;

    public static boolean start(Context context, CustomAdCfg cfg, long id) {
        return start(context, CustomInterstitialAdActivity.class, cfg, id);
    }

    /**
     * Package-private so a subclass can pass its own screen class. FLAG_ACTIVITY_NEW_TASK lets the
     * screen start from a context that is not an activity. A RuntimeException from startActivity
     * is logged and turned into false, so callers get a result instead of a crash.
     */
    static boolean start(Context context, Class<?> screen, CustomAdCfg cfg, long id) {
        Intent intent = new Intent(context, screen)
                .putExtra(EXTRA_CFG, cfg)
                .putExtra(EXTRA_ID, id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            AppLogger.logError("custom ad not started", e);
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_ad);
        // The config arrives as a Serializable extra and is cast back; showAd and the impression
        // below both read it.
        cfg = (CustomAdCfg) getIntent().getSerializableExtra(EXTRA_CFG);
        adId = getIntent().getLongExtra(EXTRA_ID, AdRegistry.NO_ID);
        imageView = findViewById(R.id.img);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        actionButton = findViewById(R.id.action);
        countdownView = findViewById(R.id.countdown_tv);
        closeView = findViewById(R.id.close_iv);
        // Closing only finishes the screen; the callback hears the close later, in onDestroy.
        closeView.setOnClickListener(v -> finish());
        // Called once every view field is set, so an override can use any of them.
        showAd(savedInstanceState);
        if (savedInstanceState == null) {
            // Skipped when savedInstanceState is present, so a recreation such as a rotation
            // records no second impression and no second onShown.
            AdTracker.trackImpression(cfg.getSid());
            if (getCallback() != null) {
                getCallback().onShown();
            }
        }
    }

    protected void showAd(Bundle savedInstanceState) {
        countdownView.setVisibility(View.GONE);
        titleView.setText(cfg.getTitle());
        contentView.setText(cfg.getContent());
        actionButton.setText(cfg.getActionBtn());
        Glide.with(this).load(cfg.getImg()).into(imageView);
        // The callback is looked up at click time, so a click after the registry entry is gone
        // passes null.
        View.OnClickListener click = v -> CustomAdClickHandler.handleAction(getApplicationContext(), cfg, getCallback());
        actionButton.setOnClickListener(click);
        imageView.setOnClickListener(click);
    }

    /**
     * A fresh registry lookup on each call; it may return null, and every caller here checks for
     * that.
     */
    protected AdCallback getCallback() {
        return AdRegistry.getInstance().getAd(adId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing separates a real close from a recreation. Without this check a rotation
        // would drop the callback from the registry and report a close while the ad stays on
        // screen.
        if (isFinishing()) {
            // Read before removeAd so the close reaches the callback that was registered under
            // this id.
            AdCallback callback = getCallback();
            AdRegistry.getInstance().removeAd(adId);
            if (callback != null) {
                callback.onClosed();
            }
        }
    }
}
