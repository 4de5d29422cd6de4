package com.mivorio.dev680484.app747245;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuIconTinter {

    /**
     * Does nothing when the item or its icon is null.
     */
    public static void tintIcon(MenuItem item, int color) {
        if(item != null) {
            Drawable drawable = item.getIcon();
            if(drawable != null) {
                // Wrap the icon drawable in a compatibility drawable and then copy it into
                // a mutable version so that we can tint it without changing the color
                // of other icons with the same resource Id
                drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable);
                // mutate() keeps the tint from spreading to other icons that share the same
                // drawable state.
                android.support.v4.graphics.drawable.DrawableCompat.setTint(drawable.mutate(), color);
                item.setIcon(drawable);
            }
        }
    }
}
