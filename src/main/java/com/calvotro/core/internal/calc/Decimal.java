package com.calvotro.core.internal.calc;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A decimal number with a fixed count of digits after the point (its scale). Every constructor rounds the value
 * half up to that scale. Equality and order are numeric, whatever the scales.
 */
public class Decimal extends Number implements Comparable<Decimal> {
    public static final Decimal ZERO = new Decimal(0L);
    public static final Decimal ONE = new Decimal(1L);
    public static final Decimal HUNDRED = new Decimal(100L);

    /**
     * The scale only steers rounding and printing; the number itself is a double.
     */
    protected final double value;
    protected final int scale;

    public Decimal(long value) {
        this(value, 0);
    }

    public Decimal(double value, int scale) {
        // Example: 2.345 at scale 2 is stored as 2.35.
        this.value = round(value, scale, RoundingMode.HALF_UP);
        this.scale = scale;
    }

    // The scale is the count of digits written after the point: "8.25" has scale 2.
    public Decimal(String value) {
        this(new BigDecimal(value));
    }

    private Decimal(BigDecimal value) {
        // A negative BigDecimal scale, as in "1E+3", counts as 0.
        this(value.doubleValue(), Math.max(0, value.scale()));
    }

    public Decimal(Decimal value, int scale) {
        this(value.value, scale);
    }

    private static double round(double value, int scale, RoundingMode mode) {
        // Through the shortest decimal form of the double, so 1.005 rounds to 1.01.
        return BigDecimal.valueOf(value).setScale(scale, mode).doubleValue();
    }

    // Rounds away from zero.
    protected static double roundUp(double value, int scale) {
        return round(value, scale, RoundingMode.UP);
    }

    private BigDecimal toBigDecimal() {
        return BigDecimal.valueOf(value);
    }

    public Decimal add(Decimal addend) {
        // The sum takes the larger scale: 1.5 (scale 1) + 2.25 (scale 2) gives 3.75 at scale 2.
        return new Decimal(value + addend.value, Math.max(scale, addend.scale));
    }

    public Decimal multiply(long multiplier) {
        // Keeps this scale: 1.25 × 3 = 3.75 at scale 2.
        return new Decimal(value * multiplier, scale);
    }

    public Decimal multiply(Decimal multiplier) {
        return new Decimal(value * multiplier.value, Math.max(scale, multiplier.scale));
    }

    public Decimal multiply(BigDecimal multiplier) {
        return new Decimal(value * multiplier.doubleValue(), Math.max(scale, multiplier.scale()));
    }

    public Decimal multiply(Decimal multiplier, int scale, RoundingMode roundingMode) {
        // The product is exact before being rounded to the given scale with the given mode.
        return new Decimal(toBigDecimal().multiply(multiplier.toBigDecimal()).setScale(scale, roundingMode).doubleValue(), scale);
    }

    // Seven digits, half up, as OrderCalculator.divideDecimal.
    public Decimal divide(Decimal divisor) {
        return divide(divisor, 7, RoundingMode.HALF_UP);
    }

    // Throws ArithmeticException for a zero divisor.
    public Decimal divide(Decimal divisor, int scale, RoundingMode roundingMode) {
        // Rounding to a fixed scale lets non-terminating quotients such as 1/3 succeed.
        return new Decimal(toBigDecimal().divide(divisor.toBigDecimal(), scale, roundingMode).doubleValue(), scale);
    }

    public Decimal setScale(int scale, RoundingMode roundingMode) {
        return new Decimal(round(value, scale, roundingMode), scale);
    }

    @Override
    public int compareTo(Decimal other) {
        // Scale plays no part: 1.0 at scale 1 equals 1 at scale 0, which keeps equals and hashCode
        // consistent.
        return Double.compare(value, other.value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Decimal && compareTo((Decimal) other) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public int intValue() {
        // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        return (int) value;
    }

    @Override
    public long longValue() {
        return (long) value;
    }

    @Override
    public float floatValue() {
        return (float) value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public String toString() {
        // Prints exactly the scale's digits: 3.5 at scale 2 prints "3.50".
        return toBigDecimal().setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
