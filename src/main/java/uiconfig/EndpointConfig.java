/*
 * Static endpoint setting: a base URL and an enabled flag, replaced together by setEndpoint and
 * read back by the getters.
 */
package uiconfig;

public class EndpointConfig {

    private static String baseUrl = "https://www.google.com.hk/";
    private static boolean enabled = false;

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Both values are stored exactly as passed; a null or empty endpoint is not checked.
     */
    public static void setEndpoint(boolean isEnabled, String endpoint) {
        enabled = isEnabled;
        baseUrl = endpoint;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
