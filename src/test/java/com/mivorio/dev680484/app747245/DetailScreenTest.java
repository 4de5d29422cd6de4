/*
 * Drives Gallery128820_Content under Robolectric: opening at a given position, a swipe, the
 * captions toggle across pages and across recreation, sharing, and the set-as-wallpaper paths.
 * open passes the start photo as the index_position extra and runs the full lifecycle. page
 * reaches a live fragment's view through the adapter's fragmentRefs. sharedStream unwraps the
 * chooser to its ACTION_SEND intent and returns the stream Uri.
 */
package com.mivorio.dev680484.app747245;

import static com.mivorio.dev680484.app747245.UiTesting.idleUntil;
import static com.mivorio.dev680484.app747245.UiTesting.longPress;
import static com.mivorio.dev680484.app747245.UiTesting.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    private static final String PHOTOS = "content://com.mivorio.dev680484.app747245.provider.FileAssetProvider/"
            + "Gallery128820/gallery_747245_680484_128820/";

    private static ActivityController<Gallery128820_Content> open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery128820_Content.class)
                .putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery128820_Content.class, intent).setup();
    }

    private static View page(Gallery128820_Content detail, int position) {
        // Only positions the adapter holds a fragment for can be looked up here; the current page
        // and its neighbours are the ones the tests use.
        return detail.adapter.fragmentRefs.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static View captions(Gallery128820_Content detail, int position) {
        return page(detail, position).findViewById(R.id.caption_panel);
    }

    private static Uri sharedStream(Gallery128820_Content detail) {
        // Each call takes the next started activity off the shadow's queue, so two shares need two
        // calls.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void opensAtThePhotoItIsGivenWithTitleAndCaption() throws Exception {
        Gallery128820_Content detail = open(1).get();

        assertEquals(1, detail.viewPager.getCurrentItem());
        View page = page(detail, 1);
        assertEquals("Green square", text(page, R.id.title));
        assertEquals("A green square on grey.", text(page, R.id.caption));
        // Captions start visible on a first open.
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_panel).getVisibility());
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The photo may still be loading on BitmapCache's loader thread, so the test waits until a
        // drawable is set.
        idleUntil(() -> photo.getDrawable() != null);
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void swipingLeftShowsTheNextPhoto() throws Exception {
        Gallery128820_Content detail = open(0).get();
        PhotoViewPager pager = detail.viewPager;
        // Every event shares one down time, as one gesture needs.
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // From 10 px inside the right edge, five moves each one sixth of the width further left,
        // 10 ms apart; on a 600 px pager x runs 490, 390, 290, 190, 90, and the finger lifts at
        // 100.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int step = 1; step <= 5; step++) {
            float x = pager.getWidth() - 10 - step * pager.getWidth() / 6f;
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, pager.getWidth() / 6f, y, 0));
        // A second of looper time lets the pager settle and select the new page.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(1, pager.getCurrentItem());
        assertEquals("Green square", text(page(detail, 1), R.id.title));
        assertEquals("A green square on grey.", text(page(detail, 1), R.id.caption));
    }

    @Test
    public void captionsToggleHidesAndShowsEveryLivePageAndSurvivesRecreation() {
        ActivityController<Gallery128820_Content> controller = open(1);
        Gallery128820_Content detail = controller.get();

        // The toggle animates: just after the click, page 1 on screen is still VISIBLE while page
        // 0, off screen, is already GONE.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, captions(detail, 1).getVisibility());
        assertEquals(View.GONE, captions(detail, 0).getVisibility());
        // After a second of looper time, the animation on page 1 has finished and it is GONE too,
        // as is page 2.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, captions(detail, 1).getVisibility());
        assertEquals(View.GONE, captions(detail, 2).getVisibility());

        // recreate() rebuilds the activity and its fragments; the hidden state comes back because
        // each fragment's arguments hold the flag.
        detail = controller.recreate().get();
        assertEquals(View.GONE, captions(detail, 1).getVisibility());

        // Showing takes effect at once on the current page and its neighbour alike.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, captions(detail, 1).getVisibility());
        assertEquals(View.VISIBLE, captions(detail, 0).getVisibility());
    }

    @Test
    public void shareFromOptionsAndLongPressSendsTheCurrentPhoto() {
        Gallery128820_Content detail = open(2).get();

        assertTrue(shadowOf(detail).clickMenuItem(R.id.share));
        // Position 2 is the blue triangle, shared as a FileAssetProvider Uri under the gallery's
        // asset folder.
        assertEquals(PHOTOS + "blue_triangle.jpg", sharedStream(detail).toString());

        // The photo's long press opens the context menu PhotoViewerFragment registered; item 1 is
        // Share.
        AlertDialog menu = longPress(page(detail, 2).findViewById(R.id.photo));
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        pick(menu, 1);
        assertEquals(PHOTOS + "blue_triangle.jpg", sharedStream(detail).toString());
    }

    @Test
    public void setAsWallpaperFromOptionsAndLongPressOffersTheCurrentPhoto() {
        Gallery128820_Content detail = open(0).get();
        assertTrue(shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper));
        // Request code 2 asks for storage; the permission screen is also recorded as a started
        // activity, drained here so the next check sees the set-as chooser.
        assertEquals(2, shadowOf(detail).getLastRequestedPermission().requestCode);
        shadowOf(detail).getNextStartedActivity();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result callback is called directly with the granted permission.
        detail.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The started intent is a chooser wrapping ACTION_ATTACH_DATA.
        Intent setAs = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());

        // With the permission now granted, long-press item 0 goes straight to set-as, with no new
        // request.
        pick(longPress(page(detail, 0).findViewById(R.id.photo)), 0);
        setAs = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
    }

    @Test
    public void withoutSetAsAppsTheWallpaperIsSetDirectlyAndToastedOnce() {
        // checkActivities(true) makes intents resolve only to registered activities, so nothing
        // takes set-as or the system chooser and the screen sets the wallpaper itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery128820_Content detail = open(1).get();
        assertTrue(shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper));
        WallpaperManager wallpaper = WallpaperManager.getInstance(detail);
        // The system bitmap is the photo at position 1, expected to be 320 px wide.
        assertEquals(320, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        // The first change broadcast toasts; the second must not add another toast.
        detail.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        detail.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
