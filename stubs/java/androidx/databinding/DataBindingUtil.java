// Stand-in for androidx.databinding (not served): no default binding component is set.
package androidx.databinding;

public class DataBindingUtil {
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }
}
