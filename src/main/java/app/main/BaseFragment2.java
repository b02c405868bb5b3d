package app.main;

import calls.Cancellable;

import java.util.ArrayList;

/**
 * Every non-null registered call is cancelled each time O runs.
 */
public class BaseFragment2 extends androidx.fragment.app.n_2
{
    public final ArrayList<Cancellable> cancellables = new ArrayList<>();

    @Override
    public void O()
    {
        super.O();

        for (Cancellable cancellable : cancellables)
        {
            if (cancellable != null)
            {
                cancellable.cancel();
            }
        }
    }
}
