/*
 * Reports whether the default locale lays text out right to left, using the AndroidX
 * locale-to-direction lookup.
 */
package cloud.zentetro.common.util;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.Locale;

/**
 * Rtl相关
 */
public class RtlUtils {

    // 从当前语言环境判断Rtl
    public static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())==ViewCompat.LAYOUT_DIRECTION_RTL;
    }

}
