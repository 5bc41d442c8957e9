package com.obsalor.tahiti

import androidx.work.WorkManager
import com.obsalor.tahiti.coreservice.Core
import debuglog.Logger

object TahitiAppHolder {

    private var app: AppHost? = null

    @JvmStatic
    fun getTahitiApp(): AppHost {
        // Throws if initApp was never called or resetApp has cleared the holder.
        return app!!
    }

    @JvmStatic
    fun initApp(mApp: AppHost) {
        app = mApp
        app!!.application
        Logger.debugEnabled = app!!.isTestMode()
        Core.application = app!!.application
        // The host is the WorkManager configuration provider, for the used-up work.
        WorkManager.initialize(app!!.application, app!!.workManagerConfiguration)
    }


    @JvmStatic
    fun resetApp() {
        app = null
    }
}
