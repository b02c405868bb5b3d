/*
 * An empty lifecycle ViewModel that adds no state or behaviour.
 */
package errors;

import androidx.lifecycle.ViewModel;

public class ErrorViewModel extends ViewModel {
}
