package androidx.databinding;

/**
 * The app's binding component. The app declares no instance binding adapters, so the component
 * has nothing to hand out; bindings take it as an opaque handle.
 */
public interface DataBindingComponent {
}
