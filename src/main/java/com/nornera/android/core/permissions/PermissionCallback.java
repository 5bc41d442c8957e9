package com.nornera.android.core.permissions;

import java.util.HashMap;

/**
 * Receives a request's permission states on the main thread.
 */
public interface PermissionCallback
{
    /**
     * One status for each permission in the request.
     */
    void onResult(HashMap<String, PermissionStatus> permissions);
}
