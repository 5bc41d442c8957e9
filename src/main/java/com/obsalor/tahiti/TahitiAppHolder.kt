/*
 * Holds one process-wide AppHost; getTahitiApp throws NullPointerException until initApp runs and
 * again after resetApp.
 */
package com.obsalor.tahiti

import com.obsalor.tahiti.coreservice.Core
import debuglog.Logger

object TahitiAppHolder {

    private var app: AppHost? = null

    @JvmStatic
    fun getTahitiApp(): AppHost {
        return app!!
    }

    @JvmStatic
    fun initApp(mApp: AppHost) {
        app = mApp
        app!!.application
        // Debug logging follows the host's test mode.
        Logger.debugEnabled = app!!.isTestMode()
        Core.application = app!!.application
    }


    @JvmStatic
    fun resetApp() {
        app = null
    }
}
