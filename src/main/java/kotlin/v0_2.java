/*
 * A final class with only a private constructor, so it cannot be created; it adds nothing to x0_2.
 */
package kotlin;

@Metadata(bv = {}, d1 = {"kotlin/w0", "kotlin/x0"}, d2 = {}, k = 4, mv = {1, 7, 1})
public final class v0_2 extends x0_2 {
    private v0_2() {
    }
}
