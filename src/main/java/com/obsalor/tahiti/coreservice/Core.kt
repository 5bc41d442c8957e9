package com.obsalor.tahiti.coreservice

import android.app.Application
import android.content.Context
import android.os.Build

/**
 * application must be set before getStorageContext is called, or the call throws
 * UninitializedPropertyAccessException.
 */
object Core {
    /**
     * Set by TahitiAppHolder.initApp.
     */
    @JvmStatic
    lateinit var application: Application

    /**
     * Device-protected storage from API 24 on, so the service's files are readable before the
     * user unlocks the device.
     */
    @JvmStatic
    fun getStorageContext(): Context =
        if (Build.VERSION.SDK_INT >= 24) application.createDeviceProtectedStorageContext() else application
}
