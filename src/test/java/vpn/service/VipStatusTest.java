/*
 * Runs every BaseService.State ordinal through the VipStatus predicates and compares the result
 * with one string, so a reordered or added state fails the test. d, t, c, C and s mark
 * disconnected, testing, connecting, connected and disconnecting, and a marks active.
 */
package vpn.service;

import static org.junit.Assert.assertEquals;

import com.obsalor.tahiti.coreservice.bg.BaseService;

import org.junit.Test;

public class VipStatusTest {
    @Test
    public void stateOrdinals() {
        StringBuilder seen = new StringBuilder();
        for (BaseService.State s : BaseService.State.values()) {
            int i = s.ordinal();
            seen.append(i).append(VipStatus.isDisconnected(i) ? "d" : "").append(VipStatus.isTesting(i) ? "t" : "")
                    .append(VipStatus.isConnecting(i) ? "c" : "").append(VipStatus.isConnected(i) ? "C" : "")
                    .append(VipStatus.isDisconnecting(i) ? "s" : "").append(VipStatus.isActive(i) ? "a" : "").append(' ');
        }
        assertEquals("0d 1d 2ta 3ca 4Ca 5s 6d ", seen.toString());
    }
}
