/*
 * Static helpers for the proxy-app screen. applySelection pushes a package set to
 * ProxyAppsManager, marks it initialized, publishes it through ProxyAppsRepository, and 300 ms
 * later checks the core service state, possibly restarting the service. animateViewToTarget
 * snapshots a row into an ImageView with createFlyingImage, hides the row, slides the copy for 360
 * ms, then removes the copy and shows the row again. The remaining methods build theme-coloured
 * backgrounds: rounded at the top or bottom, plain accent, or a state list.
 */
package cloud.zentetro.compat.proxyapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cloud.zentetro.base.util.ThreadUtil;
import cloud.zentetro.base.util.ToastUtil;
import cloud.zentetro.compat.R;
import cloud.zentetro.core.proxyapps.ProxyAppsManager;

import com.obsalor.tahiti.CoreServiceManager;
import com.obsalor.tahiti.bean.CoreServiceState;

import drawable.DrawableStates;
import service.ServiceHelper;
import uiconfig.FooterTheme;
import uiconfig.ThemeUtil;
import vpn.service.VipStatus;

import java.util.LinkedHashSet;

public class ProxyAppsHelper {
    /**
     * The snapshot's left margin is the row's screen x, and its top margin is the row's screen y
     * minus the RecyclerView's screen y. For example, a row at screen y 800 in a list at screen y
     * 200 gets a top margin of 600. The copy therefore covers the row only when the parent's left
     * edge is at screen x 0 and its top matches the RecyclerView's top.
     */
    public static ImageView createFlyingImage(Context context, ViewGroup parent, RecyclerView recyclerView, View vh) {
        // The old cache is dropped first so that getDrawingCache rebuilds it with the footer
        // background set on the next line, instead of returning a stale bitmap.
        vh.destroyDrawingCache();
        vh.setBackgroundColor(context.getResources().getColor(FooterTheme.getFooterTextColor()));
        vh.setDrawingCacheEnabled(true);
        ImageView iv = new ImageView(context);
        // The cache is copied with Bitmap.createBitmap before setDrawingCacheEnabled(false)
        // releases it.
        Bitmap bmp = Bitmap.createBitmap(vh.getDrawingCache());
        iv.setImageBitmap(bmp);
        vh.setDrawingCacheEnabled(false);
        int[] location = new int[2];
        vh.getLocationOnScreen(location);
        int[] recyclerViewLocation = new int[2];
        recyclerView.getLocationOnScreen(recyclerViewLocation);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bmp.getWidth(), bmp.getHeight());
        layoutParams.setMargins(location[0], location[1] - recyclerViewLocation[1], 0, 0);
        parent.addView(iv, layoutParams);
        return iv;
    }

    /**
     * A null LiveData value means no state has been posted yet, so nothing happens. The toast and
     * restart occur only when handleServiceState returns false and VipStatus.needsReconnect
     * accepts the same state.
     */
    private static void checkVpnReconnect(Context context) {
        CoreServiceState state = CoreServiceManager.getInstance(context).getStateData().getValue();
        if (state == null) {
            return;
        }

        if (!ServiceHelper.handleServiceState(context, state.getState(), true)) {
            if (VipStatus.needsReconnect(state.getState())) {
                ToastUtil.showToastWithContext(context, context.getString(R.string.vpn_proxy_apps_setting_reconnect_toast));
                ServiceHelper.restartService(context);
            }
        }
    }

    /**
     * The same set instance goes to ProxyAppsManager and then to the repository. The repository
     * publishes it with LiveData.setValue, so this must be called on the main thread.
     */
    public static void applySelection(@NonNull LinkedHashSet<String> selectedPackages,
                               Context context) {
        ProxyAppsManager.setProxyAppPackages(selectedPackages);
        ProxyAppsManager.setInitialized(true);
        ProxyAppsRepository.getInstance(context).setSelectedPackages(selectedPackages);

        // The reconnect check reads the service state 300 ms after this call, not at the moment of
        // the call.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkVpnReconnect(context);
            }
        }, 300);
    }

    private static Drawable createColorDrawable(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(context.getResources().getColor(ThemeUtil.getAccentColor()));
        return gradientDrawable;
    }

    /**
     * The animation runs from the view's current place to absolute pixel offsets. setFillAfter
     * keeps the copy at its end point until onAnimationEnd removes it.
     */
    private static TranslateAnimation createTranslateAnimation(float toXDelta, float toYDelta) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, toXDelta,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, toYDelta
        );
        translateAnimation.setDuration(360);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    public static void setBottomRoundedBackground(Context context, View view) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColor(context.getResources().getColor(FooterTheme.getFooterTextColor()));
        // Radii come in x,y pairs in the order top-left, top-right, bottom-right, bottom-left. The
        // zeros therefore square off the top, and the 20 px values round the bottom corners.
        gradient.setCornerRadii(new float[]{0, 0, 0, 0,
                20.0f, 20.0f, 20.0f, 20.0f});
        view.setBackground(gradient);
    }

    public static void setTopRoundedBackground(Context context, View view) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColor(context.getResources().getColor(FooterTheme.getFooterTextColor()));
        gradient.setCornerRadii(new float[]{20.0f, 20.0f, 20.0f, 20.0f,
                0, 0, 0, 0});
        view.setBackground(gradient);
    }

    public static void setPlainBackground(Context context, View view) {
        Drawable drawable = createColorDrawable(context);
        view.setBackground(drawable);
    }

    /**
     * The footer-coloured drawable fills the first slot of DrawableStates.createStateList, the
     * accent drawable fills the second and third, and the last two are null.
     */
    public static void setStatefulBackground(Context context, View view) {
        Drawable checkedDrawable = createColorDrawable(context);
        GradientDrawable checkedNormalDrawable = new GradientDrawable();
        checkedNormalDrawable.setColor(context.getResources().getColor(FooterTheme.getFooterTextColor()));
        Drawable background = DrawableStates.createStateList(checkedNormalDrawable,
                checkedDrawable, checkedDrawable, null, null);
        view.setBackground(background);
    }

    /**
     * Each delta is the target minus the row's left or top inside the RecyclerView, so the
     * arguments act as target coordinates. For example, a target of 50,40 with a row at left 300
     * and top 120 gives offsets of -250 and -80.
     */
    public static void animateViewToTarget(Context context, RecyclerView recyclerView,
                                    View vh, float toXDelta, float toYDelta) {
        if (vh == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        ImageView imageView = ProxyAppsHelper.createFlyingImage(context, parent, recyclerView, vh);
        TranslateAnimation translateAnimation = ProxyAppsHelper.createTranslateAnimation(
                toXDelta - vh.getLeft(), toYDelta - vh.getTop());
        // The row is hidden during the flight so that only the moving copy is seen.
        vh.setVisibility(View.INVISIBLE);
        imageView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.removeView(imageView);
                // The row is shown again only if it is still INVISIBLE, so a GONE set by other
                // code during the animation is kept.
                if (vh.getVisibility() == View.INVISIBLE) {
                    vh.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
