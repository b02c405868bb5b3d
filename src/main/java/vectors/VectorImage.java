package vectors;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

/** Vector drawables from resources, on every API level (through VectorDrawableCompat). */
public final class VectorImage {

    public static Drawable create(Resources resources, int id, Resources.Theme theme) {
        return VectorDrawableCompat.create(resources, id, theme);
    }
}
