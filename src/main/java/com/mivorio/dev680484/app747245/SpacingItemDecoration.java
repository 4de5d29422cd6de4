package com.mivorio.dev680484.app747245;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts an equal 2dp gap around every item and around the list edge.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(Context ctx) {
        spacing = DimensionUtils.dpToPx(ctx, 2.0f);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // Set the padding to ensure we have exactly the same spacing around the outside as between each cell
        if(parent.getPaddingLeft() != spacing) {
            // Parent padding plus each item's margin makes the outer gap match the half-gaps that
            // neighbouring items contribute.
            parent.setPadding(spacing, spacing, spacing, spacing);
            // Without this, items scrolling into the padding would be clipped.
            parent.setClipToPadding(false);
        }
        rect.top = spacing;
        rect.bottom = spacing;
        rect.left = spacing;
        rect.right = spacing;
    }
}
