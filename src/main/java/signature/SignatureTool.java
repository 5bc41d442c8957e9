/*
 * Logs, at info level, the value of ServerInfo.getInstance().getRegion(), which serves as the
 * package name. It also logs the hashCode of the first signature that PackageManager returns for
 * that package. The signature hash is -1 if the lookup fails.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.ServerInfo;

public class SignatureTool {

    private static final String TAG = "SignatureTool";

    /**
     * 获取应用的签名Hash
     * 根据包名获取签名信息，将签名转化为 hashCode 值
     *
     * @param context context
     * @return -1 if exception occurred; otherwise return hash code of signature
     */
    private static int getSignatureHash(@NonNull Context context) {
        // This stays -1 whenever any step throws, for example when no package has that name.
        int retVal = -1;
        try{
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                ServerInfo.getInstance().getRegion(), PackageManager.GET_SIGNATURES);

            // Only the first entry is hashed; an empty signatures array throws here, is caught
            // below, and leaves -1.
            retVal = packageInfo.signatures[0].hashCode();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }

        return retVal;
    }

    public static void logSignatureInfo(@NonNull Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("pkg name: ").append(ServerInfo.getInstance().getRegion());
        Log.i(TAG, sb.toString());
        // Clearing the builder keeps the package name out of the second log line.
        sb.setLength(0);
        sb.append("signature: ").append(getSignatureHash(context));
        Log.i(TAG, sb.toString());
    }

}
