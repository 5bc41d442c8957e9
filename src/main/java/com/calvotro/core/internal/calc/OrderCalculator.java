package com.calvotro.core.internal.calc;

import com.calvotro.core.internal.Lists;
import com.calvotro.core.internal.Maps;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A utility for calculating taxes, totals, etc. for a given order, its line items, and its line items' tax rates.
 */
public final class OrderCalculator {

    /** One hundred, used for percent arithmetic. */
    public static final Decimal HUNDRED = new Decimal(100L);
    /** The order whose calculation should be performed */
    private final Order order;
    /** A strategy for handle warnings */
    private final WarningSink warnings;
    /** An amount validator to sanitize input while logging warnings */
    private final AmountValidator amounts;

    /**
     * Creates a new OrderCalculator using the given order. Uses a no-op warning sink.
     *
     * @param order The order to perform the calculation for
     * @see #OrderCalculator(Order, WarningSink)
     */
    public OrderCalculator(Order order) {
        this(order, null);
    }

    /**
     * Removes the line item's taxes from the total: flat tax amounts are subtracted, then the summed percent rates
     * are divided out.
     *
     * @param lineItem The line item from which the tax rate is part of.
     * @param total The total that includes the line item's taxes.
     *
     * @return The total without the tax amount.
     */
    private static Price removeInclusiveTax(LineItem lineItem, Price total) {
        // Flat taxes are taken off first, each computed against the full taxed total so its sign
        // follows that total. The percent rates are then divided out together: 1100 at 10% gives
        // 1100 / 1.10 = 1000.
        Decimal percentRateSum = Decimal.ZERO;
        Price net = total;
        for (TaxRate taxRate : lineItem.getTaxRates()) {
            if (isPercentTax(taxRate)) {
                percentRateSum = percentRateSum.add(taxRate.getRate());
            } else {
                net = net.subtract(calculateTax(total, taxRate, lineItem));
            }
        }
        // With no percent rate there is nothing to divide out, and the flat-reduced total is
        // returned as is.
        if (!percentRateSum.equals(Decimal.ZERO)) {
            return net.divide(HUNDRED.add(percentRateSum).divide(HUNDRED)).round();
        }
        return net;
    }

    /**
     * Gets the split ratio based on the specified LineItem's split percent. If the split percent is null, One is returned: 1 (100%).
     *
     * @param lineItem The line item for which the split ratio should be retrieved.
     *
     * @return The split ratio as a decimal.
     */
    private static Decimal getSplitRatio(LineItem lineItem) {
        // Reads the item's raw split percent, not the validator's checked value. 50 gives 0.5, to
        // 7 places through divideDecimal.
        return lineItem.getSplitPercent() == null ? Decimal.ONE : divideDecimal(lineItem.getSplitPercent(), Decimal.HUNDRED);
    }

    /**
     * Computes an aggregate tax {@link Price} from a set of line items.
     *
     * Includes exempt line items if `includeTaxExempt` is `true`.
     * Includes fractions of cents if `withFractions` is `true`
     *
     * @param lineItems the line items whose tax will be summed
     * @param includeTaxExempt `true` if tax exempt line items should be included
     * @param withFractions `true` if fractions should remain un-rounded
     * @return The aggregate tax as a {@link Price}
     */
    private Price sumAllocatedTax(Collection<? extends LineItem> lineItems, boolean includeTaxExempt, boolean withFractions) {
        Price taxSum = Price.ZERO;
        for (TaxAllocation alloc : allocateTaxes(lineItems, includeTaxExempt, withFractions)) {
            // With fractions, addFractionalCents keeps the sub-cent part of each allocation's tax,
            // so nothing is rounded here.
            taxSum = withFractions
                    ? taxSum.addFractionalCents(alloc.tax)
                    : taxSum.add(alloc.tax);
        }

        return taxSum;
    }

    /**
     * Computes and returns a {@link List} containing {@link TaxAllocation} entries for each tax rate associated with
     * line items. Optionally includes tax exempt line items and fractional cents.
     *
     * @param lineItems       the items that receive allocations
     * @param includeTaxExempt `true` if tax exempt line items should be included
     * @param withFractions    `true` if fractional cents should be returned, `false` if rounding should be applied to taxes
     * @return the allocations of taxes among the line items
     */
    private List<TaxAllocation> allocateTaxes(Collection<? extends LineItem> lineItems,
                                              boolean includeTaxExempt,
                                              boolean withFractions) {
        // An empty list comes back for null or empty input, so every tax sum built on it is zero.
        List<TaxAllocation> allocs = Lists.newArrayList();
        if (lineItems == null ||
                lineItems.isEmpty()) {
            return allocs;
        }

        Map<TaxRate, List<LineItem>> byRateTaxRate = groupByTaxRate(lineItems);
        // Inclusive orders where a countable item carries several rates are allocated item by
        // item, because a per-rate group total would still contain the other rates' taxes.
        if (hasMultiItemSplit(lineItems, includeTaxExempt)) {
            // Compute based on nets and rates.
            allocs = allocateTaxesByItem(lineItems, includeTaxExempt, withFractions);
        } else {
            for (Map.Entry<TaxRate, List<LineItem>> entry : byRateTaxRate.entrySet()) {
                TaxRate taxRate = entry.getKey();
                List<LineItem> items = entry.getValue();
                // Flat taxes are charged once per countable item, scaled by its split. Two items
                // split 50% plus one whole item give a count of 2.0.
                Decimal splitCount = Decimal.ZERO;

                // Count up all the countable splits for this tax rate as a denominator for allocation
                for (LineItem item : items) {
                    if (isCountable(item, includeTaxExempt)) {
                        splitCount = splitCount.add(getSplitRatio(item));
                    }
                }

                // One allocation per distinct rate. An item with two rates is counted in both
                // groups, and uncountable items add nothing to a group's taxable total.
                allocs.add(allocate(taxRate,
                        getTaxableTotal(items, includeTaxExempt, withFractions),
                        order.isInclusiveTax(),
                        splitCount,
                        withFractions));
            }
        }

        return allocs;
    }

