package setup;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import activation.ActivateFingerprintFragment;
import activation.ActivationStep1Fragment;
import activation.ActivationStep2Fragment;
import activation.ActivationStep3Fragment;

/**
 * The four wizard pages: user ID and password, PIN, one-time code, success with the fingerprint
 * option. The pages take their visibility through setUserVisibleHint.
 */
public class ActivationPagerAdapter extends FragmentPagerAdapter {

    public final Fragment[] pages;

    public ActivationPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        pages = new Fragment[]{new ActivationStep1Fragment(), new ActivationStep2Fragment(),
                new ActivationStep3Fragment(), new ActivateFingerprintFragment()};
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /**
     * After a restart the fragment manager hands back the restored pages; they replace the new
     * ones so that getItem returns the pages on screen.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return pages[position] = (Fragment) super.instantiateItem(container, position);
    }
}
