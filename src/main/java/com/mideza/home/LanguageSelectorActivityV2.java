/*
 * Builds one radio button per entry of language_codes and shows the name at the same index of
 * language_names. The button whose code equals the current language is checked. A tap saves the
 * code through AppSettings, sets RESULT_OK and finishes, so a caller that started the screen for a
 * result, such as the V3 subclass, can tell that a choice was made.
 */
package com.mideza.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;

import app.settings.AppSettings;
import app.settings.LocaleHelper;

import cloud.zentetro.common.activity.ToolbarBaseActivity;

import com.mideza.R;

/**
 * The language list of the menu: a tap saves the language and the screens open in it from then
 * on.
 */
public class LanguageSelectorActivityV2 extends ToolbarBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LanguageSelectorActivityV2.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        setTitle(R.string.language_str);
        String[] codes = getResources().getStringArray(R.array.language_codes);
        String[] names = getResources().getStringArray(R.array.language_names);
        ViewGroup list = findViewById(R.id.language_list);
        // The two arrays are matched by index; if names is shorter than codes, names[i] throws.
        for (int i = 0; i < codes.length; i++) {
            // Inflating with attachToRoot false lets the list's layout parameters apply, and
            // addView then inserts the item.
            RadioButton item = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_language, list, false);
            // A fresh local for each entry makes every click lambda capture its own code.
            String code = codes[i];
            item.setText(names[i]);
            // TextUtils.equals treats two nulls as equal and null as unequal to any code, so a
            // null current language leaves every button unchecked.
            item.setChecked(TextUtils.equals(code, LocaleHelper.getCurrentLanguage()));
            item.setOnClickListener(v -> onLanguageChosen(code));
            list.addView(item);
        }
    }

    /**
     * Leaving by Back skips this method, so the caller then gets RESULT_CANCELED. The method is
     * protected, so subclasses can override what a choice does.
     */
    protected void onLanguageChosen(String language) {
        AppSettings.getInstance().setLanguage(language);
        setResult(RESULT_OK);
        finish();
    }
}
