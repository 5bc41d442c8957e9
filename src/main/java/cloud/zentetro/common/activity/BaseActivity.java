package cloud.zentetro.common.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.LocaleHelper;
import cloud.zentetro.base.util.AppContextHolder;

/**
 * Base of the app's screens: each one runs in the saved language (LocaleHelper) and registers
 * itself as the current activity while resumed.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale must wrap the base context before the activity builds its resources, or the
        // saved language is ignored.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matches the layout direction to the applied locale, for example right-to-left.
        LocaleHelper.syncLayoutDirection(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so the holder follows the screen in front.
        AppContextHolder.setCurrentActivity(this);
    }
}
