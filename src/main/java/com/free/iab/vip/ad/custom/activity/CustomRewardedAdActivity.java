/*
 * Fills the shared views from a CountdownViewModel through LiveData instead of straight from the
 * config, and starts the countdown only on a fresh creation. A rewarded flag kept in the instance
 * state makes sure a recreated screen cannot grant the reward a second time.
 */
package com.free.iab.vip.ad.custom.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.free.iab.vip.ad.bean.CustomAdCfg;
import com.free.iab.vip.ad.custom.CountdownViewModel;

/**
 * A rewarded house ad: the close button shows only when the countdown has run out, and that end
 * grants the reward.
 */
public class CustomRewardedAdActivity extends CustomInterstitialAdActivity {
    private static final String KEY_REWARDED = "rewarded";
    /**
     * Set once the reward has been granted; saved in onSaveInstanceState and restored in showAd.
     */
    private boolean rewarded;

    public static boolean start(Context context, CustomAdCfg cfg, long id) {
        return start(context, CustomRewardedAdActivity.class, cfg, id);
    }

    @Override
    protected void showAd(Bundle savedInstanceState) {
        // Built on this activity, so the same model is handed back after a configuration change
        // and its countdown keeps running; that is why startCountdown is called only when
        // savedInstanceState is null.
        CountdownViewModel model = new ViewModelProvider(this).get(CountdownViewModel.class);
        // False on a fresh start; after a recreation it holds whatever was saved, so a reward
        // already given stays given.
        rewarded = savedInstanceState != null && savedInstanceState.getBoolean(KEY_REWARDED);
        model.getTitle().observe(this, titleView::setText);
        model.getContent().observe(this, contentView::setText);
        model.getActionBtnText().observe(this, actionButton::setText);
        model.getImage().observe(this, image -> Glide.with(this).load(image).into(imageView));
        model.getCountdown().observe(this, count -> countdownView.setText(String.valueOf(count)));
        model.getFinished().observe(this, this::onCountdownFinished);
        // Clicks go through the model with the callback looked up at click time, instead of
        // through CustomAdClickHandler as in the parent.
        View.OnClickListener click = v -> model.performAction(getCallback());
        actionButton.setOnClickListener(click);
        imageView.setOnClickListener(click);
        model.bind(cfg);
        if (savedInstanceState == null) {
            model.startCountdown();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_REWARDED, rewarded);
    }

    /**
     * With finished false the close button is hidden and the count shown; with true the opposite,
     * and the reward is granted once. The flag is set only when a callback exists, so a finish
     * with no callback grants nothing and leaves the flag false.
     */
    private void onCountdownFinished(boolean finished) {
        closeView.setVisibility(finished ? View.VISIBLE : View.GONE);
        countdownView.setVisibility(finished ? View.GONE : View.VISIBLE);
        if (finished && !rewarded && getCallback() != null) {
            rewarded = true;
            getCallback().onRewarded();
        }
    }
}
