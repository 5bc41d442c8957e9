/*
 * Contract for a background service: startProcesses launches its work and stop ends it, while
 * resolver, getData and setScope supply what implementations such as LocalDnsService use.
 */
package com.obsalor.tahiti.coreservice.bg

import android.content.ComponentName
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import vpn.service.VpnStatusCodes

interface ServiceInterface {


    @Throws(BaseService.ExpectedExceptionWrapper::class, IOException::class, IllegalAccessException::class, InvocationTargetException::class)
    suspend fun startProcesses()
    suspend  fun stop()

    fun startService(intent: Intent): ComponentName?


    fun setScope(scope: CoroutineScope)
    /**
     * Every parameter has a default, so notifyState() reports STATUS_NOT_SET, no intent and not
     * connected.
     */
    fun notifyState(state: Int = VpnStatusCodes.STATUS_NOT_SET, intent: Intent?=null, isConnected: Boolean = false)


    suspend fun resolver(host: String): Array<InetAddress>

    fun getData(): BaseService.Data

}
