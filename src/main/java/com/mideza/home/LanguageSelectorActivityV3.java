package com.mideza.home;

import android.app.Activity;
import android.content.Intent;

/**
 * The first run's language choice: the same list, answered to the home screen's request.
 */
public class LanguageSelectorActivityV3 extends LanguageSelectorActivityV2 {

    /**
     * Same screen; the RESULT_OK from onLanguageChosen reaches the caller under requestCode.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LanguageSelectorActivityV3.class), requestCode);
    }
}
