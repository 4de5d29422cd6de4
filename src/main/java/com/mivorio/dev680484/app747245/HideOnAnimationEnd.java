/*
 * Animation listener that sets a view to GONE when the animation ends, holding the view only
 * weakly so the listener does not keep it alive.
 */
package com.mivorio.dev680484.app747245;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {

    final WeakReference<View> viewRef;
    final int visibilityOnEnd;

    public HideOnAnimationEnd(View view) {
        this.viewRef = new WeakReference<>(view);
        visibilityOnEnd = View.GONE;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // If the view has already been collected, the end event does nothing.
        View view = viewRef.get();
        if(view != null) {
            view.setVisibility(visibilityOnEnd);
        }
    }
}
