/*
 * Check box that can tint its button from the current theme's colors instead of a fixed color. The
 * style flag is read once in the constructor. onAttachedToWindow applies the theme tint only when
 * no button tint is already set, so an explicit tint wins. The tint list is built on first use and
 * cached in tintList, and setUseMaterialThemeColors switches between it and no tint.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.telmerex.www.tbltennisfree.R;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

public final class ThemeTintCheckBox extends AppCompatCheckBox {
    // enabled+checked, enabled+unchecked, disabled+checked, disabled+unchecked
    public static final int[][] CHECKED_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    /**
     * Built once and reused; later theme changes do not rebuild it.
     */
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public ThemeTintCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // the theme's check box style turns the theme colours on, as the layouts leave it to the theme
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.MaterialCheckBox, R.attr.checkboxStyle, 0);
        useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        attributes.recycle();
    }

    /**
     * Each color is layered over colorSurface: checked uses colorControlActivated at full
     * strength, unchecked uses colorOnSurface at 54%, and both disabled states use it at 38%, in
     * the order of CHECKED_STATES.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int activated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int onSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int surface = MaterialColors.getColor(this, R.attr.colorSurface);
            int[] colors = new int[4];
            colors[0] = MaterialColors.layer(surface, activated, 1.0f);
            colors[1] = MaterialColors.layer(surface, onSurface, 0.54f);
            colors[2] = MaterialColors.layer(surface, onSurface, 0.38f);
            colors[3] = MaterialColors.layer(surface, onSurface, 0.38f);
            tintList = new ColorStateList(CHECKED_STATES, colors);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears the button tint entirely rather than restoring an
            // earlier one.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
