// Stand-in for the point-of-sale SDK's Order model: id, title, employeeId, state, createdTime, key, externalId, voidReason, the flags locked, printed, hidden, offline and flagged, and lists lineItems, discounts, payments, refunds, credits, creditRefunds.
package com.calvotro.sdk.v3.order;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class Order extends Model {
  public static final Creator<Order> CREATOR = creator(Order::new, Order[]::new);

  public Order() {
  }

  private Order(Parcel in) {
    super(in);
  }
}
