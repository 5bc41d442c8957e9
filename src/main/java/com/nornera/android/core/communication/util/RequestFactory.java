/*
 * Routes request creation through one swappable static factory. createRequest() delegates to the
 * current instance's newRequest(), which by default builds a DefaultRequest; tests can install a
 * subclass with setInstance() and go back to a plain factory with resetInstance().
 */
package com.nornera.android.core.communication.util;

import androidx.annotation.VisibleForTesting;

import connection.ConnectionOptions;
import request.HttpRequest;

public class RequestFactory
{

    // ==========================================
    // Public Methods
    // ==========================================

    public static com.nornera.android.core.communication.requests.Request createRequest(HttpRequest config,
            ConnectionOptions callback)
    {
        return instance.newRequest(config, callback);
    }

    @VisibleForTesting
    public static void resetInstance()
    {
        // Replaces any instance set by setInstance with a fresh default factory.
        instance = new RequestFactory();
    }
    
    @VisibleForTesting
    public static void setInstance(RequestFactory requestFactory)
    {
        instance = requestFactory;
    }

    // ==========================================
    // Overridable Methods
    // ==========================================

    public com.nornera.android.core.communication.requests.Request newRequest(HttpRequest config, ConnectionOptions callback)
    {
        // A subclass can override this to make createRequest return other Request types.
        return new com.nornera.android.core.communication.requests.DefaultRequest(config, callback);
    }

    // ==========================================
    // Private Attributes
    // ==========================================

    private static RequestFactory instance = new RequestFactory();

}
