/*
 * Home screen of the VPN client. It renders the disconnected, testing, connecting, connected and
 * disconnecting states from CoreServiceManager's service state, and runs a free-time scheme in
 * which reward ads extend the remaining connection time. Service state, traffic, connected server,
 * billing and remaining time arrive through LiveData observers. AdManager's readiness LiveData
 * drives the add-time buttons. The reward flags and multiplier live here; the package's dialog and
 * ad listener classes read and write them through static accessors. Intent actions select
 * post-connect ads, reports, the VPN permission flow or add-time dialogs.
 */
package com.mideza.home;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.base.util.ActivityLauncher;
import cloud.zentetro.base.util.FeatureFlags;
import cloud.zentetro.base.util.ThreadPools;
import cloud.zentetro.base.util.ThreadUtil;
import cloud.zentetro.base.util.ToastUtil;
import cloud.zentetro.base.widget.LoadingCircleView;
import cloud.zentetro.common.app.AppLaunchHelper;
import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.app.NoticeHelper;
import cloud.zentetro.common.app.UpdateChecker;
import cloud.zentetro.common.core.InstallReporter;
import cloud.zentetro.common.core.VpnServerSelector;
import cloud.zentetro.common.core.bean.ServerBean;
import cloud.zentetro.common.dialog.AddTimeRewardDialog;
import cloud.zentetro.common.dialog.ConfirmDialogManager;
import cloud.zentetro.common.dialog.DialogListener;
import cloud.zentetro.common.dialog.RewardInterstitialDialog;
import cloud.zentetro.common.more.rating.RatingDialog;
import cloud.zentetro.common.report.reporter.TimeRewardReporter;
import cloud.zentetro.common.report.reporter.MoreTimeReporter;
import cloud.zentetro.common.report.reporter.NotifyReporter;
import cloud.zentetro.common.report.reporter.ConnectReporter;
import cloud.zentetro.common.util.CommonUtil;
import cloud.zentetro.common.util.DurationFormatter;
import cloud.zentetro.common.util.PermissionChecker;
import cloud.zentetro.common.util.StatusBarUtil;
import cloud.zentetro.common.widget.WaitingDialog;
import cloud.zentetro.compat.base.SlideMenuBaseActivityWrapIronSrc;
import cloud.zentetro.compat.helper.DialogHelper;
import cloud.zentetro.compat.moremenu.MoreMenuItemType;
import cloud.zentetro.compat.selector.VPNServerSelectorActivityV5;
import cloud.zentetro.compat.selector.HomeServerAdapter;
import cloud.zentetro.compat.speed.ConnectionTester;
import cloud.zentetro.compat.vpn.dialog.ConnectionReportDialog;
import cloud.zentetro.core.notification.CommonNotificationPresenter;

import com.ads.control.ads.wrapper.f_2;
import com.mideza.R;
import com.mideza.helper.TimeHelper;
import com.android.billingclient.api.Purchase;
import com.balysv.materialripple.MaterialRippleLayout;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.attention.SwingAnimator;
import com.free.iab.vip.PromoteVipActivity;
import com.free.iab.vip.TryVipActivity;
import com.free.iab.vip.VipHelper;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.BillingUtils;
import com.free.iab.vip.billing.data.SubscriptionStatus;
import com.free.iab.vip.billing.ui.BillingViewModel;
import com.free.iab.vip.vad.AdManager;
import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.bean.TrafficStats;
import com.obsalor.tahiti.bean.VPNServer;
import com.obsalor.tahiti.CoreServiceManager;