    /**
     * Allocates taxes item by item, removing each item's included taxes to find its net, and accumulates the
     * allocations per tax rate.
     *
     * @param lineItems the line items to allocate taxes for
     * @param includeTaxExempt `true` to include tax exempt line items, `false` otherwise
     * @param withFractions `true` if percent taxes should keep fractional cents
     * @return the allocations of taxes per tax rate
     */
    private List<TaxAllocation> allocateTaxesByItem(Iterable<? extends LineItem> lineItems,
                                       boolean includeTaxExempt,
                                       boolean withFractions) {
        // Keyed on TaxRate equality. The order of the returned list follows HashMap iteration and
        // is not fixed.
        Map<TaxRate, TaxAllocation> byTaxRate = new HashMap<>(2);
        for (LineItem item : lineItems) {
            if (!isCountable(item, includeTaxExempt)) {
                continue;
            }

            // itemAmount is the item's taxable amount as charged, taxes included. itemTotal is
            // that amount with all its own taxes removed, which is the base percent rates apply
            // to.
            Price itemAmount = getTaxableTotal(Collections.singleton(item), includeTaxExempt, withFractions);
            Price itemTotal = removeInclusiveTax(item, itemAmount);
            for (TaxRate taxRate : item.getTaxRates()) {
                TaxAllocation alloc = byTaxRate.get(taxRate);
                if (alloc == null) {
                    alloc = new TaxAllocation(Price.ZERO, Price.ZERO, Price.ZERO, taxRate);
                }

                // Percent tax is recomputed on the running net for the rate rather than summed per
                // item, so it is rounded once on the total. Flat tax keeps accumulating per item.
                Price manyTotal = alloc.net.add(itemTotal);
                Price manyTax =
                        isPercentTax(taxRate)
                                ? applyPercentTax(manyTotal, taxRate, withFractions)
                                : alloc.tax.add(calculateTax(itemAmount, taxRate, item));

                // total accumulates the charged amounts and net the tax-free amounts. A rate not
                // seen before starts from zeros.
                byTaxRate.put(taxRate, new TaxAllocation(alloc.total.add(itemAmount), manyTotal, manyTax, taxRate));
            }
        }

        return new ArrayList<>(byTaxRate.values());
    }

    /**
     * Returns the result of calculating and allocating taxes via the specified rate, using a split ratio of one.
     *
     * @param taxRate The tax rate for which the allocation should be computed.
     * @param total The total amount to tax
     * @param isInclusive Whether the specified taxRate's tax amount is included or not (inclusive)
     *
     * @return The {@link TaxAllocation} result.
     */
    @Deprecated
    public static TaxAllocation allocateLegacy(TaxRate taxRate, Price total, boolean isInclusive) {
        // A split ratio of one means a flat tax is charged exactly once.
        return allocate(taxRate, total, isInclusive, Decimal.ONE, false);
    }

    /**
     * Returns the result of calculating and allocating taxes via the specified rate.
     *
     * @param taxRate The tax rate for which the allocation should be computed.
     * @param total The total amount to tax
     * @param isInclusive Whether the specified taxRate's tax amount is included or not (inclusive)
     * @param splitRatio The split ratio applied to flat tax amounts
     * @param withFractions `true` if the tax should keep fractional cents
     *
     * @return The {@link TaxAllocation} result.
     */
    private static TaxAllocation allocate(TaxRate taxRate, Price total, boolean isInclusive, Decimal splitRatio, boolean withFractions) {
        Price tax;
        boolean isPercent = isPercentTax(taxRate);
        // Inclusive percent tax is extracted from a total that already holds it: 1100 at 10% gives
        // 1100 × 10 / 110 = 100.
        if (isInclusive && isPercent) {
            tax = total.multiply(taxRate.getRate()).divide(HUNDRED.add(taxRate.getRate())).round();
        } else if (isPercent) {
            // Exclusive percent tax goes on top: 1000 at 10% gives 100.
            tax = applyPercentTax(total, taxRate, withFractions);
        } else {
            // Flat tax ignores the amount except for its sign, and is scaled by the split ratio.
            tax = taxFor(total, taxRate, splitRatio);
        }

        // Rounding is skipped only when fractions are kept. The inclusive and flat results are
        // rounded regardless.
        if (!withFractions) {
            tax = tax.round();
        }

        Price net;
        // Inclusive: total is what was charged and net is what remains after the tax. Exclusive:
        // the given amount is the net and total adds the tax.
        if (isInclusive) {
            net = total.subtractFractionalCents(tax);
            return new TaxAllocation(total, net, tax, taxRate);
        } else {
            Price runningTotalForTaxRate = total.addFractionalCents(tax);
            return new TaxAllocation(runningTotalForTaxRate, total, tax, taxRate);
        }
    }

