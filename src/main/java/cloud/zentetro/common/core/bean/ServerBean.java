/*
 * Holds one region entry parsed by Gson, where each short JSON key maps to one field through its
 * SerializedName annotation. The region carries its list of VPNServer hosts. The vip and
 * need_unblock integers are stored as received and exposed as booleans by comparing them with 1.
 */
package cloud.zentetro.common.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerBean {
    @SerializedName("ugid")
    private String regionUuid = null;

    @SerializedName("gname")
    private String name = null;

    @SerializedName("cc")
    private String regionCode = null;

    @SerializedName("co")
    private String country = null;

    @SerializedName("vip")
    // VIP地区。
    private int vip = 0;

    @SerializedName("hosts")
    private List<VPNServer> hosts = null;

    @SerializedName("need_unblock")
    private int needUnblock = 0;


    public String getName() {
        return name;
    }

    public int getVip() {
        return vip;
    }

    public boolean isNeedUnblock() {
        // Only the exact value 1 counts as true, so a received 2 reads as false.
        return needUnblock == 1;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionUuid() {
        return regionUuid;
    }

    public List<VPNServer> getHosts() {
        return hosts;
    }

    public boolean isVip() {
        // setVip stores any integer as given, but this check is true only for 1.
        return vip == 1;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setNeedUnblock(boolean needUnblock) {
        // Writes back 1 or 0 so that isNeedUnblock returns the boolean that was set.
        this.needUnblock = needUnblock ? 1: 0;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionUuid(String regionUuid) {
        this.regionUuid = regionUuid;
    }

    public void setHosts(List<VPNServer> hosts) {
        this.hosts = hosts;
    }

    @Override
    public String toString() {
        // Prints only the uuid, the region code and the raw vip value; the name and hosts are left
        // out.
        return "VPNServerCountry{" +
                "mRegionUUID='" + regionUuid + '\'' +
                ", mRegionCode='" + regionCode + '\'' +
                ", mIsVip=" + vip +
                '}';
    }

}
