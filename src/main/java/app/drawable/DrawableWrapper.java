/*
 * Forwards drawing, sizing, state, tint and hotspot calls to one held drawable, so a host sees a
 * single Drawable while the real work happens in the held one. The constructor registers this
 * object as the held drawable's callback. The three callback methods then pass its invalidate and
 * schedule requests up through this wrapper's own callback. Bounds and level changes reach the
 * held drawable through the framework's onBoundsChange and onLevelChange hooks rather than through
 * setters here.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {

    /**
     * Pointing the held drawable's callback at this object lets its redraw and animation requests
     * travel up to whatever hosts the wrapper; a null argument registers nothing.
     */
    public DrawableWrapper(@Nullable final Drawable wrapped) {
        super();
        if (this.wrapped != null)
            this.wrapped.setCallback(null);
        this.wrapped = wrapped;
        if (wrapped != null)
            wrapped.setCallback(this);
    }

    /**
     * Paints only the held drawable, inside the bounds that onBoundsChange copied onto it; the
     * wrapper draws nothing of its own.
     */
    public void draw(@NonNull final Canvas canvas) { this.wrapped.draw(canvas); }

    @Override
    public final int getChangingConfigurations() { return this.wrapped.getChangingConfigurations(); }

    public final @NonNull
    Drawable getCurrent() { return this.wrapped.getCurrent(); }

    @Override
    public final int getIntrinsicHeight() { return this.wrapped.getIntrinsicHeight(); }

    @Override
    public final int getIntrinsicWidth() { return this.wrapped.getIntrinsicWidth(); }

    @Override
    public final int getMinimumHeight() { return this.wrapped.getMinimumHeight(); }

    @Override
    public final int getMinimumWidth() { return this.wrapped.getMinimumWidth(); }

    @Override
    public final int getOpacity() { return this.wrapped.getOpacity(); }

    @Override
    public final boolean getPadding(@NonNull final Rect padding) { return this.wrapped.getPadding(padding); }

    @NonNull
    public final int[] getState() { return this.wrapped.getState(); }

    @Nullable
    public final Region getTransparentRegion() { return this.wrapped.getTransparentRegion(); }

    /**
     * DrawableCompat handles API levels where Drawable lacks auto-mirroring, where a direct call
     * would not be available.
     */
    public final boolean isAutoMirrored() { return DrawableCompat.isAutoMirrored(this.wrapped); }

    public final boolean isStateful() { return this.wrapped.isStateful(); }

    public final void jumpToCurrentState() { this.wrapped.jumpToCurrentState(); }

    /**
     * Drawable.setBounds on the wrapper calls this hook, and copying the rectangle onto the held
     * drawable keeps both drawing in the same area; without it the held drawable would keep its
     * earlier bounds.
     */
    @Override
    public final void onBoundsChange(@NonNull final Rect bounds) { this.wrapped.setBounds(bounds); }

    /**
     * Runs when setLevel is called on the wrapper; the held drawable's own result tells the
     * framework whether the level change needs a redraw.
     */
    public final boolean onLevelChange(final int level) { return this.wrapped.setLevel(level); }

    @Override
    public final void setAlpha(final int alpha) { this.wrapped.setAlpha(alpha); }

    public final void setAutoMirrored(final boolean mirrored) { DrawableCompat.setAutoMirrored(this.wrapped, mirrored); }

    @Override
    public final void setChangingConfigurations(final int configs) { this.wrapped.setChangingConfigurations(configs); }

    @Override
    public final void setColorFilter(@Nullable final ColorFilter filter) { this.wrapped.setColorFilter(filter); }

    @Override
    public final void setDither(final boolean dither) { this.wrapped.setDither(dither); }

    @Override
    public final void setFilterBitmap(final boolean filter) { this.wrapped.setFilterBitmap(filter); }

    /**
     * Hotspots, used by ripple-style touch feedback, go through DrawableCompat so the call also
     * works on API levels without the native method.
     */
    public void setHotspot(float x, float y) { DrawableCompat.setHotspot(this.wrapped, x, y); }

    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(this.wrapped, left, top, right, bottom);
    }

    @NonNull
    public boolean setState(@NonNull final int[] state) {
        return this.wrapped.setState(state);
    }

    @Override
    public final void setTint(@ColorInt final int tintColor) { DrawableCompat.setTint(this.wrapped, tintColor); }

    @Override
    public final void setTintList(@Nullable final ColorStateList tint) { DrawableCompat.setTintList(this.wrapped, tint); }

    @Override
    public final void setTintMode(@Nullable final PorterDuff.Mode mode) {
        DrawableCompat.setTintMode(this.wrapped, mode);
    }

    public boolean setVisible(final boolean visible, final boolean restart) {
        return super.setVisible(visible, restart) || this.wrapped.setVisible(visible, restart);
    }

    /**
     * Any invalidation from the held drawable, whatever the target argument, becomes an
     * invalidation of the wrapper, which its host then redraws.
     */
    @Override
    public final void invalidateDrawable(@NonNull final Drawable target) {
        this.invalidateSelf();
    }

    /**
     * Animation frames scheduled by the held drawable are rescheduled under the wrapper, so the
     * host's callback sees the wrapper as their source; when is an uptime in milliseconds as
     * Drawable.Callback defines.
     */
    @Override
    public final void scheduleDrawable(@NonNull Drawable target, @NonNull Runnable task, long when) {
        this.scheduleSelf(task, when);
    }

    /**
     * Mirrors scheduleDrawable so a task the held drawable cancels is removed under the same
     * source it was scheduled with.
     */
    @Override
    public final void unscheduleDrawable(@NonNull final Drawable target, @NonNull final Runnable task) {
        this.unscheduleSelf(task);
    }

    /**
     * Assigned by the constructor; each forwarding method above reads it directly at call time.
     */
    public @Nullable
    Drawable wrapped;
}
