// Stand-in for the point-of-sale SDK's OrderListener binder: a listener that the order service keeps.
// The interface names no event method, so none is sent.
package com.calvotro.sdk.v3.order;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OrderListener extends IInterface {
  String DESCRIPTOR = "com.calvotro.sdk.v3.order.OrderListener";

  /** Base of a listener made in this process. */
  abstract class OrderListenerStub extends Binder implements OrderListener {
    public OrderListenerStub() {
      attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }

  /** A listener living behind a binder. */
  class OrderListenerProxy implements OrderListener {
    private final IBinder remote;

    private OrderListenerProxy(IBinder remote) {
      this.remote = remote;
    }

    /** The local listener behind the binder, or a proxy over it; null for a null binder. */
    public static OrderListener asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      return local instanceof OrderListener ? (OrderListener) local : new OrderListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
      return remote;
    }
  }
}
