package app.main;

import androidx.fragment.app.Fragment;

import calls.Cancellable;

import java.util.ArrayList;

/**
 * Every non-null registered call is cancelled each time onStop runs.
 */
public class BaseFragment2 extends Fragment
{
    public final ArrayList<Cancellable> cancellables = new ArrayList<>();

    @Override
    public void onStop()
    {
        super.onStop();

        for (Cancellable cancellable : cancellables)
        {
            if (cancellable != null)
            {
                cancellable.cancel();
            }
        }
    }
}
