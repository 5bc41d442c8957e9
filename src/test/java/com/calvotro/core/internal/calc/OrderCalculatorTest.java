/*
 * Checks OrderCalculator's money arithmetic through small test doubles: Rate, Item and Ord
 * implement its TaxRate, LineItem and Order interfaces, with package fields that each test sets
 * before building the calculator. calc passes warnings::add as the calculator's warning sink, so
 * tests can assert both the computed Price or Decimal and the exact, ordered warnings produced on
 * invalid input. JUnit creates a new instance for each test method, so the warnings list starts
 * empty in every test and collects across all calculators built within one test.
 */
package com.calvotro.core.internal.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import org.junit.Test;

public class OrderCalculatorTest {

    /**
     * A tax rate is a percentage string, with an optional flat amount; the identity getters return
     * null because no tested result depends on them.
     */
    static class Rate implements OrderCalculator.TaxRate {
        final Decimal rate; final Price amount;
        Rate(String rate, Price amount) { this.rate = new Decimal(rate); this.amount = amount; }
        public String getId() { return null; }
        public String getType() { return null; }
        public String getName() { return null; }
        public Long getOrdinal() { return null; }
        public Decimal getRate() { return rate; }
        public Price getAmount() { return amount; }
    }

    /**
     * quantity and split stay null and exempt stays false unless a test sets them.
     */
    static class Item implements OrderCalculator.LineItem {
        Price price; Decimal quantity, split; boolean exempt;
        final List<Decimal> percents = new ArrayList<>();
        final List<OrderCalculator.TaxRate> rates;
        Item(String price, OrderCalculator.TaxRate... rates) { this.price = p(price); this.rates = Arrays.asList(rates); }
        public Price getModificationAmount() { return null; }
        public Price getDiscountAmount() { return null; }
        public Collection<Decimal> getLinePercentDiscounts() { return percents; }
        public Price getPrice() { return price; }
        public boolean isVoided() { return false; }
        public boolean isNegativeAllowed() { return false; }
        public boolean isTaxExempt() { return exempt; }
        public Collection<OrderCalculator.TaxRate> getTaxRates() { return rates; }
        public Decimal getSplitPercent() { return split; }
        public Decimal getUnitQuantity() { return quantity; }
    }

    /**
     * The discount, service-charge and flag fields default to null or false; each test turns on
     * only the feature it checks.
     */
    static class Ord implements OrderCalculator.Order {
        final List<Item> items; boolean inclusive, roundingDisabled; Price amountDiscount; Decimal service;
        final List<Decimal> percents = new ArrayList<>();
        Ord(Item... items) { this.items = Arrays.asList(items); }
        public Collection<Item> getLineItems() { return items; }
        public Price getAmountDiscount() { return amountDiscount; }
        public Collection<Decimal> getPercentDiscounts() { return percents; }
        public Price getComboDiscount() { return null; }
        public Price getPaymentsTotal() { return null; }
        public Decimal getServiceChargePercent() { return service; }
        public boolean isInclusiveTax() { return inclusive; }
        public boolean isRoundingDisabled() { return roundingDisabled; }
    }

    /**
     * A 10% rate with no flat part, shared by the tests.
     */
    static final Rate TEN = new Rate("10", null);
    final List<String> warnings = new ArrayList<>();

    OrderCalculator calc(Item... items) { return calc(new Ord(items)); }
    OrderCalculator calc(Ord order) { return new OrderCalculator(order, warnings::add); }
    static Price p(String value) { return new Price(value); }

    @Test
    public void workedExamplesFromTheComments() {
        // 10% of 1000 is 100.
        assertEquals(p("100"), calc(new Item("1000", TEN)).getTaxTotal());
        assertEquals(p("1100"), calc(new Item("1000", TEN)).getTotal());
        Ord roundingDisabled = new Ord(new Item("1000", TEN));
        roundingDisabled.roundingDisabled = true;
        // Turning rounding off changes nothing here, because 1000 + 100 has no fractional cents.
        assertEquals(p("1100"), calc(roundingDisabled).getTotal());

        Ord inclusive = new Ord(new Item("1100", TEN));
        inclusive.inclusive = true;
        OrderCalculator.TaxAllocation alloc = calc(inclusive).getAllocations().get(0);
        // An inclusive price of 1100 at 10% splits as 1100 / 1.10 = 1000 net and 100 tax.
        assertEquals(Arrays.asList(p("100"), p("1000")), Arrays.asList(alloc.tax, alloc.net));

        Item flat = new Item("1000", TEN, new Rate("5", null), new Rate("0", p("50")));
        // The 10% rate gives 100, the 5% rate gives 50, and the flat rate gives 50: 1000 + 200 =
        // 1200.
        assertEquals(p("1200"), calc(flat).getPriceWithTax(flat));

        Item discounted = new Item("1000");
        discounted.percents.addAll(Arrays.asList(new Decimal(10L), new Decimal(20L)));
        // The percent discounts are summed before they are applied: 1000 × (1 − 0.30) = 700, not
        // the 720 that chaining 10% and then 20% would give.
        assertEquals(p("700"), calc(discounted).getNetAmount(discounted));

        Item half = new Item("250");
        half.quantity = new Decimal(3L);
        half.split = new Decimal(50L);
        // 250 × 3 = 750, and a 50% split halves that to 375.
        assertEquals(p("375"), calc(half).getLineItemBase(half));

        Item exempt = new Item("200", TEN);
        exempt.exempt = true;
        Ord discountedOrder = new Ord(new Item("800", TEN), exempt);
        discountedOrder.amountDiscount = p("100");
        discountedOrder.percents.add(new Decimal(10L));
        // The expected 0.8 equals the taxable 800 divided by the 1000 subtotal; the order's amount
        // and percent discounts leave it unchanged.
        assertEquals(new Decimal("0.8"), calc(discountedOrder).getTaxRate());

        Ord service = new Ord(new Item("2000"));
        service.service = new Decimal(18L);
        // 18% of 2000 is 360.
        assertEquals(p("360"), calc(service).getServiceCharge());

        OrderCalculator.TaxAllocation share = calc(new Item("1000", TEN)).getPaymentDetails(p("275")).shares.get(0);
        // 275 is 25% of the 1100 total, so it splits as 25% of the 1000 net (250) and 25% of the
        // 100 tax (25).
        assertEquals(Arrays.asList(p("275"), p("250"), p("25")), Arrays.asList(share.total, share.net, share.tax));
        assertEquals(0, warnings.size());
    }

