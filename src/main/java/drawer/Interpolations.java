package drawer;

/**
 * Static helpers only; abstract so it is never instantiated.
 */
public abstract class Interpolations {

    // Linear interpolation between start and end.
    public static float lerp(float fraction, float start, float end) {
        // Fraction is not clamped, so 1.5 between 0 and 10 gives 15.
        return start + (fraction * (end - start));
    }
}
