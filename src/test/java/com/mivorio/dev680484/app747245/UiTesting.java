package com.mivorio.dev680484.app747245;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * What the tests do as a user would: wait for images to load, pick from a context menu.
 */
final class UiTesting {

    /** Runs the main looper until the condition holds, while BitmapCache loads off the main thread. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 500 tries, about five seconds, without failing, so the caller's next
        // assertion reports the condition.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Long-presses the view and returns the context menu that it opens. */
    static AlertDialog longPress(View view) {
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This is the last dialog shown, which may be an earlier one if the long press opened
        // none.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the item at that position of a context menu. */
    static void pick(AlertDialog menu, int position) {
        menu.getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
