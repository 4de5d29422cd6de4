package com.mivorio.dev680484.app747245;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme, content view, title, Up and the About menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Decides from an activity's ad config whether it shows ads; "none" means no ads.
     */
    public static class AdHelper {
        public boolean shouldShowAd(Activity activity, String config) {
            // Any other value, null included, means ads; calling equals on the literal avoids a
            // null dereference.
            return !"none".equals(config);
        }
    }

    protected abstract boolean isAdEnabled();

    protected abstract void initContentView();

    protected abstract boolean isHomeEnabled();

    public abstract String[] getActivityClassNames();

    protected abstract String getScreenName();

    protected abstract String getTitleText();

    /**
     * The theme the manifest gives the app; a screen may map it to another. Public, as the
     * framework's own (hidden) getThemeResId is.
     */
    public int getThemeResId() {
        return getApplicationInfo().theme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the window is made, so the screen's own theme is the one it gets.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the content view, the title and, where the screen has a parent, Up.
     */
    protected void initLayout() {
        // Content view first, since AppCompat builds its action bar along with the content and
        // getSupportActionBar is null before that.
        initContentView();
        setTitle(getTitleText());
        ActionBar actionBar = getSupportActionBar();
        // Null where the theme has no action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isHomeEnabled());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Added in code rather than from a menu resource; the id is matched on selection through
        // ActivityNavigator.
        menu.add(Menu.NONE, R.id.about, Menu.NONE, R.string.about);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items that ActivityNavigator does not handle fall through to the framework.
        return ActivityNavigator.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
