/*
 * Drives the order interface through OrderServiceStub's proxy against the in-memory service. It
 * creates an order, adds a priced line item, creates and applies a payment and registers a
 * listener stub. It then checks the line items, totals, open payments and voiding.
 */
package com.calvotro.sdk.v3.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.calvotro.sdk.v1.ResultStatus;
import com.calvotro.sdk.v3.pay.PaymentRequest;
import com.calvotro.sdk.v3.payments.Payment;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderServiceTest {

    @Test
    public void callsGoThroughTheProxyAndStub() throws Exception {
        InMemoryOrderService host = new InMemoryOrderService();
        OrderService orders = OrderService.OrderServiceStub.asInterface(host);
        assertNotSame(host, orders);
        ResultStatus status = new ResultStatus();

        String id = orders.createOrderAt("Table 4", "employee", 1000L, false, status).getId();
        LineItem tea = orders.addLineItemWithPrice(id, "item-tea", 250L, "Tea", null, status);
        PaymentRequest request = new PaymentRequest();
        request.fields.putLong("amount", 100L);
        Payment payment = orders.createPayment(id, request, false, null, status);
        assertEquals(1, orders.getOpenPayments(status).size());
        orders.applyPaymentToOrder(id, payment, null, status);
        // An empty listener stub is passed through the proxy; the status must still be success
        // afterwards.
        orders.addListener(new OrderListener.OrderListenerStub() { });
        assertTrue(status.toString(), status.isSuccess());

        assertEquals("Tea", orders.getOrder(id, status).<LineItem>list("lineItems").get(0).fields.getString("name"));
        // The payment was open after createPayment; applying it to the order removed it from the
        // open list.
        assertEquals(0, orders.getOpenPayments(status).size());
        // The totals follow from the steps above: subtotal 250 is the single tea line, and due 150
        // is 250 minus the 100 payment.
        Map totals = orders.getOrderTotals(id, null, null, false, false, status);
        assertEquals(250L, totals.get("subtotal"));
        assertEquals(150L, totals.get("due"));
        assertEquals(250L, orders.getLineItemTotals(id, null, null, status).get(tea.getId()));

        assertTrue(orders.isOrderOpen(id, status));
        orders.voidOrder(id, null, null, new VoidReason(), null, status);
        assertFalse(orders.isOrderOpen(id, status));
        // A missing order returns null and sets NOT_FOUND on the shared status.
        assertNull(orders.getOrder("missing", status));
        assertEquals(ResultStatus.NOT_FOUND, status.getStatusCode());
    }
}
