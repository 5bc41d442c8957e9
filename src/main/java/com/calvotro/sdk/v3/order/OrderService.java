/*
 * Carries calls to an order service across an Android Binder boundary. It defines the OrderService
 * contract, a receiving stub and a sending proxy. A caller turns an IBinder into an OrderService
 * through OrderServiceStub.asInterface. In the same process that returns the registered
 * implementation and calls run directly; otherwise it wraps the binder in OrderServiceProxy. Each
 * proxy method writes the interface token and its arguments into a Parcel, transacts with a fixed
 * integer code, and reads back an optional result, then an optional ResultStatus. The stub's
 * onTransact mirrors that order, so a signature change needs matching edits in the interface, the
 * switch case and the proxy method.
 */
package com.calvotro.sdk.v3.order;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.calvotro.sdk.v1.ResultStatus;
import com.calvotro.sdk.v3.inventory.Modifier;
import com.calvotro.sdk.v3.pay.PaymentRequest;
import com.calvotro.sdk.v3.pay.PaymentRequestCardDetails;
import com.calvotro.sdk.v3.payments.Credit;
import com.calvotro.sdk.v3.payments.CreditRefund;
import com.calvotro.sdk.v3.payments.Payment;
import com.calvotro.sdk.v3.payments.Refund;
import com.calvotro.sdk.v3.payments.TransactionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Apart from the four listener and callback registration methods, each method takes a ResultStatus
 * as its last parameter. Over binder that object only carries data back: the stub builds its own,
 * and the proxy fills the caller's object from the reply.
 */
