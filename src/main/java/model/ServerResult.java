package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import cloud.zentetro.common.core.bean.ServerBean;
import response.BaseResponse;

/**
 * Answer of the server list: the regions with their VPN hosts, and the API hosts to fall back
 * over when the default region does not answer.
 */
public class ServerResult extends BaseResponse {
    /**
     * Gson fills these by their JSON names. A missing key leaves the list null, which getHosts
     * checks.
     */
    @SerializedName("servers")
    private List<ServerBean> servers;

    @SerializedName("hosts")
    private List<String> hosts;

    public List<ServerBean> getServers() {
        return servers;
    }

    public List<String> getHosts() {
        return hosts;
    }
}
