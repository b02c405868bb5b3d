package errors;

import androidx.lifecycle.MutableLiveData;

/** The error events that every started activity observes. */
public final class ViewModelHolder {
    public static ViewModelHolder instance;
    public final MutableLiveData<ErrorEvent> errors = new MutableLiveData<>();
}
