/*
 * Normalizes the order and line item inputs that the calculator reads. Null amounts become zero,
 * one, 100 or a given fallback without a warning. Negative amounts and out-of-range percents are
 * replaced, and each such replacement is reported to the warning sink. Every getter reads the held
 * order or the given line item on each call, so nothing is cached between calls.
 */
package com.calvotro.core.internal.calc;

import com.calvotro.core.internal.calc.OrderCalculator.LineItem;
import com.calvotro.core.internal.calc.OrderCalculator.Order;
import com.calvotro.core.internal.calc.OrderCalculator.WarningSink;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Sanitizes order and line item inputs, reporting a warning for each value that is replaced.
 */
final class AmountValidator {

    /** The order for which the amounts are being normalized */
    private final Order order;
    /** A hook for handling warnings */
    private final WarningSink warnings;

    /**
     * Passing a null sink makes the full constructor install a sink that ignores warnings, so the
     * warn calls below never run on null.
     */
    AmountValidator(Order order) {
        this(order, null);
    }

    // ---
    // Order-level inputs

    Price getOrderComboDiscount() {
        return clampAmount(order.getComboDiscount(), "order combo discount");
    }

    Price getOrderAmountDiscount() {
        return clampAmount(order.getAmountDiscount(), "order amount discount");
    }

    Collection<Decimal> getOrderPercentDiscounts() {
        return clampPercents(order.getPercentDiscounts(), Decimal.ZERO, "order percent discount");
    }

    Decimal getServiceChargePercent() {
        return clampPercent(order.getServiceChargePercent(), Decimal.ZERO, "percent service charge");
    }

    // ---
    // Line-item-level inputs

    Price getLineItemPrice(LineItem item) {
        final Price base = item.getPrice();
        if (base == null) {
            return Price.ZERO;
        }

        // A negative price survives only when the item allows it; for example, -5.00 stays -5.00
        // if negatives are allowed and becomes 0 with a warning otherwise.
        if (!item.isNegativeAllowed() && base.isLessThan(Price.ZERO)) {
            warnings.warn("Negative line item price: " + base + ".  Using 0 instead.");
            return Price.ZERO;
        }
        return base;
    }

    Price getLineItemAmountDiscount(LineItem item) {
        return clampAmount(item.getDiscountAmount(), "line item amount discount");
    }

    Collection<Decimal> getLineItemPercentDiscounts(LineItem item) {
        return clampPercents(item.getLinePercentDiscounts(), Decimal.ZERO, "line item percent discount");
    }

    Price getLineItemModification(LineItem item) {
        return clampAmount(item.getModificationAmount(), "line item modification");
    }

    // Split percents outside of 0..100 fall back to 100.
    Decimal getSplitPercent(LineItem lineItem) {
        Decimal percent = lineItem.getSplitPercent();
        // A missing split counts as the whole item, and the range check below still runs on it.
        if (percent == null) {
            percent = Decimal.HUNDRED;
        }
        // Both bounds are inclusive: 0 and 100 are kept, while 150 or -1 warn and become 100.
        if (percent.compareTo(Decimal.ZERO) < 0 || percent.compareTo(Decimal.HUNDRED) > 0) {
            warnings.warn("Split percent value out of range: " + percent + ".  Using 100%.");
            percent = Decimal.HUNDRED;
        }
        return percent;
    }

    Decimal getUnitQuantity(LineItem item) {
        Decimal unit = item.getUnitQuantity();
        // A null quantity means one unit, but a negative one is clamped to zero rather than one.
        if (unit == null) {
            return Decimal.ONE;
        }
        if (unit.compareTo(Decimal.ZERO) < 0) {
            warnings.warn("Negative unit quantity: " + unit + ".  Using 0.");
            return Decimal.ZERO;
        }
        return unit;
    }

    // ---
    // Helper functions

    Decimal clampPercent(Decimal percent, Decimal fallback, String message) {
        // Null gives the fallback without a warning, and the fallback itself is not range-checked;
        // the callers here pass zero.
        if (percent == null) {
            return fallback;
        }
        if (percent.compareTo(Decimal.ZERO) < 0) {
            warnings.warn("Negative " + message + ": " + percent + ".  Using 0.");
            return Decimal.ZERO;
        }
        if (percent.compareTo(Decimal.HUNDRED) > 0) {
            warnings.warn(message + " is greater than 100: " + percent + ".  Using 100.");
            return Decimal.HUNDRED;
        }
        return percent;
    }

    Collection<Decimal> clampPercents(Collection<Decimal> percents, Decimal fallback, String message) {
        // An empty input comes back as the same collection, and a null one would throw
        // NullPointerException here. Otherwise a new list keeps the original order and clamps each
        // element, so null elements become the fallback.
        if (percents.isEmpty()) {
            return percents;
        }

        List<Decimal> clamped = new ArrayList<>(percents.size());
        for (Decimal percent: percents) {
            clamped.add(clampPercent(percent, fallback, message));
        }
        return clamped;
    }

    Price clampAmount(Price amount, String message) {
        // Null yields zero silently, zero itself passes through, and only values below zero raise
        // a warning.
        if (amount == null) {
            return Price.ZERO;
        }
        if (amount.isLessThan(Price.ZERO)) {
            warnings.warn(message + " cannot be negative: " + amount + ".  Using 0.");
            return Price.ZERO;
        }
        return amount;
    }

    AmountValidator(final Order order, WarningSink warnings) {
        // The sink is swapped for a no-op before it is stored, so the warnings field is never null
        // after construction.
        Objects.requireNonNull(order, "order cannot be null");
        if (warnings == null) {
            warnings = new WarningSink() {
                @Override
                public void warn(String warning) { }
            };
        }
        this.order = order;
        this.warnings = warnings;
    }
}