    /**
     * Calculation for the total.
     *
     * @param includeTaxExempt Whether or not tax exempt line items should be included.
     * @param lineItems Line items to include in the calculation.
     *
     * @return The total as a {@link Price}
     */
    private Price calculateTotal(Collection<? extends LineItem> lineItems, boolean includeTaxExempt) {
        Price taxableTotal = getTaxableTotal(lineItems, includeTaxExempt, false);
        Price tax = Price.ZERO;

        // inclusive taxes are not added to the total
        if (!order.isInclusiveTax()) {
            tax = sumAllocatedTax(lineItems, includeTaxExempt, false);
        }
        // The service charge is a percent of the pre-tax taxable total, e.g. 2000 at 18% adds 360.
        // It is not rounded here, unlike in getServiceChargeFor.
        Price serviceCharge = taxableTotal
                .multiply(amounts.getServiceChargePercent())
                .divide(HUNDRED);
        return taxableTotal
                .add(tax)
                .add(serviceCharge);
    }

    /**
     * Creates a {@link Map} from the specified line items for line items associated with each {@link TaxRate}.
     *
     * @param lineItems a {@link Collection} of Line Items whose tax rates will be grouped by
     *
     * @return The mapping of {@link TaxRate} to the list of line items using the tax rate.
     */
    static Map<TaxRate, List<LineItem>> groupByTaxRate(Collection<? extends LineItem> lineItems) {
        // Null input gives an empty map. An item with several rates is listed under each of them.
        Map<TaxRate, List<LineItem>> byTaxRate = Maps.newHashMap();
        if (lineItems == null) {
            return byTaxRate;
        }
        for (LineItem item : lineItems) {
            for (TaxRate taxRate : new ArrayList<>(item.getTaxRates())) {
                List<LineItem> taxers = byTaxRate.get(taxRate);
                if (taxers == null) {
                    taxers = Lists.newArrayList();
                    byTaxRate.put(taxRate, taxers);
                }
                taxers.add(item);
            }
        }

        return byTaxRate;
    }

    /**
     * Returns the flat tax of the specified tax rate, scaled by the line item's split ratio and carrying the sign
     * of the price.
     *
     * @param price The price for which the tax is calculated.
     * @param taxRate The tax rate used to calculate the tax for the specified price.
     * @param lineItem The line item whose split ratio is applied.
     *
     * @return The taxed price.
     */
    private static Price calculateTax(Price price, TaxRate taxRate, LineItem lineItem) {
        // A null split percent on the item counts as a ratio of one.
        return taxFor(price, taxRate, getSplitRatio(lineItem));
    }

    /**
     * Whether the specified line item should be counted or not.
     *
     * @param li Line item to file
     * @param includeTaxExempt Whether or not tax exempt items should be included in the calculation or not.
     *
     * @return True if the line can be counted.
     */
    private static boolean isCountable(LineItem li, boolean includeTaxExempt) {
        // Voided items never count; exempt items count only when asked for.
        return !li.isVoided() && (includeTaxExempt || !li.isTaxExempt());
    }

    /**
     * Returns the tax rate's flat amount multiplied by the split count, negated for negative prices.
     *
     * @param price The price for which the tax is calculated.
     * @param taxRate The tax rate used to calculate the tax for the specified price.
     * @param splitCount The split count of the item to multiply the tax object by.
     *
     * @return The calculated tax.
     */
    private static Price taxFor(Price price, TaxRate taxRate, Decimal splitCount) {
        // A price below zero flips the sign, so negative prices carry negative flat tax, while a
        // zero price still gets positive tax. An amount of 50 with split 0.5 gives 25.
        return new Price(taxRate.getAmount().multiply(splitCount).multiply(price.getCents() < 0L ? -1L : 1L), 2).round();
    }

    /**
     * Whether the tax is a percent or a specified amount (not dependent on the price).
     * @param tr the taxRate to check
     * @return true if the taxRate is a percent tax (and includes null amount)
     */
    private static boolean isPercentTax(TaxRate tr) {
        // Any nonzero rate makes this a percent tax, even with an amount set. A zero rate with a
        // null or zero amount also counts, and yields zero tax. A zero rate with a negative amount
        // is neither this nor isFlatTax.
        return !Decimal.ZERO.equals(tr.getRate()) || tr.getAmount() == null || Price.ZERO.equals(tr.getAmount());
    }

