/*
 * Represents monetary amounts on top of Decimal, building results as new Price objects from the
 * raw value and a chosen scale. Plain add and subtract first round the other operand to two
 * decimals. The FractionalCents variants keep its extra digits and take the larger of the two
 * scales. Rounding modes are narrowed: divide and setScale accept only HALF_UP, multiply only
 * HALF_UP or UP, and anything else throws IllegalArgumentException.
 */
package com.calvotro.core.internal.calc;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Price extends Decimal {
  public static final Decimal HUNDRED = new Decimal(100L);
  /**
   * Built with the long constructor, so ZERO carries scale 2.
   */
  public static final Price ZERO = new Price(0L);

  // Divides with a fixed scale of 7 digits, rounding half up.
  public static Price divideFixedScale(Price price, Decimal divisor) {
    return price.divide(divisor, 7, RoundingMode.HALF_UP);
  }

  public Price(long price) {
    // Whole amounts are held at scale 2.
    super(price, 2);
  }

  public Price(String price) {
    super(price);
  }

  public Price(double price, int scale) {
    super(price, scale);
  }

  public Price(Decimal value, int scale) {
    super(value, scale);
  }

  public Price(Price value, int scale) {
    super(value, scale);
  }

  public static Price round(Price price) {
    return price.round();
  }

  @Override public Price divide(Decimal divisor) {
    // One-argument division always works at scale 7, going through divideFixedScale into the
    // three-argument overload below.
    return divideFixedScale(this, divisor);
  }

  @Override
  public Price divide(Decimal divisor, int scale, RoundingMode roundingMode) {
    if (roundingMode != RoundingMode.HALF_UP) {
      throw new IllegalArgumentException();
    }
    return new Price(value / divisor.value, scale);
  }

  public Price add(Price price) {
    // The argument is rounded to two decimals first, so digits beyond cents are dropped before
    // adding.
    return addFractionalCents(price.round());
  }

  public Price addFractionalCents(Price price) {
    return new Price(value + price.value, Math.max(scale, price.scale));
  }

  @Override public Price multiply(Decimal multiplier, int scale, RoundingMode roundingMode) {
    switch (roundingMode) {
      case HALF_UP:
        return new Price(value * multiplier.value, scale);
      case UP:
        return new Price(roundUp(value * multiplier.value, scale), scale);
    }
    throw new IllegalArgumentException();
  }

  @Override public Price multiply(BigDecimal multiplier) {
    return new Price(value * multiplier.doubleValue(), Math.max(this.scale, multiplier.scale()));
  }

  @Override public Price multiply(Decimal multiplier) {
    return new Price(value * multiplier.value, Math.max(this.scale, multiplier.scale));
  }

  @Override public Price setScale(int scale, RoundingMode roundingMode) {
    if (roundingMode != RoundingMode.HALF_UP) {
      throw new IllegalArgumentException("RoundingMode.HALF_UP is the only accepted rounding mode");
    }
    // Returns this instance when the scale already matches, so round on a scale-2 Price gives back
    // the same object.
    return this.scale == scale ? this : new Price(this, scale);
  }

  public long getCents() {
    // Multiplies by HUNDRED into a scale-0 Price, then reads it as a long count of cents.
    return multiply(HUNDRED, 0, RoundingMode.HALF_UP).longValue();
  }

  public boolean isGreaterThan(Price i) {
    return compareTo(i) > 0;
  }

  public boolean isLessThan(Price i) {
    return compareTo(i) < 0;
  }

  public Price round() {
    return setScale(2, RoundingMode.HALF_UP);
  }

  public Price subtract(Price deduction) {
    // Like add, rounds the deduction to two decimals before subtracting.
    return subtractFractionalCents(round(deduction));
  }

  public Price subtractFractionalCents(Price deduction) {
    return new Price(value - deduction.value, Math.max(scale, deduction.scale));
  }
}