public interface OrderService extends IInterface {
  /**
   * Sent as code 35. The request holds s, the string list and the typed Discount list in that
   * order. A null list is written as -1 and reaches the stub as null.
   */
  Order applyDiscounts(String s, List<String> list, List<Discount> discounts, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 27. The Payment goes behind a presence marker and the LineItem list as a typed
   * list, so either may be null and the stub rebuilds it as null.
   */
  Order applyPaymentToOrder(String s, Payment payment, List<LineItem> lineItems, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 32 with two strings. The reply holds the Order, or only a 0 marker when the
   * implementation returned null.
   */
  Order assignOrder(String s, String s1, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 28. It has the same two-string request and nullable Order reply as assignOrder,
   * renameOrder and reopenOrder, so only the code tells them apart on the wire.
   */
  Order cancelOrder(String s, String s1, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 5. Across processes the returned Order is a new object rebuilt from the reply,
   * not the instance passed in.
   */
  Order createOrder(Order order, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 25. value travels as a long and flag as an int of 1 or 0, written after the two
   * strings.
   */
  Order createOrderAt(String s, String s1, long value, boolean flag, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 17. Three strings are written and read in the order s, s1, s2.
   */
  Order createOrderFromTemplate(String s, String s1, String s2, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 26. request carries a presence marker, then flag goes as an int, then s1. A
   * nullable Payment comes back.
   */
  Payment createPayment(String s, PaymentRequest request, boolean flag, String s1, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 31. Its wire layout is the same as updateRefund at 41 and saveRefund at 42.
   */
  Refund createRefund(String s, Refund refund, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 53. A null Order comes back as a 0 marker while the status is still returned.
   */
  Order findOrderByExternalId(String s, String s1, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 9, with the same request and reply layout as findOrderByName at code 8.
   */
  Order findOrderByKey(String s, String s1, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 8. A null s or s1 is written as a null string and read back as null by
   * readString.
   */
  Order findOrderByName(String s, String s1, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 60, the highest code in use. The reply holds a nullable CreditRefund, then the
   * status.
   */
  CreditRefund findCreditRefund(String s, String s1, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 16. The result is built by createTypedArrayList, so it is null when the
   * implementation returned null.
   */
  List<LineItem> getLineItemsByIds(String s, String s1, List<String> list, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 36. The raw Map goes out with writeMap and comes back through readHashMap, so its
   * keys and values must be types Parcel can write, and the proxy returns a HashMap.
   */
  Map getLineItemTotals(String s, String s1, List<String> list, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 3: one string in, and out either an Order or a 0 marker for null.
   */
  Order getOrder(String s, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 55. The reply list is a plain string list, null when the implementation returned
   * null.
   */
  List<String> getOrderIds(String s, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 49. It has the same layout as getLineItemTotals plus two booleans after the list,
   * each sent as 1 or 0.
   */
  Map getOrderTotals(String s, String s1, List<String> list, boolean flag, boolean flag1, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 4. The request carries only a string list and the reply is a typed Order list.
   */
  List<Order> getOrders(List<String> list, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 51. It takes no argument besides status, so the request holds only the interface
   * token.
   */
  List<Payment> getOpenPayments(ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 7. The boolean result travels as an int, and the proxy treats any nonzero value
   * as true.
   */
  boolean hasOrder(String s, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 56, with the same request and reply layout as hasOrder, isOrderOpen and
   * isOrderPrinted.
   */
  boolean isOrderLocked(String s, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 33. One string goes out, and a boolean int and the status come back.
   */
  boolean isOrderOpen(String s, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 37, with the same layout as isOrderOpen.
   */
  boolean isOrderPrinted(String s, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 47. Its wire layout matches applyPaymentToOrder at code 27.
   */
  Order refundPayment(String s, Payment payment, List<LineItem> lineItems, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 40 with two strings. A nullable Order comes back.
   */
  Order reopenOrder(String s, String s1, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 30 with two strings, laid out the same as cancelOrder.
   */
  Order renameOrder(String s, String s1, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 24. The request holds two strings, then a string list that may be null.
   */
  Order removeLineItems(String s, String s1, List<String> list, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 42. The Refund goes behind a presence marker, and a nullable Refund comes back.
   */
  Refund saveRefund(String s, Refund refund, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 41, with the same layout as saveRefund.
   */
  Refund updateRefund(String s, Refund refund, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 34. The request holds the string list, then the Modifier behind a marker, then
   * value as an int. The stub reads them in that order, so reordering breaks every later field.
   */
  Order setLineItemModifiers(String s, List<String> list, Modifier modifier, int value, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 48. flag goes as 1 or 0, and the boolean reply comes back as an int.
   */
  boolean setOrderFlag(String s, boolean flag, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 57, with the same layout as setOrderFlag and setOrderOffline.
   */
  boolean setOrderHidden(String s, boolean flag, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 50. One string and one boolean int go out.
   */
  boolean setOrderOffline(String s, boolean flag, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 58. Three boolean ints follow the string in the order flag, flag1, flag2.
   */
  boolean updateOrderFlags(String s, boolean flag, boolean flag1, boolean flag2, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 6, with the same layout as createOrder.
   */
  Order updateOrder(Order order, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 38. The Payment goes behind a presence marker, and a nullable Payment comes back.
   */
  Payment updatePayment(String s, Payment payment, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 39. Three strings, an optional VoidReason and a trailing string s3 go out in that
   * order.
   */
  Order voidOrder(String s, String s1, String s2, VoidReason reason, String s3, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 54. After three strings, the card details and the reason each carry their own
   * presence marker, then s3 follows.
   */
  Order voidPaymentOnOrder(String s, String s1, String s2, PaymentRequestCardDetails details, VoidReason reason, String s3, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 59. It has three optional parcelables, details, info and reason, each behind its
   * own 1 or 0 marker, so any of them may be null independently.
   */
  Order payOrderWithTransaction(String s, String s1, String s2, PaymentRequestCardDetails details, TransactionInfo info, VoidReason reason, String s3, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 29. An optional Credit goes out, and a nullable Credit comes back.
   */
  Credit addCredit(String s, Credit credit, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 52. An optional CreditRefund goes out, and a nullable one comes back.
   */
  CreditRefund addCreditRefund(String s, CreditRefund refund, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 45. Unlike addDiscountToOrder, it returns the Discount rather than an Order.
   */
  Discount addDiscount(String s, Discount discount, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 46. The request holds two strings, then the Discount behind a marker, and a
   * Discount comes back.
   */
  Discount addLineDiscount(String s, String s1, Discount discount, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 21. The request holds one string and an optional Discount, and an Order comes
   * back.
   */
  Order addDiscountToOrder(String s, Discount discount, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 23. It has the same layout as addDiscountToOrder with an extra string s1 before
   * the Discount.
   */
  Order setOrderDiscount(String s, String s1, Discount discount, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 19. The request holds two strings, then a string list.
   */
  Order addLineItemIds(String s, String s1, List<String> list, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 22. The request holds one string, then a string list.
   */
  Order addItemIds(String s, List<String> list, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 15, with the same request layout as addItemIds.
   */
  Order setOrderItems(String s, List<String> list, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 14. Through the proxy the caller's LineItem objects are not modified. Changes
   * come back only in the returned list, which is null if the implementation returned null.
   */
  List<LineItem> updateLineItems(String s, List<LineItem> lineItems, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 10. Four strings go out and a nullable LineItem comes back.
   */
  LineItem addLineItem(String s, String s1, String s2, String s3, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 20. Five strings go out in order s through s4.
   */
  LineItem addLineItemWithModifiers(String s, String s1, String s2, String s3, String s4, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 12. value is written as a long between s1 and s2.
   */
  LineItem addLineItemWithPrice(String s, String s1, long value, String s2, String s3, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 11. value is written as an int between s1 and s2.
   */
  LineItem addLineItemWithQuantity(String s, String s1, int value, String s2, String s3, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 13. The optional LineItem comes first, then flag as 1 or 0.
   */
  LineItem updateLineItem(String s, LineItem lineItem, boolean flag, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 18. The request holds two strings, then an optional Modifier, and an Order comes
   * back.
   */
  Order addModifier(String s, String s1, Modifier modifier, ResultStatus status) throws RemoteException;
  
  /**
   * Sent as code 1. Only the listener's binder goes across, with no status and no result.
   */
  void addListener(OrderListener listener) throws RemoteException;
  
  /**
   * Sent as code 2. Like addListener, it carries only the listener's binder.
   */
  void removeListener(OrderListener listener) throws RemoteException;
  
  /**
   * Sent as code 43. The callback goes across as its binder, and the reply holds only the
   * exception header.
   */
  void addOrderCallback(OrderCallback callback) throws RemoteException;
  
  /**
   * Sent as code 44, with the same layout as addOrderCallback.
   */
  void removeOrderCallback(OrderCallback callback) throws RemoteException;
  
  /**
   * Receiving side. A concrete service extends this class, implements the OrderService methods,
   * and exposes the instance as its binder. The Binder framework then calls onTransact for each
   * incoming code.
   */
  public static abstract class OrderServiceStub extends Binder implements OrderService {
    /**
     * Interface token. Each proxy call writes this text and each case checks it with
     * enforceInterface, so both must match exactly or the call fails.
     */
    private static final String DESCRIPTOR = "com.calvotro.sdk.v3.order.IOrderService";
    
    /**
     * Codes 1 to 60, one per method. Each constant equals the case label in onTransact that calls
     * its method and the code the matching proxy method passes to transact, so renumbering means
     * changing all three together.
     */
    static final int TRANSACTION_addCredit = 29;
    
    static final int TRANSACTION_addCreditRefund = 52;
    
    static final int TRANSACTION_addDiscount = 45;
    
    static final int TRANSACTION_addDiscountToOrder = 21;
    
    static final int TRANSACTION_addItemIds = 22;
    
    static final int TRANSACTION_addLineDiscount = 46;
    
    static final int TRANSACTION_addLineItem = 10;
    
    static final int TRANSACTION_addLineItemIds = 19;
    
    static final int TRANSACTION_addLineItemWithModifiers = 20;
    
    static final int TRANSACTION_addLineItemWithPrice = 12;
    
    static final int TRANSACTION_addLineItemWithQuantity = 11;
    
    static final int TRANSACTION_addListener = 1;
    
    static final int TRANSACTION_addModifier = 18;
    
    static final int TRANSACTION_addOrderCallback = 43;
    
    static final int TRANSACTION_applyDiscounts = 35;
    
    static final int TRANSACTION_applyPaymentToOrder = 27;
    
    static final int TRANSACTION_assignOrder = 32;
    
    static final int TRANSACTION_cancelOrder = 28;
    
    static final int TRANSACTION_createOrder = 5;
    
    static final int TRANSACTION_createOrderAt = 25;
    
    static final int TRANSACTION_createOrderFromTemplate = 17;
    
    static final int TRANSACTION_createPayment = 26;
    
    static final int TRANSACTION_createRefund = 31;
    
    static final int TRANSACTION_findCreditRefund = 60;
    
    static final int TRANSACTION_findOrderByExternalId = 53;
    
    static final int TRANSACTION_findOrderByKey = 9;
    
    static final int TRANSACTION_findOrderByName = 8;
    
    static final int TRANSACTION_getLineItemTotals = 36;
    
    static final int TRANSACTION_getLineItemsByIds = 16;
    
    static final int TRANSACTION_getOpenPayments = 51;
    
    static final int TRANSACTION_getOrder = 3;
    
    static final int TRANSACTION_getOrderIds = 55;
    
    static final int TRANSACTION_getOrderTotals = 49;
    
    static final int TRANSACTION_getOrders = 4;
    
    static final int TRANSACTION_hasOrder = 7;
    
    static final int TRANSACTION_isOrderLocked = 56;
    
    static final int TRANSACTION_isOrderOpen = 33;
    
    static final int TRANSACTION_isOrderPrinted = 37;
    
    static final int TRANSACTION_payOrderWithTransaction = 59;
    
    static final int TRANSACTION_refundPayment = 47;
    
    static final int TRANSACTION_removeListener = 2;
    
    static final int TRANSACTION_removeLineItems = 24;
    
    static final int TRANSACTION_removeOrderCallback = 44;
    
    static final int TRANSACTION_reopenOrder = 40;
    
    static final int TRANSACTION_renameOrder = 30;
    
    static final int TRANSACTION_saveRefund = 42;
    
    static final int TRANSACTION_setLineItemModifiers = 34;
    
    static final int TRANSACTION_setOrderDiscount = 23;
    
    static final int TRANSACTION_setOrderFlag = 48;
    
    static final int TRANSACTION_setOrderHidden = 57;
    
    static final int TRANSACTION_setOrderItems = 15;
    
    static final int TRANSACTION_setOrderOffline = 50;
    
    static final int TRANSACTION_updateLineItem = 13;
    
    static final int TRANSACTION_updateLineItems = 14;
    
    static final int TRANSACTION_updateOrder = 6;
    
    static final int TRANSACTION_updateOrderFlags = 58;
    
    static final int TRANSACTION_updatePayment = 38;
    
    static final int TRANSACTION_updateRefund = 41;
    
    static final int TRANSACTION_voidOrder = 39;
    
    static final int TRANSACTION_voidPaymentOnOrder = 54;
    
    /**
     * attachInterface registers this object under the token. That lets queryLocalInterface in
     * asInterface find it when client and service share a process.
     */
    public OrderServiceStub() {
      attachInterface(this, "com.calvotro.sdk.v3.order.IOrderService");
    }
    
    /**
     * A null binder yields null, a local binder yields its registered implementation, and any
     * other binder gets a new OrderServiceProxy. No proxy is cached, so each call creates one.
     */
    public static OrderService asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      // For a binder in this process this returns the object attached in the constructor. For a
      // remote binder it returns null and the proxy path is taken.
      IInterface iInterface = binder.queryLocalInterface("com.calvotro.sdk.v3.order.IOrderService");
      // The instanceof test keeps a local object registered under the same token but not
      // implementing OrderService from being cast.
      if (iInterface != null && iInterface instanceof OrderService)
        return (OrderService)iInterface; 
      return new OrderServiceProxy(binder);
    }
    
    @Override
    public IBinder asBinder() {
      // The stub is its own binder, so asBinder on the local object hands back this same instance.
      return this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // 1598968902 is the binder interface descriptor query
      if (code != 1598968902) {
        switch (code) {
          case 1:
            // Throws SecurityException when the caller's token differs, before any argument is
            // consumed.
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            // The listener's binder is turned into an OrderListener through
            // OrderListener.OrderListenerProxy.asInterface before being handed on.
            addListener(OrderListener.OrderListenerProxy.asInterface(data.readStrongBinder()));
            // The registration codes 1, 2, 43 and 44 write only this header. Their proxy methods
            // read nothing after readException.
            reply.writeNoException();
            return true;
          case 2:
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            // Mirrors case 1 for removal, using the same conversion of the listener binder.
            removeListener(OrderListener.OrderListenerProxy.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
          // Case 3 sets the pattern most cases follow: read the arguments, create a fresh
          // ResultStatus, call the method, then write the result and status.
          case 3: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // A new status per call means any status the caller held is never sent; the object
            // only carries data back.
            ResultStatus status = new ResultStatus();
            Order result = getOrder(s, status);
            // Must come before the result, because the proxy's readException consumes this header
            // first.
            reply.writeNoException();
            // Presence marker: 1 followed by the Order, or 0 alone. For a null result the reply is
            // header, 0, 1, status.
            if (result != null) {
              reply.writeInt(1);
              // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, used for return values. The
              // proxy writes arguments with flag 0.
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            // The status marker here is always 1, so the proxy always reads the status back into
            // the caller's object.
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 4: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            // createStringArrayList returns null when the proxy wrote a null list, so getOrders
            // may receive null.
            List<String> list = data.createStringArrayList();
            ResultStatus status = new ResultStatus();
            List<Order> result = getOrders(list, status);
            reply.writeNoException();
            // A null result is written as -1 and rebuilt as null by the proxy. Otherwise the count
            // goes first, then each Order.
            reply.writeTypedList(result);
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 5: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            // The marker decides whether an Order follows. 0 means the caller passed null and
            // createOrder receives null.
            Order order = (data.readInt() != 0) ? Order.CREATOR.createFromParcel(data) : null;
            ResultStatus status = new ResultStatus();
            Order result = createOrder(order, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 6: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            // Same unpacking as case 5. Only the called method differs.
            Order order = (data.readInt() != 0) ? Order.CREATOR.createFromParcel(data) : null;
            ResultStatus status = new ResultStatus();
            Order result = updateOrder(order, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 7: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            ResultStatus status = new ResultStatus();
            // The boolean from hasOrder is written below as 1 or 0.
            boolean result = hasOrder(s, status);
            reply.writeNoException();
            // Any nonzero int reads as true on the proxy side, so 1 and 0 are enough here.
            reply.writeInt(result ? 1 : 0);
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 8: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            // Two strings are read in the order the proxy wrote them. Swapping the reads would
            // swap s and s1 silently, since both are strings.
            String s = data.readString();
            String s1 = data.readString();
            ResultStatus status = new ResultStatus();
            Order result = findOrderByName(s, s1, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 9: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            // Same layout as case 8. The code alone chooses findOrderByKey.
            String s = data.readString();
            String s1 = data.readString();
            ResultStatus status = new ResultStatus();
            Order result = findOrderByKey(s, s1, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 10: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            // Four strings are read in order. A null string written by the proxy comes back as
            // null.
            String s = data.readString();
            String s1 = data.readString();
            String s2 = data.readString();
            String s3 = data.readString();
            ResultStatus status = new ResultStatus();
            LineItem result = addLineItem(s, s1, s2, s3, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 11: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            // The int sits between s1 and s2, mirroring addLineItemWithQuantity's write order.
            // Reading it elsewhere would shift every later field.
            int value = data.readInt();
            String s2 = data.readString();
            String s3 = data.readString();
            ResultStatus status = new ResultStatus();
            LineItem result = addLineItemWithQuantity(s, s1, value, s2, s3, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 12: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            // readLong consumes eight bytes. readInt here would misalign s2 and s3.
            long value = data.readLong();
            String s2 = data.readString();
            String s3 = data.readString();
            ResultStatus status = new ResultStatus();
            LineItem result = addLineItemWithPrice(s, s1, value, s2, s3, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 13: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // The LineItem marker and body must be consumed before flag is read.
            LineItem lineItem = (data.readInt() != 0) ? LineItem.CREATOR.createFromParcel(data) : null;
            // flag comes from an int where any nonzero value means true.
            boolean flag = data.readInt() != 0;
            ResultStatus status = new ResultStatus();
            LineItem result = updateLineItem(s, lineItem, flag, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 14: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // The list of LineItem parcelables is rebuilt through LineItem.CREATOR, and is null if
            // the proxy sent a null list.
            List<LineItem> lineItems = data.createTypedArrayList(LineItem.CREATOR);
            ResultStatus status = new ResultStatus();
            List<LineItem> result = updateLineItems(s, lineItems, status);
            reply.writeNoException();
            // The updated list goes back as a typed list, with -1 standing for null.
            reply.writeTypedList(result);
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 15: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // The string list for setOrderItems follows s directly.
            List<String> list = data.createStringArrayList();
            ResultStatus status = new ResultStatus();
            Order result = setOrderItems(s, list, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 16: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            // The id list comes after the two strings.
            List<String> list = data.createStringArrayList();
            ResultStatus status = new ResultStatus();
            List<LineItem> result = getLineItemsByIds(s, s1, list, status);
            reply.writeNoException();
            // A typed LineItem list is returned, with -1 standing for null.
            reply.writeTypedList(result);
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 17: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            // Third string s2, matching the three writes in createOrderFromTemplate's proxy.
            String s2 = data.readString();
            ResultStatus status = new ResultStatus();
            Order result = createOrderFromTemplate(s, s1, s2, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 18: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            // The optional Modifier follows the two strings. A 0 marker leaves it null.
            Modifier modifier = (data.readInt() != 0) ? Modifier.CREATOR.createFromParcel(data) : null;
            ResultStatus status = new ResultStatus();
            Order result = addModifier(s, s1, modifier, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 19: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            // The list is read after both strings, so it matches the proxy's write order for
            // addLineItemIds.
            List<String> list = data.createStringArrayList();
            ResultStatus status = new ResultStatus();
            Order result = addLineItemIds(s, s1, list, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 20: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            String s2 = data.readString();
            String s3 = data.readString();
            // The fifth string s4 is the last argument before the status is created.
            String s4 = data.readString();
            ResultStatus status = new ResultStatus();
            LineItem result = addLineItemWithModifiers(s, s1, s2, s3, s4, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 21: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // The Discount marker comes right after s. A 0 marker passes null to
            // addDiscountToOrder.
            Discount discount = (data.readInt() != 0) ? Discount.CREATOR.createFromParcel(data) : null;
            ResultStatus status = new ResultStatus();
            Order result = addDiscountToOrder(s, discount, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 22: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // The single string list for addItemIds.
            List<String> list = data.createStringArrayList();
            ResultStatus status = new ResultStatus();
            Order result = addItemIds(s, list, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 23: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            // The Discount follows two strings here, unlike case 21 where it follows one.
            Discount discount = (data.readInt() != 0) ? Discount.CREATOR.createFromParcel(data) : null;
            ResultStatus status = new ResultStatus();
            Order result = setOrderDiscount(s, s1, discount, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 24: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            // The list of ids passed to removeLineItems.
            List<String> list = data.createStringArrayList();
            ResultStatus status = new ResultStatus();
            Order result = removeLineItems(s, s1, list, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 25: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            // The long value precedes the boolean flag, mirroring createOrderAt's proxy.
            long value = data.readLong();
            // flag is true for any nonzero int.
            boolean flag = data.readInt() != 0;
            ResultStatus status = new ResultStatus();
            Order result = createOrderAt(s, s1, value, flag, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 26: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // The PaymentRequest is optional. flag and s1 follow it, so the marker must be read
            // first even when it is 0.
            PaymentRequest request = (data.readInt() != 0) ? PaymentRequest.CREATOR.createFromParcel(data) : null;
            boolean flag = data.readInt() != 0;
            String s1 = data.readString();
            ResultStatus status = new ResultStatus();
            Payment result = createPayment(s, request, flag, s1, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 27: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            Payment payment = (data.readInt() != 0) ? Payment.CREATOR.createFromParcel(data) : null;
            // The typed LineItem list follows the optional Payment.
            List<LineItem> lineItems = data.createTypedArrayList(LineItem.CREATOR);
            ResultStatus status = new ResultStatus();
            Order result = applyPaymentToOrder(s, payment, lineItems, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 28: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            ResultStatus status = new ResultStatus();
            // Same two-string layout as case 32 and case 40. The code selects cancelOrder.
            Order result = cancelOrder(s, s1, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 29: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // The optional Credit is rebuilt through Credit.CREATOR.
            Credit credit = (data.readInt() != 0) ? Credit.CREATOR.createFromParcel(data) : null;
            ResultStatus status = new ResultStatus();
            Credit result = addCredit(s, credit, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 30: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            ResultStatus status = new ResultStatus();
            // Two strings in, and the Order from renameOrder out.
            Order result = renameOrder(s, s1, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 31: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // The optional Refund is rebuilt through Refund.CREATOR, as in cases 41 and 42.
            Refund refund = (data.readInt() != 0) ? Refund.CREATOR.createFromParcel(data) : null;
            ResultStatus status = new ResultStatus();
            Refund result = createRefund(s, refund, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 32: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            ResultStatus status = new ResultStatus();
            // The Order returned by assignOrder is written behind its presence marker.
            Order result = assignOrder(s, s1, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 33: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            ResultStatus status = new ResultStatus();
            // The boolean reply follows the same 1 or 0 encoding as case 7.
            boolean result = isOrderOpen(s, status);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 34: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            List<String> list = data.createStringArrayList();
            // The optional Modifier is read after the list and before value.
            Modifier modifier = (data.readInt() != 0) ? Modifier.CREATOR.createFromParcel(data) : null;
            // value is the last argument and is read only after the Modifier's marker and body.
            int value = data.readInt();
            ResultStatus status = new ResultStatus();
            Order result = setLineItemModifiers(s, list, modifier, value, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 35: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            List<String> list = data.createStringArrayList();
            // The Discount list is rebuilt through Discount.CREATOR after the string list.
            List<Discount> discounts = data.createTypedArrayList(Discount.CREATOR);
            ResultStatus status = new ResultStatus();
            Order result = applyDiscounts(s, list, discounts, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 36: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            List<String> list = data.createStringArrayList();
            ResultStatus status = new ResultStatus();
            Map map = getLineItemTotals(s, s1, list, status);
            reply.writeNoException();
            // writeMap writes the map's size and each key and value by type. The proxy reads it
            // with readHashMap.
            reply.writeMap(map);
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 37: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            ResultStatus status = new ResultStatus();
            // The result of isOrderPrinted is written as 1 or 0.
            boolean result = isOrderPrinted(s, status);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 38: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // The optional Payment for updatePayment.
            Payment payment = (data.readInt() != 0) ? Payment.CREATOR.createFromParcel(data) : null;
            ResultStatus status = new ResultStatus();
            Payment result = updatePayment(s, payment, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 39: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            String s2 = data.readString();
            // The VoidReason sits between s2 and s3. Its marker must be consumed before s3 is
            // read.
            VoidReason reason = (data.readInt() != 0) ? VoidReason.CREATOR.createFromParcel(data) : null;
            String s3 = data.readString();
            ResultStatus status = new ResultStatus();
            Order result = voidOrder(s, s1, s2, reason, s3, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 40: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            ResultStatus status = new ResultStatus();
            // Two strings in, and the Order from reopenOrder out.
            Order result = reopenOrder(s, s1, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 41: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // Same unpacking as cases 31 and 42. Only updateRefund is called.
            Refund refund = (data.readInt() != 0) ? Refund.CREATOR.createFromParcel(data) : null;
            ResultStatus status = new ResultStatus();
            Refund result = updateRefund(s, refund, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 42: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // Same unpacking as case 41. Only saveRefund is called.
            Refund refund = (data.readInt() != 0) ? Refund.CREATOR.createFromParcel(data) : null;
            ResultStatus status = new ResultStatus();
            Refund result = saveRefund(s, refund, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 43:
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            // Callback binders go through OrderCallback.OrderCallbackStub.asInterface, whereas the
            // listener cases use OrderListenerProxy.
            addOrderCallback(OrderCallback.OrderCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
          case 44:
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            // Mirrors case 43 for removal. No status or result is written.
            removeOrderCallback(OrderCallback.OrderCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
          case 45: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // The optional Discount for addDiscount. The returned Discount goes back behind its
            // own marker.
            Discount discount = (data.readInt() != 0) ? Discount.CREATOR.createFromParcel(data) : null;
            ResultStatus status = new ResultStatus();
            Discount result = addDiscount(s, discount, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 46: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            // The Discount follows two strings, as in case 23, but a Discount is returned rather
            // than an Order.
            Discount discount = (data.readInt() != 0) ? Discount.CREATOR.createFromParcel(data) : null;
            ResultStatus status = new ResultStatus();
            Discount result = addLineDiscount(s, s1, discount, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 47: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            Payment payment = (data.readInt() != 0) ? Payment.CREATOR.createFromParcel(data) : null;
            // Same layout as case 27. The code alone selects refundPayment.
            List<LineItem> lineItems = data.createTypedArrayList(LineItem.CREATOR);
            ResultStatus status = new ResultStatus();
            Order result = refundPayment(s, payment, lineItems, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 48: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // The single boolean argument for setOrderFlag.
            boolean flag = data.readInt() != 0;
            ResultStatus status = new ResultStatus();
            boolean result = setOrderFlag(s, flag, status);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 49: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            List<String> list = data.createStringArrayList();
            // Two booleans follow the list, flag then flag1, each true for any nonzero int.
            boolean flag = data.readInt() != 0;
            boolean flag1 = data.readInt() != 0;
            ResultStatus status = new ResultStatus();
            Map map = getOrderTotals(s, s1, list, flag, flag1, status);
            reply.writeNoException();
            // The totals map goes out the same way as in case 36.
            reply.writeMap(map);
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 50: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // The boolean argument for setOrderOffline.
            boolean flag = data.readInt() != 0;
            ResultStatus status = new ResultStatus();
            boolean result = setOrderOffline(s, flag, status);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 51: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            // No argument is read after the token. The status is the only input, and it is created
            // here.
            ResultStatus status = new ResultStatus();
            List<Payment> result = getOpenPayments(status);
            reply.writeNoException();
            // The Payment list is written as a typed list, with -1 standing for null.
            reply.writeTypedList(result);
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 52: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // The optional CreditRefund is rebuilt through CreditRefund.CREATOR.
            CreditRefund refund = (data.readInt() != 0) ? CreditRefund.CREATOR.createFromParcel(data) : null;
            ResultStatus status = new ResultStatus();
            CreditRefund result = addCreditRefund(s, refund, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 53: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            ResultStatus status = new ResultStatus();
            // Two strings in, and the Order from findOrderByExternalId out.
            Order result = findOrderByExternalId(s, s1, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 54: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            String s2 = data.readString();
            // The card details come first, each parcelable with its own marker.
            PaymentRequestCardDetails details = (data.readInt() != 0) ? PaymentRequestCardDetails.CREATOR.createFromParcel(data) : null;
            // The reason's marker is read only after the details have been fully consumed.
            VoidReason reason = (data.readInt() != 0) ? VoidReason.CREATOR.createFromParcel(data) : null;
            String s3 = data.readString();
            ResultStatus status = new ResultStatus();
            Order result = voidPaymentOnOrder(s, s1, s2, details, reason, s3, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 55: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            ResultStatus status = new ResultStatus();
            List<String> result = getOrderIds(s, status);
            reply.writeNoException();
            // writeStringList writes -1 for null, and the proxy turns that back into null.
            reply.writeStringList(result);
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 56: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            ResultStatus status = new ResultStatus();
            // The boolean from isOrderLocked, encoded as 1 or 0.
            boolean result = isOrderLocked(s, status);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 57: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // The boolean argument for setOrderHidden.
            boolean flag = data.readInt() != 0;
            ResultStatus status = new ResultStatus();
            boolean result = setOrderHidden(s, flag, status);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 58: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            // Three booleans are read in the order flag, flag1, flag2, as written by
            // updateOrderFlags' proxy.
            boolean flag = data.readInt() != 0;
            boolean flag1 = data.readInt() != 0;
            boolean flag2 = data.readInt() != 0;
            ResultStatus status = new ResultStatus();
            boolean result = updateOrderFlags(s, flag, flag1, flag2, status);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 59: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            String s2 = data.readString();
            // The first of three optional parcelables, each preceded by its own 1 or 0 marker.
            PaymentRequestCardDetails details = (data.readInt() != 0) ? PaymentRequestCardDetails.CREATOR.createFromParcel(data) : null;
            // The TransactionInfo marker follows the details.
            TransactionInfo info = (data.readInt() != 0) ? TransactionInfo.CREATOR.createFromParcel(data) : null;
            // The reason comes last among the parcelables. s3 follows it.
            VoidReason reason = (data.readInt() != 0) ? VoidReason.CREATOR.createFromParcel(data) : null;
            String s3 = data.readString();
            ResultStatus status = new ResultStatus();
            Order result = payOrderWithTransaction(s, s1, s2, details, info, reason, s3, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          case 60: {
            data.enforceInterface("com.calvotro.sdk.v3.order.IOrderService");
            String s = data.readString();
            String s1 = data.readString();
            ResultStatus status = new ResultStatus();
            // The CreditRefund from findCreditRefund, written behind a presence marker.
            CreditRefund result = findCreditRefund(s, s1, status);
            reply.writeNoException();
            if (result != null) {
              reply.writeInt(1);
              result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            reply.writeInt(1);
            status.writeToParcel(reply, 1);
            return true;
          }
          default:
            // Any other code goes to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        } 
      } 
      // The reply to the descriptor query is only the token string, with no exception header.
      reply.writeString("com.calvotro.sdk.v3.order.IOrderService");
      return true;
    }
    
    /**
     * Client side over a remote IBinder. Each method builds a request Parcel, makes a blocking
     * transact with the method's code, then unpacks the reply in the order the stub wrote it.
     */
    private static class OrderServiceProxy implements OrderService {
      /**
       * The remote binder every call goes through. It is set once by the constructor.
       */
      private IBinder mRemote;
      
      OrderServiceProxy(IBinder binder) {
        this.mRemote = binder;
      }
      
      @Override
      public IBinder asBinder() {
        return this.mRemote;
      }
      
      /**
       * Returns the token this proxy writes. It is not part of OrderService.
       */
      public String getInterfaceDescriptor() {
        return "com.calvotro.sdk.v3.order.IOrderService";
      }
      
      @Override
      public void addListener(OrderListener listener) throws RemoteException {
        // Request and reply come from Parcel's pool and go back through recycle in finally, also
        // when transact or readException throws.
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          // A null listener is sent as a null binder.
          parcel1.writeStrongBinder((listener != null) ? listener.asBinder() : null);
          // Flags 0 makes the call block until the stub's onTransact has returned.
          this.mRemote.transact(1, parcel1, parcel2, 0);
          // Rethrows an exception the remote side recorded in the reply. Nothing else is read for
          // this method.
          parcel2.readException();
          return;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public void removeListener(OrderListener listener) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          // Sends the listener's binder the same way addListener does.
          parcel1.writeStrongBinder((listener != null) ? listener.asBinder() : null);
          this.mRemote.transact(2, parcel1, parcel2, 0);
          parcel2.readException();
          return;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public void addOrderCallback(OrderCallback callback) throws RemoteException {
        // Here parcel2 is the request and parcel1 the reply, the reverse of the listener methods.
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          parcel2.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          // A null callback is sent as a null binder, as with listeners.
          parcel2.writeStrongBinder((callback != null) ? callback.asBinder() : null);
          this.mRemote.transact(43, parcel2, parcel1, 0);
          parcel1.readException();
          return;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public void removeOrderCallback(OrderCallback callback) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          parcel2.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          // Same marshalling as addOrderCallback, with code 44.
          parcel2.writeStrongBinder((callback != null) ? callback.asBinder() : null);
          this.mRemote.transact(44, parcel2, parcel1, 0);
          parcel1.readException();
          return;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public Order getOrder(String s, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // Code 3 matches case 3 in onTransact.
          this.mRemote.transact(3, parcel1, parcel2, 0);
          parcel2.readException();
          // A nonzero marker means an Order follows. With 0 the result is null and the next int is
          // the status marker.
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          // The status is read only when its marker is nonzero, and then into the caller's object.
          // Against this stub, which always writes 1, status must therefore be non-null.
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public List<Order> getOrders(List<String> list, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          // writeStringList writes -1 for a null list, which the stub reads back as null.
          parcel1.writeStringList(list);
          this.mRemote.transact(4, parcel1, parcel2, 0);
          parcel2.readException();
          // Null if the stub wrote -1. Otherwise a new list of Orders.
          ArrayList<Order> arrayList = parcel2.createTypedArrayList(Order.CREATOR);
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return arrayList;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order createOrder(Order order, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order result;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          // Presence marker for the argument. The stub reads this int before deciding whether to
          // unparcel an Order.
          if (order != null) {
            parcel1.writeInt(1);
            // Flag 0 marks an ordinary argument, unlike the return flag the stub uses.
            order.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          this.mRemote.transact(5, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            result = Order.CREATOR.createFromParcel(parcel2);
          } else {
            result = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return result;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order updateOrder(Order order, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order result;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          // Same argument encoding as createOrder.
          if (order != null) {
            parcel1.writeInt(1);
            order.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          this.mRemote.transact(6, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            // The Order returned by updateOrder, rebuilt through Order.CREATOR.
            result = Order.CREATOR.createFromParcel(parcel2);
          } else {
            result = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return result;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public boolean hasOrder(String s, ResultStatus status) throws RemoteException {
        boolean bool;
        // The request is parcel2 and the reply parcel1 in this method.
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          parcel2.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel2.writeString(s);
          this.mRemote.transact(7, parcel2, parcel1, 0);
          parcel1.readException();
          // Any nonzero int is read as true.
          if (parcel1.readInt() != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          if (parcel1.readInt() != 0)
            status.readFromParcel(parcel1); 
          return bool;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public Order findOrderByName(String s, String s1, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // s1 goes second, matching the stub's second readString.
          parcel1.writeString(s1);
          this.mRemote.transact(8, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order findOrderByKey(String s, String s1, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // Two strings, the same layout as findOrderByName but code 9.
          parcel1.writeString(s1);
          this.mRemote.transact(9, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public LineItem addLineItem(String s, String s1, String s2, String s3, ResultStatus status) throws RemoteException {
        // parcel2 carries the request here.
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          LineItem lineItem;
          parcel2.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel2.writeString(s);
          parcel2.writeString(s1);
          parcel2.writeString(s2);
          // The fourth string s3 is the last argument written.
          parcel2.writeString(s3);
          this.mRemote.transact(10, parcel2, parcel1, 0);
          parcel1.readException();
          if (parcel1.readInt() != 0) {
            lineItem = LineItem.CREATOR.createFromParcel(parcel1);
          } else {
            lineItem = null;
          } 
          if (parcel1.readInt() != 0)
            status.readFromParcel(parcel1); 
          return lineItem;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public LineItem addLineItemWithQuantity(String s, String s1, int value, String s2, String s3, ResultStatus status) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          LineItem lineItem;
          parcel2.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel2.writeString(s);
          parcel2.writeString(s1);
          // The int goes between s1 and s2, where case 11 expects it.
          parcel2.writeInt(value);
          parcel2.writeString(s2);
          parcel2.writeString(s3);
          this.mRemote.transact(11, parcel2, parcel1, 0);
          parcel1.readException();
          if (parcel1.readInt() != 0) {
            lineItem = LineItem.CREATOR.createFromParcel(parcel1);
          } else {
            lineItem = null;
          } 
          if (parcel1.readInt() != 0)
            status.readFromParcel(parcel1); 
          return lineItem;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public LineItem addLineItemWithPrice(String s, String s1, long value, String s2, String s3, ResultStatus status) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          LineItem lineItem;
          parcel2.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel2.writeString(s);
          parcel2.writeString(s1);
          // The eight-byte long goes between s1 and s2, where case 12 reads it with readLong.
          parcel2.writeLong(value);
          parcel2.writeString(s2);
          parcel2.writeString(s3);
          this.mRemote.transact(12, parcel2, parcel1, 0);
          parcel1.readException();
          if (parcel1.readInt() != 0) {
            lineItem = LineItem.CREATOR.createFromParcel(parcel1);
          } else {
            lineItem = null;
          } 
          if (parcel1.readInt() != 0)
            status.readFromParcel(parcel1); 
          return lineItem;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public LineItem updateLineItem(String s, LineItem lineItem, boolean flag, ResultStatus status) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          LineItem result;
          parcel2.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel2.writeString(s);
          // Presence marker for the LineItem, then its body with flag 0.
          if (lineItem != null) {
            parcel2.writeInt(1);
            lineItem.writeToParcel(parcel2, 0);
          } else {
            parcel2.writeInt(0);
          } 
          // flag goes after the LineItem, so the stub can read the marker first.
          parcel2.writeInt(flag ? 1 : 0);
          this.mRemote.transact(13, parcel2, parcel1, 0);
          parcel1.readException();
          if (parcel1.readInt() != 0) {
            result = LineItem.CREATOR.createFromParcel(parcel1);
          } else {
            result = null;
          } 
          if (parcel1.readInt() != 0)
            status.readFromParcel(parcel1); 
          return result;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public List<LineItem> updateLineItems(String s, List<LineItem> lineItems, ResultStatus status) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          parcel2.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel2.writeString(s);
          // The caller's LineItems are flattened into the request. Any changes come back only
          // through the returned list.
          parcel2.writeTypedList(lineItems);
          this.mRemote.transact(14, parcel2, parcel1, 0);
          parcel1.readException();
          // A new list rebuilt from the reply, or null if the stub sent -1.
          ArrayList<LineItem> arrayList = parcel1.createTypedArrayList(LineItem.CREATOR);
          if (parcel1.readInt() != 0)
            status.readFromParcel(parcel1); 
          return arrayList;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public Order setOrderItems(String s, List<String> list, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // The string list for setOrderItems follows s.
          parcel1.writeStringList(list);
          this.mRemote.transact(15, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public List<LineItem> getLineItemsByIds(String s, String s1, List<String> list, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          // The id list comes after both strings, matching case 16.
          parcel1.writeStringList(list);
          this.mRemote.transact(16, parcel1, parcel2, 0);
          parcel2.readException();
          // The typed LineItem list from the reply.
          ArrayList<LineItem> arrayList = parcel2.createTypedArrayList(LineItem.CREATOR);
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return arrayList;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order createOrderFromTemplate(String s, String s1, String s2, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          // Third string s2, matching case 17's third read.
          parcel1.writeString(s2);
          this.mRemote.transact(17, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order addModifier(String s, String s1, Modifier modifier, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          // The Modifier is optional. 0 alone stands for null.
          if (modifier != null) {
            parcel1.writeInt(1);
            modifier.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          this.mRemote.transact(18, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order addLineItemIds(String s, String s1, List<String> list, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          // The string list goes after both strings, as case 19 reads it.
          parcel1.writeStringList(list);
          this.mRemote.transact(19, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public LineItem addLineItemWithModifiers(String s, String s1, String s2, String s3, String s4, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          LineItem lineItem;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          parcel1.writeString(s2);
          parcel1.writeString(s3);
          // The fifth string is written last, matching case 20.
          parcel1.writeString(s4);
          this.mRemote.transact(20, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            lineItem = LineItem.CREATOR.createFromParcel(parcel2);
          } else {
            lineItem = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return lineItem;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order addDiscountToOrder(String s, Discount discount, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // The Discount is optional, with 1 and the body or 0 alone.
          if (discount != null) {
            parcel1.writeInt(1);
            discount.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          this.mRemote.transact(21, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order addItemIds(String s, List<String> list, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // Only one string comes before the list here, unlike addLineItemIds.
          parcel1.writeStringList(list);
          this.mRemote.transact(22, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order setOrderDiscount(String s, String s1, Discount discount, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          // The Discount follows two strings, matching case 23.
          if (discount != null) {
            parcel1.writeInt(1);
            discount.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          this.mRemote.transact(23, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order removeLineItems(String s, String s1, List<String> list, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          // The list of ids to remove, written after both strings.
          parcel1.writeStringList(list);
          this.mRemote.transact(24, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order createOrderAt(String s, String s1, long value, boolean flag, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          // The long value comes before the boolean flag.
          parcel1.writeLong(value);
          // The boolean goes as 1 or 0.
          parcel1.writeInt(flag ? 1 : 0);
          this.mRemote.transact(25, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Payment createPayment(String s, PaymentRequest request, boolean flag, String s1, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Payment payment;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // The PaymentRequest marker comes before flag and s1, which the stub reads after it.
          if (request != null) {
            parcel1.writeInt(1);
            request.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          parcel1.writeInt(flag ? 1 : 0);
          parcel1.writeString(s1);
          this.mRemote.transact(26, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            payment = Payment.CREATOR.createFromParcel(parcel2);
          } else {
            payment = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return payment;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order applyPaymentToOrder(String s, Payment payment, List<LineItem> lineItems, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          if (payment != null) {
            parcel1.writeInt(1);
            payment.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          // The LineItem list follows the optional Payment as a typed list.
          parcel1.writeTypedList(lineItems);
          this.mRemote.transact(27, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order cancelOrder(String s, String s1, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          // Code 28, with the same two-string layout as assignOrder and renameOrder.
          this.mRemote.transact(28, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Credit addCredit(String s, Credit credit, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Credit result;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // The optional Credit is written with flag 0.
          if (credit != null) {
            parcel1.writeInt(1);
            credit.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          this.mRemote.transact(29, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            result = Credit.CREATOR.createFromParcel(parcel2);
          } else {
            result = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return result;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order renameOrder(String s, String s1, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          // Code 30 selects renameOrder in the stub.
          this.mRemote.transact(30, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Refund createRefund(String s, Refund refund, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Refund result;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // The optional Refund is written here, in the same form as updateRefund and saveRefund.
          if (refund != null) {
            parcel1.writeInt(1);
            refund.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          this.mRemote.transact(31, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            result = Refund.CREATOR.createFromParcel(parcel2);
          } else {
            result = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return result;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order assignOrder(String s, String s1, ResultStatus status) throws RemoteException {
        // parcel2 is the request and parcel1 the reply here.
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          Order order;
          parcel2.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel2.writeString(s);
          parcel2.writeString(s1);
          this.mRemote.transact(32, parcel2, parcel1, 0);
          parcel1.readException();
          if (parcel1.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel1);
          } else {
            order = null;
          } 
          if (parcel1.readInt() != 0)
            status.readFromParcel(parcel1); 
          return order;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public boolean isOrderOpen(String s, ResultStatus status) throws RemoteException {
        boolean bool;
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          this.mRemote.transact(33, parcel1, parcel2, 0);
          parcel2.readException();
          // The boolean reply from isOrderOpen.
          if (parcel2.readInt() != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return bool;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order setLineItemModifiers(String s, List<String> list, Modifier modifier, int value, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // The list is written before the Modifier, which is the order case 34 reads.
          parcel1.writeStringList(list);
          if (modifier != null) {
            parcel1.writeInt(1);
            modifier.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          // value is written last, after the Modifier's marker and body.
          parcel1.writeInt(value);
          this.mRemote.transact(34, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order applyDiscounts(String s, List<String> list, List<Discount> discounts, ResultStatus status) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          Order order;
          parcel2.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel2.writeString(s);
          // The string list comes before the typed Discount list.
          parcel2.writeStringList(list);
          // writeTypedList writes -1 for a null list, otherwise the count and each Discount.
          parcel2.writeTypedList(discounts);
          this.mRemote.transact(35, parcel2, parcel1, 0);
          parcel1.readException();
          if (parcel1.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel1);
          } else {
            order = null;
          } 
          if (parcel1.readInt() != 0)
            status.readFromParcel(parcel1); 
          return order;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public Map getLineItemTotals(String s, String s1, List<String> list, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          parcel1.writeStringList(list);
          this.mRemote.transact(36, parcel1, parcel2, 0);
          parcel2.readException();
          // readHashMap resolves parcelable values through the proxy class's loader, so value
          // classes must be visible to it.
          HashMap hashMap = parcel2.readHashMap(getClass().getClassLoader());
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return hashMap;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public boolean isOrderPrinted(String s, ResultStatus status) throws RemoteException {
        boolean bool;
        // The request is parcel2 in this method.
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          parcel2.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel2.writeString(s);
          this.mRemote.transact(37, parcel2, parcel1, 0);
          parcel1.readException();
          if (parcel1.readInt() != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          if (parcel1.readInt() != 0)
            status.readFromParcel(parcel1); 
          return bool;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public Payment updatePayment(String s, Payment payment, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Payment result;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // The optional Payment is written with flag 0.
          if (payment != null) {
            parcel1.writeInt(1);
            payment.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          this.mRemote.transact(38, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            result = Payment.CREATOR.createFromParcel(parcel2);
          } else {
            result = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return result;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order voidOrder(String s, String s1, String s2, VoidReason reason, String s3, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          parcel1.writeString(s2);
          // The VoidReason marker goes between s2 and s3.
          if (reason != null) {
            parcel1.writeInt(1);
            reason.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          // s3 follows the reason, as case 39 expects.
          parcel1.writeString(s3);
          this.mRemote.transact(39, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order reopenOrder(String s, String s1, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          // Code 40 selects reopenOrder.
          this.mRemote.transact(40, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Refund updateRefund(String s, Refund refund, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Refund result;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // Same encoding as createRefund and saveRefund. Only the code differs.
          if (refund != null) {
            parcel1.writeInt(1);
            refund.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          this.mRemote.transact(41, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            result = Refund.CREATOR.createFromParcel(parcel2);
          } else {
            result = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return result;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Refund saveRefund(String s, Refund refund, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Refund result;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // Same encoding as updateRefund, sent as code 42.
          if (refund != null) {
            parcel1.writeInt(1);
            refund.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          this.mRemote.transact(42, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            result = Refund.CREATOR.createFromParcel(parcel2);
          } else {
            result = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return result;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Discount addDiscount(String s, Discount discount, ResultStatus status) throws RemoteException {
        // parcel2 is the request here.
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          Discount result;
          parcel2.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel2.writeString(s);
          if (discount != null) {
            parcel2.writeInt(1);
            discount.writeToParcel(parcel2, 0);
          } else {
            parcel2.writeInt(0);
          } 
          this.mRemote.transact(45, parcel2, parcel1, 0);
          parcel1.readException();
          if (parcel1.readInt() != 0) {
            // The Discount returned by addDiscount, or null on a 0 marker.
            result = Discount.CREATOR.createFromParcel(parcel1);
          } else {
            result = null;
          } 
          if (parcel1.readInt() != 0)
            status.readFromParcel(parcel1); 
          return result;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public Discount addLineDiscount(String s, String s1, Discount discount, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Discount result;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          // The Discount follows two strings, matching case 46.
          if (discount != null) {
            parcel1.writeInt(1);
            discount.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          this.mRemote.transact(46, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            result = Discount.CREATOR.createFromParcel(parcel2);
          } else {
            result = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return result;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order refundPayment(String s, Payment payment, List<LineItem> lineItems, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          if (payment != null) {
            parcel1.writeInt(1);
            payment.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          // The typed LineItem list follows the optional Payment, as in applyPaymentToOrder.
          parcel1.writeTypedList(lineItems);
          this.mRemote.transact(47, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public boolean setOrderFlag(String s, boolean flag, ResultStatus status) throws RemoteException {
        boolean bool;
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          parcel2.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel2.writeString(s);
          // The boolean argument goes as 1 or 0.
          parcel2.writeInt(flag ? 1 : 0);
          this.mRemote.transact(48, parcel2, parcel1, 0);
          parcel1.readException();
          if (parcel1.readInt() != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          if (parcel1.readInt() != 0)
            status.readFromParcel(parcel1); 
          return bool;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public Map getOrderTotals(String s, String s1, List<String> list, boolean flag, boolean flag1, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          parcel1.writeStringList(list);
          // Two booleans follow the list in the order case 49 reads them.
          parcel1.writeInt(flag ? 1 : 0);
          parcel1.writeInt(flag1 ? 1 : 0);
          this.mRemote.transact(49, parcel1, parcel2, 0);
          parcel2.readException();
          // The totals map is read back the same way as in getLineItemTotals.
          HashMap hashMap = parcel2.readHashMap(getClass().getClassLoader());
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return hashMap;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public boolean setOrderOffline(String s, boolean flag, ResultStatus status) throws RemoteException {
        boolean bool;
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          parcel2.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel2.writeString(s);
          // The boolean argument for setOrderOffline.
          parcel2.writeInt(flag ? 1 : 0);
          this.mRemote.transact(50, parcel2, parcel1, 0);
          parcel1.readException();
          if (parcel1.readInt() != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          if (parcel1.readInt() != 0)
            status.readFromParcel(parcel1); 
          return bool;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public List<Payment> getOpenPayments(ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          // Only the token is sent.
          this.mRemote.transact(51, parcel1, parcel2, 0);
          parcel2.readException();
          // The list of open payments, or null if the stub sent -1.
          ArrayList<Payment> arrayList = parcel2.createTypedArrayList(Payment.CREATOR);
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return arrayList;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public CreditRefund addCreditRefund(String s, CreditRefund refund, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          CreditRefund creditRefund;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // The optional CreditRefund argument.
          if (refund != null) {
            parcel1.writeInt(1);
            refund.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          this.mRemote.transact(52, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            creditRefund = CreditRefund.CREATOR.createFromParcel(parcel2);
          } else {
            creditRefund = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return creditRefund;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order findOrderByExternalId(String s, String s1, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // Two strings go out, matching case 53.
          parcel1.writeString(s1);
          this.mRemote.transact(53, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order voidPaymentOnOrder(String s, String s1, String s2, PaymentRequestCardDetails details, VoidReason reason, String s3, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          parcel1.writeString(s2);
          // The card details marker goes first of the two optional parcelables.
          if (details != null) {
            parcel1.writeInt(1);
            details.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          // The reason marker follows the details.
          if (reason != null) {
            parcel1.writeInt(1);
            reason.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          // s3 is written last, after both optional parcelables.
          parcel1.writeString(s3);
          this.mRemote.transact(54, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public List<String> getOrderIds(String s, ResultStatus status) throws RemoteException {
        // Here parcel is the request and parcel1 the reply.
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          List<String> list;
          parcel.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel.writeString(s);
          this.mRemote.transact(55, parcel, parcel1, 0);
          parcel1.readException();
          // The string list from the reply, or null when the stub wrote -1.
          list = parcel1.createStringArrayList();
          if (parcel1.readInt() != 0)
            status.readFromParcel(parcel1); 
          return list;
        } finally {
          parcel1.recycle();
          parcel.recycle();
        } 
      }
      
      @Override
      public boolean isOrderLocked(String s, ResultStatus status) throws RemoteException {
        boolean bool;
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          this.mRemote.transact(56, parcel1, parcel2, 0);
          parcel2.readException();
          // The boolean from isOrderLocked.
          if (parcel2.readInt() != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return bool;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public boolean setOrderHidden(String s, boolean flag, ResultStatus status) throws RemoteException {
        boolean bool;
        Parcel parcel2 = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
          parcel2.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel2.writeString(s);
          // The boolean argument for setOrderHidden.
          parcel2.writeInt(flag ? 1 : 0);
          this.mRemote.transact(57, parcel2, parcel1, 0);
          parcel1.readException();
          if (parcel1.readInt() != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          if (parcel1.readInt() != 0)
            status.readFromParcel(parcel1); 
          return bool;
        } finally {
          parcel1.recycle();
          parcel2.recycle();
        } 
      }
      
      @Override
      public boolean updateOrderFlags(String s, boolean flag, boolean flag1, boolean flag2, ResultStatus status) throws RemoteException {
        boolean bool;
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          // The three flags are written in order as 1 or 0.
          parcel1.writeInt(flag ? 1 : 0);
          parcel1.writeInt(flag1 ? 1 : 0);
          parcel1.writeInt(flag2 ? 1 : 0);
          this.mRemote.transact(58, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return bool;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public Order payOrderWithTransaction(String s, String s1, String s2, PaymentRequestCardDetails details, TransactionInfo info, VoidReason reason, String s3, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          Order order;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          parcel1.writeString(s2);
          // The card details come first of three optional parcelables, each behind its own marker.
          if (details != null) {
            parcel1.writeInt(1);
            details.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          // The TransactionInfo marker comes after the details.
          if (info != null) {
            parcel1.writeInt(1);
            info.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          // The reason comes last among the parcelables, then s3.
          if (reason != null) {
            parcel1.writeInt(1);
            reason.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          parcel1.writeString(s3);
          this.mRemote.transact(59, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0) {
            order = Order.CREATOR.createFromParcel(parcel2);
          } else {
            order = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return order;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      @Override
      public CreditRefund findCreditRefund(String s, String s1, ResultStatus status) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          CreditRefund creditRefund;
          parcel1.writeInterfaceToken("com.calvotro.sdk.v3.order.IOrderService");
          parcel1.writeString(s);
          parcel1.writeString(s1);
          // Code 60 selects findCreditRefund in the stub.
          this.mRemote.transact(60, parcel1, parcel2, 0);
          parcel2.readException();
          // A nonzero marker means a CreditRefund follows. Otherwise the result is null and the
          // status marker comes next.
          if (parcel2.readInt() != 0) {
            creditRefund = CreditRefund.CREATOR.createFromParcel(parcel2);
          } else {
            creditRefund = null;
          } 
          if (parcel2.readInt() != 0)
            status.readFromParcel(parcel2); 
          return creditRefund;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
    }
  }
}
