package content;

/**
 * Something whose content is scaled, such as InteractiveView; ScaleAnimator animates it.
 */
public interface ScaleSource
{
    float getTotalScaled();

    /**
     * The focus is the point the scale is centred on.
     */
    void scaleTo(float targetScale, float targetFocusX, float targetFocusY);
}