    /**
     * Given a price and a tax rate, determines a tax amount
     * @param price the amount to base the tax on
     * @param taxRate the rate to apply to price
     * @param withFractions when true, tax is not rounded
     * @return the tax to be paid on price
     */
    private static Price applyPercentTax(Price price, TaxRate taxRate, boolean withFractions) {
        // 1000 at 8.25% is 82.5. This is kept as is with fractions and rounded otherwise.
        Price tax = price.multiply(taxRate.getRate()).divide(HUNDRED);
        if (withFractions) {
            return tax;
        } else {
            return tax.round();
        }
    }

    /**
     * Returns whether taxes are inclusive and any countable line item has more than one {@link TaxRate}.
     *
     * @param lineItems a {@link List} of line items
     * @param includeTaxExempt when true, tax exempt items are included
     * @return `true` if taxes are inclusive and a countable line item has several tax rates, `false` otherwise
     */
    private boolean hasMultiItemSplit(Iterable<? extends LineItem> lineItems, boolean includeTaxExempt) {
        // Exclusive orders never take the per-item path.
        if (!order.isInclusiveTax()) {
            return false;
        }
        for (LineItem item : lineItems) {
            if (!isCountable(item, includeTaxExempt)) {
                continue;
            }

            // Only countable items matter, so a voided item with several rates does not switch the
            // path.
            if (item.getTaxRates().size() > 1) {
                return true;
            }
        }
        return false;
    }

    // Whether the tax rate is a positive flat amount with no percent rate.
    public static boolean isFlatTax(TaxRate taxRate) {
        // Requires a positive amount and a zero rate; a zero or negative amount is not flat.
        return taxRate.getAmount() != null && taxRate.getAmount().getCents() > 0 && Decimal.ZERO.equals(taxRate.getRate());
    }

    // Whether the tax rate is the NO_TAX_APPLIED rate with neither a rate nor an amount
    public static boolean isNoTaxApplied(TaxRate taxRate) {
        // The name must match exactly, and any nonzero rate or amount disqualifies it.
        return "NO_TAX_APPLIED".equals(taxRate.getName()) && Decimal.ZERO.equals(taxRate.getRate()) && (taxRate.getAmount() == null || Price.ZERO.equals(taxRate.getAmount()));
    }

    /**
     * The quotient of the specified numerator and denominator.
     *
     * @param numerator The decimal that will be divided by.
     * @param denominator The decimal that will be used as the divisor.
     */
    public static Decimal divideDecimal(Decimal numerator, Decimal denominator) {
        // Seven decimal places, half up: 1 / 3 gives 0.3333333. Every percent-to-ratio conversion
        // here goes through this.
        return numerator.divide(denominator, 7, RoundingMode.HALF_UP);
    }

    /**
     * Computes the share of the taxable amount that stays taxable after the order discounts.
     *
     * @param includeTaxExempt Whether or not exempt line items are taken into consideration or not.
     *
     * @return The taxable percentage modifier to be applied later.
     */
    private Decimal computeTaxRate(boolean includeTaxExempt) {
        // Returns a ratio, where 1 means fully taxable. A zero or negative taxable amount returns
        // 1, which also keeps the last division away from zero.
        Price taxableAmount = sumNetAmounts(order.getLineItems(), includeTaxExempt);
        if (taxableAmount.compareTo(Decimal.ZERO) <= 0) {
            return Decimal.ONE;
        }

        // Order amount and combo discounts reduce the taxable amount.
        Price orderTaxableDiscounts = amounts.getOrderAmountDiscount()
                .add(amounts.getOrderComboDiscount());

        // Compute the price of sales that are untaxed (ie. subtotal - taxable amount).
        Price subtotal = sumNetWithTaxFor(order.getLineItems());
        // subtotal always includes exempt items. With includeTaxExempt true it equals
        // taxableAmount, and no share is moved.
        Price untaxedSales = subtotal.subtract(taxableAmount);
        // Example: subtotal 1000 with 200 exempt, taxable 800, discounts 100. The exempt share 200
        // / 1000 × 100 = 20 is removed, leaving 80.
        if (untaxedSales.isGreaterThan(Price.ZERO)) {
            // The untaxed share of the subtotal takes its share of the order discounts.
            orderTaxableDiscounts = orderTaxableDiscounts.subtract(untaxedSales.divide(subtotal).multiply(orderTaxableDiscounts));
        }

        // Percent discounts are applied as percent of taxable part of sale
        for (Decimal pct : amounts.getOrderPercentDiscounts()) {
            // Each percent applies to the undiscounted taxable amount, so percents do not compound
            // with each other or with amount discounts. 10% of 800 adds 80, giving 160.
            orderTaxableDiscounts = orderTaxableDiscounts.add(taxableAmount.multiply(divideDecimal(pct, HUNDRED)).round());
        }

        // Discounts above the taxable amount leave nothing taxable.
        if (orderTaxableDiscounts.isGreaterThan(taxableAmount)) {
            return Decimal.ZERO;
        }

        // Continuing the example, (800 - 160) / 800 = 0.8.
        return divideDecimal(taxableAmount.subtract(orderTaxableDiscounts), taxableAmount);
    }

