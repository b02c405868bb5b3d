/*
 * Span that draws text with a given Typeface and fakes any style the typeface lacks.
 */
package app.main;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class TypefaceSpanCompat extends TypefaceSpan {
    
    public final Typeface typeface;

    public TypefaceSpanCompat(Typeface typeface) {
        // An empty family name is passed because the typeface object is applied directly in
        // applyTypeface.
        super("");
        this.typeface = typeface;
    }
    
    public static void applyTypeface(Paint paint, Typeface typeface) {
        Typeface current = paint.getTypeface();
        // Keeps the style bits the current paint has but the new typeface lacks; a null current
        // counts as 0. For example, current BOLD_ITALIC (3) with a NORMAL typeface (0) gives 3, so
        // both fake bold and the skew are applied.
        int style = (current == null ? 0 : current.getStyle()) & (~typeface.getStyle());
        if ((style & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((style & Typeface.ITALIC) != 0) {
            // A negative horizontal skew of a quarter slants the glyphs to stand in for italic.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint, typeface);
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint, typeface);
    }
}
