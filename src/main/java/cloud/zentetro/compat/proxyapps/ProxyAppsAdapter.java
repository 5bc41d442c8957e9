/*
 * Shows installed apps in a RecyclerView and lets the user toggle each app's package name in a
 * selection set shared with the caller. A tap on a row's background goes through toggleSelection,
 * which updates the set, dims or restores the row and then notifies the listener. onBindViewHolder
 * reapplies the same alpha rule when rows are recycled: 0.3 for selected and 1.0 for unselected.
 * setOnItemClickListener must be called before the first tap, because toggleSelection calls the
 * listener without a null check.
 */
package cloud.zentetro.compat.proxyapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.compat.R;

import uiconfig.ThemeUtil;

import java.util.LinkedHashSet;
import java.util.List;

public class ProxyAppsAdapter extends RecyclerView.Adapter<ProxyAppsAdapter.AppViewHolder> {
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * This is the caller's own set object. Additions and removals made here are visible to whoever
     * passed it in, and getSelectedPackages returns this same instance.
     */
    private LinkedHashSet<String> selectedPackages = null;
    private List<AppInfo> apps = null;
    private OnItemClickListener listener = null;

    public ProxyAppsAdapter(Context context, LinkedHashSet<String> selectedPackages, List<AppInfo> apps) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.selectedPackages = selectedPackages;
        this.apps = apps;
    }

    private void toggleSelection(RecyclerView recyclerView, AppViewHolder vh) {
        // The position is read at tap time, so it can be -1 while a layout pass is pending, or
        // past the end after setApps swapped in a shorter list. The range check drops such taps
        // instead of indexing out of bounds.
        int position = vh.getAdapterPosition();
        if (position < 0 || position >= apps.size()) {
            return;
        }

        AppInfo appInfo = apps.get(position);
        String packageName = appInfo.packageName;
        // A package already in the set is removed and its row returns to alpha 1.0. Any other
        // package is added and its row is dimmed to 0.3, which matches the rule in
        // onBindViewHolder.
        if (selectedPackages.contains(packageName)) {
            selectedPackages.remove(packageName);
            vh.selectBg.setAlpha(1.0f);
        } else {
            selectedPackages.add(packageName);
            vh.selectBg.setAlpha(0.3f);
        }
        listener.onItemClick(vh.container, position, appInfo);
    }

    public LinkedHashSet<String> getSelectedPackages() {
        return selectedPackages;
    }

    @Override
    public void onBindViewHolder(AppViewHolder vh, int position) {
        vh.rippleLayout.setRippleColor(context.getResources().getColor(ThemeUtil.getAccentColor()));
        vh.appName.setText(apps.get(position).appName);
        vh.appIcon.setImageDrawable(apps.get(position).icon);
        // Alpha is set on every bind, so a recycled holder never keeps the previous row's selected
        // look.
        if (selectedPackages.contains(apps.get(position).packageName)) {
            vh.selectBg.setAlpha(0.3f);
        } else {
            vh.selectBg.setAlpha(1.0f);
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_allow_proxy_apps_v2, parent, false);

        AppViewHolder vh = new AppViewHolder(itemView);
        // The listener is attached once per holder. Because it asks the holder for its position at
        // click time, it stays correct after the holder is rebound to other rows.
        vh.selectBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection((RecyclerView) parent, vh);
            }
        });

        return vh;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the list is replaced and every row is redrawn. The selection set is kept, so a package
     * selected earlier shows as selected again if it appears in the new list.
     */
    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        private View container = null;
        private View selectBg = null;
        private TextView appName = null;
        private ImageView appIcon = null;
        public MaterialRippleLayout rippleLayout;

        public AppViewHolder(View itemView) {
            super(itemView);
            rippleLayout = (MaterialRippleLayout) itemView.findViewById(R.id.item_mrl);
            container = itemView;
            selectBg = itemView.findViewById(R.id.select_bg_rl);
            appName = itemView.findViewById(R.id.tv_allow_proxy_app);
            appIcon = itemView.findViewById(R.id.img_allow_proxy_app);
        }
    }

    interface OnItemClickListener {
        void onItemClick(View view, int position, AppInfo appInfo);
    }
}
