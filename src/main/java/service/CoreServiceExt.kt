/*
 * Defines a binder interface for reading the VPN server, setting a mode and registering or
 * unregistering CoreServiceCallback listeners, optionally under a long id. Stub.onTransact checks
 * the token, unpacks arguments in StubProxy's write order and dispatches to its own methods,
 * writing the exception status before any result. For unregistering and for a bandwidth-stop code
 * it casts itself to BaseService.Binder and uses that type's members instead of this interface.
 * StubProxy is the caller side: every method blocks in transact until the stub returns.
 * asInterface picks the local stub or a new StubProxy.
 */
package service

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import com.obsalor.tahiti.bean.VPNServer
import com.obsalor.tahiti.coreservice.bg.BaseService

interface CoreServiceExt : IInterface {


    /**
     * Null crosses as flag 0 in the reply and comes back as null.
     */
    @Throws(RemoteException::class)
    fun getVpnServer() : VPNServer?

    @Throws(RemoteException::class)
    fun setMode(mode: Int)

    /**
     * The callback crosses as a strong binder that the stub turns back into a CoreServiceCallback
     * with asInterface; a null callback arrives as null.
     */
    @Throws(RemoteException::class)
    fun registerCallback(cb: CoreServiceCallback?)

    /**
     * For this method's code the stub calls BaseService.Binder members rather than this method.
     */
    @Throws(RemoteException::class)
    fun unregisterCallback(cb: CoreServiceCallback?)
    /**
     * Sends the binder and then id; the stub reads them in that order.
     */
    @Throws(RemoteException::class)

    fun registerCallbackWithId(cb: CoreServiceCallback?, id: Long)



    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub : Binder(), CoreServiceExt {

        /**
         * Construct the stub and attach it to the interface.
         */
        init {
            // Lets asInterface return this stub directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder {
            return this
        }

        @Throws(RemoteException::class)
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Every call of this interface waits for a reply.
            reply!!
            when (code) {
                IBinder.INTERFACE_TRANSACTION -> {
                    reply.writeString(DESCRIPTOR)
                    return true
                }

                TRANSACTION_registerCallback -> {
                    data.enforceInterface(DESCRIPTOR)

                    // In the same process this yields the caller's own stub, otherwise a
                    // CoreServiceCallback Proxy whose calls are one-way.
                    val cb = CoreServiceCallback.CoreServiceCallbackStub.asInterface(data.readStrongBinder())

                    registerCallback(cb)
                    // Writes the status header that StubProxy's readException consumes before
                    // anything else in the reply.
                    reply.writeNoException()

                    return true
                }

                TRANSACTION_unregisterCallback -> {
                    data.enforceInterface(DESCRIPTOR)

                    val cb = CoreServiceCallback.CoreServiceCallbackStub.asInterface(data.readStrongBinder())

                    // Stops bandwidth updates for the callback, then drops it from the registered callbacks.
                    val binder = this as BaseService.Binder
                    binder.stopListeningForBandwidth(cb!!)
                    binder.callbacks.unregister(cb)
                    return true
                }

                TRANSACTION_registerCallbackWithId -> {
                    data.enforceInterface(DESCRIPTOR)

                    val cb = CoreServiceCallback.CoreServiceCallbackStub.asInterface(data.readStrongBinder())
                    val id = data.readLong()

                    registerCallbackWithId(cb, id)
                    reply.writeNoException()

                    return true
                }

                // Writes nothing into reply, unlike the codes that call writeNoException.
                TRANSACTION_stopListeningForBandwidth -> {
                    data.enforceInterface(DESCRIPTOR)

                    val cb = CoreServiceCallback.CoreServiceCallbackStub.asInterface(data.readStrongBinder())

                    (this as BaseService.Binder).stopListeningForBandwidth(cb!!)
                    return true
                }

                TRANSACTION_getVpnServer -> {
                    data.enforceInterface(DESCRIPTOR)

                    val result = getVpnServer()

                    reply.writeNoException()
                    // Marker 1 then the object; StubProxy reads the marker and treats 0 as null.
                    if (result != null) {
                        reply.writeInt(1)
                        // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a
                        // return value.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
                    } else {
                        reply.writeInt(0)
                    }

                    return true
                }


                TRANSACTION_setMode -> {
                    data.enforceInterface(DESCRIPTOR)

                    // Any int is passed on; no range is checked here.
                    val mode = data.readInt()

                    setMode(mode)
                    reply.writeNoException()

                    return true
                }

            }

            // Codes not matched here go to Binder's own handling.
            return super.onTransact(code, data, reply, flags)
        }

