package selector;

import cloud.zentetro.common.core.bean.ServerBean;

/**
 * A region tapped in a server list.
 */
public interface SelectorListener {
    void onItemSelected(ServerBean server);

    void onItemClick(ServerBean server);
}
