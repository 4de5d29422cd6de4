/*
 * Image view that tints its drawable from a colour state list set in the tintColors attribute,
 * using a colour filter in SRC_IN mode, and applies the tint again when the view's drawable state
 * changes.
 */
package com.mivorio.dev680484.app747245;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void applyTint() {
        if (this.tintList != null) {
            // Picks the colour for the current drawable state and falls back to 0 when no state in
            // the list matches.
            final int color = this.tintList.getColorForState(this.getDrawableState(), 0);
            setColorFilter(color, this.tintMode);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr){
        try {
            if (context != null) {
                TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
                        R.styleable.TintableImageView, defStyleAttr, 0);
                // A resource id is resolved through AppCompatResources; otherwise the attribute is
                // read as a direct colour or colour list, and tintList stays null when neither is
                // set.
                final int tintListId = a.getResourceId(R.styleable.TintableImageView_tintColors, 0);
                if (tintListId != 0) {
                    tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, tintListId);
                } else {
                    tintList = a.getColorStateList(R.styleable.TintableImageView_tintColors);
                }
                a.recycle();
                applyTint();
            }
        } catch (Resources.NotFoundException ex) {
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only a stateful list can give a different colour per state, such as pressed or focused,
        // so other lists skip the reapply.
        if (this.tintList != null && this.tintList.isStateful()) {
            applyTint();
        }
    }
}