        // Each method here passes a reply parcel with flags 0, so transact blocks until the stub's
        // onTransact returns.
        class StubProxy(@JvmField var remote: IBinder) : CoreServiceExt {


            @Throws(RemoteException::class)
            override fun getVpnServer(): VPNServer? {
                // Both parcels are recycled in finally, reply first, even when transact or reading
                // throws.
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                val result: VPNServer?
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    if (!remote.transact(TRANSACTION_getVpnServer, data, reply, 0)) {
                        @Suppress("UNUSED_VARIABLE")
                        val unhandled = NO_DEFAULT_IMPL
                    }

                    // readException rethrows an exception the stub reported in place of success,
                    // so it must run before the result is read.
                    reply.readException()
                    // Flag 0 gives null; flag 1 means VPNServer.CREATOR reads the rest of the
                    // reply.
                    result = if (0 != reply.readInt()) {
                        VPNServer.CREATOR.createFromParcel(reply)
                    } else {
                        null
                    }
                } finally {
                    reply.recycle()
                    data.recycle()
                }

                return result
            }
            @Throws(RemoteException::class)
            override fun registerCallback(cb: CoreServiceCallback?) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    // A null callback is sent as a null binder.
                    data.writeStrongBinder(cb?.asBinder())

                    if (!remote.transact(TRANSACTION_registerCallback, data, reply, 0)) {
                        @Suppress("UNUSED_VARIABLE")
                        val unhandled = NO_DEFAULT_IMPL
                    }

                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun unregisterCallback(cb: CoreServiceCallback?) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeStrongBinder(cb?.asBinder())
                    // The stub writes no reply for this code.
                    remote.transact(TRANSACTION_unregisterCallback, data, reply, 0)
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun setMode(mode: Int) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)

                    // The mode is the only argument; the stub reads it with readInt.
                    data.writeInt(mode)

                    if (!remote.transact(TRANSACTION_setMode, data, reply, 0)) {
                        @Suppress("UNUSED_VARIABLE")
                        val unhandled = NO_DEFAULT_IMPL
                    }

                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }


            /**
             * Returns the wrapped remote binder, not this proxy.
             */
            override fun asBinder(): IBinder {
                return remote
            }

            @Throws(RemoteException::class)
            override fun registerCallbackWithId(cb: CoreServiceCallback?, id: Long){
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)

                    data.writeStrongBinder(cb?.asBinder())
                    // id goes after the binder to match the stub's read order.
                    data.writeLong(id)

                    if (!remote.transact(TRANSACTION_registerCallbackWithId, data, reply, 0)) {
                        @Suppress("UNUSED_VARIABLE")
                        val unhandled = NO_DEFAULT_IMPL
                    }

                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        companion object {

            /**
             * Differs from the callback descriptor, so a parcel sent with the other interface's
             * token fails enforceInterface.
             */
            const val DESCRIPTOR = "com.obsalor.tahiti.coreservice.ICoreServiceExt"

            /**
             * The local stub itself when the binder lives in this process, else a proxy to it.
             */
            @JvmStatic
            fun asInterface(binder: IBinder?): CoreServiceExt? {
                // A null binder gives null.
                binder ?: return null
                val iin = binder.queryLocalInterface(DESCRIPTOR)
                // The is-check is false for null, so when queryLocalInterface finds nothing in
                // this process the binder is wrapped in a new StubProxy.
                return if (iin is CoreServiceExt) iin else StubProxy(binder)
            }

            /**
             * Read when a remote transaction was not handled; the value is otherwise unused.
             */
            @JvmField
            val NO_DEFAULT_IMPL = 0

            /**
             * The values, not the declaration order, are the contract. Code +3 has no StubProxy
             * method.
             */
            internal const val TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 0
            internal const val TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1
            /**
             * Numbered +4 though declared third; e.g. with FIRST_CALL_TRANSACTION at 1,
             * getVpnServer is 5 on both sides.
             */
            internal const val TRANSACTION_getVpnServer = IBinder.FIRST_CALL_TRANSACTION + 4
            internal const val TRANSACTION_registerCallbackWithId = IBinder.FIRST_CALL_TRANSACTION + 2
            internal const val TRANSACTION_stopListeningForBandwidth = IBinder.FIRST_CALL_TRANSACTION + 3
            /**
             * setMode is +5; changing a value on only one side routes calls to the wrong handler.
             */
            internal const val TRANSACTION_setMode = IBinder.FIRST_CALL_TRANSACTION + 5
        }
    }


}
