package version;

import com.google.gson.annotations.SerializedName;

/**
 * The version codes below which an update is suggested or forced, and where to get it.
 */
public class VersionInfo {
    @SerializedName("suggest")
    private int suggestVersionCode;

    @SerializedName("force")
    private int forceVersionCode;

    @SerializedName("link")
    private String updateLink;

    public int getSuggestVersionCode() {
        return suggestVersionCode;
    }

    public int getForceVersionCode() {
        return forceVersionCode;
    }

    public String getUpdateLink() {
        return updateLink;
    }
}
