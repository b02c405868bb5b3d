/*
 * Runs device activation as a ViewPager of steps built by ActivationPagerAdapter, with a help
 * text, a step navigator and bottom buttons around it; positions 0 to 3 are handled here. The
 * bottom buttons report to this activity. It hides the pager behind a progress bar and passes the
 * primary action on to the current page if that page implements BottomButtonsListener. Pages then
 * report back through onStepCompleted or hideLoading, which show the pager again and move on. The
 * shared ActivationSession is exposed through getSession and is saved and restored across
 * recreation together with the current page index.
 */
package cy.com.netinfo.crdb_burundi.activation;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import activation.ActivateFingerprintFragment;

import app.main.BaseActivity;

import flow.ActivationHost;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.utils.custom_views.ActivationBottomButtons;
import cy.com.netinfo.crdb_burundi.utils.custom_views.PagerNavigatorView;

import app.main.BottomButtonsListener;
import app.main.SecureStore;

import setup.ActivationPagerAdapter;
import session.ActivationSession;

public class ActivationActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BottomButtonsListener, ActivationHost {

    public ViewPager viewPager;
    public ActivationPagerAdapter pagerAdapter;
    /**
     * Shared state of the activation steps, reached by pages through getSession. It is created
     * empty on a fresh start and read back from the saved bundle otherwise.
     */
    public ActivationSession session;
    public TextView helpText;
    public ActivationBottomButtons bottomButtons;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!getResources().getBoolean(R.bool.allow_history))
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_activation);
        viewPager = findViewById(R.id.viewPager);
        bottomButtons = findViewById(R.id.bottomButtons);
        PagerNavigatorView navigator = findViewById(R.id.pagerNavigatorView);
        helpText = findViewById(R.id.helpText);

        navigator.setUpWIthPager(viewPager);
        viewPager.setAdapter(pagerAdapter = new ActivationPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        bottomButtons.setListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Drawable drawable = toolbar.getNavigationIcon();
        if (drawable != null) {
            drawable.setColorFilter(ContextCompat.getColor(this, R.color.hintTextColor), PorterDuff.Mode.SRC_IN);
        }

        setStatusBarTint(R.color.colorPrimary);

        // On recreation the session and page index come back under the keys written in
        // onSaveInstanceState, and the index defaults to 0. The page listener is already
        // registered, so a page change here goes through onPageSelected.
        if (savedInstanceState != null) {
            session = savedInstanceState.getParcelable("request-data");
            viewPager.setCurrentItem(savedInstanceState.getInt("adapter-position", 0));
        } else
            session = new ActivationSession();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPrimaryAction() {
        // The pager stays hidden behind the progress bar until onStepCompleted or hideLoading
        // shows it again, so a page that takes the action must end in one of them.
        findViewById(R.id.viewPager).setVisibility(View.INVISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        // On the last page (3) with the fingerprint box unchecked, activation just finishes.
        // Otherwise the current page handles the action.
        if (viewPager.getCurrentItem() == 3 && !bottomButtons.fingerprintChecked)
            finish();
        else {
            // Only pages that implement BottomButtonsListener get the action.
            if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof BottomButtonsListener)
                ((BottomButtonsListener) pagerAdapter.getItem(viewPager.getCurrentItem())).onPrimaryAction();
        }
    }

    @Override
    public final void onSecondaryAction() {
        finish();
    }

    @Override
    public final void onStepCompleted() {
        findViewById(R.id.viewPager).setVisibility(View.VISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        // The next page is the current one plus one, or plus two when the session asks to skip a
        // step. From page 1 with skipStep set, the pager jumps to 3.
        int position = viewPager.getCurrentItem() + 1;
        if (session.skipStep)
            position++;

        //save user id
        if (viewPager.getCurrentItem() == 2)
            SecureStore.getInstance().putString("user-id", session.userId);
        // Completing page 3 ends the activity instead of advancing past the last page.
        if (viewPager.getCurrentItem() == 3)
            finish();
        else
            viewPager.setCurrentItem(position);
    }

    @Override
    public final void hideLoading() {
        findViewById(R.id.viewPager).setVisibility(View.VISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    @Override
    public final void onPageSelected(int position) {
        String message;

        // Each page gets its own help text. Page 2's string is formatted with the
        // one-time-password label, and any other position clears the text.
        switch (position) {
            case 0:
                message = getString(R.string.activation_step_1_help_text);
                break;
            case 1:
                message = getString(R.string.activation_step_2_help_text);
                break;
            case 2:
                message = getString(R.string.activation_step_3_help_text, getString(R.string.one_time_password));
                break;
            case 3:
                message = getString(R.string.successfully_activated_device);
                break;
            default:
                message = "";
                break;
        }
        helpText.setText(message);

        // On page 3 the success icon and colour are shown. The page is cast to
        // ActivateFingerprintFragment, so the adapter must return that type there. The fingerprint
        // option is offered only when the helper exists and reports status 5.
        if (position == 3) {
            findViewById(R.id.successIcon).setVisibility(View.VISIBLE);
            helpText.setTextColor(ContextCompat.getColor(this, R.color.colorSuccess));
            ActivateFingerprintFragment fragment = (ActivateFingerprintFragment) pagerAdapter.getItem(position);
            bottomButtons.setSupportsFingerprint(fragment.fingerprintHelper != null && fragment.fingerprintHelper.getFingerprintStatus() == 5);
        }

        bottomButtons.setCurrentPosition(position);
    }

    @Override
    public final ActivationSession getSession() {
        return session;
    }

    @Override
    public final void onBackPressed() {
        // Back from the first page uses the default behaviour. From any later page the whole
        // activation is closed rather than going back one page.
        if (viewPager.getCurrentItem() == 0)
            super.onBackPressed();
        else
            finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow always takes the default back path, whatever page is shown.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate.
        outState.putParcelable("request-data", session);
        outState.putInt("adapter-position", viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }
}
