package app.ui.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.telmerex.www.tbltennisfree.R;

import color.ColorResolver;

import compat.ButtonTint;

import widget.CompatCheckBox;

/**
 * Checkbox whose button tint can follow the theme's control and surface colours when
 * useMaterialThemeColors is on.
 */
public final class ThemeTintCheckBox extends CompatCheckBox {
    // enabled+checked, enabled+unchecked, disabled+checked, disabled+unchecked
    public static final int[][] CHECKED_STATES = {new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public ThemeTintCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Built once and cached in tintList, so a later theme change is not picked up. The colour
     * order matches the rows of CHECKED_STATES.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int activated = ColorResolver.resolveColor(this, R.attr.colorControlActivated);
            int onSurface = ColorResolver.resolveColor(this, R.attr.colorOnSurface);
            int surface = ColorResolver.resolveColor(this, R.attr.colorSurface);
            int[] colors = new int[4];
            // A ratio of 1.0 gives the activated colour as is. The other rows put onSurface over
            // surface at 54% or 38%.
            colors[0] = ColorResolver.blend(surface, activated, 1.0f);
            colors[1] = ColorResolver.blend(surface, onSurface, 0.54f);
            colors[2] = ColorResolver.blend(surface, onSurface, 0.38f);
            colors[3] = ColorResolver.blend(surface, onSurface, 0.38f);
            tintList = new ColorStateList(CHECKED_STATES, colors);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the theme tint on attach only while no tint has been set, so a tint set
        // directly is kept.
        if (useMaterialThemeColors && ButtonTint.getTint(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Turning this off clears the button tint entirely; it does not restore any tint that was
     * there before.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            ButtonTint.setTint(this, getMaterialThemeColorsTintList());
        } else {
            ButtonTint.setTint(this, null);
        }
    }
}
