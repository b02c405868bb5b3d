package rounded;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A bitmap drawn with rounded corners, as androidx's RoundedBitmapDrawable does: with the shader
 * set on the paint, the bitmap fills a rounded rectangle of cornerRadius; without it, it is drawn
 * plain. While applyGravity is set, the next draw fits the bitmap to the bounds again (a centred
 * square with half its side as radius when isCircular).
 */
public final class RoundedBitmap extends Drawable {

    private final Bitmap bitmap;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final BitmapShader bitmapShader;
    public final int bitmapWidth;
    public final int bitmapHeight;
    public float cornerRadius;
    public boolean applyGravity = true;
    public boolean isCircular;

    private final RectF dstRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();

    public RoundedBitmap(Resources resources, Bitmap bitmap) {
        this.bitmap = bitmap;
        int density = resources.getDisplayMetrics().densityDpi;
        if (bitmap != null) {
            bitmapWidth = bitmap.getScaledWidth(density);
            bitmapHeight = bitmap.getScaledHeight(density);
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        } else {
            bitmapWidth = bitmapHeight = -1;
            bitmapShader = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }

        if (applyGravity) {
            Rect bounds = getBounds();
            dstRect.set(bounds);
            if (isCircular) {
                float half = Math.min(bounds.width(), bounds.height()) / 2f;
                dstRect.set(bounds.exactCenterX() - half, bounds.exactCenterY() - half,
                        bounds.exactCenterX() + half, bounds.exactCenterY() + half);
                cornerRadius = half;
            }
            if (bitmapShader != null) {
                shaderMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), dstRect, Matrix.ScaleToFit.FILL);
                bitmapShader.setLocalMatrix(shaderMatrix);
            }
            applyGravity = false;
        }

        if (paint.getShader() == null) {
            canvas.drawBitmap(bitmap, null, dstRect, paint);
        } else {
            canvas.drawRoundRect(dstRect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        applyGravity = true;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
