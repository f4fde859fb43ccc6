/*
 * Stand-in for the androidx.databinding runtime, which is not served as a package: the component
 * the bindings take. The app has no binding adapters that need one.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
