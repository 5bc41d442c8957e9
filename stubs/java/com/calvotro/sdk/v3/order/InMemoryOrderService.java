// Stand-in for the point-of-sale host's order service: orders, line items, discounts, payments, refunds and credits kept in memory.
// Every call is answered through the binder. The interface leaves most arguments unnamed; they are read as the method names
// suggest (the first string is the order id, amounts are in cents), and those that suggest nothing are not used.
package com.calvotro.sdk.v3.order;

import android.os.IBinder;
import android.os.IInterface;

import com.calvotro.sdk.v1.Model;
import com.calvotro.sdk.v1.ResultStatus;
import com.calvotro.sdk.v1.Store;
import com.calvotro.sdk.v3.inventory.Modifier;
import com.calvotro.sdk.v3.pay.PaymentRequest;
import com.calvotro.sdk.v3.pay.PaymentRequestCardDetails;
import com.calvotro.sdk.v3.payments.Credit;
import com.calvotro.sdk.v3.payments.CreditRefund;
import com.calvotro.sdk.v3.payments.Payment;
import com.calvotro.sdk.v3.payments.Refund;
import com.calvotro.sdk.v3.payments.TransactionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InMemoryOrderService extends OrderService.OrderServiceStub {
  private final Store<Order> orders = new Store<>("order");
  private final Store<Payment> openPayments = new Store<>("payment");
  private final Set<IBinder> listeners = Collections.synchronizedSet(new HashSet<>());
  private final Set<IBinder> callbacks = Collections.synchronizedSet(new HashSet<>());

  // The host lives in another process, so this binder offers no local interface: asInterface wraps it in the
  // Proxy and every call is marshalled and answered through onTransact.
  @Override
  public IInterface queryLocalInterface(String descriptor) {
    // Android's Binder would return the interface attached for a matching descriptor; this always
    // returns null, even for the local process.
    return null;
  }

  private static Store<LineItem> lineItems(Order order) {
    return new Store<>("lineitem", order, "lineItems");
  }

  private static Store<Discount> discounts(Model owner) {
    return new Store<>("discount", owner, "discounts");
  }

  private static Store<Payment> payments(Order order) {
    return new Store<>("payment", order, "payments");
  }

  private static Store<Refund> refunds(Order order) {
    return new Store<>("refund", order, "refunds");
  }

  private Order open(Order order, ResultStatus status) {
    if (order != null && order.fields.getString("state") == null) {
      order.fields.putString("state", "OPEN");
    }
    return orders.add(order, status);
  }

  private Order set(String orderId, String key, String value, ResultStatus status) {
    return orders.edit(orderId, status, order -> order.fields.putString(key, value));
  }

  private boolean flag(String orderId, String key, boolean value, ResultStatus status) {
    return orders.edit(orderId, status, order -> order.fields.putBoolean(key, value)) != null;
  }

  private boolean is(String orderId, String key, Object value, ResultStatus status) {
    Order order = orders.get(orderId, status);
    return order != null && value.equals(order.fields.get(key));
  }

  private Order find(String key, String value, ResultStatus status) {
    Order order = orders.find(key, value);
    if (order == null) {
      status.setStatus(ResultStatus.NOT_FOUND, "No order with " + key + " " + value);
    }
    return order;
  }

  private static LineItem newLineItem(String itemId, String name, String note) {
    LineItem lineItem = new LineItem();
    lineItem.fields.putString("itemId", itemId);
    lineItem.fields.putString("name", name);
    lineItem.fields.putString("note", note);
    lineItem.fields.putInt("quantity", 1);
    return lineItem;
  }

  private LineItem addLine(String orderId, LineItem lineItem, ResultStatus status) {
    Order order = orders.get(orderId, status);
    return order == null ? null : lineItems(order).put(lineItem);
  }

  private Order addLines(String orderId, List<String> itemIds, String name, boolean replace, ResultStatus status) {
    return orders.edit(orderId, status, order -> {
      if (replace) {
        order.list("lineItems").clear();
      }
      for (String itemId : itemIds == null ? Collections.<String>emptyList() : itemIds) {
        lineItems(order).put(newLineItem(itemId, name, null));
      }
    });
  }

  private static long lineTotal(LineItem lineItem) {
    return lineItem.fields.getLong("price") * lineItem.fields.getInt("quantity", 1);
  }

  private static long amounts(List<? extends Model> models) {
    long sum = 0;
    for (Model model : models) {
      if (!"VOIDED".equals(model.fields.getString("result"))) {
        sum += model.fields.getLong("amount");
      }
    }
    return sum;
  }

  // Orders

  @Override
  public Order getOrder(String s, ResultStatus status) {
    return orders.get(s, status);
  }

  @Override
  public List<Order> getOrders(List<String> list, ResultStatus status) {
    return orders.get(list);
  }

  // The ids of the orders in the state (OPEN, CANCELLED, VOIDED), or of all orders for null.
  @Override
  public List<String> getOrderIds(String s, ResultStatus status) {
    List<String> ids = new ArrayList<>();
    for (Order order : s == null ? orders.all() : orders.findAll("state", s)) {
      ids.add(order.getId());
    }
    return ids;
  }

  @Override
  public boolean hasOrder(String s, ResultStatus status) {
    return orders.find("id", s) != null;
  }

  @Override
  public Order findOrderByName(String s, String s1, ResultStatus status) {
    return find("title", s, status);
  }

  @Override
  public Order findOrderByKey(String s, String s1, ResultStatus status) {
    return find("key", s, status);
  }

  @Override
  public Order findOrderByExternalId(String s, String s1, ResultStatus status) {
    return find("externalId", s, status);
  }

  @Override
  public boolean isOrderOpen(String s, ResultStatus status) {
    return is(s, "state", "OPEN", status);
  }

  @Override
  public boolean isOrderLocked(String s, ResultStatus status) {
    return is(s, "locked", true, status);
  }

  @Override
  public boolean isOrderPrinted(String s, ResultStatus status) {
    return is(s, "printed", true, status);
  }

  @Override
  public Order createOrder(Order order, ResultStatus status) {
    return open(order, status);
  }

  // Title, employee, creation time and offline flag.
  @Override
  public Order createOrderAt(String s, String s1, long value, boolean flag, ResultStatus status) {
    Order order = new Order();
    order.fields.putString("title", s);
    order.fields.putString("employeeId", s1);
    order.fields.putLong("createdTime", value);
    order.fields.putBoolean("offline", flag);
    return open(order, status);
  }

  // A new order with copies of the template order's line items, then title and employee.
  @Override
  public Order createOrderFromTemplate(String s, String s1, String s2, ResultStatus status) {
    Order template = orders.get(s, status);
    if (template == null) {
      return null;
    }
    Order order = new Order();
    for (LineItem lineItem : lineItems(template).all()) {
      LineItem copy = new LineItem();
      copy.fields.putAll(lineItem.fields);
      copy.setId(null);
      lineItems(order).put(copy);
    }
    order.fields.putString("title", s1);
    order.fields.putString("employeeId", s2);
    return open(order, status);
  }

  @Override
  public Order updateOrder(Order order, ResultStatus status) {
    return orders.update(order, status);
  }

  @Override
  public Order renameOrder(String s, String s1, ResultStatus status) {
    return set(s, "title", s1, status);
  }

  @Override
  public Order assignOrder(String s, String s1, ResultStatus status) {
    return set(s, "employeeId", s1, status);
  }

  @Override
  public Order cancelOrder(String s, String s1, ResultStatus status) {
    return set(s, "state", "CANCELLED", status);
  }

  @Override
  public Order reopenOrder(String s, String s1, ResultStatus status) {
    return set(s, "state", "OPEN", status);
  }

  @Override
  public Order voidOrder(String s, String s1, String s2, VoidReason reason, String s3, ResultStatus status) {
    return orders.edit(s, status, order -> {
      order.fields.putString("state", "VOIDED");
      order.fields.putParcelable("voidReason", reason);
    });
  }

  @Override
  public boolean setOrderFlag(String s, boolean flag, ResultStatus status) {
    return flag(s, "flagged", flag, status);
  }

  @Override
  public boolean setOrderHidden(String s, boolean flag, ResultStatus status) {
    return flag(s, "hidden", flag, status);
  }

  @Override
  public boolean setOrderOffline(String s, boolean flag, ResultStatus status) {
    return flag(s, "offline", flag, status);
  }

  // Locked, printed and hidden.
  @Override
  public boolean updateOrderFlags(String s, boolean flag, boolean flag1, boolean flag2, ResultStatus status) {
    return flag(s, "locked", flag, status) && flag(s, "printed", flag1, status) && flag(s, "hidden", flag2, status);
  }

  // Line items: order id, item id, then name and note.

  @Override
  public LineItem addLineItem(String s, String s1, String s2, String s3, ResultStatus status) {
    return addLine(s, newLineItem(s1, s2, s3), status);
  }

  @Override
  public LineItem addLineItemWithQuantity(String s, String s1, int value, String s2, String s3, ResultStatus status) {
    LineItem lineItem = newLineItem(s1, s2, s3);
    lineItem.fields.putInt("quantity", value);
    return addLine(s, lineItem, status);
  }

  @Override
  public LineItem addLineItemWithPrice(String s, String s1, long value, String s2, String s3, ResultStatus status) {
    LineItem lineItem = newLineItem(s1, s2, s3);
    lineItem.fields.putLong("price", value);
    return addLine(s, lineItem, status);
  }

  // Order id, item id, modifier id, name and note.
  @Override
  public LineItem addLineItemWithModifiers(String s, String s1, String s2, String s3, String s4, ResultStatus status) {
    LineItem lineItem = newLineItem(s1, s3, s4);
    Modifier modifier = new Modifier();
    modifier.setId(s2);
    lineItem.list("modifiers").add(modifier);
    return addLine(s, lineItem, status);
  }

  @Override
  public LineItem updateLineItem(String s, LineItem lineItem, boolean flag, ResultStatus status) {
    Order order = orders.get(s, status);
    return order == null ? null : lineItems(order).update(lineItem, status);
  }

  @Override
  public List<LineItem> updateLineItems(String s, List<LineItem> lineItems, ResultStatus status) {
    List<LineItem> updated = new ArrayList<>();
    for (LineItem lineItem : lineItems == null ? Collections.<LineItem>emptyList() : lineItems) {
      updated.add(updateLineItem(s, lineItem, false, status));
    }
    return updated;
  }

  @Override
  public Order removeLineItems(String s, String s1, List<String> list, ResultStatus status) {
    return orders.edit(s, status, order -> {
      for (String id : list == null ? Collections.<String>emptyList() : list) {
        lineItems(order).remove(id, status);
      }
    });
  }

  @Override
  public List<LineItem> getLineItemsByIds(String s, String s1, List<String> list, ResultStatus status) {
    Order order = orders.get(s, status);
    return order == null ? null : lineItems(order).get(list);
  }

  // A line item for each item id, named s1.
  @Override
  public Order addLineItemIds(String s, String s1, List<String> list, ResultStatus status) {
    return addLines(s, list, s1, false, status);
  }

  @Override
  public Order addItemIds(String s, List<String> list, ResultStatus status) {
    return addLines(s, list, null, false, status);
  }

  @Override
  public Order setOrderItems(String s, List<String> list, ResultStatus status) {
    return addLines(s, list, null, true, status);
  }

  @Override
  public Order addModifier(String s, String s1, Modifier modifier, ResultStatus status) {
    return setLineItemModifiers(s, Collections.singletonList(s1), modifier, 1, status);
  }

  // The modifier, with the quantity, goes on each of the line items.
  @Override
  public Order setLineItemModifiers(String s, List<String> list, Modifier modifier, int value, ResultStatus status) {
    if (modifier == null) {
      status.setStatus(ResultStatus.BAD_REQUEST, "No modifier given");
      return null;
    }
    modifier.fields.putInt("quantity", value);
    return orders.edit(s, status, order -> {
      for (LineItem lineItem : lineItems(order).get(list)) {
        new Store<Modifier>("modifier", lineItem, "modifiers").put(modifier);
      }
    });
  }

  // Discounts

  @Override
  public Discount addDiscount(String s, Discount discount, ResultStatus status) {
    Order order = orders.get(s, status);
    return order == null ? null : discounts(order).add(discount, status);
  }

  @Override
  public Discount addLineDiscount(String s, String s1, Discount discount, ResultStatus status) {
    Order order = orders.get(s, status);
    LineItem lineItem = order == null ? null : lineItems(order).get(s1, status);
    return lineItem == null ? null : discounts(lineItem).add(discount, status);
  }

  @Override
  public Order addDiscountToOrder(String s, Discount discount, ResultStatus status) {
    return addDiscount(s, discount, status) == null ? null : orders.get(s, status);
  }

  // The discount under the id s1, added or replaced.
  @Override
  public Order setOrderDiscount(String s, String s1, Discount discount, ResultStatus status) {
    if (discount != null) {
      discount.setId(s1);
    }
    return addDiscountToOrder(s, discount, status);
  }

  // Each discount goes on each listed line item, or on the order for a null list.
  @Override
  public Order applyDiscounts(String s, List<String> list, List<Discount> discounts, ResultStatus status) {
    return orders.edit(s, status, order -> {
      List<Model> owners = new ArrayList<Model>(list == null ? Collections.singletonList(order) : lineItems(order).get(list));
      for (Model owner : owners) {
        for (Discount discount : discounts == null ? Collections.<Discount>emptyList() : discounts) {
          discounts(owner).put(discount);
        }
      }
    });
  }

  // Payments: a created payment stays open until it is applied to an order.

  @Override
  public Payment createPayment(String s, PaymentRequest request, boolean flag, String s1, ResultStatus status) {
    if (request == null || orders.get(s, status) == null) {
      return null;
    }
    Payment payment = new Payment();
    payment.fields.putString("orderId", s);
    payment.fields.putLong("amount", request.fields.getLong("amount"));
    return openPayments.put(payment);
  }

  @Override
  public List<Payment> getOpenPayments(ResultStatus status) {
    return openPayments.all();
  }

  @Override
  public Order applyPaymentToOrder(String s, Payment payment, List<LineItem> lineItems, ResultStatus status) {
    if (payment == null) {
      status.setStatus(ResultStatus.BAD_REQUEST, "No payment given");
      return null;
    }
    return orders.edit(s, status, order -> {
      openPayments.remove(payment.getId(), new ResultStatus());
      payment.fields.putString("orderId", s);
      for (LineItem lineItem : lineItems == null ? Collections.<LineItem>emptyList() : lineItems) {
        payment.ids("lineItemIds").add(lineItem.getId());
      }
      payments(order).put(payment);
    });
  }

  @Override
  public Payment updatePayment(String s, Payment payment, ResultStatus status) {
    Order order = orders.get(s, status);
    return order == null ? null : payments(order).update(payment, status);
  }

  // A refund of the whole payment.
  @Override
  public Order refundPayment(String s, Payment payment, List<LineItem> lineItems, ResultStatus status) {
    if (payment == null) {
      status.setStatus(ResultStatus.BAD_REQUEST, "No payment given");
      return null;
    }
    Refund refund = new Refund();
    refund.fields.putString("paymentId", payment.getId());
    refund.fields.putLong("amount", payment.fields.getLong("amount"));
    return createRefund(s, refund, status) == null ? null : orders.get(s, status);
  }

  // Order id and payment id.
  @Override
  public Order voidPaymentOnOrder(String s, String s1, String s2, PaymentRequestCardDetails details, VoidReason reason, String s3, ResultStatus status) {
    Order order = orders.get(s, status);
    Payment payment = order == null ? null : payments(order).get(s1, status);
    if (payment == null) {
      return null;
    }
    payment.fields.putString("result", "VOIDED");
    payment.fields.putParcelable("voidReason", reason);
    return order;
  }

  // A payment of the transaction's amount, paid with the card.
  @Override
  public Order payOrderWithTransaction(String s, String s1, String s2, PaymentRequestCardDetails details, TransactionInfo info, VoidReason reason, String s3, ResultStatus status) {
    if (info == null) {
      status.setStatus(ResultStatus.BAD_REQUEST, "No transaction given");
      return null;
    }
    Payment payment = new Payment();
    payment.fields.putLong("amount", info.fields.getLong("amount"));
    payment.fields.putParcelable("transactionInfo", info);
    payment.fields.putParcelable("cardDetails", details);
    return applyPaymentToOrder(s, payment, null, status);
  }

  // Refunds and credits

  @Override
  public Refund createRefund(String s, Refund refund, ResultStatus status) {
    if (refund != null) {
      refund.setId(null);
    }
    return saveRefund(s, refund, status);
  }

  @Override
  public Refund saveRefund(String s, Refund refund, ResultStatus status) {
    Order order = orders.get(s, status);
    return order == null ? null : refunds(order).add(refund, status);
  }

  @Override
  public Refund updateRefund(String s, Refund refund, ResultStatus status) {
    Order order = orders.get(s, status);
    return order == null ? null : refunds(order).update(refund, status);
  }

  @Override
  public Credit addCredit(String s, Credit credit, ResultStatus status) {
    Order order = orders.get(s, status);
    return order == null ? null : new Store<Credit>("credit", order, "credits").add(credit, status);
  }

  @Override
  public CreditRefund addCreditRefund(String s, CreditRefund refund, ResultStatus status) {
    Order order = orders.get(s, status);
    return order == null ? null : new Store<CreditRefund>("creditrefund", order, "creditRefunds").add(refund, status);
  }

  @Override
  public CreditRefund findCreditRefund(String s, String s1, ResultStatus status) {
    Order order = orders.get(s, status);
    return order == null ? null : new Store<CreditRefund>("creditrefund", order, "creditRefunds").get(s1, status);
  }

  // Totals in cents: price times quantity for each listed line item (all for a null list).

  @Override
  public Map getLineItemTotals(String s, String s1, List<String> list, ResultStatus status) {
    Order order = orders.get(s, status);
    Map<String, Long> totals = new HashMap<>();
    for (LineItem lineItem : order == null ? Collections.<LineItem>emptyList() : lineItems(order).get(list)) {
      totals.put(lineItem.getId(), lineTotal(lineItem));
    }
    return totals;
  }

  // The subtotal of the listed line items, the amount paid (less refunds and voided payments) and the amount due.
  @Override
  public Map getOrderTotals(String s, String s1, List<String> list, boolean flag, boolean flag1, ResultStatus status) {
    Order order = orders.get(s, status);
    if (order == null) {
      return null;
    }
    long subtotal = 0;
    for (LineItem lineItem : lineItems(order).get(list)) {
      subtotal += lineTotal(lineItem);
    }
    long paid = amounts(payments(order).all()) - amounts(refunds(order).all());
    Map<String, Long> totals = new HashMap<>();
    totals.put("subtotal", subtotal);
    totals.put("paid", paid);
    totals.put("due", subtotal - paid);
    return totals;
  }

  // Listeners and callbacks are kept by binder; the interfaces name no event to send them.

  @Override
  public void addListener(OrderListener listener) {
    if (listener != null) {
      listeners.add(listener.asBinder());
    }
  }

  @Override
  public void removeListener(OrderListener listener) {
    if (listener != null) {
      listeners.remove(listener.asBinder());
    }
  }

  @Override
  public void addOrderCallback(OrderCallback callback) {
    if (callback != null) {
      callbacks.add(callback.asBinder());
    }
  }

  @Override
  public void removeOrderCallback(OrderCallback callback) {
    if (callback != null) {
      callbacks.remove(callback.asBinder());
    }
  }
}
