/*
 * Loads each view-binding class by name through reflection, calls its static
 * inflate(LayoutInflater) and asserts that the root view exists. One binding is then inflated
 * directly to check a child view as well.
 */
package com.ads.control.databinding;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every binding inflates its layout and finds each view it looks up. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    @Test
    public void eachBindingFindsItsViews() throws Exception {
        String[] names = {"ActivityMessage", "BannerControl", "CustomNativeAdmobFreeSize", "CustomNativeAdmobSmall",
                "CustomNativeMaxMedium", "CustomNativeMaxSmall", "DialogInapp", "DialogPrepairLoadingAds", "DialogRatingScript",
                "FbNativeAd", "FbNativeAdSmall", "InlineBannerControl", "LoadFbBanner", "LoadFbInlineBanner", "LoadNativeFan",
                "LoadingNativeFreeSize", "LoadingNativeMedium", "LoadingNativeSmall", "NativeControl", "NativeFan",
                "NativeFreeSize", "NativeMedium", "NativeSmall", "ResumeLoadingDialog", "ViewDialogExit1", "ViewDialogExit2",
                "ViewDialogExit3"};
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        for (String name : names) {
            // Class.forName throws for a missing class and getMethod throws for a missing inflate,
            // failing the test.
            ViewBinding binding = (ViewBinding) Class.forName("com.ads.control.databinding." + name + "Binding")
                    .getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            // The name is the assertion message, so a failure names the binding.
            assertNotNull(name, binding.getRoot());
        }
        // Beyond the roots, this checks that one child lookup, the rating dialog's cancel button,
        // is not null.
        assertNotNull(DialogRatingScriptBinding.inflate(inflater).btnCancel);
    }
}