import app.analytics.PageEventLogger;
import animation.ShakeAnimator;
import billing.BillingManager;
import app.constants.VpnStatus;
import events.AppEvents.CloseEvent;
import events.AppEvents.ServersUpdatedEvent;
import notification.ResidentNotifier;
import selector.SelectorListener;
import service.ServiceHelper;
import app.settings.AppSettings;
import startup.InitHelper;
import state.ErrorCode;
import uiconfig.MenuTheme;
import viewmodel.HomeViewModel;
import vip.VipPrefs;
import vpn.service.VipStatus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends SlideMenuBaseActivityWrapIronSrc implements SelectorListener {

    /**
     * Request code for the VpnService consent screen. requestVpnPrepare also passes it to
     * onActivityResult directly so both outcomes share one handler.
     */
    private static final int VPN_PERMISSION_REQUEST_CODE    =  10001;
    private View defaultLayout;
    private MaterialRippleLayout connectButton;
    private MaterialRippleLayout testConnectivityButton;
    private MaterialRippleLayout toggleServerButton;
    private MaterialRippleLayout slowRepairButton;
    private MaterialRippleLayout addTimeButton;
    private MaterialRippleLayout addTimeButton2;
    private ImageView countryFlag;
    private ImageView countryArrowView;
    private TextView countryName;
    private HomeServerAdapter serverAdapter;
    private View addTimeContainer;
    private View addTimeLayout1;
    private View addTimeLayout2;
    private View addTimeCover2;
    private TextView addTimeText2;
    private TextView addTimeText22;
    private ImageView addTimeImage2;
    private ImageView addTimeAdImage;
    private TextView addTimeCountdown1;
    private TextView addTimeCountdown2;
    private LoadingCircleView loadingView;
    private TextView downloadText;
    private TextView uploadText;
    private TextView countDownText;
    private MaterialRippleLayout disconnectButton;

    private View connectingLayout;
    private View connectedLayout;
    private View connectingLogo;
    private View connectedLogo;
    private TextView progressText;

    private RecyclerView vipRegionList;
    private View vipRegionLayout;
    private TextView vipRegionTitle;

    private TextView connectingInfo;
    private TextView connectInfo;

    /**
     * Set at the start of onCreate and cleared at the end of onDestroy, so getInstance returns
     * null outside that span.
     */
    private static HomeActivity instance;

    private HomeViewModel homeViewModel = null;
    private ConnectionTester speedTester = null;

    private boolean resumed = false;

    private TextView timeDetailText;
    private TextView vipButton;
    private ImageView rightIcon;

    private ViewGroup bannerAdContainer;
    private CoreServiceManager vpnManager = null;
    private View vipTipsContainer;
    private View vipTipsAll;
    private View vipTipsClose;

    private BillingClientLifecycle billingLifecycle;
    private BillingViewModel billingViewModel;

    /**
     * Attached only while the service reports connected and removed on disconnect, when both
     * speeds are reset to "-".
     */
    private Observer<TrafficStats> trafficObserver = new Observer<TrafficStats>() {
        @Override
        public void onChanged(TrafficStats ts) {
            updateTrafficStats(ts);
        }
    };

    /**
     * Observed only while disconnected, so the flag follows the user's chosen region; while
     * connected, selectedServerObserver shows the server actually in use instead.
     */
    private Observer<String> serverRegionObserver = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String region) {
            ServerBean bean = VpnServerSelector.findRegion(HomeActivity.this, region);
            loadServerFlag(bean);
        }
    };

    private Observer<VPNServer> selectedServerObserver = server -> {
        onServerSelected(server);
    };

    /**
     * Reward flag for the +2 hours dialog only: cleared in showAddTimeDialogV2, set by
     * AddTimeDialogV2AdListener.onRewarded and read when that ad closes.
     */
    private boolean rewardDone = false;

    /**
     * Multiplies rewarded grants in the card and dialog flows and appears in their texts; nothing
     * in this class assigns it after initialisation, so it stays 2.
     */
    private int rewardMultiplier = 2;

    public static HomeActivity getInstance() {
        return instance;
    }

    /**
     * Timers behind the 15-second lock on the two add-time buttons; they are kept so a restart can
     * cancel the running one first.
     */
    private TextCountDownTimer addTimeTimer1 = null;
    private TextCountDownTimer addTimeTimer2 = null;

    YoYo.YoYoString swingAnimation = null;
    YoYo.YoYoString connectedAnimation = null;
    YoYo.YoYoString connectingAnimation = null;

    private BroadcastReceiver userPresentReceiver = null;

    /**
     * Non-null only while the +2 hours dialog exists: its dismiss listener nulls it, and
     * updateDialogTime writes the countdown into it while it is set.
     */
    private AddTimeDialogV2 addTimeDialog;

    /**
     * Holds the medium native ad posted by loadMediumAd; null before loading and after a failed
     * load.
     */
    public MutableLiveData<f_2> mediumAd = new MutableLiveData<>();

    /**
     * Same as mediumAd, for the small native ad from loadSmallAd.
     */
    public MutableLiveData<f_2> smallAd = new MutableLiveData<>();
    /**
     * Reward flag shared by the card, dialog and reward-interstitial ad callbacks and by the
     * inline callback in onAddTimeRewardRequest. Each sets it in onRewarded, and the grant path
     * clears it.
     */
    private boolean rewardEarned = false;

    private WaitingDialog waitingDialog;

    /**
     * Set true on entering the connecting state and false when the post-connect ad reports its
     * result; checkWaitingAd holds back the connected layout while it is true.
     */
    private MutableLiveData<Boolean> waitingAd = new MutableLiveData<>();

    @Override
    protected void onStart() {
        super.onStart();
        // Ad readiness may have changed while the screen was hidden, so the region grid and the
        // second add-time button are re-evaluated on every start.
        updateLayoutVisibility();

        updateAddTimeButtons();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so getInstance is already non-null while the base class
        // initialises.
        instance = this;
        super.onCreate(savedInstanceState);

        AppLogger.logVerbose("1");

        StatusBarUtil.setup(this);

        VipHelper.attach(this);

        InitHelper.init(this);

        // The layout must be inflated before initViews. initViews must precede initEvent and
        // observeViewModels, which use its views, and initViewModels must precede
        // observeViewModels, which uses vpnManager.
        setContentView(R.layout.activity_home);
        initViews();
        initViewModels();
        observeViewModels();
        initEvent();
        registerEventBus();
        UpdateChecker.checkForUpdate(this);
        NoticeHelper.show(this);
        // The permission check's callback opens the waiting dialog.
        initPermissionCheck();
        // initAds registers the ad-state observers before it starts preloads, so readiness changes
        // from those loads reach the add-time buttons.
        initAds();
        // The launching intent is processed just like a later one from onNewIntent, with startup
        // set to true.
        handleIntent(true, getIntent());

        AppLaunchHelper.onHomeCreated(this);
        InstallReporter.reportReinstall(this);

        // The region grid is filled now and again on every ServersUpdatedEvent.
        loadServerList();

        initPlaceholderB();

        // The splash screen opens on top once the home screen is fully set up.
        openSplash();

        // Requests the banner; setAdVisibility hides it instead when the connection flag is set.
        setAdVisibility(View.VISIBLE);
    }

    private void initPlaceholderB(){
    }

    private void initEvent() {
        // Each click handler delegates to a private method below; MenuTheme routes side-menu
        // choices to onMoreMenuSelected.
        toggleServerButton.setOnClickListener(v -> onToggleServerClick(v));

        disconnectButton.setOnClickListener(v -> onDisconnectClick(v));

        connectButton.setOnClickListener(v -> onConnectClick(v));

        MenuTheme.setMenuListener(type -> onMoreMenuSelected(type));

        testConnectivityButton.setOnClickListener(v -> onSpeedTestClick(v));

        slowRepairButton.setOnClickListener(v -> onSlowRepairClick(v));

        addTimeButton.setOnClickListener(v -> onAddTimeClick(v));

        addTimeButton2.setOnClickListener(v -> onAddTimeClick2(v));

        vipTipsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogger.logVerbose("click tips close");
                vipTipsContainer.setVisibility(View.GONE);
            }
        });

        vipTipsAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogger.logVerbose("click tips all");
                VipHelper.showVipTips(HomeActivity.this);
            }
        });
    }

    private void initViews() {
        defaultLayout = findViewById(R.id.default_rl);

        setTitle(" ");

        // The toolbar's third right container, which holds the VIP button, is shown only if
        // VpnStatus reports connected at creation; later state changes do not update it here.
        if (VpnStatus.isConnected()){
            getRightContainer3().setVisibility(View.VISIBLE);
        } else {
            getRightContainer3().setVisibility(View.GONE);
        }

        vipButton = getRightTv3();

        rightIcon = getRightIv3();

        connectInfo = (TextView) findViewById(R.id.connect_info_tv);

        connectButton = (MaterialRippleLayout) findViewById(R.id.connect_btn_mrl);

        vipTipsContainer = findViewById(R.id.rl_vip_tips_container);
        // The tips start hidden, and in this class they are only ever set to GONE.
        vipTipsContainer.setVisibility(View.GONE);

        vipTipsAll = findViewById(R.id.mrl_vip_tips);

        vipTipsClose = findViewById(R.id.iv_vip_tips_close);

        toggleServerButton = (MaterialRippleLayout) findViewById(R.id.toggle_server_ripple_layout);

        countryFlag = (ImageView) findViewById(R.id.country_flag_iv);
        countryName = (TextView) findViewById(R.id.country_name_tv);
        countryArrowView = (ImageView) findViewById(R.id.country_right_iv);

        vipRegionLayout = findViewById(R.id.vip_region_rl);
        vipRegionTitle = findViewById(R.id.vip_region_rv_title);
        vipRegionList = (RecyclerView) findViewById(R.id.vip_region_rv);
        // Four-column grid of top regions; this activity receives taps as the adapter's
        // SelectorListener.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        vipRegionList.setLayoutManager(gridLayoutManager);
        serverAdapter = new HomeServerAdapter(this);
        vipRegionList.setAdapter(serverAdapter);
        serverAdapter.setListener(this);
        vipRegionList.setVerticalScrollBarEnabled(false);

        ImageView arrow = (ImageView) findViewById(R.id.arrow_iv);
        arrow.setColorFilter(getResources().getColor(R.color.ToolbarBackArrowColor));

        connectingLayout = findViewById(R.id.connecting_ll);
        connectingLogo = findViewById(R.id.connecting_logo_iv);
        progressText = (TextView) findViewById(R.id.progress_tv);
        loadingView = findViewById(R.id.loading_view);
        connectingInfo = (TextView) findViewById(R.id.connecting_info_tv);

        connectedLayout = findViewById(R.id.connected_rl);
        connectedLogo = findViewById(R.id.connected_logo_iv);
        countDownText = (TextView) findViewById(R.id.count_down_tv);
        timeDetailText = (TextView) findViewById(R.id.tv_time_detail);

        downloadText = (TextView) findViewById(R.id.download_tv);
        uploadText = (TextView) findViewById(R.id.upload_tv);

        testConnectivityButton = (MaterialRippleLayout) findViewById(R.id.test_connectivity_mrl);
        slowRepairButton = (MaterialRippleLayout) findViewById(R.id.slow_repair_mrl);
        addTimeContainer = findViewById(R.id.add_time_container_ll);
        addTimeButton = (MaterialRippleLayout) findViewById(R.id.add_time_mrl);
        addTimeButton2 = (MaterialRippleLayout) findViewById(R.id.add_time_mrl_2);
        addTimeCountdown1 = (TextView) findViewById(R.id.add_time_countdown_tv_1);
        addTimeCountdown2 = (TextView) findViewById(R.id.add_time_countdown_tv_2);
        addTimeLayout1 = findViewById(R.id.add_time_ll_1);
        addTimeLayout2 = findViewById(R.id.add_time_ll_2);
        addTimeImage2 = findViewById(R.id.add_time_iv_2);
        addTimeAdImage = findViewById(R.id.add_time_ad_2);
        addTimeCover2 = findViewById(R.id.add_time_cover_2);
        addTimeText2 = findViewById(R.id.add_time_tv_2);
        addTimeText22 = findViewById(R.id.add_time_tv_2_2);
        disconnectButton = (MaterialRippleLayout) findViewById(R.id.disconnect_mrl);

        // Starts in the disconnected layout until the first service-state callback switches it.
        defaultLayout.setVisibility(View.VISIBLE);
        connectedLayout.setVisibility(View.GONE);
        connectingLayout.setVisibility(View.GONE);

        bannerAdContainer = findViewById(R.id.banner_ad_container);
        // Hidden until setAdVisibility asks AdManager to show a banner into it.
        bannerAdContainer.setVisibility(View.GONE);
    }

    private void initViewModels() {
        // CoreServiceManager supplies the service state, traffic and connected-server LiveData
        // used by observeViewModels and onServiceStateChanged.
        vpnManager = CoreServiceManager.getInstance(this);
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
    }

    private void initAds() {
        observeAdsAndPurchases();
        // Preloads interstitial, native and banner ads and calls the rewarded and
        // rewarded-interstitial show methods without callbacks.
        AdManager.getInstance().preloadInterstitial();
        AdManager.getInstance().loadNativeAd();
        AdManager.getInstance().loadBanner();
        AdManager.getInstance().showRewarded(null);
        AdManager.getInstance().showRewarded(null);
        AdManager.getInstance().showRewardedInterstitial(null);

        // The native ad loads are skipped once the language screen has been opened, or while an ad
        // is already held.
        loadMediumAd();

        loadSmallAd();
    }

    private void observeAdsAndPurchases() {
        try {
            // observeForever keeps these observers active regardless of the activity's lifecycle,
            // so ad readiness updates the buttons even while the screen is stopped.
            AdManager.getInstance().getRewardedIResult().observeForever(new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean unblockShowing) {
                    updateAddTimeButtons();
                    updateLayoutVisibility();
                    checkAdsReady();
                }
            });

            AdManager.getInstance().getRewardedResult().observeForever(new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean loaded) {
                    AppLogger.logVerbose("unblock loaded = " + loaded);
                    updateAddTimeButtons();
                    updateLayoutVisibility();
                    checkAdsReady();
                    // The tips and the faster-server notification require more than one recorded
                    // successful connection.
                    if (!hasUsedAppMoreThanOnce()) {
                        return;
                    }
                    updateVipTips(loaded);
                    if (loaded) {
                        // The notification goes only to users without the connection flag, and
                        // only if the previous one is at least two hours old. The timestamp is
                        // stored before showing, so a quick repeat load within two hours is
                        // suppressed.
                        if (!isRecentlyConnected() && !FeatureFlags.getConnectionEnabled()) {
                            VipPrefs.getInstance().setUnblockNotifyTime(System.currentTimeMillis());
                            CommonNotificationPresenter.showFasterServerNotification(CommonApplication.getAppContext());
                            NotifyReporter.reportNotifyShow();
                        }
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
    }

    /**
     * Leaves the container as it is when neither subscription flag is set; otherwise hides it.
     */
    private void updateVipTips(Boolean loaded) {
        if (!FeatureFlags.getConnectionEnabled() && !FeatureFlags.getReporterEnabled()) {
            loaded.booleanValue();
            return;
        }
        vipTipsContainer.setVisibility(View.GONE);
    }

    /**
     * True from the second recorded successful connection onward (count > 1).
     */
    private boolean hasUsedAppMoreThanOnce() {
        return AppSettings.getInstance().getVpnConnectSuccessTime() > 1;
    }

    /**
     * Compares now with the stored faster-server notification time: true when it is under 2 * 3600
     * * 1000 = 7,200,000 ms old. Example: a notification 90 minutes ago gives true, and one 3
     * hours ago gives false.
     */
    private boolean isRecentlyConnected() {
        long lastConnected = VipPrefs.getInstance().getUnblockNotifyTime();
        return System.currentTimeMillis() - lastConnected < 2 * 3600 * 1000;
    }

    /**
     * Any subscription sets the reporter flag and a VIP subscription sets the connection flag.
     * updateNotification then grants time, cancels notifications and refreshes the VIP UI
     * according to the connection flag.
     */
    private void handleBillingPurchases(List<SubscriptionStatus> list) {
        AppLogger.logVerbose("list = " + list);
        FeatureFlags.setReporterEnabled(BillingUtils.hasSubscription(list));
        FeatureFlags.setConnectionEnabled(BillingUtils.hasVipSubscription(list));
        updateNotification(FeatureFlags.getConnectionEnabled());
    }

    private void scheduleAdDelay() {
        // Runs loadAds one second later on the connected layout's message queue.
        connectedLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAds();
            }
        }, 1000L);
    }

    private void loadAds() {
        AppLogger.logVerbose("delay load ad");
        AdManager.getInstance().showRewarded(null);
        AdManager.getInstance().showRewarded(null);
        AdManager.getInstance().showRewardedInterstitial(null);
        AdManager.getInstance().loadBanner();
    }

    private void initAddTimeCheck() {
    }

    private void initPermissionCheck() {
        PermissionChecker.check(this, () -> {
            showWaitingDialog();
        });
    }

    private void initNativeAd() {
    }

    private void grantRewardAndPlay(int minutes) {
        // Grants first, then calls AdManager.showAddTime through loadRewardAd. Reached from the
        // card and dialog listeners' positive button when no reward was earned.
        addTimeReward(minutes);

        loadRewardAd();
    }

    private void addTimeReward(int minutes) {

        // ServiceHelper stores the added minutes, updateTimeStatus re-reads the expiry so the
        // countdown and disconnect notification follow, and updateAddTimeLayout restarts the
        // button lock.
        ServiceHelper.addTime(this, minutes);

        updateTimeStatus();

        updateAddTimeLayout();
    }

    private void grantDailyTime() {
        // 7 * 24 * 60 = 10,080 minutes, one week; runs through updateNotification each time
        // billing reports the connection flag set.
        ServiceHelper.addTime(this, 7 * 24 * 60);

        updateTimeStatus();
    }

    private void observeViewModels() {
        // Service state drives the whole connection UI through onServiceStateChanged.
        vpnManager.getServiceState().observe(this, state -> onServiceStateChanged(state));

        // Billing observers are wired only if VpnStatus reports connected at creation. Otherwise
        // both billing fields stay null, and releaseBilling skips them.
        if (VpnStatus.isConnected()) {
            billingViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(BillingViewModel.class);
            billingLifecycle = BillingManager.getInstance().getBillingClientLifecycle();
            // Adding billingLifecycle as a lifecycle observer lets it follow this activity's
            // lifecycle events.
            getLifecycle().addObserver(billingLifecycle);
            billingLifecycle.purchases.observe(this, list -> onPurchasesChanged(list));
            billingViewModel.subscriptions.observe(this, list -> onProductsChanged(list));
        }

        TimeHelper.getInstance().getRemainingLiveData().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {

                // Each remaining-time update refreshes the countdown text and, when it is open,
                // the +2 hours dialog.
                updateCountDown(aLong);
            }
        });
    }

    private void onPurchasesChanged(List<Purchase> list) {
        processPurchases(list);
    }

    private void processPurchases(List<Purchase> list) {
        AppLogger.logVerbose("purchaselist = " + list);
        // A null list from the purchases LiveData is ignored.
        if (null == list) {
            return;
        }
        for (Purchase p : list) {
            // Only the first product id of each purchase is registered, together with its token.
            String productId = p.getProducts().get(0);
            String token = p.getPurchaseToken();
            billingViewModel.registerPurchase(productId, token);
        }
    }

    private void onProductsChanged(List list) {
        handleBillingPurchases(list);
    }

    private void updateTrafficStats(TrafficStats ts) {
        // null, passed on disconnect, resets both speeds to "-".
        if (ts == null) {
            uploadText.setText("-");
            downloadText.setText("-");
            return;
        }
        // Speeds are formatted with Formatter.formatFileSize and inserted into the speed string
        // resource after a leading space.
        uploadText.setText(" " + getResources().getString(R.string.core_service_notification_speed, Formatter.formatFileSize(this, ts.getUploadSpeed())));
        downloadText.setText(" " + getResources().getString(R.string.core_service_notification_speed, Formatter.formatFileSize(this, ts.getDownloadSpeed())));
    }

    private void onServiceStateChanged(CoreServiceState state) {
        if (state == null) {
            return;
        }
        // BUSY only refreshes the UI; observers are not swapped and the later state checks are
        // skipped.
        if (state.getErrorCode() == ErrorCode.BUSY) {
            updateConnectionUi(state.getState(), state.getErrorCode(), state.getProgress());

            return;
        }

        if (VipStatus.isConnected(state.getState())) {
            // On connect, the traffic and connected-server observers replace the region observer,
            // so the flag shows the server actually in use; time status is refreshed from the
            // stored values.
            vpnManager.getTrafficStats().observe(this, trafficObserver);
            vpnManager.getConnectedServer().observe(this, selectedServerObserver);
            homeViewModel.getSelectedRegion().removeObserver(serverRegionObserver);
            PageEventLogger.setPageState(true);
            RatingDialog.onConnected(this);
            updateTimeStatus();
            // Clears ServiceHelper's connecting marker once connected.
            ServiceHelper.setConnecting(false);
        }
        if (VipStatus.isDisconnected(state.getState())) {
            // On disconnect the observers swap back to the chosen region and the speeds reset to
            // "-".
            vpnManager.getTrafficStats().removeObserver(trafficObserver);
            vpnManager.getConnectedServer().removeObserver(selectedServerObserver);
            homeViewModel.getSelectedRegion().observe(this, serverRegionObserver);
            PageEventLogger.setPageState(false);
            updateTrafficStats(null);
        }

        updateConnectionUi(state.getState(), state.getErrorCode(), state.getProgress());
    }

    private void updateVipUi() {
        // The connection flag hides the add-time UI and banner and labels the timer as connected
        // time. Without it, the add-time UI, the upgrade button and the free-time label return.
        if (FeatureFlags.getConnectionEnabled()) {
            addTimeContainer.setVisibility(View.GONE);
            vipRegionTitle.setText(R.string.vip_region);
            vipButton.setVisibility(View.GONE);
            addTimeButton.setVisibility(View.GONE);
            timeDetailText.setText(R.string.connected_time);
            setAdVisibility(View.GONE);
        } else {
            addTimeContainer.setVisibility(View.VISIBLE);
            vipRegionTitle.setText(R.string.vip_region_for_free);
            updateVipButton();
            addTimeButton.setVisibility(View.VISIBLE);
            timeDetailText.setText(R.string.str_free_time_remaining);
        }

        // Either subscription flag hides the tips and the VIP button, overriding updateVipButton
        // above.
        if (FeatureFlags.getReporterEnabled() || FeatureFlags.getConnectionEnabled()) {
            vipTipsContainer.setVisibility(View.GONE);
            vipButton.setVisibility(View.GONE);
        }
    }

    private void updateVipButton() {
        vipButton.setVisibility(View.VISIBLE);
        vipButton.setTextColor(getResources().getColor(R.color.btnTextColorPrimary));
        vipButton.setBackgroundResource(R.drawable.vip_btn_gradient);
        // Sale text during isSalePeriod, upgrade text otherwise.
        if (isSalePeriod()) {
            vipButton.setText(R.string.n_hrs_sale);
        } else {
            vipButton.setText(R.string.upgrade);
        }
    }

    private void setAdVisibility(int visibility) {
        // The banner shows only without the connection flag and when the requested visibility is
        // not GONE, so VISIBLE and INVISIBLE both show it.
        if (!FeatureFlags.getConnectionEnabled() && visibility != View.GONE) {
            AdManager.getInstance().showBanner(bannerAdContainer);
        } else {
            AdManager.getInstance().hideBannerAd(bannerAdContainer);
        }
    }

    private void updateConnectionUi(int vpnState, int extra, int progress) {
        // The first match wins, in the order disconnected, testing, connecting, connected,
        // disconnecting; other states change nothing. extra carries the state's error code, used
        // only in the disconnected case.
        if (VipStatus.isDisconnected(vpnState)) {
            showDisconnectedState(extra);
        } else if (VipStatus.isTesting(vpnState)) {
            showTestingState(progress);
        } else if (VipStatus.isConnecting(vpnState)) {
            showConnectingState();
        } else if (VipStatus.isConnected(vpnState)) {
            // Connected is not shown directly: checkWaitingAd may hold it until the post-connect
            // ad resolves.
            checkWaitingAd();

        } else if (VipStatus.isDisconnecting(vpnState)) {
            showDisconnectingState();
        }
    }

    private void updateNotification(boolean reporterCommonEnabled) {
        // Besides cancelling both notifications, a true flag grants a week of time; the VIP UI is
        // refreshed either way.
        if (reporterCommonEnabled) {
            grantDailyTime();
            CommonNotificationPresenter.cancelFasterServerNotification(this);
            CommonNotificationPresenter.cancelDisconnectNotification(this);
        }
        updateVipUi();
    }

    private boolean openLanguageSelectorIfNeeded() {
        // Opens the language screen once and records that it did; its result code 8003 leads to
        // onboarding. Returns false if it was opened before.
        if (VipPrefs.getInstance().isOpenLanguageBefore()) {
            return false;
        }
        LanguageSelectorActivityV3.startForResult(this, 8003);
        VipPrefs.getInstance().setLanguageOpened();
        return true;
    }

    private void openOnboarding() {
        OnBoardingActivity.start(this);
    }

    private boolean shouldShowPromotion() {
        // The try-VIP page is tried first, then the ad prompt; evaluation stops at the first that
        // shows something.
        return shouldShowTryVip() || shouldShowAdPrompt();
    }

    private boolean shouldShowTryVip() {
        // Opens the try-VIP page itself, as a side effect, when the feature is enabled, no
        // subscription flag is set, it was not shown before and at least 5 connections succeeded.
        if (!BillingManager.getInstance().isTryVipEnabled()) {
            return false;
        }
        if (FeatureFlags.getReporterEnabled() || FeatureFlags.getConnectionEnabled()) {
            return false;
        }
        if (AppSettings.getInstance().isTryVipShowed()) {
            return false;
        }
        int count = AppSettings.getInstance().getVpnConnectSuccessTime();
        if (count < 5) {
            return false;
        }
        PageEventLogger.logPageItemClick(1001);
        TryVipActivity.startPromoted(this, true);
        return true;
    }

    private boolean shouldShowAdPrompt() {
        // The +2 hours dialog is tried before the rating dialog.
        return tryShowRewardAd() || showRatingIfNeeded();
    }

    private boolean showRatingIfNeeded() {
        if (isShowingWaiting()) {
            return false;
        }
        if (!isServiceRunning()) {
            return false;
        }
        if (AppSettings.getInstance().getRatingCount() > 0) {
            return false;
        }
        if (AppSettings.getInstance().getVpnConnectSuccessTime() < 3) {
            return false;
        }
        // The counter rises on every call that gets this far. The dialog shows only when the value
        // before the increment is 0, 3, 6 or 9, so from 10 on it never shows again.
        int showCount = AppSettings.getInstance().getRatingCountShow();
        AppSettings.getInstance().incrementRatingCountShow();
        if (showCount > 9 || showCount % 3 != 0) {
            return false;
        }
        new RatingDialog(this).show();
        return true;
    }

    private boolean showPromoteVip() {
        PageEventLogger.logPageItemClick(1002);
        PromoteVipActivity.start(this);
        return true;
    }

    private void resetSession() {
        // Handles action 10005: calls showRewarded without a callback, opens the full server
        // selector and reports the notification click.
        AdManager.getInstance().showRewarded(null);
        openServerSelector(null);
        NotifyReporter.reportNotifyClick();
    }

    private void openTryVip() {
        TryVipActivity.start(this);
    }

    private void updateCountDown(long millis) {
        // With the connection flag, the text shows the elapsed time since connect and ignores
        // millis. Otherwise it shows the remaining time and forwards it to the +2 hours dialog.
        if (FeatureFlags.getConnectionEnabled()) {
            long second = TimeHelper.getInstance().getElapsedMillis();
            countDownText.setText(DurationFormatter.format(second));
        } else {
            String time = DurationFormatter.format(millis);
            countDownText.setText(time);
            updateDialogTime(time);
        }
    }

    private void onToggleServerClick(final View view) {
        openServerSelector(null);
    }

    private void openServerSelector(String region) {
        VPNServerSelectorActivityV5.start(this, region);
    }

    private void onDisconnectClick(final View view) {
        showDisconnectDialog();
    }

    private void showDisconnectDialog() {
        DialogHelper dialogHelper = new DialogHelper(this);
        // Reconnect on positive, disconnect on negative, and only an ad on neutral (later); each
        // choice is reported. The trailing false is passed to DialogHelper.
        dialogHelper.showConfirm(getString(R.string.do_you_want_to_disconnect_or_network_unavailable), R.string.str_reconnect_b, R.string.str_disconnect_b, R.string.str_later_b, new DialogListener() {
            @Override
            public void onPositiveClick() {
                VipHelper.reconnect(HomeActivity.this);
                MoreTimeReporter.reportReconnect();
            }

            @Override
            public void onNegativeClick() {
                ServiceHelper.disconnect(HomeActivity.this);
                MoreTimeReporter.reportDisconnect();
            }

            @Override
            public void onNeutralClick() {

                AdManager.getInstance().showDisconnected();
                MoreTimeReporter.reportLater();
            }
        }, false);
    }

    private void startAddTimeCountdown() {
        // Locks both add-time buttons for 15000 ms with a text tick every 1000 ms, starting from
        // "15 s". Any running timer is cancelled first so restarts do not overlap.
        addTimeButton.setEnabled(false);
        addTimeCountdown1.setText("" + 15 + " s");
        addTimeCountdown1.setVisibility(View.VISIBLE);
        addTimeLayout1.setVisibility(View.GONE);
        cancelAddTimeTimer1();

        addTimeTimer1 = new TextCountDownTimer(addTimeCountdown1, 15000, 1000) {
            @Override
            public void onCountdownFinished() {
                // Button 1 re-enables unconditionally when its countdown ends.
                addTimeButton.setEnabled(true);
                addTimeLayout1.setVisibility(View.VISIBLE);
            }
        };

        addTimeTimer1.startCountdown();

        addTimeButton2.setEnabled(false);
        addTimeCountdown2.setText("" + 15 + " s");
        addTimeCountdown2.setVisibility(View.VISIBLE);
        addTimeLayout2.setVisibility(View.GONE);
        cancelAddTimeTimer2();

        addTimeTimer2 = new TextCountDownTimer(addTimeCountdown2, 15000, 1000) {

            @Override
            public void onCountdownFinished() {
                // Button 2 is not re-enabled directly: updateAddTimeButtons enables it only if a
                // reward ad is ready, and checkAdsReady may then start its swing.
                addTimeLayout2.setVisibility(View.VISIBLE);
                updateAddTimeButtons();
                checkAdsReady();
            }
        };

        addTimeTimer2.startCountdown();
    }

    private void cancelAddTimeTimer1() {
        if (null != addTimeTimer1) {
            addTimeTimer1.cancelCountdown();
            addTimeTimer1 = null;
        }
    }

    private void cancelAddTimeTimer2() {
        if (null != addTimeTimer2) {
            addTimeTimer2.cancelCountdown();
            addTimeTimer2 = null;
        }
    }

    private void onSpeedTestClick(final View view) {
        // The tester is created once and reused; its positive callback shows the test-connection
        // ad.
        if (speedTester == null) {
            speedTester = new ConnectionTester(this, new DialogListener() {
                @Override
                public void onPositiveClick() {
                    onSpeedTestComplete();
                }
            });
        }
        speedTester.startTest();
    }

    private void onSpeedTestComplete() {

        AdManager.getInstance().showTestConnection();
    }


    private void onAddTimeClick(final View view) {
        // The first add-time button always opens the 60-minute dialog.
        showAddTimeRewardDialog();
    }

    private void showAddTimeOrDialog() {
        // Entry for action 10007: the card dialog if a rewarded interstitial is ready, otherwise
        // the dialog whose ad goes through showUnblockServerWithLimit.
        if (AdManager.getInstance().isRewardedInterstitialReady()){
            showAddTimeDialog();
        }else{
            showRewardedTimeDialog();
        }
    }

    private void showAddTimeDialog() {
        // The amount comes from ServiceHelper.getAddTimeMinutes, is formatted as minutes, and is
        // handed to the listener, which grants it.
        int left = ServiceHelper.getAddTimeMinutes();
        AddTimeRewardDialog dialog = new AddTimeRewardDialog(this);
        dialog.setMessage(getString(R.string.str_connection_add_time_info, CommonUtil.formatMinutes(left)));
        dialog.setListener(new AddTimeCardListener(this, left, dialog));
        dialog.show();
        TimeRewardReporter.reportInterstitialShow();
    }

    private void showRewardedTimeDialog() {
        AdManager.getInstance().showRewarded(null);

        int left = ServiceHelper.getAddTimeMinutes();
        AddTimeRewardDialog dialog = new AddTimeRewardDialog(this);
        dialog.setMessage(getString(R.string.str_connection_add_time_info, CommonUtil.formatMinutes(left)));

        // The button text includes the multiplier, e.g. "Get more time x2".
        dialog.setNegativeBtnText("Get more time x" + rewardMultiplier);
        dialog.setListener(new AddTimeDialogListener(this, left, dialog));
        dialog.show();
        TimeRewardReporter.reportPageShow();
    }

    private void onAddTimeClick2(final View view) {
        onAddTimeRewardRequest();
    }

    private void onAddTimeRewardRequest() {

        // With a rewarded interstitial ready, a dialog offers 120 minutes through
        // RepairDialogListener. Otherwise the ad starts right away under a loading indicator, with
        // an inline callback and a limit of 20000.
        if (AdManager.getInstance().isRewardedInterstitialReady()){
            showAddTimeDialogFor(120);
        }else{
            showLoading(getString(R.string.common_loading), false);

            AdManager.getInstance().showUnblockServerWithLimit(new AdCallback() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Grants 120 minutes only if onRewarded fired before the close, then clears
                    // the flag; otherwise it shows the not-watched-fully toast.
                    if (rewardEarned) {
                        addTimeReward2(120);
                        rewardEarned = false;
                    } else {
                        ToastUtil.showToastFromRes(R.string.reward_ad_not_watch_full);
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    super.onAdFailed(msg);

                    ToastUtil.showToastMessage("Show rewarded ad failed. @" + msg);
                }

                @Override
                public void onAdShowResult(boolean shown) {
                    super.onAdShowResult(shown);
                    // Ends the loading indicator shown before the ad call, whether or not the ad
                    // appeared.
                    cancelLoading();
                    if (!shown) {
                        ToastUtil.showToastFromRes(R.string.video_not_ready_try_it_later);
                    } else {
                        TimeRewardReporter.reportWatch();
                    }
                }

                @Override
                public void onRewarded() {
                    super.onRewarded();
                    rewardEarned = true;
                    TimeRewardReporter.reportReward();
                }
            },
                    20000);
            MoreTimeReporter.reportHrs2();
            TimeRewardReporter.reportWatchClick();
        }

    }

    private void showAddTimeRewardDialog() {
        // Sixty-minute dialog; its listener is set right after show().
        AddTimeDialog dialog = new AddTimeDialog(this);
        dialog.setIcon(R.mipmap.ic_hrs_1);
        dialog.setInfo(getString(R.string.str_connection_add_time_info, CommonUtil.formatMinutes(60)));
        dialog.show();
        dialog.setListener(new DialogListener() {
            @Override
            public void onPositiveClick() {
                super.onPositiveClick();
                showLoading(HomeActivity.this.getString(R.string.common_loading), false);
                dialog.dismiss();

                // Time is granted before the ad is requested, so the grant does not depend on the
                // ad. The ad callback only ends the loading indicator, and 10000 is the limit.
                addTimeReward(60);
                AdManager.getInstance().showAddTimeWithLimit(new AdCallback() {
                    @Override
                    public void onAdShowResult(boolean shown) {
                        super.onAdShowResult(shown);
                        cancelLoading();
                    }
                },
                        10000);
                MoreTimeReporter.reportHrs1();
            }
        });
    }

    private void updateAddTimeButtons() {
        // Button 2 is enabled and un-greyed only while a rewarded or rewarded-interstitial ad is
        // ready; otherwise the cover view and secondary text colour grey it out.
        boolean buy = AdManager.getInstance().isRewardedReady() || AdManager.getInstance().isRewardedInterstitialReady();
        addTimeButton2.setEnabled(buy);
        if (buy) {
            addTimeCover2.setVisibility(View.GONE);
            addTimeText2.setTextColor(getResources().getColor(R.color.textColorPrimary));
            addTimeText22.setTextColor(getResources().getColor(R.color.textColorPrimary));
        } else {
            addTimeCover2.setVisibility(View.VISIBLE);
            addTimeText2.setTextColor(getResources().getColor(R.color.textColorSecondary));
            addTimeText22.setTextColor(getResources().getColor(R.color.textColorSecondary));
        }
    }

    private void updateDialogTime(String time) {
        // No-op unless the +2 hours dialog is open.
        if (null == addTimeDialog) {
            return;
        }
        addTimeDialog.setTime(time);
    }

    private void onConnectClick(final View view) {
        // Without the connection flag, a VIP or unblock region goes through VipHelper.reconnect
        // instead of the toggle. Both paths report a start from "home".
        if (!FeatureFlags.getConnectionEnabled()) {
            ServerBean selected = VpnServerSelector.getSelectedRegion(this);
            if (selected.isVip() || selected.isNeedUnblock()) {
                VipHelper.reconnect(this);
                ConnectReporter.reportConnectStartForActivity(this, "home");
                return;
            }
        }
        ConnectReporter.reportConnectStartForActivity(this, "home");
        // The toggle decides what to do from the current service-state LiveData.
        VipHelper.toggleConnection(this, vpnManager.getServiceState());
    }

    private void onSlowRepairClick(final View view) {
        showRepairDialog();
    }

    private void showRepairDialog() {
        new ConfirmDialogManager().showGotItWithListener(this, "This will disconnect the current connection and start looking for a more suitable server.", "REPAIR", new DialogListener() {
            @Override
            public void onPositiveClick() {
                // Only the positive button acts; it calls VipHelper.reconnect.
                super.onPositiveClick();
                AppLogger.logInfo("on click");
                VipHelper.reconnect(HomeActivity.this);
            }
        }, true);
    }

    private void showAddTimeDialogFor(int minutes) {
        // The neutral button starts the rewarded interstitial via RepairDialogListener, which
        // passes minutes on to RepairDialogAdListener for the grant.
        RewardInterstitialDialog dialog = new RewardInterstitialDialog(this);
        dialog.setMessage(getString(R.string.str_connection_add_time_info, CommonUtil.formatMinutes(minutes)));
        dialog.setIconRes(R.mipmap.ic_hrs_2);
        dialog.setListener(new RepairDialogListener(this, dialog, minutes));
        dialog.show();
        TimeRewardReporter.reportInterstitialShow();
    }

    private void updateTimeStatus() {
        // Elapsed time comes from the stored connect timestamp and remaining time from the stored
        // expiry. Nothing is updated once the expiry has passed, since leftMillis is then
        // negative.
        long connectedMillis = AppSettings.getInstance().getConnectedMillis();
        long sinceConnect = System.currentTimeMillis() - connectedMillis;
        long leftMillis = AppSettings.getInstance().getExpireMillis() - System.currentTimeMillis();
        if (leftMillis >= 0) {
            TimeHelper.getInstance().setElapsedMillis(sinceConnect);
            TimeHelper.getInstance().setRemainingMillis(leftMillis);

            showConnectedNotification(leftMillis);
        }
    }

    private void showConnectedNotification(long leftMillis) {
        if (FeatureFlags.getConnectionEnabled()) {
            CommonNotificationPresenter.cancelDisconnectNotification(this);
        } else {
            // The warning is scheduled 5 minutes before expiry: 5,400,000 ms left gives 90 - 5 =
            // 85. With under 5 minutes left the value is negative; for example, 180,000 ms gives
            // -2.
            int leftMinutes = (int) (leftMillis / 60000L - 5L);
            CommonNotificationPresenter.scheduleDisconnectNotification(getApplicationContext(), leftMinutes);
        }
    }

    private void showConnectedAd() {

        // Entry for action 2, after a connect. Interstitial and native ads are preloaded before
        // the connected ad is requested with a limit of 10000.
        AdManager.getInstance().preloadInterstitial();

        AdManager.getInstance().loadNativeAd();

        AdManager.getInstance().showConnectedWithLimit(new AdCallback() {
            @Override
                public void onAdShowResult(boolean shown) {
                    super.onAdShowResult(shown);
                    AppLogger.logVerbose("connected ad show = " + shown);
                    // The show result releases checkWaitingAd, restarts the connect timestamp,
                    // refreshes time status and loads more ads. The upgrade dialog appears only if
                    // the ad did not show.
                    waitingAd.setValue(false);
                    AppSettings.getInstance().setConnectedMillis(System.currentTimeMillis());
                    updateTimeStatus();
                    loadAds();
                    showServerUpgradeDialog(shown);
                }
            }, 10000);

        // Reported at once, not in the ad callback, so it does not wait for the ad.
        ConnectReporter.reportConnectSuccess(this, getConnectedServerId());
    }

    private String getConnectedServerId() {
        LiveData<VPNServer> data = CoreServiceManager.getInstance(this).getConnectedServer();
        // An empty string is returned when no connected server is known.
        if (data == null || data.getValue() == null) {
            return "";
        }
        return data.getValue().getAddr();
    }

    private void showServerUpgradeDialog(boolean shown) {
        // Shown only when the connected ad did not appear.
        if (shown) {
            return;
        }

        new ConfirmDialogManager().showGotItWithListener(this, "We have more fast servers now.\nEnjoy today.", "Good News", new DialogListener() {
            @Override
            public void onPositiveClick() {
                super.onPositiveClick();
                AppLogger.logInfo("on pos");
                openServerSelector(null);
            }

            @Override
            public void onNegativeClick() {
                super.onNegativeClick();
                AppLogger.logInfo("on neg");
            }
        }, true);
    }

    private void addTimeReward2(int minutes) {
        // Like addTimeReward, but refreshes through updateAddTimeLayout2, which also stops the
        // swing animation and re-checks whether button 2 is ready.
        ServiceHelper.addTime(this, minutes);

        updateTimeStatus();

        updateAddTimeLayout2();
    }

    private void updateAddTimeLayout() {
        // The connection flag hides the add-time area and skips the countdown.
        if (FeatureFlags.getConnectionEnabled()) {
            addTimeContainer.setVisibility(View.GONE);
            addTimeButton.setVisibility(View.GONE);
            return;
        }

        addTimeContainer.setVisibility(View.VISIBLE);
        addTimeButton.setVisibility(View.VISIBLE);
        startAddTimeCountdown();
    }

    private void updateAddTimeLayout2() {
        if (FeatureFlags.getConnectionEnabled()) {
            addTimeContainer.setVisibility(View.GONE);
            addTimeButton2.setVisibility(View.GONE);
            stopSwingAnimation();
            return;
        }

        addTimeContainer.setVisibility(View.VISIBLE);
        addTimeButton2.setVisibility(View.VISIBLE);
        startAddTimeCountdown();
        stopSwingAnimation();
        updateAddTimeButtons();
    }

    private void updateLayoutVisibility() {
        // The region grid is visible only while a reward ad is ready; the same test drives button
        // 2.
        boolean show = AdManager.getInstance().isRewardedReady() || AdManager.getInstance().isRewardedInterstitialReady();
        if (show) {
            vipRegionLayout.setVisibility(View.VISIBLE);
        } else {
            vipRegionLayout.setVisibility(View.GONE);
        }
    }

    private boolean tryShowRewardAd() {
        // Offered only to users without the connection flag, with no waiting dialog, a connected
        // service and a rewarded ad ready.
        if (FeatureFlags.getConnectionEnabled()) {
            return false;
        }
        if (isShowingWaiting()) {
            return false;
        }
        if (!isServiceRunning()) {
            return false;
        }
        if (!AdManager.getInstance().isRewardedReady()) {
            return false;
        }
        showAddTimeDialogV2();
        return true;
    }

    private void showAddTimeDialogV2() {
        // Clearing rewardDone first keeps an earlier reward from granting through this dialog; 120
        // minutes matches the "+2 HOURS" title.
        rewardDone = false;
        addTimeDialog = new AddTimeDialogV2(this);
        addTimeDialog.setTitle("+2 HOURS");
        addTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AppLogger.logVerbose("AddTimeDialogV2 dismiss");
                // Nulling the field here lets updateDialogTime and the V2 listeners see that the
                // dialog is gone.
                addTimeDialog = null;
            }
        });
        addTimeDialog.setListener(new AddTimeDialogV2Listener(this, 120));
        addTimeDialog.show();
        TimeRewardReporter.reportPageShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setResumed(true);
    }

    @Override
    protected void onDestroy() {
        // The banner, EventBus and billing observers are released before super.onDestroy.
        // Afterwards the resident notification is cancelled only if the service is not connected,
        // and the static instance is cleared last.
        setAdVisibility(View.GONE);
        unregisterEventBus();
        releaseBilling();
        super.onDestroy();
        dismissNotifications();
        instance = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        setResumed(false);
    }

    private void dismissNotifications() {
        if (isServiceRunning()) {
            return;
        }
        ResidentNotifier.cancelResident(getApplicationContext());
    }

    private static void dismissAds() {
        AdManager.getInstance().showDisconnected();
    }

    private boolean isSalePeriod() {
        // No sale for users with either subscription flag, with promotion turned off, or with
        // fewer than 5 successful connections.
        boolean salePrice = FeatureFlags.getReporterEnabled() || FeatureFlags.getConnectionEnabled();
        if (salePrice) {
            return false;
        }

        if (!AppSettings.getInstance().isShowPromote()) {
            return false;
        }

        if (AppSettings.getInstance().getVpnConnectSuccessTime() < 5) {
            return false;
        }

        long promoteEnd = AppSettings.getInstance().getPromoteVipEndTime();
        // A stored end time of 0 means no deadline and counts as a sale; otherwise the sale lasts
        // until that time.
        if (promoteEnd == 0) {
            return true;
        }

        if (promoteEnd > System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    private void showVpnResultDialog(String tips) {
        Intent intent = new Intent();
        try {
            // Expects "region|ip|seconds|upload|download"; the third field is seconds, so "90"
            // becomes 90000 ms. A parse failure is logged, and the dialog opens with whatever
            // extras were set before it.
            String[] texts = tips.split("\\|");
            String regionCode = texts[0];
            String ip = texts[1];
            long milliSeconds = Long.parseLong(texts[2]) * 1000L;
            String uploadTotal = texts[3];
            String downloadTotal = texts[4];
            intent.putExtra("param_region_code", regionCode);
            intent.putExtra("param_server_ip", ip);
            intent.putExtra("param_connected_milli_seconds", milliSeconds);
            intent.putExtra("param_upload_total", uploadTotal);
            intent.putExtra("param_download_total", downloadTotal);
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }

        ConnectionReportDialog dialog = new ConnectionReportDialog(this, intent);
        // Closing the report calls AdManager.showDisconnected through dismissAds.
        dialog.setListener(() -> {
            dismissAds();
        });
        dialog.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.logVerbose("1");
        handleIntent(false, intent);
    }

    private void handleIntent(boolean startup, Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing action defaults to -1, which matches no case.
        int action = intent.getIntExtra("key_extra_action", -1);
        int errorCode = intent.getIntExtra("key_extra_error_code", ErrorCode.NORMAL);
        String msg = intent.getStringExtra("key_extra_msg");
        // 3: report dialog for NORMAL or EXPIRED errors, nothing for other codes. 2: post-connect
        // ad. 10005: session reset. 1: VPN start once the device is unlocked. 10007: add-time
        // dialog.
        switch (action) {
            case 3: {
                if (errorCode == ErrorCode.NORMAL) {
                    showVpnResultDialog(msg);
                } else if (errorCode == ErrorCode.EXPIRED) {
                    showVpnResultDialog(msg);
                }
                break;
            }

            case 2: {
                showConnectedAd();
                break;
            }

            case 10005: {
                resetSession();
                break;
            }
            case 1: {
                registerUserPresent();
                break;
            }
            case 10007: {
                showAddTimeOrDialog();
                break;
            }
        }
    }

    private void registerUserPresent() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // If the keyguard is up, the start waits for ACTION_USER_PRESENT. The receiver unregisters
        // itself on first delivery, so it fires once.
        boolean locked = km != null && km.inKeyguardRestrictedInputMode();
        if (locked) {
            userPresentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent userPresentIntent) {
                    if (TextUtils.equals(userPresentIntent.getAction(), Intent.ACTION_USER_PRESENT)) {
                        unregisterUserPresent();
                        requestVpnStart();
                    }
                }
            };
            registerReceiver(userPresentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        } else {
            requestVpnStart();
        }
    }

    private void unregisterUserPresent() {
        if (null == userPresentReceiver) {
            return;
        }
        unregisterReceiver(userPresentReceiver);
        userPresentReceiver = null;
    }

    private void requestVpnStart() {
        // VpnService.prepare is called 100 ms later via ThreadUtil.postDelayed.
        ThreadUtil.postDelayed(() -> requestVpnPrepare(), 100);
    }

    public boolean isServiceRunning() {
        // vpnManager is created here if it is not set yet.
        if (vpnManager == null) {
            vpnManager = CoreServiceManager.getInstance(this);
        }
        CoreServiceState state = vpnManager.getServiceState().getValue();
        // Running means the current state value is connected; a null state counts as not running.
        if (state == null) {
            return false;
        }
        if (VipStatus.isConnected(state.getState())) {
            return true;
        }
        return false;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    @Override
    public void onItemSelected(ServerBean server) {
        onItemClick(server);
    }

    @Override
    public void onItemClick(ServerBean server) {
        // The SMART pseudo-entry opens the full selector. Other taps are ignored while
        // ServiceHelper reports an active state.
        if ("SMART".equals(server.getRegionCode())) {
            openServerSelector(null);
            return;
        }
        if (isConnected()) {
            return;
        }
        ConnectReporter.reportConnectStart(server.getRegionUuid(), "home_list");
        VipHelper.connectTo(this, server);
    }

    private boolean isConnected() {
        CoreServiceState state = CoreServiceManager.getInstance(this).getServiceState().getValue();
        if (state == null) {
            return false;
        }

        // ServiceHelper.isActiveState decides, with true as its third argument.
        boolean mockConnected = ServiceHelper.isActiveState(getApplicationContext(), state.getState(), true);

        return mockConnected;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VPN consent: OK starts the VPN, any other result shows the trust toast. 8002 opens the
        // language screen, 8003 onboarding, and 8004 runs the promotion check and then the
        // language screen.
        if (requestCode == VPN_PERMISSION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                prepareVpn();
            } else {
                ToastUtil.showToastWithContext(getApplicationContext(), getString(R.string.str_trust_this_vpn));
            }
        } else if (requestCode == 8002) {
            openLanguageSelectorIfNeeded();
        } else if (requestCode == 8003) {
            openOnboarding();
        } else if (requestCode == 8004) {
            shouldShowPromotion();
            openLanguageSelectorIfNeeded();
        }
    }

    private void prepareVpn() {
        // No VPN start while a forced update is in progress.
        if (UpdateChecker.isForceUpdating(this)) {
            return;
        }
        VipHelper.startVpn(this);
    }

    private void requestVpnPrepare() {
        final Intent intent;
        try {
            // VpnService.prepare returns null when consent already exists, so the OK branch runs
            // directly; an exception is handled like a refusal.
            intent = VpnService.prepare(HomeActivity.this);
        } catch (Exception e) {
            onActivityResult(VPN_PERMISSION_REQUEST_CODE, Activity.RESULT_CANCELED, null);
            return;
        }

        if (intent != null) {
            ActivityLauncher.startForResult(this, intent, VPN_PERMISSION_REQUEST_CODE);
        } else {
            onActivityResult(VPN_PERMISSION_REQUEST_CODE, Activity.RESULT_OK, null);
        }
    }

    private void onServerSelected(VPNServer server) {
        // A null server leaves the current flag in place.
        if (server == null) {
            return;
        }

        ServerBean bean = VpnServerSelector.findRegion(this, server.getRegionUuid());
        loadServerFlag(bean);
    }

    private void loadServerFlag(ServerBean bean) {
        // VIP or unblock regions pass true as enabled, which lets ServerImageUpdater show the
        // arrow; the flag itself loads on a pool thread.
        boolean smart = bean.isVip() || bean.isNeedUnblock();
        loadServerImage(bean.getRegionCode(), smart);
    }

    private void startSwingAnimation() {

        // Swings the second add-time icon in 1000 ms cycles; repeat(-1) repeats without end until
        // stopSwingAnimation.
        swingAnimation = YoYo.with(new SwingAnimator())
                .duration(1000L)
                .repeatMode(-1)
                .repeat(-1)
                .playOn(addTimeImage2);
    }

    private void stopSwingAnimation() {
        if (null != swingAnimation) {
            swingAnimation.stop();
        }
    }

    private void showConnectedState() {
        // The banner is requested, the other layouts and the connecting animation are hidden, and
        // then the +2 hours or rating prompt is tried.
        showConnectedView();
        setAdVisibility(View.VISIBLE);
        defaultLayout.setVisibility(View.GONE);
        connectingLayout.setVisibility(View.GONE);
        hideConnectingAnimation();
        connectInfo.setText(getString(R.string.core_service_state_tips_connected));
        shouldShowAdPrompt();
    }

    private void checkWaitingAd() {
        AppLogger.logVerbose("waitingAd = " + waitingAd.getValue());
        // Users with the connection flag skip the wait for the post-connect ad.
        if (FeatureFlags.getConnectionEnabled()) {
            showConnectedState();
            return;
        }
        if (waitingAd.getValue() != null && waitingAd.getValue()) {
            // While the ad is pending, a one-shot observer shows the connected state when
            // waitingAd turns false, then removes this activity's observers from waitingAd.
            waitingAd.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean waiting) {
                    AppLogger.logVerbose("waiting = " + waiting);
                    if (!waiting) {
                        showConnectedState();
                        waitingAd.removeObservers(HomeActivity.this);
                    }
                }
            });
        } else {
            showConnectedState();
        }
    }

    private void showConnectingState() {
        // Marks the post-connect ad as pending, so the later connected state waits for
        // showConnectedAd's result.
        waitingAd.setValue(true);
        hideConnectedAnimation();
        defaultLayout.setVisibility(View.GONE);
        connectingLayout.setVisibility(View.VISIBLE);
        showConnectingAnimation();
        connectInfo.setText(getString(R.string.core_service_state_tips_connecting));
        connectingInfo.setText(getString(R.string.core_service_state_tips_connecting));
        // The progress text is fixed at 99% in this state.
        progressText.setText("99%");
    }

    private void showTestingState(int progress) {
        AppLogger.logVerbose("progress = " + progress);
        hideConnectedAnimation();
        // The banner shows at progress 0 and hides from 98 up; in between it keeps its current
        // state.
        if (progress == 0) {
            setAdVisibility(View.VISIBLE);
        } else if (progress >= 98) {
            setAdVisibility(View.GONE);
        }
        defaultLayout.setVisibility(View.GONE);
        connectingLayout.setVisibility(View.VISIBLE);
        showConnectingAnimation();
        // Above 50 the second testing string is used. Example: 60 gives that string with "60%"
        // appended directly, while 30 gives the first string, a space and "30%".
        if (progress > 50) {
            connectInfo.setText(getString(R.string.core_service_state_tips_testing_2) + progress + "%");
            connectingInfo.setText(getString(R.string.core_service_state_tips_testing_2));
        } else {
            connectingInfo.setText(getString(R.string.core_service_state_tips_testing));
            connectInfo.setText(getString(R.string.core_service_state_tips_testing) + " " + progress + "%");
        }
        progressText.setText(progress + "%");
    }

    private void showDisconnectingState() {
        // The default layout returns while the connecting animation keeps running until the
        // disconnected state.
        hideConnectedAnimation();
        setAdVisibility(View.VISIBLE);
        defaultLayout.setVisibility(View.VISIBLE);
        connectingLayout.setVisibility(View.GONE);
        showConnectingAnimation();
        connectInfo.setText(getString(R.string.core_service_state_tips_disconnecting));
    }

    private void showDisconnectedState(int error) {
        hideConnectedAnimation();
        setAdVisibility(View.VISIBLE);
        defaultLayout.setVisibility(View.VISIBLE);
        connectingLayout.setVisibility(View.GONE);
        hideConnectingAnimation();
        connectInfo.setText(getString(R.string.core_service_state_tips_disconnected));
        // The state's error code goes to ErrorTipHelper.
        ErrorTipHelper.show(error, this);
    }

    @Override
    protected void onClickRightContainer3(View view) {
        super.onClickRightContainer3(view);
        // During the sale period the promotion page opens, otherwise the try-VIP page.
        if (isSalePeriod()) {
            showPromoteVip();
        } else {
            openTryVip();
        }
    }

    private void showConnectedView() {
        connectedLayout.setVisibility(View.VISIBLE);
        // Created once and reused until hideConnectedAnimation stops and clears it.
        if (connectedAnimation == null) {
            connectedAnimation = YoYo.with(new ShakeAnimator(0, -10))
                    .repeatMode(1)
                    .repeat(-1)
                    .playOn(connectedLogo);
        }
    }

    private void hideConnectedAnimation() {
        connectedLayout.setVisibility(View.GONE);
        if (connectedAnimation != null) {
            connectedAnimation.stop();
            connectedAnimation = null;
        }
    }

    private void showConnectingAnimation() {
        // loadingView starts on every call; the logo shake is created only once.
        loadingView.start();
        if (connectingAnimation == null) {
            connectingAnimation = YoYo.with(new ShakeAnimator(0, -10))
                    .repeatMode(1)
                    .repeat(-1)
                    .playOn(connectingLogo);
        }
    }

    private void hideConnectingAnimation() {
        loadingView.stop();
        if (connectingAnimation != null) {
            connectingAnimation.stop();
            connectingAnimation = null;
        }
    }

    private void loadServerList() {
        // A SMART pseudo-region is appended after the top regions, and onItemClick routes it to
        // the full selector. A null list leaves the adapter as it was.
        List<ServerBean> serverList = VpnServerSelector.getTopRegions(this);
        if (null != serverList) {
            ServerBean smartBean = new ServerBean();
            smartBean.setRegionCode("SMART");
            smartBean.setName("smart");
            serverList.add(smartBean);
        }
        if (serverList != null) {
            serverAdapter.setServers(serverList);
        }
    }

    private void loadServerImage(String region, boolean smart) {
        // The flag lookup runs on the normal pool; ServerImageLoader posts the view updates back
        // to the UI thread.
        ThreadPools.getNormalPool().execute(new ServerImageLoader(this, region, smart));
    }

    private void openSplash() {
        SplashActivity.start(this);
    }

    private void registerEventBus() {
        // These guards avoid registering twice and unregistering a subscriber that was never
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void onMoreMenuSelected(MoreMenuItemType type) {
        // VIP opens try-VIP, VIP_RESUME the subscription center, HOME closes the menu and LANGUAGE
        // the language screen; other types are ignored.
        if (type == MoreMenuItemType.VIP) {
            openTryVip();
        } else if (type == MoreMenuItemType.VIP_RESUME) {
            openBilling();
        } else if (type == MoreMenuItemType.HOME) {
            closeMenu();
        } else if (type == MoreMenuItemType.LANGUAGE) {
            LanguageSelectorActivityV2.start(this);
        }
    }

    private void openBilling() {
        BillingUtils.openSubscriptionCenter(this, null);
    }

    /**
     * EventBus delivers both events on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseEvent event) {
        maybeShowInterstitial();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ServersUpdatedEvent event) {
        loadServerList();
    }

    private void maybeShowInterstitial() {
        // Connected: every CloseEvent shows the ad. Disconnected: only every second one does; for
        // example, counts 1 and 3 skip, and 2 and 4 show.
        if (isServiceRunning()) {
            AdManager.getInstance().showFakeAppOpen();
        } else {
            clickCount++;
            if (clickCount % 2 == 0) {
                AdManager.getInstance().showFakeAppOpen();
            }
        }
    }

    /**
     * Counts CloseEvents received while not connected; it is never reset.
     */
    int clickCount = 0;

    private void releaseBilling() {
        // The null checks are needed because billing is only set up in observeViewModels when
        // connected at creation.
        if (null != billingLifecycle) {
            billingLifecycle.purchases.removeObservers(this);
            billingLifecycle.getSkuDetails().removeObservers(this);
        }
        if (null != billingViewModel) {
            billingViewModel.subscriptions.removeObservers(this);
            billingViewModel.messages.removeObservers(this);
        }

    }

    private void checkAdsReady() {
        // The connection flag stops the swing. Otherwise, if button 2 is enabled now, readiness is
        // re-checked 1000 ms later before the swing starts.
        if (FeatureFlags.getConnectionEnabled()) {
            stopSwingAnimation();
            return;
        }
        if (addTimeButton2.isEnabled()) {
            addTimeImage2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean ready = AdManager.getInstance().isRewardedReady() || AdManager.getInstance().isRewardedInterstitialReady();
                    if (ready) {
                        startSwingAnimation();
                    }
                }
            }, 1000);
        }
    }

    private void showRewardDialog(int minutes) {
        AddTimeDialog dialog = new AddTimeDialog(this);
        dialog.setIcon(R.mipmap.ic_hrs_2);
        dialog.setInfo(getString(R.string.str_connection_add_time_info, CommonUtil.formatMinutes(minutes)));
        dialog.setTitle(CommonUtil.formatMinutes(minutes) + getString(R.string.rewarded));
        dialog.show();
        dialog.setListener(new DialogListener() {
            @Override
            public void onPositiveClick() {
                super.onPositiveClick();
                addTimeReward2(minutes);
                dialog.dismiss();
            }
        });
    }

    private void showWaitingDialog() {
        // A waiting dialog that is still showing is not duplicated.
        if (null != waitingDialog && waitingDialog.isShowing()) {
            return;
        }
        waitingDialog = new WaitingDialog(this, true);
        waitingDialog.show();
    }

    private void loadMediumAd() {
        // Skipped once the language screen has been opened, or while an ad is held.
        if (VipPrefs.getInstance().isOpenLanguageBefore()) {
            return;
        }
        if (null != mediumAd.getValue()) {
            return;
        }

        com.ads.control.ads.c_2.O().y0(this, "ca-app-pub-0000000000000000/0000000001", "ca-app-pub-0000000000000000/0000000002", R.layout.custom_native_ads_view_medium, new com.ads.control.ads.d_2() {
            @Override
            public void c(@Nullable com.ads.control.ads.wrapper.b_2 error) {
                super.c(error);

                // postValue, unlike setValue, can be called from any thread.
                mediumAd.postValue(null);
            }

            @Override
            public void u(@NonNull com.ads.control.ads.wrapper.f_2 ad) {
                super.u(ad);

                mediumAd.postValue(ad);
            }
        });
    }

    private void loadSmallAd() {
        if (VipPrefs.getInstance().isOpenLanguageBefore()) {
            return;
        }
        if (null != smallAd.getValue()) {
            return;
        }

        com.ads.control.ads.c_2.O().y0(this, "ca-app-pub-0000000000000000/0000000003", "ca-app-pub-0000000000000000/0000000004", R.layout.custom_native_ads_view_small, new com.ads.control.ads.d_2() {
            @Override
            public void c(@Nullable com.ads.control.ads.wrapper.b_2 error) {
                super.c(error);

                smallAd.postValue(null);
            }

            @Override
            public void u(@NonNull com.ads.control.ads.wrapper.f_2 ad) {
                super.u(ad);

                smallAd.postValue(ad);
            }
        });
    }

    private void loadRewardAd() {
        AdManager.getInstance().showAddTime();
    }

    private void showUnblockAdNow() {
        AdManager.getInstance().showUnblockServer(null);
    }

    // Accessors for the reward dialog listeners of this package
    static AddTimeDialogV2 getAddTimeDialog(HomeActivity activity) {
        return activity.addTimeDialog;
    }

    static int getRewardMultiplier(HomeActivity activity) {
        // Read by the card and dialog listeners both for the grant and for the displayed factor.
        return activity.rewardMultiplier;
    }

    static ImageView getCountryFlagView(HomeActivity activity) {
        return activity.countryFlag;
    }

    static TextView getCountryNameView(HomeActivity activity) {
        return activity.countryName;
    }

    static ImageView getCountryArrowView(HomeActivity activity) {
        return activity.countryArrowView;
    }

    static boolean isRewardEarned(HomeActivity activity) {
        // Shared by the card, dialog and reward-interstitial ad callbacks, so a reward from one
        // flow stays visible to the others until it is cleared.
        return activity.rewardEarned;
    }

    static boolean isRewardDone(HomeActivity activity) {
        // Separate from rewardEarned; only the +2 hours flow reads it.
        return activity.rewardDone;
    }

    static void setRewardEarned(HomeActivity activity, boolean earned) {
        activity.rewardEarned = earned;
    }

    static void setRewardDone(HomeActivity activity, boolean done) {
        activity.rewardDone = done;
    }

    static void grantAddTime(HomeActivity activity, int minutes) {
        // Goes through updateAddTimeLayout, which restarts the button lock.
        activity.addTimeReward(minutes);
    }

    static void grantRewardMinutes(HomeActivity activity, int minutes) {
        // Goes through updateAddTimeLayout2, which also stops the swing and re-checks button 2.
        activity.addTimeReward2(minutes);
    }

    static void grantTimeAndLoadAd(HomeActivity activity, int minutes) {
        // Grants the minutes and then requests the add-time ad.
        activity.grantRewardAndPlay(minutes);
    }

}
