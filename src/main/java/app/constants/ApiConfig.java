package app.constants;

import android.content.res.Resources;
import android.util.Pair;

import cloud.zentetro.common.R;
import cloud.zentetro.common.app.CommonApplication;

/**
 * Where the app's API server is: a setting (res/values/api.xml), read from the application's
 * resources. A port of 0 means the scheme's default port.
 */
public class ApiConfig {
    /**
     * Read once when the class loads, so CommonApplication's context must exist before any field
     * here is touched.
     */
    private static final Resources RES = CommonApplication.getAppContext().getResources();

    /**
     * Host and port; port 0 uses the scheme's default.
     */
    public static Pair<String, Integer> defaultRegion =
            new Pair<>(RES.getString(R.string.api_host), RES.getInteger(R.integer.api_port));

    /**
     * Path of the host check that StartupChecker runs against the default region.
     */
    public static String environment = RES.getString(R.string.api_environment);
}
