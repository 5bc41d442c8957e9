// Stand-in for androidx.databinding (not served): the binding component handed to generated bindings.
package androidx.databinding;

public interface DataBindingComponent {
}
