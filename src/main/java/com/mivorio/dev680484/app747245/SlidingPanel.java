package com.mivorio.dev680484.app747245;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A linear layout that can be shown/hidden with a sliding animation. Use {@link #setPanelVisible(boolean, boolean)}
 * to change the visibility.
 */
public class SlidingPanel extends LinearLayout {

    /**
     * Length of each slide animation in milliseconds; replaced by the first styled attribute if
     * one is set.
     */
    private int duration = 300;
    /**
     * Tracks the requested state, not the on-screen state, so a hide still animating already
     * counts as collapsed.
     */
    private boolean expanded = false;
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        duration = arr.getInt(R.styleable.SlidingPanel_panelDuration, 300);
        arr.recycle();
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setPanelVisible(boolean visible, boolean animate) {

        if(visible == expanded) {
            // View's current state is the same as what we want it to be, so ignore
            return;
        }

        // Sampled before any layout or visibility change, so a panel that is entirely off screen
        // hides at once with no animation.
        boolean currentlyShowing = getLocalVisibleRect(new Rect());

        AnimationSet set = new AnimationSet(true);
        Animation translateAnim = null;

        // Set before animating, so a repeated call with the same value returns early even while an
        // animation runs.
        expanded = visible;

        if (expanded) {

            // If we want to show the View then align it to the bottom of the parent RelativeLayout.
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Showing assumes the parent is a RelativeLayout; the panel is pinned to the parent's
            // bottom edge.
            relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setLayoutParams(relParams);

            // Made visible before the slide starts so the animation has something to draw.
            setVisibility(VISIBLE);
            if (animate) {
                // if we have animation set then start the sliding animation
                translateAnim = new TranslateAnimation(0.0f, 0.0f, getHeight(), 0.0f);
            }

        } else {

            // If we are hiding the View without an animation then set it hidden immediately
            if (animate && currentlyShowing) {
                // If the View was actually being shown then start the hiding animation
                translateAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, getHeight());
                // The view stays visible during the slide-out and only becomes GONE once the
                // animation ends.
                translateAnim.setAnimationListener(hideListener);

                // During the hiding animation we also fade out
                set.addAnimation(fadeAnimation);

            } else {
                setVisibility(GONE);
            }
        }

        // A show with animate set always has a translation; a hide has one only when the panel was
        // on screen.
        if (animate && translateAnim != null) {

            set.addAnimation(translateAnim);
            set.setDuration(duration);
            set.setInterpolator(new AccelerateInterpolator(1.0f));

            startAnimation(set);
        }
    }

    /**
     * Finishes a hide by removing the panel from layout after the slide-out.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
        }
    };

    /**
     * A state object that stores the internal state of a SlidingPanel.
     */
    static class SavedState extends BaseSavedState {

        /**
         * Holds a single int of panel state across a save and restore.
         */
        int value = 0;

        /**
         * Must read in the same order writeToParcel writes: the superclass state first, then
         * value.
         */
        private SavedState(final Parcel parcel) {
            super(parcel);
            value = parcel.readInt();
        }

        @Override
        public void writeToParcel(final Parcel parcel, final int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(value);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
