/*
 * Checks the frame every screen shares, on the index and the detail activity: the title, the
 * action bar, Up, the theme's bar colour, the hidden ad layout and the About dialog. Each test
 * builds its activity through Robolectric's full setup, so MivorioActivity's onCreate theme switch
 * and initLayout have both run. colorPrimary reads the attribute from the activity's resolved
 * theme, which is how the unpinned and pinned bar colours are told apart.
 */
package com.mivorio.dev680484.app747245;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppFrameTest {

    private static int colorPrimary(MivorioActivity activity) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so a reference is followed and data holds the final colour value.
        activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void indexOpensWithTitleThemeAndNoAd() {
        Gallery128820 index = Robolectric.buildActivity(Gallery128820.class).setup().get();

        ActionBar actionBar = index.getSupportActionBar();
        assertTrue(actionBar.isShowing());
        assertEquals("Gallery", index.getTitle().toString());
        // initLayout passes isHomeEnabled to setDisplayHomeAsUpEnabled; on the index that bit must
        // be clear.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(index.getResources().getColor(R.color.unpinned_bar), colorPrimary(index));
        // loadBanner leaves the layout GONE unless some handler is available, visible in the
        // activity and willing to show.
        assertEquals(View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void detailOpensPinnedAndUpReturnsToIndex() {
        Gallery128820_Content detail = Robolectric.buildActivity(Gallery128820_Content.class).setup().get();

        assertTrue(detail.getSupportActionBar().isShowing());
        assertEquals("Gallery", detail.getTitle().toString());
        // The detail screen reports a style other than the manifest theme, and onCreate applied it
        // before the window was made, as the pinned bar colour below confirms.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, detail.getThemeResId());
        assertEquals(detail.getResources().getColor(R.color.pinned_bar), colorPrimary(detail));
        assertEquals(View.GONE, detail.findViewById(R.id.contentAdLayout).getVisibility());

        // Up must start the index and finish the detail screen, the two steps
        // MenuActions.onHomeSelected takes.
        assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
        Intent up = shadowOf(detail).getNextStartedActivity();
        assertEquals(Gallery128820.class.getName(), up.getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        Gallery128820 index = Robolectric.buildActivity(Gallery128820.class).setup().get();

        assertTrue(shadowOf(index).clickMenuItem(R.id.about));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The title view is appcompat's alertTitle, since the dialog is the support AlertDialog.
        assertEquals("Photo Gallery", ((TextView) about.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // about_version is filled with the package's versionName, expected here to be 1.0.
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
    }
}
