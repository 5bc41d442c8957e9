/*
 * Calls the inventory interface through its Stub proxy against the in-memory service. It adds an
 * item, looks it up by code, tags and prices it, then clears its tags and deletes it. A single
 * ResultStatus records each call's outcome.
 */
package com.calvotro.sdk.v3.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.calvotro.sdk.v1.ResultStatus;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InventoryServiceTest {

    @Test
    public void callsGoThroughTheProxyAndStub() throws Exception {
        InMemoryInventoryService host = new InMemoryInventoryService();
        IInventoryService inventory = IInventoryService.Stub.asInterface(host);
        assertNotSame(host, inventory);
        ResultStatus status = new ResultStatus();

        Item item = new Item();
        item.fields.putString("code", "4006381333931");
        inventory.addItem(item, status);
        // The service assigns the id, so it is read back by looking the item up by its code.
        String id = inventory.getItemByCode("4006381333931", status).getId();
        Tag tag = new Tag();
        tag.setId("tag-hot");
        inventory.addTag(tag, status);
        inventory.assignTagIds(id, Collections.singletonList("tag-hot"), status);
        inventory.setItemPrice(id, 2.5, status);
        assertTrue(status.toString(), status.isSuccess());

        assertEquals("tag-hot", inventory.getTagsForItem(id, status).get(0).getId());
        // The price set through the proxy comes back as a double field; the delta is 0, so 2.5
        // must match exactly.
        assertEquals(2.5, inventory.getItem(id, status).fields.getDouble("price"), 0);
        inventory.clearItemTags(id, status);
        assertTrue(inventory.getTagsOfItem(id, status).isEmpty());

        inventory.deleteItem(id, status);
        assertTrue(status.isSuccess());
        // Deleting the same id a second time finds nothing and sets NOT_FOUND.
        inventory.deleteItem(id, status);
        assertEquals(ResultStatus.NOT_FOUND, status.getStatusCode());
    }
}