    /**
     * Returns the net amount of the countable line items, adjusted by the order's taxable share.
     *
     * @param includeTaxExempt - whether tax exempt line items should be included
     * @param withFractions - whether amounts should show fractions of cents
     *
     * @return The taxable total as a {@link Price}
     */
    private Price getTaxableTotal(Collection<? extends LineItem> lineItems, boolean includeTaxExempt, boolean withFractions) {
        // The discount ratio is always computed over all of the order's items, whatever subset is
        // passed. A subset netting 500 at ratio 0.8 gives 400.
        Price itemizedTaxableAmount = sumNetAmounts(lineItems, includeTaxExempt);

        if(!withFractions) {
            return itemizedTaxableAmount.multiply(computeTaxRate(includeTaxExempt))
                    .round();
        } else {
            return itemizedTaxableAmount.multiply(computeTaxRate(includeTaxExempt));
        }

    }

    /**
     * Sums the net amounts of the countable line items.
     *
     * @param includeTaxExempt - whether tax exempt line items should be included
     *
     * @return The sum as a {@link Price}
     */
    private Price sumNetAmounts(Collection<? extends LineItem> lineItems, boolean includeTaxExempt) {
        // Null input sums to zero.
        if (lineItems == null) {
            return Price.ZERO;
        }
        Price taxableTotal = Price.ZERO;
        for (LineItem li : lineItems) {
            if (isCountable(li, includeTaxExempt)) {
                taxableTotal = taxableTotal.add(getNetAmount(li));
            }
        }

        return taxableTotal;
    }

    /**
     * Sums the net amounts of the order's countable line items, less the order combo discount.
     *
     * @param includeTaxExempt - whether tax exempt line items should be included
     *
     * @return The subtotal as a {@link Price}
     */
    private Price getDiscountedSubtotal(boolean includeTaxExempt) {
        // Only the combo discount is subtracted here, not the order amount or percent discounts.
        return sumNetAmounts(order.getLineItems(), includeTaxExempt)
                .subtract(amounts.getOrderComboDiscount());
    }

    /**
     * This returns the line item base amount (price x quantity x splits), adds the modification and subtracts the
     * amount and percent discounts, never going below zero.
     *
     * @param li Line item to file
     * @param includeModifiers when false doesn't apply line item modifiers
     * @param includeDiscounts when false doesn't apply line item discounts
     *
     * @return The line item amount.
     */
    private Price getLineItemNet(LineItem li, boolean includeModifiers, boolean includeDiscounts) {
        // A negative base can only come from an item allowing negative prices, and it is returned
        // without modifiers or discounts.
        final Price BASE = getLineItemBase(li);

        Price lessBase = Price.ZERO;
        if (BASE.isLessThan(lessBase)) {
            return BASE;
        }

        Price inc = BASE;
        Price dec = Price.ZERO;

        // Uses the validated split percent, so null or out-of-range values act as 100%.
        Decimal split = divideDecimal(amounts.getSplitPercent(li), HUNDRED);

        if (includeModifiers) {
            // The modification is scaled by the split, like the base.
            inc = inc.add(amounts.getLineItemModification(li).multiply(split).round());
        }

        if (includeDiscounts) {
            dec = amounts.getLineItemAmountDiscount(li).multiply(split).round();
            // Every percent discount is taken from the same modified amount, so they add rather
            // than compound: 1000 with 10% and 20% loses 300.
            for (Decimal percentDiscount : amounts.getLineItemPercentDiscounts(li)) {
                dec = dec.add(inc.multiply(divideDecimal(percentDiscount, HUNDRED)).round());
            }

            // Discounts larger than the amount floor the net at zero.
            if (dec.isGreaterThan(inc)) {
                return Price.ZERO;
            }
        }

        return inc.subtract(dec);
    }

    // ------------------------------------------------------------------------
    // Public Interface
    // ------------------------------------------------------------------------

    /**
     * Gets the line item's net amount, including modifications and discounts.
     *
     * @param li The line item in question
     *
     * @return The net
     */
    public Price getNetAmount(LineItem li) {
        return getLineItemNet(li, true, true);
    }

    /**
     * Gets the line item's price with its taxes added.
     * @param lineItem the line item to include tax for
     * @return The price with tax.
     */
    public Price getPriceWithTax(LineItem lineItem) {
        // A negative price is rejected rather than taxed.
        if (lineItem.getPrice().isLessThan(Price.ZERO)) {
            throw new IllegalArgumentException("Line Item price should not be negative");
        }

        return addInclusiveTax(lineItem, lineItem.getPrice());
    }

    /**
     * Adds the line item's taxes to the total: the summed percent rates are multiplied in, then the flat tax
     * amounts are added.
     *
     * @param lineItem The line item from which the tax rate is part of.
     * @param total The total without taxes.
     *
     * @return The total with the tax amount.
     */
    private static Price addInclusiveTax(LineItem lineItem, Price total) {
        // Percent rates are summed and applied once: 1000 with 10% and 5% gives 1000 × 1.15 =
        // 1150.
        Decimal percentRateSum = Decimal.ZERO;
        for (TaxRate taxRate : lineItem.getTaxRates()) {
            if (isPercentTax(taxRate)) {
                percentRateSum = percentRateSum.add(taxRate.getRate());
            }
        }
        Price inclusivePercent = total;
        if (!percentRateSum.equals(Decimal.ZERO)) {
            inclusivePercent = total.multiply(HUNDRED.add(percentRateSum).divide(HUNDRED)).round();
        }

        // Flat taxes are computed against the untaxed total and added after the percent rounding,
        // so a flat 50 turns 1150 into 1200.
        for (TaxRate taxRate : lineItem.getTaxRates()) {
            if (!isPercentTax(taxRate)) {
                inclusivePercent = inclusivePercent.add(calculateTax(total, taxRate, lineItem));
            }
        }

        return inclusivePercent;
    }

