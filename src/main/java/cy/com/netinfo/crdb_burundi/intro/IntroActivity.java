/*
 * Shows the intro pages in a ViewPager tied to a dot tab strip and slides a background view
 * sideways as the pages scroll. Activity results with one request code are handed to the page on
 * screen.
 */
package cy.com.netinfo.crdb_burundi.intro;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.main.BaseActivity;

import com.google.android.material.tabs.TabLayout;

import cy.com.netinfo.crdb_burundi.R;

import onboarding.IntroPagerAdapter;

public class IntroActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public ViewPager introPager;
    public IntroPagerAdapter introAdapter;
    public int backgroundOffset;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        introPager = findViewById(R.id.introPager);
        ((TabLayout) findViewById(R.id.tabDots)).setupWithViewPager(introPager, false);
        introPager.setAdapter(introAdapter = new IntroPagerAdapter(getSupportFragmentManager()));
        introPager.addOnPageChangeListener(this);
        backgroundOffset = getResources().getDimensionPixelSize(R.dimen.intro_background_offset);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The shift grows by a third of the background offset per page, plus a matching fraction
        // while between pages. With an offset of -300, position 1 and positionOffset 0.5, -100
        // plus 0.5 × -100 gives -150. The integer division in backgroundOffset / 3 drops any
        // remainder.
        float offset = position / 3f * backgroundOffset;
        if (backgroundOffset * positionOffset < 0) {
            offset += positionOffset * (backgroundOffset / 3);
        }
        // Only negative shifts are applied, so a non-negative dimension never moves the
        // background.
        if (offset < 0) {
            findViewById(R.id.introBackground).setTranslationX(offset);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 26985 go to the current page fragment, and every result
        // still reaches the superclass.
        if (requestCode == 26985) {
            introAdapter.getItem(introPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
