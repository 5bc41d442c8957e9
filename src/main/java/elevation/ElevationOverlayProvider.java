package elevation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Provides functions that apply a surface tint overlay (i.e. an M3 elevation overlay) .
 *
 * <p>If elevation overlays are enabled and the {@code colorSurface} color is being used as the
 * background, call {@link #compositeOverlayIfNeededWithElevation(int, float)} with the {@code android:
 * elevation} of the target view to retrieve an updated background color to be applied to the view.
 *
 * <p>If elevation overlays are disabled, the color returned by {@link
 * #compositeOverlayIfNeededWithElevation(int, float)} is simply the original color passed in.
 */
public class ElevationOverlayProvider {

  private final boolean enabled;

  @ColorInt private final int overlayColor;

  @ColorInt private final int surfaceColor;

  private final float displayDensity;

  /**
   * Curve constants: overlay percent = 4.5 * ln(1 + dp) + 2.0. The offset evaluates to 2.0.
   */
  private static final float LOG_SCALE = 4.5f;
  private static final float LOG_OFFSET = 2.5f - 0.5f;

  public ElevationOverlayProvider(@NonNull Context context) {
    // Theme attributes are read once here, so the provider does not follow later theme changes.
    this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
    // A missing overlay or surface attribute resolves to 0.
    this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
    this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
    // Density converts pixel elevation to dp in calculateOverlayAlphaFraction.
    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }

  /**
   * Returns a color with an applied overlay based on the last background color and the view
   * elevation, if surface color overlays are enabled.
   *
   * <p>If overlays are <i>not</i> enabled, simply returns the passed in background color.
   *
   * <p>Warning: There are cases where applying a surface overlay should not be done even if the
   * view has an elevation >0:
   *
   * <ul>
   *   <li>When the color has already been composited to accommodate the view's elevation (e.g., when
   *       inheriting the background from a parent view without a known background, and that parent
   *       view has already applied an overlay to the background).
   *   <li>When a view is transparent and its contents are not opaque. The calling code should apply
   *       the overlay if needed to a color derived from the view's contents and elevation, and then
   *       simply apply that color (i.e. don't call this method).
   * </ul>
   */
  @ColorInt
  public int compositeOverlayIfNeededWithElevation(
      @ColorInt int backgroundColor, float elevation) {
    // Only a background that equals the theme surface color, ignoring alpha, gets the overlay. Any
    // other color passes through unchanged.
    if (enabled && isThemeSurfaceColor(backgroundColor)) {
      return compositeOverlayWithElevation(backgroundColor, elevation);
    }
    return backgroundColor;
  }

  /**
   * Returns a color with an applied overlay based on the last background color and the view
   * elevation plus another elevation value.
   */
  @ColorInt
  public int compositeOverlayIfNeededWithElevation(
      @ColorInt int backgroundColor, float elevation, @NonNull View view) {
    return compositeOverlayIfNeededWithElevation(
        backgroundColor, elevation + getAbsoluteElevation(view));
  }

  /**
   * Returns a surface color with an applied overlay based on the view elevation.
   *
   * <p>If overlays are not enabled, simply returns the {@code colorSurface} attribute value from
   * the theme the view is currently attached to.
   */
  @ColorInt
  public int compositeOverlayWithElevation(float elevation) {
    // Routes the theme surface through the enabled check, so with overlays off this returns
    // colorSurface unchanged.
    return compositeOverlayIfNeededWithElevation(surfaceColor, elevation);
  }

  /**
   * Returns a surface color with an applied overlay based on the view elevation plus another
   * elevation value.
   */
  @ColorInt
  public int compositeOverlayWithElevation(float elevation, @NonNull View view) {
    return compositeOverlayWithElevation(elevation + getAbsoluteElevation(view));
  }

  /**
   * Returns a color with an applied overlay based on the view elevation.
   */
  @ColorInt
  public int compositeOverlayWithElevation(
      @ColorInt int backgroundColor, float elevation) {
    float overlayAlphaFraction = calculateOverlayAlphaFraction(elevation);
    // The blend runs on the opaque color and the original alpha is restored afterwards, so a
    // translucent surface keeps its transparency.
    int surfaceAlpha = Color.alpha(backgroundColor);
    int backgroundColorOpaque = ColorUtils.setAlphaComponent(backgroundColor, 255);
    int colorWithOverlay =
        MaterialColors.layer(backgroundColorOpaque, overlayColor, overlayAlphaFraction);
    return ColorUtils.setAlphaComponent(colorWithOverlay, surfaceAlpha);
  }

  /**
   * Returns a color with an applied overlay based on the view elevation plus another elevation
   * value.
   */
  @ColorInt
  public int compositeOverlayWithElevation(
      @ColorInt int backgroundColor, float elevation, @NonNull View view) {
    return compositeOverlayWithElevation(backgroundColor, elevation + getAbsoluteElevation(view));
  }

  @ColorInt
  public int getThemeElevationOverlayColor() {
    return overlayColor;
  }

  @ColorInt
  public int getThemeSurfaceColor() {
    return surfaceColor;
  }

  public float getAbsoluteElevation(@NonNull View view) {
    return ViewUtils.getParentAbsoluteElevation(view);
  }

  public boolean isThemeElevationOverlayEnabled() {
    return enabled;
  }

  public int calculateOverlayAlpha(float elevation) {
    float alphaFraction = calculateOverlayAlphaFraction(elevation);
    // Scales the fraction to 0-255 with rounding. For example, a fraction of 0.119 gives 30.
    return Math.round(alphaFraction * 255);
  }

  public float calculateOverlayAlphaFraction(float elevation) {
    // Rough heuristically fit curve for overlay alpha fraction vs elevation in pp.
    if (displayDensity <= 0 || elevation <= 0) {
      return 0;
    }

    // Elevation arrives in pixels, and dividing by density gives dp.
    float elevationInDisplayDensity = elevation / displayDensity;

    // At 1 dp: (4.5 * ln 2 + 2) / 100 ≈ 0.051. At 8 dp: (4.5 * ln 9 + 2) / 100 ≈ 0.119. Any
    // positive elevation yields at least 0.02, and the result is capped at 1.
    return Math.min((LOG_SCALE * (float) Math.log1p(elevationInDisplayDensity) + LOG_OFFSET) / 100, 1);
  }

  private boolean isThemeSurfaceColor(@ColorInt int color) {
    // Alpha is forced to 255 before comparing, so a translucent variant still matches. A theme
    // surface color that is not itself opaque never matches.
    return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
  }
}
