/*
 * Cannot be instantiated. Its static method b passes the given Initializer to a0_2.b and returns
 * that result unchanged.
 */
package kotlin;

import functions.Initializer;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {}, d1 = {"kotlin/a0", "kotlin/b0"}, d2 = {}, k = 4, mv = {1, 7, 1})
public final class z_2 extends b0_2 {
    private z_2() {
    }

    @NotNull
    public static y_2 b(@NotNull Initializer value) {
        return a0_2.b(value);
    }
}
