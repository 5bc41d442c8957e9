/*
 * Keeps one VPN session's shared state, serves it to remote clients over a binder, and drives
 * connecting and stopping. connect runs a preflight check and picks a server on the IO dispatcher
 * through selectBestServer, whose progress reaches clients through changeState. It then opens a
 * ConnectionSession, starts the processes and moves to Connected. stopRunner first cancels any
 * pending connect, copies the tester, start time and traffic into the connected* fields, tears the
 * session down, then sets Stopped. Binder holds remote callbacks and runs one polling loop that
 * pushes traffic stats at the shortest interval any listener asked for, with its bookkeeping kept
 * on Main.immediate.
 */
package com.obsalor.tahiti.coreservice.bg

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.os.SystemClock
import android.text.format.Formatter
import androidx.work.WorkManager
import com.obsalor.tahiti.TahitiAppHolder
import com.obsalor.tahiti.bean.TrafficStats
import com.obsalor.tahiti.bean.VPNServer
import debuglog.ContextIntents
import debuglog.Logger
import debuglog.MainHandlerHolder
import kotlinx.coroutines.*
import service.CoreServiceCallback
import service.CoreServiceExt
import usedup.UsedUpScheduler
import vpn.probe.BaseNotification
import vpn.probe.ConnectionSession
import vpn.probe.ConnectionTester
import vpn.probe.ExpectedException
import vpn.probe.PreflightChecker
import vpn.service.VpnStatusCodes
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorCompletionService
import java.util.concurrent.Executors

class BaseService {
    /**
     * canStop is true only for Testing, Connecting and Connected. The ordinal is what clients
     * receive in notifyStateChanged, so reordering constants changes the values they see.
     */
    enum class State(val canStop: Boolean) {
        None(false), Idle(false),
        Testing(true), Connecting(true), Connected(true),
        Stopping(false), Stopped(false)
    }

    /**
     * Keeps the wrapped exception's message and cause, and marks it as ExpectedException, so
     * connect prints its stack and reports CODE_3000 instead of logging it as unexpected.
     */
    class ExpectedExceptionWrapper(e: Exception) : Exception(e.localizedMessage, e),
        ExpectedException

    class Data(private val service: ServiceInterface) {
        /**
         * 核心服务当前状态
         */
        var state = State.Stopped

        /**
         * errorCode and progress hold the values from the last changeState, and registerCallback
         * replays them to each new client.
         */
        var errorCode = VpnStatusCodes.STATUS_NOT_SET
        var progress = 0

        /**
         * 本次连接开始的系统时间
         */
        var connectedAt: Long = 0

        /**
         * Copied from connectedAt by stopRunner before connectedAt is reset to 0, so the Stopped
         * branch of changeState can still compute the session length.
         */
        var lastConnectedAt: Long = 0
        var processPool: GuardedProcessPool? = null

        /**
         * 当前连接
         */
        var connection: ConnectionSession? = null

        /**
         * 当前服务启动的runner
         */
        var runner: BaseNotification? = null

