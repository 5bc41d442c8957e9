/*
 * A final class with only a private constructor, so it cannot be created; it adds nothing to p0_2.
 */
package kotlin;

@Metadata(bv = {}, d1 = {"kotlin/o0", "kotlin/p0"}, d2 = {}, k = 4, mv = {1, 7, 1})
public final class n0_2 extends p0_2 {
    private n0_2() {
    }
}
