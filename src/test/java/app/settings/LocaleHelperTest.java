/*
 * Checks that changeLanguage saves the language code in AppSettings and that screens built
 * afterwards take it. A new WebViewActivity reports German as its first locale, and after
 * switching to Arabic the next one lays out right to left.
 */
package app.settings;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cloud.zentetro.common.more.webview.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {
    @Test
    public void chosenLanguageIsSavedAndAppliedToTheScreens() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        LocaleHelper.changeLanguage(controller.get(), "de");
        assertEquals("de", AppSettings.getInstance().getLanguage());
        // A fresh activity is built for each check, so the asserts read what a newly created
        // screen picks up from the saved choice, not what the changed screen shows.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals("de", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());

        LocaleHelper.changeLanguage(screen, "ar");
        screen = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals(View.LAYOUT_DIRECTION_RTL, screen.getWindow().getDecorView().getLayoutDirection());
    }
}
