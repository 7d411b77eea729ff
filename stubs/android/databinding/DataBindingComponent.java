// Stand-in for the Android data binding runtime that the Android build would supply.
package android.databinding;

/**
 * Marker for the object that supplies instance binding adapters; the app's layouts use none.
 */
public interface DataBindingComponent {
}
