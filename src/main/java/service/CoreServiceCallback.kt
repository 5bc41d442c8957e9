/*
 * Defines a binder callback interface that carries state changes, traffic statistics and log
 * messages, each tagged with a long id. CoreServiceCallbackStub is the receiving side: onTransact
 * checks the interface token, reads the arguments in the order Proxy writes them and calls the
 * matching method on itself. A fourth code hands a PingResult to ServiceCallbackImpl instead.
 * Proxy is the sending side and makes every call one-way, so the caller never waits and gets
 * nothing back. asInterface decides which of the two a caller holds.
 */
package service

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import com.obsalor.tahiti.ServiceCallbackImpl
import com.obsalor.tahiti.bean.TrafficStats
import com.obsalor.tahiti.coreservice.ping.PingResult

interface CoreServiceCallback : IInterface {
    /**
     * The three ints cross in declaration order and the stub reads them back the same way, so
     * changing the order on one side alone swaps the values.
     */
    @Throws(RemoteException::class)
    fun notifyStateChanged(id: Long, first: Int, second: Int, third: Int)

    /**
     * A null stats is sent as flag 0 with no object after it and arrives as null.
     */
    @Throws(RemoteException::class)
    fun onTrafficStats(id: Long, stats: TrafficStats?)

    @Throws(RemoteException::class)
    fun onLogMessage(id: Long, message: String?)

    abstract class CoreServiceCallbackStub : Binder(), CoreServiceCallback, ServiceCallbackImpl {

        /**
         * Construct the stub and attach it to the interface.
         */
        init {
            // Registering under DESCRIPTOR lets asInterface find this object through
            // queryLocalInterface and call it directly in the same process.
            this.attachInterface(this, DESCRIPTOR)
        }

        @Throws(RemoteException::class)
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                // reply is null on one-way calls, so the descriptor is only written when the
                // caller asked for a reply.
                IBinder.INTERFACE_TRANSACTION -> {
                    reply?.writeString(DESCRIPTOR)
                    return true
                }

                TRANSACTION_notifyStateChanged -> {
                    // enforceInterface throws SecurityException when the parcel's leading token is
                    // not DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR)

                    // Read order must match Proxy.notifyStateChanged exactly: long id, then first,
                    // second and third.
                    val id = data.readLong()
                    val first = data.readInt()
                    val second = data.readInt()
                    val third = data.readInt()

                    this.notifyStateChanged(id, first, second, third)

                    return true
                }

                TRANSACTION_onTrafficStats -> {
                    data.enforceInterface(DESCRIPTOR)

                    val id = data.readLong()
                    // A nonzero flag means a TrafficStats follows; e.g. flag 0 yields null and
                    // nothing more is read.
                    val stats = if ((0 != data.readInt())) {
                        TrafficStats.CREATOR.createFromParcel(data)
                    } else {
                        null
                    }
                    this.onTrafficStats(id, stats)

                    return true
                }

                TRANSACTION_onLogMessage -> {
                    data.enforceInterface(DESCRIPTOR)

                    val id = data.readLong()
                    val message = data.readString()

                    this.onLogMessage(id, message)

                    return true
                }

                TRANSACTION_onPingResult -> {
                    data.enforceInterface(DESCRIPTOR)

                    val id = data.readLong()
                    // Same flag rule as for traffic stats; no Proxy method writes this code, so
                    // any sender must write id, the flag and, when the flag is 1, the PingResult.
                    val result = if ((0 != data.readInt())) {
                        PingResult.CREATOR.createFromParcel(data)
                    } else {
                        null
                    }

                    // Ping results are only handled by the concrete callback implementation.
                    (this as ServiceCallbackImpl).onPingResult(id, result)
                    return true
                }
            }

            // Codes not matched here go to Binder's own handling.
            return super.onTransact(code, data, reply, flags)
        }

        override fun asBinder(): IBinder {
            return this
        }

        /**
         * Proxy that forwards the callbacks to a remote [IBinder] as one-way transactions.
         */
        class Proxy(@JvmField var remote: IBinder) : CoreServiceCallback {
            @Throws(RemoteException::class)
            override fun notifyStateChanged(id: Long, first: Int, second: Int, third: Int) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)

                    data.writeLong(id)
                    data.writeInt(first)
                    data.writeInt(second)
                    data.writeInt(third)

                    // FLAG_ONEWAY returns without waiting for the receiver, so no reply parcel is
                    // passed and exceptions from the receiver's method are not reported here.
                    if (!remote.transact(TRANSACTION_notifyStateChanged, data, null, IBinder.FLAG_ONEWAY)) {
                        @Suppress("UNUSED_VARIABLE")
                        val unhandled = NO_DEFAULT_IMPL
                    }
                } finally {
                    data.recycle()
                }
            }

            override fun asBinder(): IBinder {
                return remote
            }

            @Throws(RemoteException::class)
            override fun onTrafficStats(id: Long, stats: TrafficStats?) {
                val _data = Parcel.obtain()
                try {
                    _data.writeInterfaceToken(DESCRIPTOR)

                    _data.writeLong(id)

                    // Writes flag 1 plus the object or flag 0 alone, matching the stub's read for
                    // this code.
                    if (stats != null) {
                        _data.writeInt(1)
                        stats.writeToParcel(_data, 0)
                    } else {
                        _data.writeInt(0)
                    }

                    if (!remote.transact(TRANSACTION_onTrafficStats, _data, null, IBinder.FLAG_ONEWAY)) {
                        @Suppress("UNUSED_VARIABLE")
                        val unhandled = NO_DEFAULT_IMPL
                    }
                } finally {
                    _data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun onLogMessage(id: Long, message: String?) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)

                    data.writeLong(id)
                    data.writeString(message)

                    if (!remote.transact(TRANSACTION_onLogMessage, data, null, IBinder.FLAG_ONEWAY)) {
                        @Suppress("UNUSED_VARIABLE")
                        val unhandled = NO_DEFAULT_IMPL
                    }
                } finally {
                    data.recycle()
                }
            }
        }

        companion object {

            /**
             * Every Proxy call writes this token first and the stub's enforceInterface checks it,
             * so both sides must hold the same string.
             */
            const val DESCRIPTOR = "com.obsalor.tahiti.coreservice.ICoreServiceCallback"

            /**
             * Read when a remote transaction was not handled; the value is otherwise unused.
             */
            @JvmField
            val NO_DEFAULT_IMPL = 0

            /**
             * Cast an [android.os.IBinder] object into a [CoreServiceCallback]
             * interface, generating a proxy if needed.
             */
            @JvmStatic
            fun asInterface(binder: IBinder?): CoreServiceCallback? {
                // A null binder gives null; a same-process stub found by queryLocalInterface is
                // returned itself, otherwise a new Proxy wraps the binder.
                if (binder == null) {
                    return null
                }

                val iin = binder.queryLocalInterface(DESCRIPTOR)
                return if ((iin != null) && (iin is CoreServiceCallback)) {
                    iin
                } else Proxy(binder)
            }

            /**
             * Sender and receiver must agree on these codes; e.g. with FIRST_CALL_TRANSACTION at
             * 1, onLogMessage is 3.
             */
            internal const val TRANSACTION_notifyStateChanged = IBinder.FIRST_CALL_TRANSACTION + 0
            internal const val TRANSACTION_onTrafficStats = IBinder.FIRST_CALL_TRANSACTION + 1
            internal const val TRANSACTION_onLogMessage = IBinder.FIRST_CALL_TRANSACTION + 2
            internal const val TRANSACTION_onPingResult = IBinder.FIRST_CALL_TRANSACTION + 3
        }
    }
}
