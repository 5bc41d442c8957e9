package com.nornera.android.core.permissions;

/**
 * Outcome of one permission in a request: whether it is granted and whether the user was asked.
 */
public class PermissionStatus
{
    private final boolean granted;
    private final boolean asked;

    /**
     * Both flags are fixed at construction; there are no setters.
     */
    public PermissionStatus(boolean granted, boolean asked)
    {
        this.granted = granted;
        this.asked = asked;
    }

    public boolean isGranted()
    {
        return granted;
    }

    public boolean isAsked()
    {
        return asked;
    }
}
