/*
 * Callback that receives each new state value, annotated as never null.
 */
package state;

import androidx.annotation.NonNull;

public interface StateListener<StateT> {
    void accept(@NonNull StateT data);
}
