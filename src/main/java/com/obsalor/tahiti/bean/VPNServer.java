/*
 * Data for one VPN endpoint: address, port, cipher method, password, region code and uuid, name,
 * rank and VIP flag. Gson maps it from JSON, and it is passed between components as a Parcelable,
 * for instance in VpnLauncher's server list. The copy constructor clones it through getters, and
 * getMethod falls back to a default cipher when none is set.
 */
package com.obsalor.tahiti.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.obsalor.tahiti.StringBuilders;

public class VPNServer implements Parcelable {
    /**
     * Gson fills these fields by the JSON keys named in the annotations, so renaming a field
     * leaves its key unchanged.
     */
    @SerializedName(value = "addr")
    private String addr = null;

    @SerializedName(value = "port")
    private int port = 0;

    @SerializedName(value = "method")
    private String method = null;

    @SerializedName(value = "pass")
    private String pass = null;

    @SerializedName(value = "region_code")
    private String regionCode = null;

    @SerializedName(value = "region_uuid")
    private String regionUuid = null;

    @SerializedName(value = "name")
    private String name = null;

    @SerializedName(value = "rank")
    private int rank = 0;

    @SerializedName("vip")
    private int vip = 0;


    /**
     * Only the value 1 counts as VIP; 0, 2 or negative values all read as non-VIP.
     */
    public boolean isVip() {
        return vip == 1;
    }

    /**
     * Fields are read in the order writeToParcel writes them: addr, port, method, pass,
     * regionCode, regionUuid, name, rank, vip.
     */
    public VPNServer(Parcel parcel) {
        addr = parcel.readString();
        port = parcel.readInt();
        method = parcel.readString();
        pass = parcel.readString();
        regionCode = parcel.readString();
        regionUuid = parcel.readString();
        name = parcel.readString();
        rank = parcel.readInt();
        vip = parcel.readInt();
    }

    public VPNServer(@NonNull VPNServer server) {
        setAddr(server.getAddr());
        setPort(server.getPort());
        // Copies through getMethod, so a source with an empty method gets "aes-256-gcm" stored in
        // the copy, not null.
        setMethod(server.getMethod());
        setPass(server.getPass());
        setRegionCode(server.getRegionCode());
        setRegionUuid(server.getRegionUuid());
        setName(server.getName());
        setRank(server.getRank());
        setVip(server.getVip());
    }

    public VPNServer() {
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String mAddr) {
        addr = mAddr;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getMethod() {
        // A null or empty method reads as "aes-256-gcm"; the field itself is unchanged, so
        // writeToParcel still sends the raw null or empty value.
        return TextUtils.isEmpty(method) ? "aes-256-gcm" : method;
    }

    public void setMethod(String mMethod) {
        method = mMethod;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String mPass) {
        pass = mPass;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegionUuid() {
        return regionUuid;
    }

    public void setRegionUuid(String regionUuid) {
        this.regionUuid = regionUuid;
    }

    /**
     * Debug text with region code, region uuid and address; pass and port are left out.
     */
    public String toDebugString() {
        String ret = "{" + regionCode + " " + regionUuid + " " + addr + "}";
        return ret;
    }

    @Override
    public String toString() {
        // Shows only the address in braces; a null addr prints as {null}.
        return StringBuilders.startBuilder("{").append(this.addr).append("}").toString();
    }

    public static final Parcelable.Creator<VPNServer> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new VPNServer(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new VPNServer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable strings need no special handling, since writeString accepts null and readString
        // returns it.
        dest.writeString(addr);
        dest.writeInt(port);
        dest.writeString(method);
        dest.writeString(pass);
        dest.writeString(regionCode);
        dest.writeString(regionUuid);
        dest.writeString(name);
        dest.writeInt(rank);
        dest.writeInt(vip);
    }

    public boolean isDefaultPort() {
        // Compares against the fixed port 8000 only; a default-constructed server has port 0, so
        // it is not on the default port.
        return port == 8000;
    }
}
