package cloud.zentetro.common.cache;

/**
 * Keys under which channel and referrer values are cached.
 */
public class CacheKeys {

    /** Cache key for build config channel. */
    public static final String BUILD_CONFIG_CNL_KEY = "key_for_build_config_cnl";

    /** Cache key for referrer channel. */
    public static final String REFERRER_CNL_KEY = "referrer_cnl";

    /** Cache key for referrer content. */
    public static final String REFERRER_CONTENT_KEY = "referrer_content";
}