    /**
     * Gets the price of a {@link LineItem} with its taxes removed.
     *
     * @param lineItem The specified {@link LineItem} reference to use for the calculation.
     * @throws IllegalArgumentException If the line item price is less than zero.
     * @throws IllegalArgumentException If the price without taxes is less than zero.
     *
     * @return The price of the specified line item without taxes.
     */
    public Price getFlatTax(LineItem lineItem) {
        if (lineItem.getPrice().isLessThan(Price.ZERO)) {
            throw new IllegalArgumentException("Line Item price should not be negative");
        }

        // Returns the price with taxes removed. Flat taxes above the price leave a negative
        // result, which is rejected: price 100 with flat 150 gives -50.
        Price lineItemPriceFlatTax = removeInclusiveTax(lineItem, lineItem.getPrice());
        if(lineItemPriceFlatTax.isLessThan(Price.ZERO)){
            throw new IllegalArgumentException("Flat tax on Line Item shouldn't be greater than Line Item price itself");
        }

        return lineItemPriceFlatTax;
    }

    /**
     * Calculates the Service Charge on the specified line items.
     *
     * @param lineItems The specified line items to use for the service charge calculation.
     *
     * @return The service charge as a {@link Price}
     */
    public Price getServiceChargeFor(Collection<? extends LineItem> lineItems) {
        // Includes exempt items and rounds the result: 2000 at 18% gives 360.
        Decimal servicePercent = amounts.getServiceChargePercent();
        // based on taxable total but WITHOUT tax
        return getTaxableTotal(lineItems, true, false)
                .multiply(servicePercent)
                .divide(HUNDRED)
                .round();
    }

    /**
     * Gets the service charge on all of the order's line items.
     *
     * @return The service charge.
     *
     * @see #getServiceChargeFor(Collection)
     */
    public Price getServiceCharge() {
        return getServiceChargeFor(order.getLineItems());
    }

    /**
     * Get the total tax amount for the order's line items.
     *
     * @return The total tax amount for the order's line items.
     *
     * @see #getTaxOnly(Collection)
     */
    public Price getTaxTotal() {
        return getTaxOnly(order.getLineItems());
    }

    /**
     * Get the total tax amount for the specified line items.
     *
     * @param lineItems The specified items to use for the tax calculation.
     *
     * @return The total tax amount for the specified line items.
     *
     * @see #getTaxWithoutRounding(Collection)
     */
    public Price getTaxOnly(Collection<? extends LineItem> lineItems) {
        return sumAllocatedTax(lineItems, false, false); //No tax exempt line items
    }

    /**
     * Get the total tax for the specified line items, including tax exempt line items.
     *
     * @param lineItems The specified items to use for the tax calculation.
     */
    public Price getTaxWithoutRounding(Collection<? extends LineItem> lineItems) {
        // Includes exempt items; each allocation's tax is still rounded to whole cents.
        return sumAllocatedTax(lineItems, true, false);
    }

    /**
     * Computes the tax with fractions of cents, including tax exempt line items.
     *
     * @param lineItems The specified items to use for the tax calculation.
     * @return The total tax with fractional cents.
     */
    public Price getTaxWithSplits(Collection<? extends LineItem> lineItems) {
        // Includes exempt items and keeps fractional cents throughout.
        return sumAllocatedTax(lineItems, true, true);
    }

    /**
     * Get the tax allocations for the order's line items.
     *
     * @return The tax allocations of the order's line items.
     *
     * @see #allocateTaxesFor(Collection)
     */
    public List<TaxAllocation> getAllocations() {
        return allocateTaxesFor(order.getLineItems());
    }

    /**
     * Get the tax allocations for the specified line items.
     *
     * @param lineItems The specified items to allocate taxes for.
     */
    public List<TaxAllocation> allocateTaxesFor(Collection<? extends LineItem> lineItems) {
        // Exempt items are left out; allocateTaxesInclusive keeps them.
        return allocateTaxes(lineItems, false, false);
    }

    /**
     * Get the tax allocations for the specified line items, including tax exempt line items.
     *
     * @param LineItems The list of line items
     */
    public List<TaxAllocation> allocateTaxesInclusive(Collection<? extends LineItem> LineItems) {
        return allocateTaxes(LineItems, true, false);
    }

    /**
     * Get the total of the order's line items.
     *
     * @return The order's line item total.
     *
     * @see #getTotalFor(Collection)
     */
    public Price getTotal() {
        return getTotalFor(order.getLineItems());
    }

