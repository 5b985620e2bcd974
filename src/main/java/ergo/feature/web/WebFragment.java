/*
 * Hosts a web page in a WebView and links it to native screens. The page calls the public methods
 * exposed to script as "App"; each one logs and then posts its work to the WebView's thread.
 * Native results such as PIN and fingerprint soft login, alert buttons, QR scans and upload errors
 * go back to the page as JavaScript calls built by evaluateJs. Fields shared between the bridge
 * and the later callbacks (the pending upload's itemId, showSum and qrCode, canGoBack, submitTime,
 * lastUsageTime and a deferred alert) are saved to and restored from the instance state bundle.
 * The host activity must implement WebContainer and may implement StepChangeListener and
 * ToolbarUpdateListener.
 */
package ergo.feature.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.R;
import com.zalnenia.app.databinding.FragmentWebBinding;

import ergo.app.Authorization;
import ergo.app.Config;
import ergo.app.CookieHandler;
import ergo.app.Logger;
import ergo.app.Settings;
import ergo.common.Preconditions;
import ergo.common.backend.ResponseListener;
import ergo.common.backend.useragentprovider.UserAgentProviderImpl;
import ergo.common.base.BaseFragment;
import ergo.common.base.FileChooseActivity;
import ergo.common.util.AsyncTaskUtil;
import ergo.common.util.DeviceUtil;
import ergo.common.util.FileUtil;
import ergo.common.util.IntentUtil;
import ergo.common.util.ViewUtil;
import ergo.common.view.OnSingleClickListener;
import ergo.feature.dialog.DefaultDialogFragment;
import ergo.feature.dialog.LoaderDialog;
import ergo.feature.dialog.fingerprint.FingerprintDialog;
import ergo.feature.main.MainActivity;
import ergo.feature.main.Tab;
import ergo.feature.main.healthyalarms.AlarmActivity;
import ergo.feature.pin.PinActivity;
import ergo.feature.scan.ScanActivity;
import ergo.feature.start.StartActivity;
import ergo.fingerprint.AuthenticationListener;
import ergo.usecase.LogoutUseCase;

import java.util.Objects;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Serves as the listener for the web alert dialog, file processing, the fingerprint dialog,
 * fingerprint authentication and the logout confirmation dialog; each of these callbacks ends in a
 * JavaScript call, a PIN screen or a logout.
 */
