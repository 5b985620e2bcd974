/*
 * Adds no behaviour of its own; the two-argument constructor is the one layout inflation calls.
 */
package ergo.feature.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of WebFragment's layout.
 */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
