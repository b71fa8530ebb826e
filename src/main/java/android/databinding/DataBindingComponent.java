// Written as the data binding compiler writes it: the app has no binding adapters.
package android.databinding;

public interface DataBindingComponent {
}
