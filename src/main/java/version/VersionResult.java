/*
 * Gson form of the version check's answer: the BaseResponse code plus the version object read from
 * "version".
 */
package version;

import com.google.gson.annotations.SerializedName;

import response.BaseResponse;

/**
 * Answer of the version check.
 */
public class VersionResult extends BaseResponse {
    @SerializedName("version")
    private VersionInfo versionInfo;

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }
}