    /**
     * Get the total of the specified line items.
     *
     * @param lineItems The specified items to use for the calculation.
     *
     * @return The specified line items total.
     */
    public Price getTotalFor(Collection<? extends LineItem> lineItems) {
        // Exempt items are excluded, but the service charge is still added.
        return calculateTotal(lineItems, false);
    }

    /**
     * Get the total of the order's line items, including tax exempt line items.
     *
     * @return The order's line item total.
     */
    public Price getTotalWithServiceCharge() {
        // Includes exempt items. getTotalFor also adds the service charge.
        return calculateTotal(order.getLineItems(), true);
    }

    /**
     * Get the total of the specified line items, including tax exempt line items.
     *
     * @param lineItemList The specified items to use for the calculation.
     * @return The specified line items total.
     */
    public Price getTotalWithServiceChargeFor(Collection<? extends LineItem> lineItemList) {
        return calculateTotal(lineItemList, true);
    }

    /**
     * Get the share of the order's taxable amount that remains taxable after order discounts.
     *
     * @return The taxable share.
     */
    public Decimal getTaxRate() {
        // A ratio from 0 to 1, not a percent, with exempt items excluded.
        return computeTaxRate(false);
    }

    /**
     * Get the taxable total of the order's line items. Exempt line items are excluded.
     *
     * @return The taxable total.
     *
     * @see #getTaxAmountFor(Collection)
     */
    public Price getTaxAmount() {
        return getTaxAmountFor(order.getLineItems());
    }

    /**
     * Get the taxable total of the specified line items. Exempt line items are excluded.
     *
     * @param lineItems The specified items to use for the calculation.
     *
     * @return The taxable total.
     */
    public Price getTaxAmountFor(Collection<? extends LineItem> lineItems) {
        return getTaxableTotal(lineItems, false, false);
    }

    /**
     * Get the taxable total of the order's line items. Exempt line items are included.
     *
     * @return The taxable amount of all the order's line items.
     *
     * @see #getTaxableAmountFor(Collection)
     */
    public Price getTaxableAmount() {
        return getTaxableTotal(order.getLineItems(), true, false);
    }

    /**
     * Get the taxable total of the specified line items with fractional cents. Exempt line items are included.
     *
     * @param lineItems The specified line items.
     *
     * @return The taxable amount of the specified line items.
     */
    public Price getTaxableAmountFor(Collection<? extends LineItem> lineItems) {
        // Unlike getTaxableAmount, this keeps fractional cents.
        return getTaxableTotal(lineItems, true, true);
    }

    /**
     * Get the base amount for the line item, which is the price multiplied by the quantity and split percent.  This amount does not include any amount modifiers
     * and discounts.
     *
     * @param lineItem The specified line item
     *
     * @return The base amount of the line item.
     */
    public Price getLineItemBase(LineItem lineItem) {
        Price lineItemPrice = amounts.getLineItemPrice(lineItem);
        Decimal lineItemQuantity = amounts.getUnitQuantity(lineItem);
        Decimal splitPercent = divideDecimal(amounts.getSplitPercent(lineItem), HUNDRED);

        // 250 × 3 × 0.5 = 375. Price, quantity and split all pass through the validator first.
        return lineItemPrice.multiply(lineItemQuantity).multiply(splitPercent).round();
    }

    /**
     * Gets the net amount of the order's non-exempt line items less the order combo discount.
     *
     * @return The net subtotal.
     */
    public Price getNetSubtotal() {
        return getDiscountedSubtotal(false);
    }

    /**
     * Sums the net amounts of the specified non-exempt line items.
     *
     * @param lineItems the line items themselves.
     *
     * @return The sum.
     */
    public Price sumNetFor(Collection<? extends LineItem> lineItems) {
        return sumNetAmounts(lineItems, false);
    }

    /**
     * Gets the net amount of the order's line items, including exempt ones, less the order combo discount.
     *
     * @return The net subtotal.
     */
    public Price getNetSubtotalWithTax() {
        return getDiscountedSubtotal(true);
    }

    /**
     * Sums the net amounts of the specified line items, including exempt ones.
     *
     * @param lineItems the items.
     *
     * @return The sum.
     */
    public Price sumNetWithTaxFor(Collection<? extends LineItem> lineItems) {
        return sumNetAmounts(lineItems, true);
    }

    /**
     * Sums the amounts of the specified non-exempt line items, without line item discounts.
     *
     * @return The sum of the line item amounts.
     */
    public Price sumLineItemNetFor(Collection<? extends LineItem> lineItems) {
        // Exempt items are excluded, and voided items always are.
        return sumLineItemNet(lineItems, false);
    }

    /**
     * Get the amount for the line item, which is the base amount of the line item with its modification, without discounts.
     *
     * @param li The specified line item to use in the calculation.
     *
     * @return The amount for the line item.
     */
    public Price getLineItemAmount(LineItem li) {
        return getLineItemNet(li, true, false);
    }

    /**
     * Sums the amounts of the countable line items, without line item discounts.
     *
     * @return The sum of the line item amounts.
     */
    private Price sumLineItemNet(Collection<? extends LineItem> lineItems, boolean includeTaxExempt) {
        if (lineItems == null) {
            return Price.ZERO;
        }
        Price net = Price.ZERO;
        for (LineItem li : lineItems) {
            if (isCountable(li, includeTaxExempt)) {
                net = net.add(getLineItemAmount(li));
            }
        }

        return net;
    }

