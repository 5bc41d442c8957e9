/*
 * A RecyclerView adapter showing ServerBean regions as cells with a flag, a name and an optional
 * VIP tag. setServers replaces the whole list and redraws every cell. A tap passes the bound bean
 * to the listener, which is looked up at click time, so a listener set after binding still
 * receives it.
 */
package cloud.zentetro.compat.selector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cloud.zentetro.common.core.bean.ServerBean;
import cloud.zentetro.compat.R;

import region.flags.FlagLoader;
import selector.SelectorListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Regions as cells with their flag and name (a VIP tag where one is needed); a tap goes to the
 * listener.
 */
public class HomeServerAdapter extends RecyclerView.Adapter<HomeServerAdapter.ServerHolder> {
    private final AppCompatActivity activity;
    /**
     * The adapter's own copy. The list handed to setServers is not kept.
     */
    private final List<ServerBean> servers = new ArrayList<>();
    private SelectorListener listener;

    public HomeServerAdapter(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setServers(List<ServerBean> list) {
        servers.clear();
        servers.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(SelectorListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ServerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServerHolder(LayoutInflater.from(activity).inflate(R.layout.item_home_server, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServerHolder holder, int position) {
        ServerBean server = servers.get(position);
        FlagLoader flags = FlagLoader.getInstance(activity);
        // The "SMART" code shows the app's smart-region name instead of the bean's name. Its flag
        // is still looked up by that code.
        boolean smart = "SMART".equals(server.getRegionCode());
        holder.name.setText(smart ? FlagLoader.getSmartName(activity) : server.getName());
        holder.flag.setImageBitmap(flags.getFlag(server.getRegionCode()));
        // The tag shows for VIP or need-unblock regions. GONE also removes its space from the
        // cell.
        holder.vip.setVisibility(server.isVip() || server.isNeedUnblock() ? View.VISIBLE : View.GONE);
        // Holders are reused, so the click listener is set on every bind to capture the bean now
        // at this position.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(server);
            }
        });
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    static class ServerHolder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView name;
        final TextView vip;

        ServerHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.server_flag_iv);
            name = itemView.findViewById(R.id.server_name_tv);
            vip = itemView.findViewById(R.id.server_vip_tv);
        }
    }
}
