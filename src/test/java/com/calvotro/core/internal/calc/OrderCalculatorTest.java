package com.calvotro.core.internal.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class OrderCalculatorTest {

    static class Rate implements OrderCalculator.TaxRate {
        final Decimal rate; final Price amount;
        Rate(String rate, Price amount) { this.rate = new Decimal(rate); this.amount = amount; }
        public String getId() { return null; }
        public String getType() { return null; }
        public String getName() { return "rate"; }
        public Long getOrdinal() { return null; }
        public Decimal getRate() { return rate; }
        public Price getAmount() { return amount; }
    }

    static class Item implements OrderCalculator.LineItem {
        Price price; Decimal quantity, split; boolean exempt;
        List<Decimal> percents = new ArrayList<>();
        List<OrderCalculator.TaxRate> rates = new ArrayList<>();
        Item(String price, OrderCalculator.TaxRate... rates) { this.price = new Price(price); this.rates.addAll(Arrays.asList(rates)); }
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

    static class Ord implements OrderCalculator.Order {
        List<Item> items; boolean inclusive; Price amountDiscount; Decimal service;
        List<Decimal> percents = new ArrayList<>();
        Ord(Item... items) { this.items = Arrays.asList(items); }
        public Collection<? extends OrderCalculator.LineItem> getLineItems() { return items; }
        public Price getAmountDiscount() { return amountDiscount; }
        public Collection<Decimal> getPercentDiscounts() { return percents; }
        public Price getComboDiscount() { return null; }
        public Price getPaymentsTotal() { return null; }
        public Decimal getServiceChargePercent() { return service; }
        public boolean isInclusiveTax() { return inclusive; }
        public boolean isRoundingDisabled() { return false; }
    }

    static final Rate TEN = new Rate("10", null);
    final List<String> warnings = new ArrayList<>();

    OrderCalculator calc(Ord order) {
        return new OrderCalculator(order, warnings::add);
    }

    static Price p(String value) {
        return new Price(value);
    }

    @Test
    public void workedExamplesFromTheComments() {
        Ord order = new Ord(new Item("1000", TEN));
        assertEquals(p("100"), calc(order).getTaxTotal());
        assertEquals(p("1100"), calc(order).getTotal());

        order.inclusive = true;
        order.items.get(0).price = p("1100");
        OrderCalculator.TaxAllocation alloc = calc(order).getAllocations().get(0);
        assertEquals(p("100"), alloc.tax);
        assertEquals(p("1000"), alloc.net);

        Item flat = new Item("1000", TEN, new Rate("5", null), new Rate("0", p("50")));
        assertEquals(p("1200"), calc(new Ord(flat)).getPriceWithTax(flat));

        Item discounted = new Item("1000");
        discounted.percents.addAll(Arrays.asList(new Decimal(10L), new Decimal(20L)));
        assertEquals(p("700"), calc(new Ord(discounted)).getNetAmount(discounted));

        Item half = new Item("250");
        half.quantity = new Decimal(3L);
        half.split = new Decimal(50L);
        assertEquals(p("375"), calc(new Ord(half)).getLineItemBase(half));

        Item exempt = new Item("200", TEN);
        exempt.exempt = true;
        Ord discountedOrder = new Ord(new Item("800", TEN), exempt);
        discountedOrder.amountDiscount = p("100");
        discountedOrder.percents.add(new Decimal(10L));
        assertEquals(new Decimal("0.8"), calc(discountedOrder).getTaxRate());

        Ord service = new Ord(new Item("2000"));
        service.service = new Decimal(18L);
        assertEquals(p("360"), calc(service).getServiceCharge());
        assertEquals(p("2360"), calc(service).getTotal());

        OrderCalculator.TaxAllocation share = calc(new Ord(new Item("1000", TEN))).getPaymentDetails(p("275")).shares.get(0);
        assertEquals(Arrays.asList(p("275"), p("250"), p("25")), Arrays.asList(share.total, share.net, share.tax));
        assertTrue(warnings.isEmpty());
    }

    @Test
    public void flatTaxAboveThePriceIsRejected() {
        Item item = new Item("100", new Rate("0", p("150")));
        assertThrows(IllegalArgumentException.class, () -> calc(new Ord(item)).getFlatTax(item));
        Item taxed = new Item("1100", TEN);
        assertEquals(p("1000"), calc(new Ord(taxed)).getFlatTax(taxed));
    }

    @Test
    public void roundsHalfUpToCents() {
        // 5% of 0.10 is 0.005: half up gives a cent where half even would give none.
        assertEquals(p("0.01"), calc(new Ord(new Item("0.10", new Rate("5", null)))).getTaxTotal());
        assertEquals(p("0.005"), calc(new Ord(new Item("0.10", new Rate("5", null)))).getTaxWithSplits(
                Collections.singleton(new Item("0.10", new Rate("5", null)))));
        assertEquals("1.01", p("1.005").round().toString());
        assertEquals(4L, p("0.035").getCents());
        assertEquals(new Decimal("0.3333333"), OrderCalculator.divideDecimal(Decimal.ONE, new Decimal(3L)));
        assertThrows(IllegalArgumentException.class, () -> p("1.005").setScale(2, RoundingMode.HALF_EVEN));
        // add rounds its argument to cents; addFractionalCents keeps the fraction.
        assertEquals(p("1.01"), p("1").add(p("0.005")));
        assertEquals(p("1.005"), p("1").addFractionalCents(p("0.005")));
    }

    @Test
    public void taxExemptItemsAreLeftOutOfTaxAndTotalUnlessIncluded() {
        Item exempt = new Item("500", TEN);
        exempt.exempt = true;
        Ord order = new Ord(new Item("1000", TEN), exempt);
        OrderCalculator calc = calc(order);
        assertEquals(p("100"), calc.getTaxTotal());
        assertEquals(p("150"), calc.getTaxWithoutRounding(order.items));
        assertEquals(p("1100"), calc.getTotal());
        assertEquals(p("1650"), calc.getTotalWithServiceCharge());
        assertEquals(p("1000"), calc.getNetSubtotal());
        assertEquals(p("1500"), calc.getNetSubtotalWithTax());
    }

    @Test
    public void paymentsAreClampedWithWarnings() {
        OrderCalculator calc = calc(new Ord(new Item("1000", TEN)));
        assertEquals(p("1100"), calc.getPaymentDetails(p("5000")).shares.get(0).total);
        assertEquals(p("0"), calc.getPaymentDetails(p("-5")).shares.get(0).total);
        assertEquals(2, warnings.size());
        assertTrue(warnings.get(0), warnings.get(0).startsWith("Attempted to overpay"));
        assertTrue(warnings.get(1), warnings.get(1).contains("negative amount: -5."));
    }

    @Test
    public void invalidInputsAreSanitisedWithWarnings() {
        Item item = new Item("-10");
        Item split = new Item("100");
        split.split = new Decimal(150L);
        split.percents.add(new Decimal(120L));
        OrderCalculator calc = calc(new Ord(item, split));
        assertEquals(p("0"), calc.getLineItemBase(item));
        assertEquals(p("0"), calc.getNetAmount(split));
        assertEquals(Arrays.asList("Negative line item price: -10.  Using 0 instead.",
                "Split percent value out of range: 150.  Using 100%.",
                "Split percent value out of range: 150.  Using 100%.",
                "line item percent discount is greater than 100: 120.  Using 100."), warnings.subList(0, 4));
    }
}
