/*
 * Looks up string resources through the Context in AppContextHolder, and returns "" instead of
 * failing while no Context is set.
 */
package cloud.zentetro.base.util;

public class ResourceUtil 
{
    public static String getString2(int resId)
    {
        if (AppContextHolder.getAppContext() == null)
            return "";

        return AppContextHolder.getAppContext().getResources().getString(resId);
    }

    public static <T> String getFormattedString(int resId, T stringFormat)
    {
        if (AppContextHolder.getAppContext() == null)
            return "";

        // The single argument is passed as the format argument, so a resource "Hello %s" with
        // "world" gives "Hello world".
        return AppContextHolder.getAppContext().getResources().getString(resId, stringFormat);
    }
}
