/*
 * Describes one server endpoint. The address, port, password, rank, ipv6 and method fields come
 * from JSON. The selected, checked, remark, tag, region and flag fields have no SerializedName and
 * are set locally, for example by copying the region data onto each host. Instances move between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order. Neither the parcel nor the copy constructor carries the checked flag,
 * so every rebuilt or copied server starts unchecked.
 */
package cloud.zentetro.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class VPNServer implements Parcelable {

    @SerializedName("addr")
    private String address = null;

    @SerializedName("port")
    // 服务器的端口。
    private int port = 0;

    @SerializedName("pass")
    private String password = null;

    @SerializedName("rank")
    private int rank = 0;

    // 是否开通ipv6
    @SerializedName("ipv6")
    private int ipv6 = 0;

    @SerializedName("method")
    private String method = null;

    // 当前服务器是否被选中。
    private int selected = 0;

    /**
     * Not written to the parcel and not copied, so it is false on any rebuilt or copied instance.
     */
    private boolean checked = false;

    private String remark = null;

    private String tag = null;

    // The region this server belongs to, stamped on by VpnServerSelector.
    private String regionCode = null;

    private String regionUuid = null;

    private boolean vip = false;

    private boolean needUnblock = false;


    public VPNServer() {
    }

    public void setSelected(boolean selected) {
        // Stored as 1 or 0; isSelected tests for 1, and getSelected returns the raw integer that
        // is parceled.
        this.selected = selected ? 1 : 0;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRemark(String mRemark) {
        this.remark = mRemark;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionUuid(String regionUuid) {
        this.regionUuid = regionUuid;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setNeedUnblock(boolean needUnblock) {
        this.needUnblock = needUnblock;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionUuid() {
        return regionUuid;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isNeedUnblock() {
        return needUnblock;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the raw JSON integer; hasIpv6 treats any non-zero value as enabled.
     */
    public int getIpv6() {
        return ipv6;
    }

    public boolean isSelected() {
        return selected == 1;
    }

    public String getMethod() {
        // TextUtils.isEmpty covers both null and "", so the getter never returns an empty cipher
        // name. The field itself stays null, and writeToParcel writes that raw null.
        if (TextUtils.isEmpty(method)) {
            return "aes-256-gcm";
        }
        return method;
    }

    public String getPassword() {
        return password;
    }

    public int getRank() {
        return rank;
    }

    public String getRemark() {
        return remark;
    }

    public String getTag() {
        return tag;
    }

    public int getPort() {
        return port;
    }

    public int getSelected() {
        return selected;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean hasIpv6() {
        // A value of 1, 2 or any other non-zero value all mean enabled here.
        return ipv6 != 0;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIpv6(int ipv6) {
        this.ipv6 = ipv6;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in exactly this order, so a new field must
        // be added at the same position in both methods or every later value is read into the
        // wrong field.
        dest.writeString(address);
        dest.writeInt(port);
        dest.writeString(method);
        dest.writeString(password);
        dest.writeString(remark);
        dest.writeString(tag);
        dest.writeInt(rank);
        dest.writeInt(selected);
        dest.writeInt(ipv6);
        dest.writeString(regionCode);
        dest.writeString(regionUuid);
        // Parcel has no boolean write here, so the flags go out as 1 or 0 and are read back by
        // comparing with 1.
        dest.writeInt(vip ? 1 : 0);
        dest.writeInt(needUnblock ? 1 : 0);
    }

    /**
     * Mirrors writeToParcel field for field. checked keeps its default of false.
     */
    public VPNServer(Parcel p) {
        address = p.readString();
        port = p.readInt();
        method = p.readString();
        password = p.readString();
        remark = p.readString();
        tag = p.readString();
        rank = p.readInt();
        selected = p.readInt();
        ipv6 = p.readInt();
        regionCode = p.readString();
        regionUuid = p.readString();
        vip = p.readInt() == 1;
        needUnblock = p.readInt() == 1;
    }

    /**
     * The Parcelable mechanism uses this to rebuild servers from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<VPNServer> CREATOR = new Creator<VPNServer>() {
        @Override
        public VPNServer createFromParcel(Parcel source) {
            return new VPNServer(source);
        }

        @Override
        public VPNServer[] newArray(int size) {
            return new VPNServer[size];
        }
    };

    /**
     * Copies through the getters, so an empty method becomes "aes-256-gcm" in the copy. The copy
     * shares the source's String references, and checked stays false.
     */
    public VPNServer(@NonNull VPNServer server) {
        setAddress(server.getAddress());
        setPort(server.getPort());
        setMethod(server.getMethod());
        setPassword(server.getPassword());
        setRemark(server.getRemark());
        setTag(server.getTag());
        setRank(server.getRank());
        // The boolean setter normalises the stored value, so any raw selected value other than 1
        // becomes 0 in the copy.
        setSelected(server.isSelected());
        setIpv6(server.getIpv6());
        setRegionCode(server.getRegionCode());
        setRegionUuid(server.getRegionUuid());
        setVip(server.isVip());
        setNeedUnblock(server.isNeedUnblock());
    }

}