    /**
     * Exclusively taxed allocations hold total = net + tax; inclusively taxed ones hold net =
     * total - tax.
     */
    public static class TaxAllocation {
        public final Price total;
        public final Price net;
        public final Price tax;
        public final TaxRate taxRate;

        public TaxAllocation(Price total, Price net, Price tax, TaxRate taxRate) {
            this.total = total;
            this.net = net;
            this.tax = tax;
            this.taxRate = taxRate;
        }
    }

    /**
     * Discards every warning; used when no sink is given.
     */
    private class NoOpWarningSink implements WarningSink  {
        @Override
        public void warn(String warning) {
        }
    }

    public PaymentBreakdown getPaymentDetails(Price payment) {
        return getPaymentDetailsFor(payment, order.getLineItems());
    }

    public PaymentBreakdown getPaymentDetailsFor(Price offer, Collection<? extends LineItem> lineItems) {
        // A negative offer is treated as zero after a warning.
        if (offer.isLessThan(Price.ZERO)) {
            warnings.warn("Attempted to get payment details for negative amount: " + offer + ".  Using 0 instead.");
            offer = Price.ZERO;
        }

        List<TaxAllocation> allocations = allocateTaxesFor(lineItems);
        Price serviceCharge = getServiceChargeFor(lineItems);
        Price total = getTotalFor(lineItems);
        // An offer above the total is capped, so the proportion never exceeds 1.
        if (offer.isGreaterThan(total)) {
            warnings.warn("Attempted to overpay.  Calculating payment details based on a payment of " + total + " instead of " + offer);
            offer = total;
        }
        Decimal proportion;
        // A zero total gives proportion 1, so shares equal the full allocations and nothing is
        // divided by zero.
        if (total.equals(Price.ZERO)) {
            proportion = Decimal.ONE;
        } else {
            // 500 of 2000 gives 0.25.
            proportion = divideDecimal(offer, total);
        }

        List<TaxAllocation> taxBreakdown = new ArrayList<>();
        for (TaxAllocation allocation : allocations) {
            // Charge and tax are rounded separately and net is their difference, so each share
            // keeps total = net + tax. 1100 and 100 at 0.25 give 275, 25 and 250, but the rounded
            // shares need not add up exactly to the offer.
            Price partialCharge = allocation.total.multiply(proportion).round();
            Price partialTax = allocation.tax.multiply(proportion).round();
            Price partialNet = partialCharge.subtract(partialTax);
            taxBreakdown.add(new TaxAllocation(partialCharge, partialNet, partialTax, allocation.taxRate));
        }

        // The service charge is scaled by the same proportion.
        return new PaymentBreakdown(taxBreakdown, serviceCharge.multiply(proportion).round());
    }

    // Order Totals / Summaries
    public interface Order {
        Collection<? extends LineItem> getLineItems();

        Price getAmountDiscount();

        Collection<Decimal> getPercentDiscounts();

        Price getComboDiscount();

        Price getPaymentsTotal();

        Decimal getServiceChargePercent();

        boolean isInclusiveTax();

        boolean isRoundingDisabled();
    }

    // LineItems impact the Order total
    public interface LineItem {

        Price getModificationAmount();

        Price getDiscountAmount();

        Collection<Decimal> getLinePercentDiscounts();

        Price getPrice();

        boolean isVoided();

        boolean isNegativeAllowed();

        boolean isTaxExempt();

        Collection<TaxRate> getTaxRates();

        /**
         * A percent from 0 to 100. The validator treats null as 100, and getSplitRatio treats null
         * as a ratio of one.
         */
        Decimal getSplitPercent();

        Decimal getUnitQuantity();
    }

    public interface TaxRate {
        String getId();

        String getType();

        String getName();

        Long getOrdinal();

        /**
         * A percent such as 8.25, while getAmount is a flat amount; isPercentTax decides which of
         * them applies.
         */
        Decimal getRate();

        Price getAmount();

    }

    public interface WarningSink {
        void warn(String warning);
    }

    public static class PaymentBreakdown {
        public final List<TaxAllocation> shares;
        public final Price serviceCharge;

        private PaymentBreakdown(List<TaxAllocation> shares, Price serviceCharge) {
            // Read-only view of the list built in getPaymentDetailsFor.
            this.shares = Collections.unmodifiableList(shares);
            this.serviceCharge = serviceCharge;
        }
    }

    /**
     * Creates a new order calculator with the given {@link Order order} and {@link WarningSink}.
     *
     * @param order The order for which the calculation should be performed.
     * @param warnings A hook for handling warnings.
     */
    public OrderCalculator(Order order, WarningSink warnings) {
        // A null order fails at once. A null sink becomes a no-op, and the validator gets the same
        // sink, so its warnings reach the caller.
        Objects.requireNonNull(order, "order cannot be null");
        if (warnings == null) {
            warnings = new NoOpWarningSink();
        }
        this.order = order;
        this.warnings = warnings;
        this.amounts = new AmountValidator(order, warnings);
    }
}
