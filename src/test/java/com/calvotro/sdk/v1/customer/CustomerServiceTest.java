/*
 * Drives the customer interface through Stub.asInterface, so each call is written into a Parcel,
 * sent to a local Binder and read back. The first test hosts the in-memory service and checks the
 * results and the shared ResultStatus. The second uses a hand-written Binder reply to show what
 * the proxy does with a reply that carries no status.
 */
package com.calvotro.sdk.v1.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Binder;
import android.os.Parcel;
import com.calvotro.sdk.v1.ResultStatus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerServiceTest {

    @Test
    public void callsGoThroughTheProxyAndStub() throws Exception {
        InMemoryCustomerService host = new InMemoryCustomerService();
        CustomerService customers = CustomerService.Stub.asInterface(host);
        // A different object shows that calls go through the proxy and not straight to the host.
        assertNotSame(host, customers);
        // One status object is passed to every call and filled from each reply that carries a
        // status.
        ResultStatus status = new ResultStatus();

        Customer made = customers.lookupCustomer("c1", null, true, status);
        customers.setCustomerName("c1", "Ada", "Lovelace", status);
        customers.setPhoneNumber("c1", null, "555-0100", status);
        Card card = new Card();
        card.fields.putString("last4", "4242");
        Card added = customers.addCard("c1", card, status);
        assertTrue(status.toString(), status.isSuccess());
        assertEquals("c1", made.getId());
        assertEquals("4242", added.fields.getString("last4"));

        // The phone number set above finds the customer, whose fields now hold the name and one
        // card.
        Customer found = customers.getCustomers("555-0100", status).get(0);
        assertEquals("Ada", found.fields.getString("firstName"));
        assertEquals(1, found.list("cards").size());

        assertNull(customers.getCustomer("nobody", status));
        assertEquals(ResultStatus.NOT_FOUND, status.getStatusCode());
        assertFalse(status.isSuccess());
    }

    @Test
    public void aReplyWithoutStatusLeavesTheCallersStatusUnfilled() throws Exception {
        Binder host = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeInt(0); // no customer
                reply.writeInt(0); // no status
                return true;
            }
        };
        ResultStatus status = new ResultStatus();
        status.setStatus(ResultStatus.BAD_REQUEST, "before");
        assertNull(CustomerService.Stub.asInterface(host).getCustomer("c1", status));
        // The status keeps its earlier code 400 and message, and toString prints the code, then
        // the message.
        assertEquals("400 before", status.toString());
    }
}
