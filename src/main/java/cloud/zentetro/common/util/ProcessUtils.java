/*
 * Identifies which of the app's processes the code is running in by looking up the current process
 * name and comparing it with a name from ServerInfo. The name comes from ActivityManager's
 * running-process list, or from /proc when that list is null. isMainProcess and isServiceProcess
 * differ only in the expected name and in how a missing name is treated.
 */
package cloud.zentetro.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import cloud.zentetro.base.util.ServerInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * 进程
 */
public class ProcessUtils {

    //////////////////////
    // 私有方法

    private static String getCurrentProcessName(final Context ctx) {
        return getProcessName(ctx, android.os.Process.myPid());
    }

    private static String getProcessName(final Context ctx, final int pid) {
        if (ctx == null) {
            return null;
        }

        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pis = am.getRunningAppProcesses();
        // When the list is null, the name is read from the kernel's command line for this pid
        // instead.
        if (pis == null) {
            // 从/proc读取进程名
            FileReader fr = null;
            BufferedReader reader = null;
            try {
                fr = new FileReader("/proc/" + pid + "/cmdline");
                reader = new BufferedReader(fr);
                // cmdline is NUL-terminated, and trim strips NULs since they are below the space
                // character; an empty file makes readLine return null, which the catch below
                // absorbs, giving null.
                return reader.readLine().trim();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            // 遍历运行中的进程
            for (ActivityManager.RunningAppProcessInfo pi : pis) {
                // No match leaves the loop and falls through to null.
                if (pi.pid == pid) {
                    return pi.processName;
                }
            }
        }

        return null;
    }


    public static boolean isServiceProcess(final Context ctx) {
        return isServiceProcessName(getCurrentProcessName(ctx));
    }

    private static boolean isServiceProcessName(String processName) {
        if (processName == null) {
            return false;
        }
        // The service process is expected to be named with ":service" after the ServerInfo region
        // value.
        if (TextUtils.equals(ServerInfo.getInstance().getRegion() + ":service", processName)) {
            return true;
        }
        return false;
    }

    public static boolean isMainProcess(final Context ctx) {
        return isMainProcessName(getCurrentProcessName(ctx));
    }

    private static boolean isMainProcessName(String processName) {
        if (processName == null) {
            // An unknown name counts as the main process, so code guarded by this check still runs
            // when lookup fails.
            return true;
        }
        if (TextUtils.equals(ServerInfo.getInstance().getRegion(), processName)) {
            return true;
        }
        return false;
    }

}
