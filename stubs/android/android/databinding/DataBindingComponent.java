package android.databinding;

/**
 * Stand-in for the interface that the data-binding compiler generates for an app. The app has no
 * binding adapters of its own, so it declares nothing.
 */
public interface DataBindingComponent {
}
