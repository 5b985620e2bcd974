package ergo.feature.web;

/**
 * Receives the state of the page's back button; iconResId 0 leaves the icon to canGoBack.
 */
public interface ToolbarUpdateListener {
    void setBackButton(boolean canGoBack, int visibility, int iconResId);
}
