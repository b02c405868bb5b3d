package onboarding;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.locator.IntroFragment;
import app.locator.LocatorFragment;
import app.locator.SignInFragment;
import app.locator.SocialFragment;

import cy.com.netinfo.crdb_burundi.R;

/**
 * The intro's three pages: sign in / activate, nearest branch, social links and call. The sign-in
 * page comes first; it owns the register link that the other pages hide. The pages get
 * setUserVisibleHint, which LocatorFragment uses to start its location check; IntroActivity hands
 * the current page its settings result through getItem.
 */
public final class IntroPagerAdapter extends FragmentPagerAdapter {

    public final Fragment[] pages;

    public IntroPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        pages = new Fragment[]{
                IntroFragment.createInstance(R.drawable.intro_login, R.string.intro_login_button,
                        R.string.intro_login_text, SignInFragment.class),
                IntroFragment.createInstance(R.drawable.intro_locator, R.string.intro_locator_button,
                        R.string.locator_explanation_text, LocatorFragment.class),
                IntroFragment.createInstance(R.drawable.intro_social, R.string.intro_call_button,
                        R.string.intro_social_text, SocialFragment.class)};
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /** After a restore the pager shows the fragments the manager kept: they become the pages. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return pages[position] = (Fragment) super.instantiateItem(container, position);
    }
}
