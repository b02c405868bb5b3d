package ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    /**
     * Shared by all instances; edgeColors has one slot per stop, three in all.
     */
    public static final float[] edgePositions = {0.0f, 0.5f, 1.0f};
    public static final int[] edgeColors = new int[3];
    public static final float[] cornerPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public static final int[] cornerColors = new int[4];
    public final Path scratch = new Path();
    public Paint transparentPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint cornerShadowPaint;
    public final Paint edgeShadowPaint;
    public int shadowStartColor;
    public int shadowMiddleColor;
    public int shadowEndColor;

    public ShadowPainter() {
        setShadowColor(Color.BLACK);
        transparentPaint.setColor(Color.TRANSPARENT);
        // Dithered; edgeShadowPaint is copied after the style is set, so it also
        // fills.
        cornerShadowPaint = new Paint(Paint.DITHER_FLAG);
        cornerShadowPaint.setStyle(Paint.Style.FILL);
        edgeShadowPaint = new Paint(cornerShadowPaint);
    }

    public final void setShadowColor(int color) {
        // Call again whenever the shadow color changes; shadowPaint follows shadowStartColor.
        shadowStartColor = ColorUtils.setAlphaComponent(color, 68);
        shadowMiddleColor = ColorUtils.setAlphaComponent(color, 20);
        shadowEndColor = ColorUtils.setAlphaComponent(color, 0);
        shadowPaint.setColor(shadowStartColor);
    }
}
