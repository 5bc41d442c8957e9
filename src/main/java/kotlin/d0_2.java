/*
 * A final class with only a private constructor, so it cannot be created; it adds nothing to i0_2.
 */
package kotlin;

@Metadata(bv = {}, d1 = {"kotlin/e0", "kotlin/f0", "kotlin/g0", "kotlin/h0", "kotlin/i0"}, d2 = {}, k = 4, mv = {1, 7, 1})
public final class d0_2 extends i0_2 {
    private d0_2() {
    }
}
