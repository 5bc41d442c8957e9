/*
 * Checks that SignatureTool.logSignatureInfo writes one line under tag SignatureTool with the
 * package name and the hash code of the app's signature. Robolectric's package manager shadow lets
 * the test install a known Signature for its own package first.
 */
package signature;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Context;
import android.content.pm.Signature;
import org.robolectric.RuntimeEnvironment;
import cloud.zentetro.base.util.ServerInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignatureToolTest {
    @Test
    public void logsPackageAndSignatureHash() {
        Context context = RuntimeEnvironment.getApplication();
        Signature signature = new Signature("0102");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {signature};
        ServerInfo.update(0, null, context.getPackageName(), null);
        SignatureTool.logSignatureInfo(context);
        // A list that holds one message shows that exactly one line was logged under the tag.
        assertEquals("[pkg name: " + context.getPackageName() + ", signature: " + signature.hashCode() + "]",
                ShadowLog.getLogsForTag("SignatureTool").stream().map(l -> l.msg).collect(Collectors.toList()).toString());
    }
}
