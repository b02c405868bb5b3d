package ui.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    /**
     * Shared by all instances; colorsBuffer has one slot per stop, three in all.
     */
    public static final float[] positions = {0.0f, 0.5f, 1.0f};
    public static final int[] colorsBuffer = new int[3];
    public static final float[] shadowPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public static final int[] shadowColors = new int[4];
    public final Path path = new Path();
    public Paint shadowPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint blurPaint;
    public final Paint copyPaint;
    public int colorHigh;
    public int colorMid;
    public int colorLow;

    public ShadowPainter() {
        // -16777216 is 0xFF000000, opaque black.
        setBaseColor(-16777216);
        Paint paint = shadowPaint;
        paint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG; copyPaint is copied after the style is set, so it also
        // fills.
        blurPaint = new Paint(4);
        blurPaint.setStyle(Paint.Style.FILL);
        copyPaint = new Paint(blurPaint);
    }

    public final void setBaseColor(int color) {
        // Call again whenever the base color changes; fillPaint follows colorHigh.
        colorHigh = ColorUtils.setAlphaComponent(color, 68);
        colorMid = ColorUtils.setAlphaComponent(color, 20);
        colorLow = ColorUtils.setAlphaComponent(color, 0);
        fillPaint.setColor(colorHigh);
    }
}
