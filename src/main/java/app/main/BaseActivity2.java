package app.main;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import errors.ErrorViewModel;
import errors.ViewModelHolder;
import calls.Cancellable;

import java.util.ArrayList;

public abstract class BaseActivity2 extends AppCompatActivity
{
    /**
     * Calls added here are cancelled on every stop. The list is never emptied, so old entries are
     * cancelled again on later stops.
     */
    public ArrayList<Cancellable> cancellables = new ArrayList<>();

    @Override
    public void onStart()
    {
        super.onStart();

        ViewModelProvider viewModelProvider = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory());

        ErrorViewModel viewModel = viewModelProvider.get(ErrorViewModel.class);

        // Created lazily on first start and shared by all activities.
        if (ViewModelHolder.instance == null)
        {
            ViewModelHolder.instance = new ViewModelHolder();
        }

        // The observer of an earlier start is removed, so each error is shown once.
        ViewModelHolder.instance.errors.removeObservers(this);
        ViewModelHolder.instance.errors.observe(this, new ErrorMessageObserver(this));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        for (Cancellable cancellable : cancellables)
        {
            // Null entries are skipped.
            if (cancellable != null)
            {
                cancellable.cancel();
            }
        }
    }
}
