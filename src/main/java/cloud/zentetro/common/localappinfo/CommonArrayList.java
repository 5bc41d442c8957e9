/*
 * Keeps a list of AppInfo sorted by label: each add, addAll and remove override calls super and
 * then re-sorts the whole list with AppInfo.compareTo, so positions passed to the index variants
 * are not kept.
 */
package cloud.zentetro.common.localappinfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class CommonArrayList extends ArrayList<AppInfo> {
    public CommonArrayList() {
        super();
    }

    @Override
    public boolean addAll(Collection<? extends AppInfo> data) {
        boolean result = super.addAll(data);
        Collections.sort(this);
        return result;
    }

    @Override
    public boolean remove(Object object) {
        boolean result = super.remove(object);
        Collections.sort(this);
        return result;
    }

    @Override
    public boolean add(AppInfo object) {
        boolean result = super.add(object);
        Collections.sort(this);
        return result;
    }

    @Override
    public boolean addAll(int index, Collection<? extends AppInfo> data) {
        boolean result = super.addAll(index, data);
        Collections.sort(this);
        return result;
    }


    /**
     * An invalid index, which makes ArrayList.add throw, is printed and ignored, leaving the list
     * unchanged.
     */
    @Override
    public void add(int index, AppInfo object) {
        try {
            super.add(index, object);
            Collections.sort(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
