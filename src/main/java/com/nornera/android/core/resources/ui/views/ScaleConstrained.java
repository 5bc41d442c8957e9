package com.nornera.android.core.resources.ui.views;

/**
 * Views that decide for themselves whether to take the container's scale. InteractiveView scales
 * them only when acceptsScale returns true.
 */
public interface ScaleConstrained
{
    boolean acceptsScale(float currentScale);

    float getScale();
}
