package cloud.zentetro.common.localappinfo;

import java.io.Serializable;
import java.util.Map;

/**
 * The stored override of LocalAppManager's package modes (package name to mode).
 */
public class SelectedAppsPackageName implements Serializable {
    /**
     * Fixed, so stored copies still deserialize after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    public Map<String, Integer> mAppsPack;
}
