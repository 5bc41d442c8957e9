/*
 * Exposes a read-only view of a CancellationTokenSource: callers can poll, register callbacks or
 * throw on cancellation, but every call delegates to that source, which alone can cancel.
 */
package com.facebook.bolts

import java.util.Locale
import java.util.concurrent.CancellationException

class g internal constructor(private val tokenSource: CancellationTokenSource) {

    val isCancellationRequested: Boolean
        get() = tokenSource.isCancellationRequested

    fun b(action: Runnable?): CancellationTokenRegistration {
        return tokenSource.register(action)
    }

    @Throws(CancellationException::class)
    fun c() {
        // Throws CancellationException once the source has been cancelled and returns normally
        // otherwise.
        tokenSource.throwIfCancellationRequested()
    }

    override fun toString(): String {
        return String.format(Locale.US, "%s@%s[cancellationRequested=%s]",
                             javaClass.name,
                             Integer.toHexString(hashCode()),
                             tokenSource.isCancellationRequested.toString())
    }


}
