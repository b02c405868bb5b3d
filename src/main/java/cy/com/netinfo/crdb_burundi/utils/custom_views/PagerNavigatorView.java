package cy.com.netinfo.crdb_burundi.utils.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cy.com.netinfo.crdb_burundi.R;

/**
 * Step indicator: one dot per page of the pager, the steps up to the current one filled in. It
 * only shows the position; tapping it does nothing.
 */
public class PagerNavigatorView extends View implements ViewPager.OnPageChangeListener {

    public ViewPager pager;
    public int currentPosition;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagerNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpWIthPager(ViewPager pager) {
        this.pager = pager;
        currentPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Read here, since the pager may get its adapter after setUpWIthPager.
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float step = getHeight();
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i <= currentPosition ? R.color.colorPrimary : R.color.hintTextColor));
            canvas.drawCircle(start + i * step, getHeight() / 2f, getHeight() / 4f, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
