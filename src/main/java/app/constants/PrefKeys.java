package app.constants;

/**
 * Base of the preference key holders. The cloud-info key names can be switched at start-up.
 */
public class PrefKeys {
    /**
     * Both keys stay null until the setters run; this class supplies no default.
     */
    private static String cloudInfoDecodedKey;
    private static String cloudInfoIvKey;

    public static void setCloudInfoDecodedKey(String key) {
        cloudInfoDecodedKey = key;
    }

    public static void setCloudInfoIvKey(String key) {
        cloudInfoIvKey = key;
    }
}
