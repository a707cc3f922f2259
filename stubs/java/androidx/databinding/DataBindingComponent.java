// Stand-in for the unserved data binding runtime (androidx.databinding:databinding-runtime):
// the component type that generated bindings pass around. All binding adapters here are static,
// so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
