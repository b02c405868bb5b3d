package drawable;

import android.content.Context;
import android.graphics.Paint;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/** The drawer toggle's hamburger/arrow icon, with the paint that draws it (its colour). */
public final class ArrowDrawable extends DrawerArrowDrawable {

    public final Paint paint = getPaint();

    public ArrowDrawable(Context context) {
        super(context);
    }
}
