package ergo.testing;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's WebView shadow keeps only the last evaluateJavascript call; this one keeps them all, in order,
 * so a test can read every message the app sends to the page. Use with @Config(shadows = ShadowRecordingWebView.class).
 */
@Implements(WebView.class)
public class ShadowRecordingWebView extends ShadowWebView {

    public final List<String> scripts = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }
}
