/*
 * ImageListener whose every callback does nothing, shared as one instance so callers can pass a
 * listener instead of null and skip null checks.
 */
package ui.common;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.STRICT)
public class NoOpImageListener<INFO> implements ImageListener<INFO>
{

    /**
     * Raw-typed so the single instance can serve any INFO type.
     */
    private static final ImageListener EMPTY_LISTENER =
            new NoOpImageListener();

    /**
     * The unchecked cast cannot fail at runtime because generics are erased, and no callback body
     * ever reads an INFO value.
     */
    @SuppressWarnings("unchecked")
    public static <I> ImageListener<I> getInstance()
    {
        return (ImageListener<I>) EMPTY_LISTENER;
    }

    @Override
    public void onSubmit(String id, @Nullable Object callerContext, @Nullable ImageListener.Extras extras)
    {
    }

    @Override
    public void onFinalImageSet(
            String id,
            @Nullable INFO imageInfo,
            @Nullable ImageListener.Extras extras)
    {
    }

    @Override
    public void onIntermediateImageSet(String id,
                                       @Nullable INFO imageInfo)
    {
    }

    @Override
    public void onIntermediateFailure(String id, @Nullable ImageListener.Extras extras)
    {
    }

    @Override
    public void onFailure(String id, @Nullable Throwable throwable, @Nullable ImageListener.Extras extras)
    {
    }

    @Override
    public void onRelease(String id)
    {
    }
}