public class WebFragment extends BaseFragment implements WebDialogFragment.WebDialogListener, FileProcessor.FileProcessorListener,
                                                         FingerprintDialog.OnClickListener, AuthenticationListener,
                                                         DefaultDialogFragment.DefaultDialogListener {

    /**
     * Request code passed to requestPermissions in scanQR and matched again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_CAMERA_PERMISSION = 50501;

    /**
     * Argument keys carry the class name as a prefix, so they do not collide with other keys in
     * the same arguments bundle.
     */
    public static final String ARGUMENT_URL = WebFragment.class.getName() + ".extra.URL";
    public static final String ARGUMENT_BASIC_AUTH_USERNAME = WebFragment.class.getName() + ".extra.BASIC_AUTH_USERNAME";
    public static final String ARGUMENT_BASIC_PASSWORD = WebFragment.class.getName() + ".extra.BASIC_PASSWORD";
    public static final String ARGUMENT_BANK_LINK = WebFragment.class.getName() + ".argument.BANK_LINK";
    public static final String ARGUMENT_HEADERS = WebFragment.class.getName() + ".argument.HEADERS";
    public static final String ARGUMENT_TAB = WebFragment.class.getName() + ".argument.TAB";

    /**
     * Name the page uses to reach this fragment, as in App.close(); onDestroyView removes the
     * interface under the same name.
     */
    private static final String INTERFACE_NAME = "App";

    /**
     * Instance-state keys for the fields that must survive recreation; WebView.saveState adds the
     * page history to the same bundle.
     */
    private static final String STATE_QR_CODE = WebFragment.class.getName() + ".state.QR_CODE";
    private static final String STATE_ITEM_ID = WebFragment.class.getName() + ".state.ITEM_ID";
    private static final String STATE_SHOW_SUM = WebFragment.class.getName() + ".state.SHOW_SUM";
    private static final String STATE_SUBMIT_TIME = WebFragment.class.getName() + ".state.SUBMIT_TIME";
    private static final String STATE_CAN_GO_BACK = WebFragment.class.getName() + ".state.CAN_GO_BACK";
    private static final String STATE_LAST_USAGE_TIME = WebFragment.class.getName() + ".state.LAST_USAGE_TIME";
    private static final String STATE_LAST_ALERT = WebFragment.class.getName() + ".state.LAST_ALERT";

    /**
     * Assigned in getViewBinding; bridge methods read it from the WebView's background thread only
     * to post their work to the view.
     */
    private FragmentWebBinding webBinding;

    /**
     * URL of the navigation most recently started; onReceivedError uses it to show the full-page
     * error only for the page being loaded.
     */
    private String currentUrl;
    /**
     * When true, processFile builds a QR FileProcessor that carries the scan text; when false, it
     * builds one that carries itemId and showSum.
     */
    private boolean qrCode;
    /**
     * Identify the upload the page asked for; they are set before a picker or getFile starts and
     * are read later by processFile and onError.
     */
    private int itemId;
    private boolean showSum;
    /**
     * Elapsed-realtime moment of a kiosk-mode claim submission, 0 if none; after recreation, 30
     * minutes or more since then opens the start screen.
     */
    private long submitTime;
    /**
     * Reported by the page through canGoBack(); it decides whether goBack delegates to the page
     * and which toolbar icon is shown.
     */
    private boolean canGoBack;
    /**
     * Elapsed-realtime moment of the last activity the page reported, 0 if none yet; onResume
     * closes the screen once 30 minutes have passed since then.
     */
    private long lastUsageTime;

    /**
     * The running file task; processFile cancels it before starting a new one, so only the latest
     * file is processed.
     */
    private FileProcessor fileProcessor;
    /**
     * Kept so that a later grant in onRequestPermissionsResult can cancel the permission toast.
     */
    private Toast cameraErrorToast;
    private CookieHandler cookieHandler;
    private WebContainer webContainer;
    private StepChangeListener stepChangeListener;
    private ToolbarUpdateListener toolbarUpdateListener;
    /**
     * An alert that arrived while the child fragment manager's state was saved, held as six
     * strings: id, title, message and three button labels; onResume shows it and clears it.
     */
    private String[] lastAlert;
    private LogoutUseCase logoutUseCase;
    /**
     * Set when a soft-login prompt was asked for while the fragment was not resumed, so that
     * onResume can show it.
     */
    private boolean promptSoftLoginAfterBackground;

    /**
     * Puts every setting into the arguments bundle so it survives recreation; the tab is stored by
     * its enum name and read back by getTab, and a null headers bundle means no extra headers.
     */
    public static WebFragment newInstance(String url,
                                          String basicAuthUsername,
                                          String basicPassword,
                                          boolean bankLink,
                                          @Nullable Tab tab,
                                          Bundle headers) {
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_URL, url);
        arguments.putString(ARGUMENT_BASIC_AUTH_USERNAME, basicAuthUsername);
        arguments.putString(ARGUMENT_BASIC_PASSWORD, basicPassword);
        arguments.putBoolean(ARGUMENT_BANK_LINK, bankLink);
        arguments.putString(ARGUMENT_TAB, tab == null ? null : tab.name());
        arguments.putBundle(ARGUMENT_HEADERS, headers);

        WebFragment fragment = new WebFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static WebFragment newInstance(String url, String basicAuthUsername, String basicPassword, boolean bankLink, @Nullable Tab tab) {
        return newInstance(url, basicAuthUsername, basicPassword, bankLink, tab, null);
    }

    public static WebFragment newInstance(String url, String basicAuthUsername, String basicPassword, boolean bankLink, Bundle headers) {
        return newInstance(url, basicAuthUsername, basicPassword, bankLink, null, headers);
    }

    /**
     * Keeps the binding in webBinding as well as handing it to the base class.
     */
    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        webBinding = FragmentWebBinding.inflate(inflater, container, false);
        return webBinding;
    }

    /**
     * The cast to WebContainer throws ClassCastException if the host does not implement it, while
     * the two listener interfaces are optional and stay null when absent.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StepChangeListener) {
            stepChangeListener = (StepChangeListener) context;
        }
        if (context instanceof ToolbarUpdateListener) {
            toolbarUpdateListener = (ToolbarUpdateListener) context;
        }
        webContainer = (WebContainer) context;
    }

    /**
     * Runs on both a fresh creation and a recreation, with null state in the first case, so all
     * WebView setup is done here.
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Must run first, because hideError reads canGoBack and the kiosk timeout check below
        // reads submitTime.
        restoreState(savedInstanceState);
        logoutUseCase = new LogoutUseCase();
        toggleUserName();
        cookieHandler = new CookieHandler(getContext());
        hideError();
        final WebView webView = webBinding.frWebWebView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setSupportMultipleWindows(true);
        // Keeps the WebView's default user agent and appends the provider's string after one
        // space, as in "<default> <provider>".
        String defaultUserAgentString = webView.getSettings().getUserAgentString();
        String providerUserAgent = new UserAgentProviderImpl(requireContext(), Settings.getInstance()).get();
        webView.getSettings().setUserAgentString(String.format("%s %s", defaultUserAgentString, providerUserAgent));
        // Exposes every @JavascriptInterface method of this fragment to page script under
        // INTERFACE_NAME.
        webView.addJavascriptInterface(this, INTERFACE_NAME);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // A fresh start shows the loader and loads the argument URL with the extra headers; a
        // recreation restores the WebView history instead of loading again.
        if (savedInstanceState == null) {
            showLoaderInternal();
            String url = getUrl();
            Map<String, String> extraHeaders = createAdditionalHeaders();
            webView.loadUrl(url, extraHeaders);
            Logger.d("Page started %s", url);
            Logger.d("Page started headers %s", extraHeaders.toString());
        } else {
            webView.restoreState(savedInstanceState);
            // Example: a claim submitted at elapsed time 1,000,000 ms and a restore at 2,800,000
            // ms are 1,800,000 ms apart, exactly 30 minutes, so the start screen opens.
            if (submitTime != 0 && SystemClock.elapsedRealtime() - submitTime >= 30 * DateUtils.MINUTE_IN_MILLIS) {
                openStart();
            }
        }
        setupClickListeners();
    }

    /**
     * Copies every key of the header bundle into a map for loadUrl; a missing bundle gives an
     * empty map. Values are read with getString, so a value stored under another type comes
     * through as null.
     */
    private Map<String, String> createAdditionalHeaders() {
        Bundle headerBundle = requireArguments().getBundle(ARGUMENT_HEADERS);
        Map<String, String> extraHeaders = new HashMap<>();
        if (headerBundle == null) {
            return extraHeaders;
        }
        for (String key : headerBundle.keySet()) {
            String value = headerBundle.getString(key);
            extraHeaders.put(key, value);
        }
        return extraHeaders;
    }

    /**
     * With null state every field goes back to false or 0; lastAlert is changed only when state
     * exists, and a missing or empty list leaves no pending alert.
     */
    private void restoreState(Bundle savedInstanceState) {
        qrCode = savedInstanceState != null && savedInstanceState.getBoolean(STATE_QR_CODE);
        showSum = savedInstanceState != null && savedInstanceState.getBoolean(STATE_SHOW_SUM);
        canGoBack = savedInstanceState != null && savedInstanceState.getBoolean(STATE_CAN_GO_BACK);
        itemId = savedInstanceState == null ? 0 : savedInstanceState.getInt(STATE_ITEM_ID);
        submitTime = savedInstanceState == null ? 0 : savedInstanceState.getLong(STATE_SUBMIT_TIME);
        lastUsageTime = savedInstanceState == null ? 0 : savedInstanceState.getLong(STATE_LAST_USAGE_TIME);
        if (savedInstanceState != null) {
            ArrayList<String> stringArrayList = savedInstanceState.getStringArrayList(STATE_LAST_ALERT);
            if (stringArrayList == null || stringArrayList.isEmpty()) {
                lastAlert = null;
            } else {
                lastAlert = new String[stringArrayList.size()];
                for (int i = 0; i < stringArrayList.size(); i++) {
                    lastAlert[i] = stringArrayList.get(i);
                }
            }
        }
    }

    /**
     * The reload button reloads the current page; the logout button opens a confirmation dialog
     * instead of logging out at once.
     */
    private void setupClickListeners() {
        webBinding.frWebButtonReload.setOnClickListener(new OnSingleClickListener(view -> webBinding.frWebWebView.reload()));
        webBinding.userLayout.partialLayoutNameButtonLogout.setOnClickListener(new OnSingleClickListener(view -> showLogoutDialog()));
    }

    /**
     * A gap of 30 minutes or more since the last reported activity closes the screen through the
     * container and skips the deferred alert; otherwise a deferred alert is shown now. A
     * soft-login prompt put off while paused is retried in either case.
     */
    @Override
    public void onResume() {
        super.onResume();
        webBinding.frWebWebView.onResume();
        if (lastUsageTime != 0 && SystemClock.elapsedRealtime() - lastUsageTime >= 30 * DateUtils.MINUTE_IN_MILLIS) {
            webContainer.closeAfterNotUsage();
        } else {
            handleAlertShownInBackground();
        }
        if (promptSoftLoginAfterBackground) {
            promptSoftLoginInternal();
        }
    }

    /**
     * Pauses the WebView before the superclass call, mirroring onResume.
     */
    @Override
    public void onPause() {
        webBinding.frWebWebView.onPause();
        super.onPause();
    }

    /**
     * Reads the URL set by newInstance; getArguments is not null-checked here.
     */
    private String getUrl() {
        return getArguments().getString(ARGUMENT_URL);
    }

    /**
     * Writes state only while a binding exists. The alert list is written only when an alert is
     * pending, and restoreState treats its absence as no alert.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webBinding != null) {
            outState.putBoolean(STATE_QR_CODE, qrCode);
            outState.putBoolean(STATE_CAN_GO_BACK, canGoBack);
            outState.putBoolean(STATE_SHOW_SUM, showSum);
            outState.putInt(STATE_ITEM_ID, itemId);
            outState.putLong(STATE_SUBMIT_TIME, submitTime);
            outState.putLong(STATE_LAST_USAGE_TIME, lastUsageTime);
            if (lastAlert != null) {
                ArrayList<String> stringArrayList = new ArrayList<>();
                for (String s : lastAlert) {
                    stringArrayList.add(s);
                }
                outState.putStringArrayList(STATE_LAST_ALERT, stringArrayList);
            }
            webBinding.frWebWebView.saveState(outState);
        }
    }

    /**
     * Clears the host references taken in onAttach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        stepChangeListener = null;
        toolbarUpdateListener = null;
        webContainer = null;
    }

    /**
     * Drops posted work, stops loading and disconnects the bridge and both clients while the
     * binding is still valid, then flushes cookies and cancels any logout request in flight before
     * the superclass call.
     */
    @Override
    public void onDestroyView() {
        WebView webView = webBinding.frWebWebView;
        ViewUtil.removeCallbacksAndMessages(webView);
        webView.stopLoading();
        webView.removeJavascriptInterface(INTERFACE_NAME);
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        cookieHandler.flush();
        logoutUseCase.cancelLogoutRequest();
        super.onDestroyView();
    }

    /**
     * Multiple windows are enabled in the settings, so page requests for a new window come here
     * and are opened in another app through a view intent.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The hit test gives the link under the last touch; returning false tells WebView that
            // no window was created.
            String url = view.getHitTestResult().getExtra();
            // A window that the page's script opens without a tapped link has no address here.
            if (url == null) {
                return false;
            }
            Context context = view.getContext();
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(browserIntent);
            return true;
        }

        // Returning false leaves the message to WebView's default console handling.
        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            String.format("%s -- From line %s of %s", cm.message(), cm.lineNumber(),
                TextUtils.isEmpty(cm.sourceId()) ? WebFragment.class.getSimpleName() : cm.sourceId());
            return false;
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        // On API 24 and later the request form delegates to the string form, so both paths follow
        // one rule.
        @RequiresApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("URL OVERRIDE", url);

            // A non-HTTP scheme, such as "tel:123" or "mailto:", is handed to another app; if
            // IntentUtil.startActivity returns false, returning false lets WebView handle the URL
            // itself.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                Intent intent = IntentUtil.newViewIntent(url);
                if (IntentUtil.startActivity(requireContext(), intent)) {
                    return true;
                }
            }

            return false;
        }

        // Each navigation records its URL for error matching, clears an earlier error view and
        // shows the loader, which onPageFinished or showError hides again.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d("URL START", url);
            currentUrl = url;
            hideError();
            showLoaderInternal();
        }

        // Cookies are flushed after each finished page, and again in onDestroyView.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.d("URL END", url);
            cookieHandler.flush();
            hideLoaderInternal();
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // The sign-in is given only to the host of the page that this screen opened.
            if (!TextUtils.equals(host, Uri.parse(getUrl()).getHost())) {
                handler.cancel();
                return;
            }
            // The credentials are the ones passed to newInstance for this screen.
            String username = getArguments().getString(ARGUMENT_BASIC_AUTH_USERNAME);
            String password = getArguments().getString(ARGUMENT_BASIC_PASSWORD);
            handler.proceed(username, password);
        }

        // Only connection failures on the current page swap the WebView for the error layout; a
        // timeout whose URL differs from currentUrl is only logged. SSL handshake failures show a
        // toast, and other codes are only logged.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.w("URL ERROR", String.format(Locale.getDefault(), "URL %s | Description %s | Error %d", failingUrl, description, errorCode));
            if ((errorCode == WebViewClient.ERROR_HOST_LOOKUP
                || errorCode == WebViewClient.ERROR_TIMEOUT
                || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION
                || errorCode == WebViewClient.ERROR_CONNECT)
                    && TextUtils.equals(currentUrl, failingUrl)) {
                showError();
            } else if (errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE) {
                showSslError();
            }
        }

        // This form also fires for subresources, so only main-frame failures are forwarded to the
        // older handler.
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError error) {
            if (req.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), req.getUrl().toString());
            }
        }

        // Every certificate error cancels the load and shows a toast; no certificate error is ever
        // let through.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
            showSslError();
        }
    };

    /**
     * Brings back the WebView and a visible toolbar back button whose state follows canGoBack.
     */
    private void hideError() {
        webBinding.frWebWebView.setVisibility(View.VISIBLE);
        webBinding.frWebLayoutError.setVisibility(View.GONE);
        if (toolbarUpdateListener != null) {
            toolbarUpdateListener.setBackButton(canGoBack, View.VISIBLE, 0);
        }
    }

    /**
     * INVISIBLE keeps the WebView's place in the layout while the error layout shows; the loader
     * is hidden here as well.
     */
    private void showError() {
        webBinding.frWebWebView.setVisibility(View.INVISIBLE);
        webBinding.frWebLayoutError.setVisibility(View.VISIBLE);
        if (toolbarUpdateListener != null) {
            toolbarUpdateListener.setBackButton(canGoBack, View.INVISIBLE, 0);
        }
        hideLoaderInternal();
    }

    private void showSslError() {
        Toast.makeText(requireContext(), R.string.web_view_error_failed_ssl_handshake, Toast.LENGTH_LONG).show();
    }

    /**
     * When the page has reported that it can go back, back is handled by the page's own goBack()
     * function rather than WebView history; false leaves the back press to the caller.
     */
    public boolean goBack() {
        if (canGoBack) {
            evaluateJs("goBack");
            return true;
        } else {
            return false;
        }
    }

    /**
     * The "temp" folder in app-private files, created when missing; it is the base for getFile
     * paths and is passed to every FileProcessor.
     */
    public static File getDefaultDir(Context context) {
        File tempDir = new File(context.getFilesDir(), "temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return tempDir;
    }

    /**
     * Bridge methods are called on a WebView background thread, so each one only logs and then
     * posts its work to the view. An expired session starts the API logout.
     */
    @JavascriptInterface
    public void sessionExpired() {
        log("sessionExpired");
        webBinding.frWebWebView.post(new Runnable() {
            @Override
            public void run() {
                logoutUser();
            }
        });
    }

    /**
     * The field is written at once on the bridge thread and the toolbar update is posted: a back
     * arrow when true, a close icon when false.
     */
    @JavascriptInterface
    public void canGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
        log("canGoBack %b", canGoBack);
        webBinding.frWebWebView.post(new Runnable() {
            @Override
            public void run() {
                if (toolbarUpdateListener != null) {
                    toolbarUpdateListener.setBackButton(canGoBack, View.VISIBLE, canGoBack ? R.drawable.ic_back : R.drawable.ic_close);
                }
            }
        });
    }

    /**
     * The JSON is parsed with the shared Gson and stored; the two posts run in order, so the
     * container is told only after the authorization has been saved.
     */
    @JavascriptInterface
    public void didAuthorize(String auth) {
        log("didAuthorize %s", auth);
        final WebView webView = webBinding.frWebWebView;
        webView.post(() -> {
            Authorization authorization = Settings.getInstance().getGson().fromJson(auth, Authorization.class);
            Settings.getInstance().setAuthorization(authorization);
        });
        webView.post(() -> webContainer.didAuthorize());
    }

    /**
     * Replaces the stored user data but keeps the current token by copying it onto the parsed
     * object; if no authorization is stored, the precondition check fails.
     */
    @JavascriptInterface
    public void updateUser(String auth) {
        log("updateUser %s", auth);
        webBinding.frWebWebView.post(() -> {
            Authorization currentAuthorization = Settings.getInstance().getAuthorization();
            Preconditions.checkNotNull(currentAuthorization);
            Authorization authorization = Settings.getInstance().getGson().fromJson(auth, Authorization.class);
            authorization.setToken(currentAuthorization.getToken());
            Settings.getInstance().setAuthorization(authorization);
        });
    }

    /**
     * Logs the step and forwards it through onStepChange.
     */
    @JavascriptInterface
    public void showSteps(int currentStep, int stepsCount) {
        log("showStep %d/%d", currentStep, stepsCount);
        onStepChange(currentStep, stepsCount);
    }

    /**
     * Posts the step to the host if it implements StepChangeListener; for example showSteps(2, 5)
     * reaches the host as onStepChange(2, 5).
     */
    void onStepChange(int currentStep, int stepsCount) {
        webBinding.frWebWebView.post(() -> {
            if (stepChangeListener != null) {
                stepChangeListener.onStepChange(currentStep, stepsCount);
            }
        });
    }

    /**
     * Opens the non-QR photo picker for one upload item; the item id and sum flag are stored only
     * if the host is a FileChooseActivity.
     */
    @JavascriptInterface
    public void presentImagePicker(int itemId, boolean showSum) {
        log("presentImagePicker %d %b", itemId, showSum);
        webBinding.frWebWebView.post(() -> {
            showPhotoChooseDialog(false, showSum, itemId);
        });
    }

    /**
     * Spreads the labels over three slots, leaving missing ones null; for example ["OK"] gives
     * "OK", null, null, and labels after the third are dropped.
     */
    @JavascriptInterface
    public void showAlert(int id, String title, String msg, String[] buttons) {
        String button1 = buttons != null && buttons.length >= 1 ? buttons[0] : null;
        String button2 = buttons != null && buttons.length >= 2 ? buttons[1] : null;
        String button3 = buttons != null && buttons.length >= 3 ? buttons[2] : null;
        log("showAlert id: %d msg: %s buttons: [%s, %s, %s]", id, msg, button1, button2, button3);
        webBinding.frWebWebView.post(() -> showAlert(id, title, msg, button1, button2, button3));
    }

    /**
     * Replays the stored alert, parsing index 0 back into the id, and then clears it; if state is
     * still saved, showAlert stores it again before the clear.
     */
    private void handleAlertShownInBackground() {
        if (lastAlert == null) {
            return;
        }
        showAlert(Integer.parseInt(lastAlert[0]), lastAlert[1], lastAlert[2], lastAlert[3], lastAlert[4], lastAlert[5]);
        lastAlert = null;
    }

    /**
     * A dialog cannot be shown after state is saved, so the alert goes to lastAlert for onResume;
     * only one is kept, and a later alert replaces it. The dialog is not cancelable, so it closes
     * through its buttons, which reach onClick.
     */
    private void showAlert(int id, String title, String msg, String button1, String button2, String button3) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.isStateSaved()) {
            lastAlert = new String[6];
            lastAlert[0] = String.valueOf(id);
            lastAlert[1] = title;
            lastAlert[2] = msg;
            lastAlert[3] = button1;
            lastAlert[4] = button2;
            lastAlert[5] = button3;
            log("showAlert will be handled after opening... id: %d msg: %s buttons: [%s, %s, %s]", id, msg, button1, button2, button3);
        } else {
            WebDialogFragment dialogFragment = WebDialogFragment.newInstance(id, title, msg, button1, button2, button3);
            dialogFragment.setCancelable(false);
            dialogFragment.show(fragmentManager, WebDialogFragment.class.getName());
        }
    }

    /**
     * The folder is a path relative to the temp dir; it is resolved and checked first, so
     * "claims/a.jpg" is accepted and "../x" is rejected with a toast. qrCode is cleared so
     * processFile uses the item form.
     */
    @JavascriptInterface
    public void getFile(String folder, int itemId, boolean showSum) {
        log("getFile %s %d %b", folder, itemId, showSum);
        webBinding.frWebWebView.post(() -> {
            this.itemId = itemId;
            this.showSum = showSum;
            this.qrCode = false;
            File baseDir = getDefaultDir(getContext());
            File file = new File(baseDir, folder);
            if (!isInsideDir(baseDir, file)) {
                showToast(R.string.ac_web_file_error);
                return;
            }
            processFile(file, false);
        });
    }

    /**
     * Canonical paths resolve ".." and links. The appended separator stops a sibling such as
     * "temp2" from matching "temp", and it also rejects the dir itself, as with folder ".". An
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens AlarmActivity on top of this screen.
     */
    @JavascriptInterface
    public void showReminderModal() {
        log("showReminderModal");
        webBinding.frWebWebView.post(() -> startActivity(new Intent(getActivity(), AlarmActivity.class)));
    }

    /**
     * Posts to showLoaderInternal, which does nothing when a loader is already showing.
     */
    @JavascriptInterface
    public void showLoader() {
        log("showLoader");
        webBinding.frWebWebView.post(() -> showLoaderInternal());
    }

    /**
     * Posts to hideLoaderInternal, which does nothing when no loader exists.
     */
    @JavascriptInterface
    public void hideLoader() {
        log("hideLoader");
        webBinding.frWebWebView.post(() -> hideLoaderInternal());
    }

    /**
     * Hands closing to the container.
     */
    @JavascriptInterface
    public void close() {
        log("close");
        webBinding.frWebWebView.post(() -> webContainer.close());
    }

    /**
     * The timestamp feeds the inactivity check in onResume, and the container is told about the
     * interaction.
     */
    @JavascriptInterface
    public void onUserActivity() {
        log("onUserActivity");
        webBinding.frWebWebView.post(() -> {
            lastUsageTime = SystemClock.elapsedRealtime();
            webContainer.onUserInteraction();
        });
    }

    /**
     * Acts only in kiosk mode: it records submitTime, reports an interaction and schedules the
     * start screen 30 seconds later. submitTime also lets onViewStateRestored open the start
     * screen after a recreation once 30 minutes have passed.
     */
    @JavascriptInterface
    public void claimSubmitted() {
        log("claimSubmitted");
        final WebView webView = webBinding.frWebWebView;
        webView.post(() -> {
            if (Config.isKioskModeEnabled(getContext()) && webContainer != null) {
                submitTime = SystemClock.elapsedRealtime();
                webContainer.onUserInteraction();
                webView.postDelayed(() -> openStart(), 30 * DateUtils.SECOND_IN_MILLIS);
            }
        });
    }

    /**
     * Posts to promptSoftLoginInternal, which defers the prompt if the fragment is not resumed.
     */
    @JavascriptInterface
    public void promptSoftLogin() {
        log("promptSoftLogin");
        webBinding.frWebWebView.post(() -> promptSoftLoginInternal());
    }

    /**
     * Outside kiosk mode this opens PIN creation; the message is only logged.
     */
    @JavascriptInterface
    public void setupSoftLogin(String message) {
        log("setupSoftLogin %s", message);
        webBinding.frWebWebView.post(() -> {
            if (!Config.isKioskModeEnabled(getContext())) {
                startActivityForResult(PinActivity.newCreateModeIntent(getContext()), PinActivity.REQUEST_CODE_PIN);
            }
        });
    }

    /**
     * Only logs the claims.
     */
    @JavascriptInterface
    public void updateUserInfo(String claims) {
        log("updateUserInfo %s", claims);
    }

    /**
     * The user picked a PIN over fingerprint: fingerprint is turned off, an existing token is
     * saved to the page at once, and without one a new PIN is created first.
     */
    @Override
    public void onUsePinClick(FingerprintDialog dialog) {
        Settings.getInstance().setSoftLoginFingerprintEnabled(false);
        String softLoginToken = Settings.getInstance().getSoftLoginToken();
        if (TextUtils.isEmpty(softLoginToken)) {
            startActivityForResult(PinActivity.newCreateModeIntent(getContext()), PinActivity.REQUEST_CODE_PIN);
        } else {
            evaluateJs("saveSoftLogin", softLoginToken);
        }
    }

    /**
     * Switches from the fingerprint dialog to PIN entry.
     */
    @Override
    public void onEnterPinClick(FingerprintDialog dialog) {
        startActivityForResult(PinActivity.newEnterModeIntent(getContext()), PinActivity.REQUEST_CODE_PIN);
    }

    /**
     * Cancelling setup still saves soft login with the current token but without fingerprint;
     * cancelling entry logs out through the API.
     */
    @Override
    public void onCancelClick(FingerprintDialog dialog) {
        if (dialog.isCreateMode()) {
            Settings.getInstance().setSoftLoginFingerprintEnabled(false);
            evaluateJs("saveSoftLogin", Settings.getInstance().getSoftLoginToken());
        } else if (!dialog.isCreateMode()) {
            logoutUser();
        }
    }

    /**
     * OK in create mode offers fingerprint setup when available and otherwise saves the token; OK
     * in enter mode passes the token to handleSoftLogin. A cancel of creation marks soft login as
     * skipped and saves an empty token; a cancel of entry, or any other result, logs out through
     * the API.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PinActivity.REQUEST_CODE_PIN) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String softLoginToken = data.getStringExtra(PinActivity.EXTRA_SOFT_LOGIN_TOKEN);
                if (data.getBooleanExtra(PinActivity.EXTRA_CREATE_MODE, false)) {
                    if (DeviceUtil.isFingerprintAvailable(getContext())) {
                        FingerprintDialog.newCreateModeInstance().show(getChildFragmentManager(), FingerprintDialog.class.getName());
                    } else {
                        evaluateJs("saveSoftLogin", softLoginToken);
                    }
                } else {
                    evaluateJs("handleSoftLogin", softLoginToken);
                }
            } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                boolean maxPinEnterAttemptExceeded = data.getBooleanExtra(PinActivity.EXTRA_MAX_PIN_ENTER_ATTEMPT_EXCEEDED, false);
                boolean createMode = data.getBooleanExtra(PinActivity.EXTRA_CREATE_MODE, false);
                if (maxPinEnterAttemptExceeded) {
                    // Calls handleSoftLogin() with no arguments and logs out only locally once the
                    // script result comes back, with no API call.
                    evaluateJs("handleSoftLogin", value -> logoutLocally());
                } else {
                    if (createMode) {
                        webContainer.setSkippedSoftLogin();
                        evaluateJs("saveSoftLogin", "");
                    } else {
                        logoutUser();
                    }
                }
            } else {
                logoutUser();
            }
        } else if (requestCode == ScanActivity.REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            qrCode = true;
            String qrPath = data.getStringExtra(ScanActivity.EXTRA_QR_PATH);
            String qrResult = data.getStringExtra(ScanActivity.EXTRA_QR_RESULT);
            processFile(new File(qrPath), false, qrResult);
        }
    }

    /**
     * Has no body; only failures are reported to the page.
     */
    @Override
    public void onSuccess(File file) {
    }

    /**
     * evaluateJs quotes every argument, so itemId 7 with showSum true reaches the page as
     * onUploadError("7", "true").
     */
    @Override
    public void onError() {
        evaluateJs("onUploadError", itemId, showSum);
    }

    /**
     * The name bar appears only on bank-link screens with a non-empty full name.
     */
    private void toggleUserName() {
        Authorization authorization = Settings.getInstance().getAuthorization();
        String fullName = authorization == null ? null : authorization.getFullName();
        webBinding.userLayout.partialLayoutNameTextViewName.setText(fullName);
        webBinding.userLayout.partialLayoutNameLinearLayoutName.setVisibility(!TextUtils.isEmpty(fullName) && isBankLink() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the loader, which logoutFromApi hides once the request ends.
     */
    private void logoutUser() {
        showLoaderInternal();
        logoutFromApi();
    }

    /**
     * Results that arrive after the fragment has left its activity are ignored. True leads to
     * local logout, while false or a failure shows a snackbar, with separate text for HTTP errors
     * and connection errors.
     */
    private void logoutFromApi() {
        logoutUseCase.logoutFromApi(requireContext(), new ResponseListener<Boolean>() {
            @Override
            public void onSuccess(@NonNull Boolean loggedOut) {
                if (!isAdded()) {
                    return;
                }
                if (loggedOut) {
                    logoutLocally();
                } else {
                    showSnackbar(getView(), getString(R.string.api_error_failed_logout));
                }
                hideLoaderInternal();
            }

            @Override
            public void onFailure(@Nullable Throwable throwable) {
                Timber.e(throwable);
                if (!isAdded()) {
                    return;
                }
                if (throwable instanceof HttpException) {
                    showSnackbar(getView(), getString(R.string.api_error_server_error_on_logout));
                } else {
                    showSnackbar(getView(), getString(R.string.api_error_connection_error_on_logout));
                }
                hideLoaderInternal();
            }
        });
    }

    /**
     * After local cleanup, the activity is replaced by MainActivity with the bank-link prompt flag
     * and no transition animation.
     */
    private void logoutLocally() {
        logoutUseCase.logoutLocally(requireContext(), (success) -> {
            requireActivity().finish();
            Intent intent = new Intent(requireActivity(), MainActivity.class);
            intent.putExtra(MainActivity.EXTRA_PROMPT_BANK_LINK, true);
            startActivity(intent);
            requireActivity().overridePendingTransition(0, 0);
        });
    }

    /**
     * Without a camera it shows a toast; without the permission it explains with a toast and asks
     * for it; otherwise it opens the scanner.
     */
    @JavascriptInterface
    public void scanQR() {
        log("scanQR");
        webBinding.frWebWebView.post(() -> {
            if (!Objects.requireNonNull(getContext()).getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                Toast.makeText(getContext(), R.string.ac_scan_no_camera, Toast.LENGTH_LONG).show();
                return;
            }
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                cameraErrorToast = Toast.makeText(getContext(), R.string.ac_scan_permission, Toast.LENGTH_LONG);
                cameraErrorToast.show();
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
            } else {
                showScanView();
            }
        });
    }

    /**
     * Any granted entry cancels the explanation toast and opens the scanner; a denial or an empty
     * result array does nothing more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA_PERMISSION: {
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        if (cameraErrorToast != null) {
                            cameraErrorToast.cancel();
                        }
                        showScanView();
                        return;
                    }
                }
                break;
            }
        }
    }

    private void showScanView() {
        startActivityForResult(ScanActivity.newIntent(getContext()), ScanActivity.REQUEST_CODE_SCAN);
    }

    /**
     * Opens the photo picker in QR mode.
     */
    @JavascriptInterface
    public void QRImagePicker() {
        log("QRImagePicker");
        webBinding.frWebWebView.post(() -> showPhotoChooseDialogForQR());
    }

    /**
     * Passes the message to the page's showQRLoader function.
     */
    public void showQRLoader(String message) {
        evaluateJs("showQRLoader", message);
    }

    /**
     * QR mode with no sum and item 0, since a QR upload is not tied to an item.
     */
    private void showPhotoChooseDialogForQR() {
        showPhotoChooseDialog(true, false, 0);
    }

    /**
     * Non-QR form of the picker.
     */
    private void showPhotoChooseDialog(boolean showSum, int itemId) {
        showPhotoChooseDialog(false, showSum, itemId);
    }

    /**
     * The upload context is updated only when the host is a FileChooseActivity; otherwise nothing
     * opens and the earlier context remains.
     */
    private void showPhotoChooseDialog(boolean qrCode, boolean showSum, int itemId) {
        FragmentActivity activity = getActivity();
        if (activity instanceof FileChooseActivity) {
            this.qrCode = qrCode;
            this.itemId = itemId;
            this.showSum = showSum;
            ((FileChooseActivity) activity).showPhotoChooseDialog();
        }
    }

    /**
     * Ignored once state is saved. The dialog is found by tag: create mode turns fingerprint on
     * and saves the token, enter mode passes it to handleSoftLogin, and the dialog is then
     * dismissed.
     */
    @Override
    public void onAuthenticationSucceeded() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }
        Toast.makeText(getContext(), R.string.dlg_fingerprint_success, Toast.LENGTH_LONG).show();
        Fragment fragment = fragmentManager.findFragmentByTag(FingerprintDialog.class.getName());
        if (fragment instanceof FingerprintDialog) {
            String softLoginToken = Settings.getInstance().getSoftLoginToken();
            FingerprintDialog fingerprintDialog = (FingerprintDialog) fragment;
            if (fingerprintDialog.isCreateMode()) {
                Settings.getInstance().setSoftLoginFingerprintEnabled(true);
                evaluateJs("saveSoftLogin", softLoginToken);
            } else {
                evaluateJs("handleSoftLogin", softLoginToken);
            }
            fingerprintDialog.dismiss();
        }
    }

    /**
     * Has no body, so a rejected finger leaves the dialog open.
     */
    @Override
    public void onAuthenticationFailed() {
    }

    /**
     * Errors are shown only while resumed.
     */
    @Override
    public void onAuthenticationError(CharSequence errString) {
        if (isResumed()) {
            Toast.makeText(getContext(), errString, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hints are shown only while resumed.
     */
    @Override
    public void onAuthenticationHelp(CharSequence helpString) {
        if (isResumed()) {
            Toast.makeText(getContext(), helpString, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The "Logout" tag is how hideLogoutDialog finds this dialog again.
     */
    private void showLogoutDialog() {
        DefaultDialogFragment.newInstance(getString(R.string.all_logout_message),
            getString(R.string.all_logout_yes),
            getString(R.string.all_logout_no)).show(getChildFragmentManager(), "Logout");
    }

    /**
     * Dismisses the confirmation dialog if it is still attached.
     */
    private void hideLogoutDialog() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("Logout");
        if (fragment instanceof DefaultDialogFragment) {
            ((DefaultDialogFragment) fragment).dismiss();
        }
    }

    /**
     * Positive confirms logout; negative dismisses the dialog.
     */
    @Override
    public void onClick(DefaultDialogFragment dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            logoutUser();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            hideLogoutDialog();
        }
    }

    /**
     * When not resumed, it sets the flag and returns; onResume calls it again, which clears the
     * flag. Fingerprint is offered when enabled and available, and PIN entry otherwise.
     */
    private void promptSoftLoginInternal() {
        promptSoftLoginAfterBackground = !isResumed();
        if (promptSoftLoginAfterBackground) {
            return;
        }
        if (Settings.getInstance().isSoftLoginFingerprintEnabled() && DeviceUtil.isFingerprintAvailable(getContext())) {
            FingerprintDialog.newEnterModeInstance().show(getChildFragmentManager(), FingerprintDialog.class.getName());
        } else {
            startActivityForResult(PinActivity.newEnterModeIntent(getContext()), PinActivity.REQUEST_CODE_PIN);
        }
    }

    /**
     * Clears files through Config and starts StartActivity in a new, cleared task, so back does
     * not return to this screen.
     */
    private void openStart() {
        Config.clearFiles(getContext());
        Intent intent = new Intent(getContext(), StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Does nothing when state is saved or when an existing loader's dialog is missing or still
     * showing. executePendingTransactions lets the next call find the new loader by tag at once,
     * so two quick calls add one loader.
     */
    private void showLoaderInternal() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(LoaderDialog.class.getName());
        if (fragment instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) fragment;
            if (dialogFragment.getDialog() == null || dialogFragment.getDialog().isShowing()) {
                return;
            }
        }
        LoaderDialog loaderDialog = new LoaderDialog();
        loaderDialog.show(fragmentManager, LoaderDialog.class.getName());
        fragmentManager.executePendingTransactions();
    }

    /**
     * dismissAllowingStateLoss lets this run after state is saved, unlike showLoaderInternal.
     */
    private void hideLoaderInternal() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(LoaderDialog.class.getName());
        if (fragment instanceof LoaderDialog) {
            ((LoaderDialog) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * Formatting and logging are posted; null args keep the format as it is, and a format exactly
     * equal to "onUserActivity" is not logged.
     */
    public void log(final String format, @Nullable final Object... args) {
        webBinding.frWebWebView.post(() -> {
            String msg = args == null ? format : String.format(format, args);
            if (!TextUtils.equals("onUserActivity", format)) {
                Logger.d("CONSOLE LOG", msg);
            }
        });
    }

    /**
     * Posts the toast, so bridge methods can call it from their thread.
     */
    public void showToast(@StringRes int res) {
        webBinding.frWebWebView.post(() -> Toast.makeText(getContext(), res, Toast.LENGTH_LONG).show());
    }

    public void processFile(File file, boolean process) {
        processFile(file, process, null);
    }

    /**
     * Files other than JPG, PNG, GIF, PDF or EDOC only show a toast. Otherwise the previous task
     * is cancelled and a new one starts, in QR or item form depending on qrCode, with the process
     * flag passed through.
     */
    public void processFile(File file, boolean process, String qrResult) {
        boolean isJpg = FileUtil.isJpg(file);
        boolean isPng = FileUtil.isPng(file);
        boolean isGif = FileUtil.isGif(file);
        boolean isPdf = FileUtil.isPdf(file);
        boolean isEdoc = FileUtil.isEdoc(file);
        if (!isJpg && !isPng && !isGif && !isPdf && !isEdoc) {
            showToast(R.string.ac_web_file_error);
        } else {
            AsyncTaskUtil.cancel(fileProcessor);
            if (qrCode) {
                fileProcessor = new FileProcessor(getDefaultDir(getContext()), file, qrResult, process, this, this);
            } else {
                fileProcessor = new FileProcessor(getDefaultDir(getContext()), file, itemId, showSum, process, this, this);
            }
            fileProcessor.execute();
        }
    }

    /**
     * Calls the page function without a result callback.
     */
    public void evaluateJs(String function, @Nullable Object... args) {
        evaluateJs(function, null, args);
    }

    /**
     * Builds name("a", "b"); from each argument's toString in quotes, so
     * evaluateJs("alertCallback", 3, 1) gives alertCallback("3", "1") and numbers arrive as
     * strings; null args give name();. Only console.log calls log the full script, and other calls
     * log just the name.
     */
    private void evaluateJs(final String function, @Nullable final ValueCallback<String> onResultSet, @Nullable final Object... args) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(function);
        stringBuilder.append("(");
        if (args != null) {
            for (int argIndex = 0; argIndex < args.length; argIndex++) {
                stringBuilder.append("\"");
                // escape so the value cannot close the JS string literal
                stringBuilder.append(args[argIndex].toString()
                    .replace("\\", "\\\\")
                    .replace("\"", "\\\"")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r")
                    .replace("\u2028", "\\u2028")
                    .replace("\u2029", "\\u2029"));
                stringBuilder.append("\"");
                if (argIndex + 1 < args.length) {
                    stringBuilder.append(", ");
                }
            }
        }
        stringBuilder.append(");");
        final WebView webView = webBinding.frWebWebView;
        webView.post(() -> {
            webView.evaluateJavascript(stringBuilder.toString(), onResultSet);
            if (TextUtils.equals("console.log", function)) {
                Logger.d("JS FROM APP", stringBuilder.toString());
            } else {
                Logger.d("JS FROM APP", function);
            }
        });
    }

    /**
     * Sends the page the alert id from the dialog's arguments together with the pressed button.
     */
    @Override
    public void onClick(WebDialogFragment dialog, int which) {
        evaluateJs("alertCallback", dialog.getArguments().getInt(WebDialogFragment.ARGUMENT_ID), which);
    }

    /**
     * False when the flag was not set in the arguments.
     */
    private boolean isBankLink() {
        return getArguments().getBoolean(ARGUMENT_BANK_LINK);
    }

    /**
     * Null without arguments or without a stored tab; Tab.valueOf throws for a name that is not a
     * constant.
     */
    @Nullable
    public Tab getTab() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        String value = arguments.getString(ARGUMENT_TAB);
        if (value == null) {
            return null;
        }
        return Tab.valueOf(value);
    }
}
