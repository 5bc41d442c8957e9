// Stand-in for the point-of-sale SDK's OrderCallback binder: a callback that the order service keeps.
// The interface names no callback method, so none is sent.
package com.calvotro.sdk.v3.order;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OrderCallback extends IInterface {
  String DESCRIPTOR = "com.calvotro.sdk.v3.order.OrderCallback";

  /** Base of a callback made in this process. */
  abstract class OrderCallbackStub extends Binder implements OrderCallback {
    public OrderCallbackStub() {
      attachInterface(this, DESCRIPTOR);
    }

    /** The local callback behind the binder, or a proxy over it; null for a null binder. */
    public static OrderCallback asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      return local instanceof OrderCallback ? (OrderCallback) local : () -> binder;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