    @Test
    public void flatTaxAboveThePriceIsRejected() {
        Item item = new Item("100", new Rate("0", p("150")));
        // A flat tax of 150 on a price of 100 throws instead of warning.
        assertThrows(IllegalArgumentException.class, () -> calc(item).getFlatTax(item));
    }

    @Test
    public void roundsHalfUpToCents() {
        // 5% of 0.10 is 0.005: half up gives a cent where half even would give none.
        assertEquals(p("0.01"), calc(new Item("0.10", new Rate("5", null))).getTaxTotal());
        // round() takes 1.005 half up to 1.01.
        assertEquals("1.01", p("1.005").round().toString());
        // add rounds the sum to cents, while addFractionalCents keeps the third decimal.
        assertEquals(p("1.01"), p("1").add(p("0.005")));
        assertEquals(p("1.005"), p("1").addFractionalCents(p("0.005")));
        // Any rounding mode other than half up is refused.
        assertThrows(IllegalArgumentException.class, () -> p("1").setScale(2, RoundingMode.HALF_EVEN));
    }

    @Test
    public void taxExemptItemsCountOnlyWhereIncluded() {
        Item exempt = new Item("500", TEN);
        exempt.exempt = true;
        Ord order = new Ord(new Item("1000", TEN), exempt);
        // Only the non-exempt item's 100 counts toward the tax total.
        assertEquals(p("100"), calc(order).getTaxTotal());
        // Without rounding, tax is taken on every item passed in, the exempt one too: 100 + 50 =
        // 150.
        assertEquals(p("150"), calc(order).getTaxWithoutRounding(order.items));
        // The total of 1100 is the first item plus its tax, while the total with service charge of
        // 1650 is both prices plus the 150.
        assertEquals(p("1100"), calc(order).getTotal());
        assertEquals(p("1650"), calc(order).getTotalWithServiceCharge());
    }

    @Test
    public void paymentsAreClampedWithWarnings() {
        OrderCalculator calc = calc(new Item("1000", TEN));
        // A 5000 payment is clamped to the 1100 total, and a negative one to 0, each with a
        // warning.
        assertEquals(p("1100"), calc.getPaymentDetails(p("5000")).shares.get(0).total);
        assertEquals(p("0"), calc.getPaymentDetails(p("-5")).shares.get(0).total);
        // The overpay warning shows the clamped total to two decimals and the requested amount as
        // it was given.
        assertEquals(Arrays.asList(
                "Attempted to overpay.  Calculating payment details based on a payment of 1100.00 instead of 5000",
                "Attempted to get payment details for negative amount: -5.  Using 0 instead."), warnings);
    }

    @Test
    public void invalidInputsAreReplacedWithWarnings() {
        Item negative = new Item("-10");
        Item split = new Item("100");
        split.split = new Decimal(150L);
        split.percents.add(new Decimal(120L));
        // The negative price becomes 0 rather than an error.
        assertEquals(p("0"), calc(negative).getLineItemBase(negative));
        // The 150% split is treated as 100% and the 120% discount as 100%, so the net is 0.
        assertEquals(p("0"), calc(split).getNetAmount(split));
        // The warnings of both calculators land in the one list; the split warning is expected
        // twice for the single getNetAmount call, ahead of the discount warning.
        assertEquals(Arrays.asList("Negative line item price: -10.  Using 0 instead.",
                "Split percent value out of range: 150.  Using 100%.",
                "Split percent value out of range: 150.  Using 100%.",
                "line item percent discount is greater than 100: 120.  Using 100."), warnings);
    }
}
