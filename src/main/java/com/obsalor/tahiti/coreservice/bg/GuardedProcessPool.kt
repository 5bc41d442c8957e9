/*
 * Runs each command as a child process in its own IO coroutine and restarts it one second after it
 * exits. An exit within a second of the start, or a failed start, ends the loop through onFatal.
 * close cancels the coroutines, and each one's cleanup stops its process.
 */
package com.obsalor.tahiti.coreservice.bg

import android.os.SystemClock
import debuglog.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Keeps native processes running: one that exits is started again, and one that exits within a
 * second of its start is given up with onFatal.
 */
class GuardedProcessPool(private val onFatal: (IOException) -> Unit) {
    private val guards = mutableListOf<Job>()

    private inner class Guard(private val cmd: List<String>) {
        private lateinit var process: Process

        private fun start() {
            // Output and errors are merged and discarded, so the process never blocks on a full
            // pipe.
            process = ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        }

        suspend fun looper(onRestart: (suspend () -> Unit)?) {
            var pushed = false
            try {
                while (true) {
                    val startTime = SystemClock.elapsedRealtime()
                    start()
                    // The first pass only sets pushed, so onRestart runs on restarts alone.
                    if (!pushed) pushed = true else onRestart?.invoke()
                    // Cancelling the job interrupts waitFor; the cancellation is not an
                    // IOException, so it reaches finally without calling onFatal.
                    val exitCode = runInterruptible { process.waitFor() }
                    val tag = cmd[0].substringAfterLast('/')
                    // An exit after 400 ms ends the loop through onFatal; an exit after 5 s is
                    // logged, then the loop waits 1 s and restarts.
                    if (SystemClock.elapsedRealtime() - startTime < 1000) {
                        throw IOException("$tag exited too fast (exit code: $exitCode)")
                    }
                    Logger.logWarning("GuardedProcessPool", "$tag exited with $exitCode, restarting")
                    delay(1000)
                }
            } catch (e: IOException) {
                onFatal(e)
            } finally {
                // NonCancellable lets cleanup run inside a cancelled coroutine: the process is
                // asked to end, then killed if it is still running after 500 ms.
                if (::process.isInitialized) withContext(Dispatchers.IO + kotlinx.coroutines.NonCancellable) {
                    process.destroy()
                    if (!process.waitFor(500, java.util.concurrent.TimeUnit.MILLISECONDS)) process.destroyForcibly()
                }
            }
        }
    }

    /**
     * Starts cmd and guards it; onRestart runs before every start after the first.
     */
    fun start(cmd: List<String>, onRestart: (suspend () -> Unit)?) {
        Logger.logInfo("GuardedProcessPool", "start process: " + cmd.joinToString(" "))
        val guard = Guard(cmd)
        // The guard outlives its caller until close cancels it.
        guards += GlobalScope.launch(Dispatchers.IO) { guard.looper(onRestart) }
    }

    /**
     * Stops every process, in the given scope.
     */
    fun close(scope: CoroutineScope) {
        // The list is copied and cleared first, so later start calls add to a fresh list.
        val jobs = guards.toList()
        guards.clear()
        // Joins the jobs one at a time, each after its process cleanup.
        scope.launch { jobs.forEach { it.cancelAndJoin() } }
    }
}
