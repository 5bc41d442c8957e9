/*
 * On creation the application sets up preference storage and two static context holders. Running
 * outside the main process on Android P or later, it gives WebView a per-process data directory
 * suffix. On Android O or later it registers three notification channels. Static helpers get the
 * current process name, from the platform on P and later or by scanning running processes for this
 * pid before that, and compare it with the package name to decide whether this is the main
 * process.
 */
package cloud.zentetro.common.app;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import cloud.zentetro.base.util.AppContextHolder;
import cloud.zentetro.common.R;
import cloud.zentetro.common.cache.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class CommonApplication extends MultiDexApplication {

    /**
     * Assigned only in onCreate, so getAppContext() returns null before the application has been
     * created.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Matches this process's pid against ActivityManager's running processes and returns an empty
     * string when no entry matches, which isMainProcess then treats as not the main process.
     */
    public static String getCurrentProcessName(Context ctx) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) ctx
                .getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return "";
    }

    /**
     * Takes the text after the last colon and prepends the prefix; for example "pkg:push" with
     * prefix "web" gives "webpush", while a name with no colon, or a colon at index 0, gives just
     * the prefix.
     */
    private String appendProcessSuffix(String processName, String prefix) {
        String suffix = "";

        int index = processName.lastIndexOf(':');
        if (index > 0) {
            if ((index + 1) <= processName.length()) {
                suffix = processName.substring(index + 1);
            }
        }

        suffix = prefix + suffix;
        return suffix;
    }

    private void setWebViewDataDirectorySuffix() {
        // Application.getProcessName and WebView.setDataDirectorySuffix both need API 28; the main
        // process keeps WebView's default directory, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String currentProcessName = getPackageName();
            String processName = Application.getProcessName();
            //如果当前进程不是主进程，就需要给其添加后缀
            if (!currentProcessName.equals(processName)) {
                //给webview添加进程后缀
                WebView.setDataDirectorySuffix(appendProcessSuffix(processName, "web"));
            }
        }
    }

    public static boolean isMainProcess(Context context){
        String pkgName = context.getPackageName();
        String processName;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            processName = Application.getProcessName();
        }else{
            processName = getCurrentProcessName(context);
        }
        if(pkgName.equals(processName)){
            return true;
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initEmpty();

        PreferenceStore.init(this);
        AppContextHolder.setAppContext(getApplicationContext());
        appContext = getApplicationContext();

        setWebViewDataDirectorySuffix();

        //init notification channels
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; below that no channels are created.
        // Notifications posted later must use one of these three IDs.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channelList = new ArrayList<>();
            NotificationChannel channelResult, channelImportant, channelResident;

            channelResult = new NotificationChannel("vpn-core-service", "VPN Core Service",
                    NotificationManager.IMPORTANCE_LOW);
            channelList.add(channelResult);

            //important
            channelImportant = new NotificationChannel("channel_important", "Important",
                    NotificationManager.IMPORTANCE_HIGH);
            channelList.add(channelImportant);

            //residence
            channelResident = new NotificationChannel("channel_resident", getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            channelList.add(channelResident);
            nm.createNotificationChannels(channelList);
        }
    }

    private void initEmpty() {
    }
}
