/*
 * Gson model for a named group of VPN servers, read from the JSON keys cc, gname, ugid, hosts and
 * vip. Keys absent from the JSON leave their fields null, except vip, which stays 0. Plain getters
 * and setters expose each field. toString builds a one-entry debug string from the country code,
 * the user group id, the host count and the full host list.
 */
package app.vpn.server;

import com.google.gson.annotations.SerializedName;
import com.obsalor.tahiti.bean.VPNServer;
import com.obsalor.tahiti.StringBuilders;

import java.util.List;

public class ServerGroup {

    @SerializedName("cc")
    private String countryCode;

    @SerializedName("gname")
    private String groupName;

    @SerializedName("ugid")
    private String userGroupId;

    @SerializedName("hosts")
    private List<VPNServer> hosts;

    @SerializedName("vip")
    private int vip = 0;

    public String getCountryCode() {
        return countryCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public List<VPNServer> getHosts() {
        return hosts;
    }

    public int getVip() {
        return vip;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setHosts(List<VPNServer> hosts) {
        this.hosts = hosts;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        // Needs hosts to be non-null; an empty list prints size =0 followed by [].
        return StringBuilders.startBuilder("{").append(countryCode).append(" ")
                .append(userGroupId).append(" size =")
                .append(hosts.size())
                .append("\n")
                .append(hosts)
                .append("}\n")
                .toString();
    }
}
