/*
 * Adds to BaseFragmentActivity a toolbar supplied by the subclass. After the parent's onCreate, it
 * removes the toolbar's insets and padding, installs it as the support action bar and hides the
 * title.
 */
package ergo.common.base;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

/**
 * Base activity for activities which need fragments and toolbar
 */
public abstract class BaseToolbarActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs first so the content view is in place before getToolbar is
        // called.
        super.onCreate(savedInstanceState);

        Toolbar toolbar = getToolbar();
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setPadding(0, 0, 0, 0);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void setToolbarVisibility(int visibility) {
        getToolbar().setVisibility(visibility);
    }

    public abstract Toolbar getToolbar();
}