        /**
         * Cleared in connect's finally block; stopRunner cancels and joins it before tearing down.
         */
        var connectJob: Job? = null
        var serverTester: ConnectionTester? = null
        /**
         * connectedTester and connectedTraffic are snapshots taken by stopRunner, read only by the
         * Stopped branch after the live objects are gone.
         */
        var connectedTester: ConnectionTester? = null
        var connectedTraffic: TrafficStats? = null
        var notifier: UsedUpScheduler? = null
        /**
         * The binder gets this Data as its data, so binder.data points back here until
         * Binder.close sets it to null.
         */
        val binder = Binder(this)
        /**
         * A repeated state is dropped, except Testing, so progress updates still go out: Testing
         * 30 then Testing 58 both broadcast, while a second Connected is ignored. connectedAt is
         * stamped before the state is stored and broadcast.
         */
        fun changeState(state: State, errorCode: Int, progress: Int, notify: Boolean = false) {
            if (this.state == state && this.state != State.Testing) return
            if (state == State.Connected) connectedAt = SystemClock.elapsedRealtime()
            this.state = state
            this.errorCode = errorCode
            this.progress = progress
            binder.broadcastToCallbacks { cb ->
                val connectionUUID = binder.data?.connection?.uuid ?: 0L
                cb.notifyStateChanged(connectionUUID, state.ordinal, errorCode, progress)
            }
            when (this.state) {
                State.Connected -> {
                    Logger.logInfo(
                        "BaseService",
                        "connected@uuid: ${serverTester?.selectedServer?.regionUuid}, ip: ${serverTester?.selectedServer?.addr}:${serverTester?.selectedServer?.port}, to connect region uuid: ${serverTester?.encodedKey}"
                    )
                    // Only calls that pass notify = true open the main activity, with action 2
                    // here and action 3 in the Stopped branch.
                    if (notify) {
                        val context = service as Context
                        ContextIntents.startActivity(
                            context,
                            Intent(context, TahitiAppHolder.getTahitiApp().getMainActivityClass()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra(
                                    "key_extra_action",
                                    2
                                )
                        )
                    }
                }
                State.Stopped -> {
                    // These lazy values are computed only when read; the log line needs only the
                    // region key and seconds, and the rest are built only when notify is true.
                    val toConnectRegionUUID by lazy { connectedTester?.encodedKey }
                    val connectedRegionCode by lazy {
                        connectedTester?.selectedServer?.regionCode
                    }
                    val connectedConnectIP by lazy {
                        connectedTester?.selectedServer?.addr
                    }
                    val connectedSeconds by lazy {
                        // Integer seconds since the copied start time, for example lastConnectedAt
                        // 10_000 ms and now 75_500 ms give 65; 0 when no connection was recorded.
                        if (lastConnectedAt == 0L) 0L else (SystemClock.elapsedRealtime() - lastConnectedAt) / 1000
                    }
                    val connectedTrafficStats by lazy { connectedTraffic }
                    val connectedTxTotal by lazy { connectedTrafficStats?.txTotal ?: 0L }
                    val connectedRxTotal by lazy { connectedTrafficStats?.rxTotal ?: 0L }
                    Logger.logInfo(
                        "BaseService",
                        "disconnected@err code: $errorCode, connected seconds: $connectedSeconds, to connect region uuid: $toConnectRegionUUID"
                    )
                    if (notify) {
                        val context = service as Context
                        // Pipe-separated region code, IP, seconds, then sent and received bytes
                        // formatted by Formatter.formatFileSize; a missing region or IP is written
                        // as "null".
                        val actionMsg = "$connectedRegionCode|$connectedConnectIP|$connectedSeconds|${
                            Formatter.formatFileSize(
                                context, connectedTxTotal
                            )
                        }|${
                            Formatter.formatFileSize(
                                context, connectedRxTotal
                            )
                        }"
                        ContextIntents.startActivity(
                            context,
                            Intent(context, TahitiAppHolder.getTahitiApp().getMainActivityClass()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra(
                                    "key_extra_action",
                                    3
                                )
                                .putExtra("key_extra_error_code", errorCode)
                                .putExtra("key_extra_msg", actionMsg)
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Coroutines launched here run on Main.immediate under the binder's own Job, so
     * bandwidthCallbacks and loopJob are only touched from the main thread, and close cancels them
     * all.
     */
    class Binder(var data: Data? = null) : CoreServiceExt.Stub(), CoroutineScope, AutoCloseable {
        private val scopeContext = Dispatchers.Main.immediate + Job()
        override val coroutineContext get() = scopeContext

        inner class CallbackList : RemoteCallbackList<CoreServiceCallback>() {
            override fun onCallbackDied(callback: CoreServiceCallback?, cookie: Any?) {
                super.onCallbackDied(callback, cookie)
                // A client whose process died also loses its bandwidth entry, which can stop the
                // polling loop.
                stopListeningForBandwidth(callback ?: return)
            }
        }

        val callbacks = CallbackList()

        /**
         * Maps each client binder to the polling interval in ms it asked for; loop always waits
         * for the smallest one.
         */
        private val bandwidthCallbacks = mutableMapOf<IBinder, Long>()

        /**
         * Returns an empty VPNServer rather than null when no server has been selected.
         */
        override fun getVpnServer(): VPNServer =
            data?.serverTester?.selectedServer ?: VPNServer()

        private var loopJob: Job? = null
        /**
         * Each round polls the current connection's probe; the second element of its result gates
         * broadcasting, and it is sent only while Connected. Per-connection stats go out with
         * their uuid, then the sum with uuid 0. The delay is recomputed each round, for example
         * intervals 1000 and 500 give 500, and the loop ends once the map is empty.
         */
        private suspend fun loop() {
            var delayMs = bandwidthCallbacks.values.minOrNull() ?: return
            delay(delayMs)

            while (true) {
                val stats = listOfNotNull(data?.connection).map { c ->
                    c.uuid to c.trafficConnectionProbe?.requestUpdate()
                }.filter { it.second != null }.map { Triple(it.first, it.second!!.first, it.second!!.second) }

                if (stats.any { (it.third) }) {
                    if (data?.state == State.Connected && bandwidthCallbacks.isNotEmpty()) {
                        var sum = TrafficStats()
                        stats.forEach { sum += it.second }

                        broadcastToCallbacks { cb ->
                            stats.forEach { (uuid, stats) ->
                                cb.onTrafficStats(uuid, stats)
                            }
                            cb.onTrafficStats(0L, sum)
                        }
                    }
                }
                delayMs = bandwidthCallbacks.values.minOrNull() ?: break

                delay(delayMs)
            }
        }

        /**
         * Runs on the main thread through launch, so the map update cannot race loop or
         * stopListeningForBandwidth.
         */
        override fun registerCallbackWithId(cb: CoreServiceCallback?, timeout: Long) {
            cb ?: return
            // State and log messages go to the registered callbacks, so this one joins them too.
            registerCallback(cb)
            launch {
                val wasEmpty = bandwidthCallbacks.isEmpty()
                val id = cb.asBinder()
                // Registering the same binder again replaces its interval without starting a
                // second loop.
                val existingTimeout = bandwidthCallbacks.put(id, timeout)

                // The loop starts only when the first listener arrives; check enforces that at
                // most one loop job exists.
                if (wasEmpty && existingTimeout == null) {
                    check(loopJob == null)
                    loopJob = launch { loop() }
                }

                val state = data?.state
                val connection = data?.connection

                // A new listener gets current stats at once instead of waiting a full interval;
                // with one connection the sum equals its stats, or zeros when there is no probe.
                if (state == State.Connected && connection != null) {
                    var sum = TrafficStats()
                    val stats = connection.trafficConnectionProbe?.out
                    cb.onTrafficStats(connection.uuid, stats?.also { sum += it } ?: TrafficStats())
                    cb.onTrafficStats(0L, sum)
                }

            }
        }

        /**
         * The same number sets the tester's attemptCount and schedules the used-up work.
         */
        override fun setMode(mode: Int) {
            data?.serverTester?.attemptCount = mode
            data?.notifier?.scheduleUsedUpWork(mode)
        }

        /**
         * Killing the list drops all clients, cancel stops the loop and pending launches, and
         * clearing data makes later calls answer with defaults.
         */
        override fun close() {
            callbacks.kill()
            cancel()
            data = null
        }

        /**
         * beginBroadcast and finishBroadcast must pair, hence the finally; RemoteCallbackList does
         * not allow a nested broadcast, so action must not call this again. A dead client's
         * RemoteException is skipped, and other exceptions are logged without stopping the
         * remaining clients.
         */
        fun broadcastToCallbacks(action: (CoreServiceCallback) -> Unit) {
            callbacks.apply {
                val count = beginBroadcast()
                try {
                    repeat(count) {
                        try {
                            val callback = getBroadcastItem(it)
                            action(callback)
                        } catch (ignored: RemoteException) {
                        } catch (e: Exception) {
                            Logger.logException(e)
                        }
                    }
                } finally {
                    finishBroadcast()
                }
            }
        }

        fun stopListeningForBandwidth(cb: CoreServiceCallback) {
            launch {
                // The loop is cancelled only when the removed entry was the last one; loopJob!!
                // relies on a loop existing whenever the map was non-empty.
                if (bandwidthCallbacks.remove(cb.asBinder()) != null && bandwidthCallbacks.isEmpty()) {
                    loopJob!!.cancel()
                    loopJob = null
                }
            }
        }


        override fun unregisterCallback(cb: CoreServiceCallback?) {
            cb ?: return
            // Bandwidth removal is queued on the main thread, while unregister takes effect at
            // once.
            stopListeningForBandwidth(cb)
            callbacks.unregister(cb)
        }

        override fun registerCallback(cb: CoreServiceCallback?) {
            cb ?: return
            // The client gets the current state before it is added, so it sees a snapshot first
            // and then live broadcasts; without data it receives Idle, STATUS_NOT_SET and 0.
            val r = Runnable {
                cb.notifyStateChanged(
                    data?.connection?.uuid ?: 0L,
                    (data?.state ?: State.Idle).ordinal,
                    data?.errorCode ?: VpnStatusCodes.STATUS_NOT_SET,
                    data?.progress ?: 0
                )
                callbacks.register(cb)
            }
            when {
                MainHandlerHolder.isMainThread() -> r.run()
                else -> MainHandlerHolder.mainHandler.post(r)
            }
        }
    }

    /**
     * Called on the IO dispatcher from connect; progress and log callbacks are posted back to Main
     * because changeState and broadcasts run there.
     */
    private suspend fun Data.selectBestServer(): VPNServer? {
        val tester = serverTester ?: return null
        tester.callback = object : ConnectionTester.ProbeCallback {
            override fun onProgress(progress: Int) {
                GlobalScope.launch(Dispatchers.Main) {
                    changeState(State.Testing, VpnStatusCodes.STATUS_NOT_SET, progress)
                }
            }

            override fun onMessage(msg: String?) {
                GlobalScope.launch(Dispatchers.Main) {
                    msg?.let {
                        binder.broadcastToCallbacks { cb ->
                            cb.onLogMessage(binder.data?.connection?.uuid ?: 0L, it)
                        }
                    }
                }
            }
        }
        // Clears the previous choice and shuts down the old executor before a fresh pool of 10
        // threads replaces it.
        tester.selectedServer = null
        tester.shutdown()
        tester.executor = Executors.newFixedThreadPool(10)
        tester.completionService = ExecutorCompletionService(tester.executor)
        // Progress starts at 30, and each rank group adds its share of 70: with 10 servers, a
        // group of 4 adds 28, giving 58, capped at 99.
        var progress = 30
        tester.callback?.onProgress(progress)

        val serverRankGroupMap = hashMapOf<Int, MutableList<VPNServer>>()
        for (server in tester.servers) {
            serverRankGroupMap.getOrPut(server.rank) { mutableListOf() }.add(server)
        }

        var optimal = 0L
        var result: VPNServer? = null
        // Lower rank values are probed first; each group is probed in full, and the first group
        // that yields a usable server ends the search.
        val ranks = serverRankGroupMap.keys.sorted()

        val servers = tester.servers
        val totalServerCount = servers.size

        for (vpnGroupCount in ranks) {
            val builder = StringBuilder()
            var currentMax = BigDecimal.ZERO
            var currentResult: VPNServer? = null
            var currentOptimal = 0L
            // The !! cannot fail because every key came from this map.
            val list = serverRankGroupMap[vpnGroupCount]!!
            for (vpnServer in list) {
                // Thread.interrupted also clears the interrupt flag, so only this check observes
                // it.
                if (Thread.interrupted()) {
                    break
                }
                if (tester.executor.isShutdown)
                    break
                tester.completionService.submit(tester.ProbeTask(vpnServer))
            }
            tester.callback?.let {
                progress += ((list.size * 70) / totalServerCount)
                progress = if (progress >= 99) 99 else progress // 可能进度超标
                it.onProgress(progress)
            }
            val size = list.size
            // take blocks until a probe finishes; it waits for one result per submitted server
            // unless interrupted or shut down.
            for (i in 0 until size) {
                if (Thread.interrupted()) {
                    break
                }
                if (tester.executor.isShutdown) {
                    break
                }
                try {
                    val testResult = tester.completionService.take().get()
                    Logger.logWarning("BestServer", "testing result: $testResult")
                    tester.callback?.onMessage(testResult.toString())
                    if (testResult.server == null) {
                        continue
                    }
                    val length = testResult.length
                    val cost = testResult.cost
                    // Zero or negative values are skipped, which also avoids dividing by zero; for
                    // example length 2_000_000 over cost 400 scores 5000.000000, and >= lets a
                    // later equal score win.
                    if (length > 0 && cost > 0) {
                        val loop = BigDecimal(length).divide(
                            BigDecimal(cost),
                            6,
                            RoundingMode.HALF_UP
                        )
                        if (currentResult == null || loop >= currentMax) {
                            currentResult = testResult.server
                            currentMax = loop
                            currentOptimal = testResult.cost
                        }
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e2: ExecutionException) {
                    e2.printStackTrace()
                }
            }
            // result is replaced by each group's winner, possibly null, so only a non-null group
            // stops the loop.
            result = currentResult
            optimal = currentOptimal
            tester.callback?.onMessage("best=${result?.toDebugString() ?: "null"} cost=$optimal")
            builder.append("testing result @best server: ")
                .append(result?.toDebugString() ?: "null").append(" cost=$optimal")
            Logger.logWarning("BestServer", builder.toString())
            if (result != null) {
                break
            }
        }

        tester.selectedServer = result
        return result
    }

    suspend fun ServiceInterface.connect(
        data: Data
    ) {
        try {
            PreflightChecker.check()
            // Server probing runs on IO and connect suspends until it returns, keeping the
            // caller's dispatcher free.
            val realBestServer = coroutineScope {
                async(Dispatchers.IO) {
                    data.selectBestServer()
                }
            }.await()
            // No usable server is reported as CODE_2010; finally still clears connectJob.
            if (realBestServer == null) {
                notifyState(VpnStatusCodes.CODE_2010)
                return
            }
            data.changeState(State.Connecting, VpnStatusCodes.STATUS_NOT_SET, 0)
            data.connection =
                ConnectionSession(
                    realBestServer,
                    1
                )
            stop()
            // Errors raised by the new process pool are logged and reported as CODE_3001.
            data.processPool = GuardedProcessPool { e ->
                Logger.logException(e)
                notifyState(VpnStatusCodes.CODE_3001)
            }
            startProcesses()
            // Uses attemptCount 0 when no tester is present; notify = true on the next line opens
            // the main activity.
            data.notifier?.scheduleUsedUpWork(data.serverTester?.attemptCount ?: 0)
            data.changeState(State.Connected, VpnStatusCodes.STATUS_NOT_SET, 0, true)
        } catch (e: CancellationException) {
            // expected
        } catch (e: UnknownHostException) {
            notifyState(VpnStatusCodes.CODE_3002)
        } catch (e: Throwable) {
            // Expected failures map NullConnectionException to CODE_3004 and everything else to
            // CODE_3000; unexpected ones are also logged.
            if (e is ExpectedException) {
                e.printStackTrace()
                when (e) {
                    is VpnService.NullConnectionException -> {
                        notifyState(VpnStatusCodes.CODE_3004)
                    }
                    else -> {
                        notifyState(VpnStatusCodes.CODE_3000)
                    }
                }
            } else {
                Logger.logException(e)
                notifyState(VpnStatusCodes.CODE_3000)
            }
        } finally {
            data.connectJob = null
        }
    }

    suspend fun ServiceInterface.stopRunner(
        restart: Intent?,
        errorCode: Int
    ) {
        val data = getData()
        // Waiting for the connect job first stops it from changing state or creating objects while
        // teardown runs.
        data.connectJob?.cancelAndJoin()

        // The cast lets the later Service and Context calls resolve and throws ClassCastException
        // if the implementer is not a Service.
        this as Service
        coroutineScope {
            // These snapshots must be taken before the tester, connection and connectedAt are
            // cleared below, because the Stopped branch of changeState reads them.
            data.connectedTester = data.serverTester
            data.lastConnectedAt = data.connectedAt
            data.connectedTraffic = data.connection?.trafficConnectionProbe?.out
            data.notifier?.apply {
                WorkManager.getInstance(appContext).cancelUniqueWork("used_up_action_worker")
            }
            data.notifier = null
            setScope(this)
            stop()
            data.runner?.stop()
            data.runner = null
            data.connection?.apply {
                trafficConnectionProbe?.monitor?.stop(this@coroutineScope)
                trafficConnectionProbe = null
            }
            data.connection = null
            data.serverTester?.shutdown()
            data.serverTester = null
            data.connectedAt = 0
        }

        // Choose to change state or start the service again
        if (restart == null) {
            data.changeState(State.Stopped, errorCode, 0, true)
        } else {
            data.changeState(State.Stopped, errorCode, 0, false)
            startService(restart)
        }
    }

}
