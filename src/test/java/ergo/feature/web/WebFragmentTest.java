/*
 * Robolectric tests of WebFragment, the page inside WebActivity and a tab of MainActivity, driven
 * through its JavaScript bridge methods and its web view clients. ShadowRecordingWebView records
 * loaded URLs and evaluated scripts, so the tests read the page's answers, such as addFile chunks,
 * from its scripts list. Helpers open the submit page, pick a receipt through ReceiptDialog and
 * the PickedFiles provider, rebuild a file from numbered chunks, and draw barcodes into a camera
 * frame for zxing. Native graphics mode gives bitmaps real pixels, which the step bar, the JPEG
 * resizing and the barcode checks rely on.
 */
package ergo.feature.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.zalnenia.app.R;

import ergo.app.Authorization;
import ergo.app.Config;
import ergo.app.Settings;
import ergo.common.view.StepView;
import ergo.feature.dialog.LoaderDialog;
import ergo.feature.dialog.ReceiptDialog;
import ergo.feature.documentscanner.DocumentScannerActivity;
import ergo.feature.main.healthyalarms.AlarmActivity;
import ergo.feature.scan.ScanActivity;
import ergo.feature.start.StartActivity;
import ergo.feature.main.MainActivity;
import ergo.testing.ApiData;
import ergo.testing.MainLooperWait;
import ergo.testing.ShadowRecordingWebView;
import ergo.testing.Tap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowRecordingWebView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebFragmentTest {

    /**
     * Its sessions file shows whether the logout after an expired session reached the API.
     */
    @Rule
    public final ApiData api = new ApiData();

    /** The Submit claim page, opened as SubmitFragment opens it. */
    static ActivityController<WebActivity> openSubmitPage() {
        // The page gets empty basic-auth credentials and a disabled bank link; its URL is the
        // Estonian submit page with both other arguments null, which the first test compares with
        // the first loaded URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, Config.getSubmitUrl("et", null, null));
        intent.putExtra(WebActivity.EXTRA_BASIC_AUTH_USERNAME, "");
        intent.putExtra(WebActivity.EXTRA_BASIC_AUTH_PASSWORD, "");
        intent.putExtra(WebActivity.EXTRA_DISABLED_BANK_LINK, true);
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        // Idling runs what setup posted to the main thread, so the fragment and its loader are in
        // place once the controller is returned.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static WebFragment page(Activity activity) {
        // Looks the fragment up by its class name as tag; findFragmentByTag gives null if
        // WebActivity added it under any other tag.
        return (WebFragment) ((WebActivity) activity).getSupportFragmentManager().findFragmentByTag(WebFragment.class.getName());
    }

    static ShadowRecordingWebView webView(WebFragment fragment) {
        // Shadow.extract returns the recording shadow installed by the class's Config for the web
        // view inside the fragment.
        return Shadow.extract(fragment.requireView().findViewById(R.id.fr_web_web_view));
    }

    @Test
    public void thePageDrivesTheScreenThroughTheBridge() throws Exception {
        WebActivity activity = openSubmitPage().get();
        WebFragment page = page(activity);
        ShadowRecordingWebView webView = webView(page);
        assertEquals(Config.getSubmitUrl("et", null, null), webView.getLastLoadedUrl());
        // The bridge is registered under the name App, and the object behind it is the fragment
        // itself.
        assertSame(page, webView.getJavascriptInterface("App"));

        // didAuthorize takes the login JSON: the full name is firstName and lastName joined by a
        // space, and the token, policy number and flags go into Settings.
        page.didAuthorize("{\"token\":\"t-1\",\"firstName\":\"Mari\",\"lastName\":\"Maasikas\",\"policyNumber\":\"P-7\","
            + "\"limitsAvailable\":true,\"policyAvailable\":false,\"cardInfoAvailable\":true,\"discount\":\"10%\"}");
        page.updateUserInfo("{\"discount\":\"10%\"}");
        // Each bridge call is followed by idling, so whatever it posted to the main thread has run
        // before the checks.
        ShadowLooper.idleMainLooper();
        Authorization authorization = Settings.getInstance().getAuthorization();
        assertEquals("t-1", authorization.getToken());
        assertEquals("Mari Maasikas", authorization.getFullName());
        assertEquals("P-7", authorization.getPolicyNumber());
        assertTrue(authorization.isLimitsAvailable());
        assertFalse(authorization.isPolicyAvailable());
        assertTrue(activity.getIntent().getBooleanExtra(WebActivity.EXTRA_DID_AUTHORIZE, false));

        // updateUser replaces the names, the policy number and the flags, but the token from
        // didAuthorize (t-1) stays.
        page.updateUser("{\"firstName\":\"Jaan\",\"lastName\":\"Tamm\",\"policyNumber\":\"P-8\",\"policyAvailable\":true}");
        ShadowLooper.idleMainLooper();
        authorization = Settings.getInstance().getAuthorization();
        assertEquals("t-1", authorization.getToken());
        assertEquals("Jaan Tamm", authorization.getFullName());
        assertTrue(authorization.isPolicyAvailable());

        // showSteps(2, 5) shows the toolbar's StepView with two of five steps marked.
        page.showSteps(2, 5);
        ShadowLooper.idleMainLooper();
        StepView stepView = activity.findViewById(R.id.p_toolbar_web_step_view);
        assertEquals(View.VISIBLE, stepView.getVisibility());
        // five bars drawn, the first two in the step colour, the other three faded
        Bitmap bars = Bitmap.createBitmap(stepView.getWidth(), stepView.getHeight(), Bitmap.Config.ARGB_8888);
        stepView.draw(new Canvas(bars));
        int[] alphas = new int[5];
        for (int i = 0; i < 5; i++) {
            // Samples the vertical middle at x = width × (2i + 1) / 10, the centres of five equal
            // slots: 10%, 30%, 50%, 70% and 90% across.
            alphas[i] = Color.alpha(bars.getPixel(bars.getWidth() * (2 * i + 1) / 10, bars.getHeight() / 2));
        }
        // The first two bars have full alpha and the rest 77 of 255, about 30%.
        assertEquals("[255, 255, 77, 77, 77]", Arrays.toString(alphas));

        // Alert id 7 with two labels: the first goes on the positive button, the second on the
        // negative, and the neutral button stays hidden.
        page.showAlert(7, "Kinnitus", "Saada?", new String[]{"Jah", "Ei"});
        ShadowLooper.idleMainLooper();
        AlertDialog alert = (AlertDialog) ((WebDialogFragment) page.getChildFragmentManager()
            .findFragmentByTag(WebDialogFragment.class.getName())).requireDialog();
        assertEquals("Jah", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Ei", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The callback sends back the alert id and the pressed button's constant, and
        // DialogInterface.BUTTON_NEGATIVE is -2.
        assertEquals("alertCallback(\"7\", \"-2\");", webView.getLastEvaluatedJavascript());

        ImageView back = activity.findViewById(R.id.p_toolbar_web_back);
        // With true, the toolbar shows ic_back and a back press is passed to the page as goBack()
        // while the activity stays open; with false, the icon turns to ic_close.
        page.canGoBack(true);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_back, shadowOf(back.getDrawable()).getCreatedFromResId());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("goBack();", webView.getLastEvaluatedJavascript());
        assertFalse(activity.isFinishing());
        page.canGoBack(false);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_close, shadowOf(back.getDrawable()).getCreatedFromResId());

        page.showReminderModal();
        ShadowLooper.idleMainLooper();
        assertEquals(AlarmActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the loader shown while the page starts
        assertNotNull(page.getChildFragmentManager().findFragmentByTag(LoaderDialog.class.getName()));
        // Hiding, showing and hiding again checks both directions of the loader dialog, found by
        // its tag in the child fragment manager.
        page.hideLoader();
        ShadowLooper.idleMainLooper();
        assertNull(page.getChildFragmentManager().findFragmentByTag(LoaderDialog.class.getName()));
        page.showLoader();
        ShadowLooper.idleMainLooper();
        assertNotNull(page.getChildFragmentManager().findFragmentByTag(LoaderDialog.class.getName()));
        page.hideLoader();
        ShadowLooper.idleMainLooper();
        assertNull(page.getChildFragmentManager().findFragmentByTag(LoaderDialog.class.getName()));

        page.close();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // an expired session logs out through the API, then here, and the bank link is asked for again
        api.write("sessions", "t-1\n");
        page.sessionExpired();
        Intent main = MainLooperWait.started(MainActivity.class);
        assertTrue(main.getBooleanExtra(MainActivity.EXTRA_PROMPT_BANK_LINK, false));
        assertNull(Settings.getInstance().getAuthorization());
        // Once t-1 has been removed, nothing but whitespace may remain in the sessions file.
        assertEquals("", api.read("sessions").trim());
    }

    @Test
    public void onlyThePagesHostGetsTheSignInAndOnlyALinkOpensANewWindow() {
        WebActivity activity = openSubmitPage().get();
        ShadowRecordingWebView webView = webView(page(activity));
        String[] answer = new String[1];
        // Records which of the two answers the web view client gives, so both requests can share
        // one handler.
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                answer[0] = "proceed";
            }

            @Override
            public void cancel() {
                answer[0] = "cancel";
            }
        };
        WebView view = activity.findViewById(R.id.fr_web_web_view);
        // A host other than the submit page's gets cancel, while the submit URL's own host gets
        // proceed.
        webView.getWebViewClient().onReceivedHttpAuthRequest(view, handler, "elsewhere.example", "realm");
        assertEquals("cancel", answer[0]);
        webView.getWebViewClient().onReceivedHttpAuthRequest(view, handler,
            Uri.parse(Config.getSubmitUrl("et", null, null)).getHost(), "realm");
        assertEquals("proceed", answer[0]);

        // With no link under the touch and no user gesture, no window is made and nothing starts;
        // with an anchor link and a gesture, the link is started as an outside activity with the
        // URL as its data.
        webView.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        assertFalse(webView.getWebChromeClient().onCreateWindow(view, false, false, null));
        assertNull(shadowOf(activity).getNextStartedActivity());
        webView.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.ee/"));
        assertTrue(webView.getWebChromeClient().onCreateWindow(view, false, true, null));
        assertEquals("https://example.ee/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw600dp")
    public void onAKioskASubmittedClaimClearsTheFilesAndStartsOverAfterHalfAMinute() throws Exception {
        // The test runs with a kiosk password set and on a sw600dp screen, as its name requires.
        Settings.getInstance().setKioskModePassword("1234");
        WebActivity activity = openSubmitPage().get();
        // A stray file in the fragment's default folder shows whether the restart clears it.
        File photo = new File(WebFragment.getDefaultDir(activity), "receipt.jpg");
        assertTrue(photo.createNewFile());

        // the page reports the user's activity: the kiosk's idle time starts again
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        page(activity).onUserActivity();
        ShadowLooper.idleMainLooper();
        assertEquals(SystemClock.elapsedRealtime(), Settings.getInstance().getLastInteractionTime());

        page(activity).claimSubmitted();
        // 29 s after claimSubmitted nothing has happened, and 2 s later (31 s in all)
        // StartActivity is started and the file is gone, so the delay lies between those two
        // times.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertTrue(photo.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertFalse(photo.exists());
    }

    /** Files offered by another app (a gallery or file manager), under content://picked.files/<name>. */
    public static class PickedFiles extends ContentProvider {

        /**
         * Maps a name to cache/picked/<name> and creates the folder if it is missing; a name
         * starting with ../ resolves one level above picked, which the traversal test relies on.
         */
        static File file(String name) {
            File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked");
            dir.mkdirs();
            return new File(dir, name);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Answers with one row whose display name is the Uri's last path segment; no size or
            // other column is given.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the backing file read-only, and ParcelFileDescriptor.open throws
            // FileNotFoundException if the file is missing.
            return ParcelFileDescriptor.open(file(uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            // There is nothing to prepare, since the tests write the files before each pick.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A photo with some texture, so that its JPEG has a camera photo's weight. */
    static void writePhoto(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Grey rises from 0 at the left edge toward 200 across the row, and even rows add up
            // to 29 of noise from a Random seeded with 1, so the image is textured but the same on
            // every run; at width 1280, column 640 gives 100 before noise.
            int grey = (i % width) * 200 / width + (i / width % 2 == 0 ? random.nextInt(30) : 0);
            // Blue falls as grey rises, so the colour runs from pure blue on the left toward
            // yellow on the right.
            pixels[i] = Color.rgb(grey, grey, 255 - grey);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    /** The page asks for a receipt and the user taps one of the sheet's buttons; gives what that started. */
    static Intent chooseReceipt(FragmentActivity activity, WebFragment page, int itemId, boolean showSum, int button) {
        // presentImagePicker shows ReceiptDialog on the activity's fragment manager; the item id
        // and showSum come back later as showUploadLoader's arguments.
        page.presentImagePicker(itemId, showSum);
        ShadowLooper.idleMainLooper();
        ((ReceiptDialog) activity.getSupportFragmentManager().findFragmentByTag(ReceiptDialog.class.getName()))
            .requireDialog().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        // Only the last activity started for a result is returned, and callers take the chooser or
        // the scanner from it.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The gallery choice, answered by the picker (ACTION_GET_CONTENT) with content://picked.files/name. */
    static void pickInGallery(FragmentActivity activity, WebFragment page, String name) {
        Intent chooser = chooseReceipt(activity, page, 3, true, R.id.dlg_receipt_button_gallery);
        // The started intent is a chooser whose wrapped EXTRA_INTENT is the GET_CONTENT request,
        // and the picked Uri is delivered as the result of that chooser intent.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked.files/" + name)));
    }

    /** The file the page puts together from the chunks of one upload; checks they come numbered 1..n of n. */
    static byte[] chunksOf(List<String> scripts, Pattern chunk) {
        // Each matching script must carry the next index from 1 up, and a total equal to the
        // number of matching scripts in the list; its group 2 Base64 payload is appended in that
        // order. Three chunks must therefore read 1 of 3, 2 of 3 and 3 of 3. Scripts that do not
        // match, such as loader calls, are skipped.
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        int n = 0;
        for (String script : scripts) {
            Matcher matcher = chunk.matcher(script);
            if (matcher.matches()) {
                assertEquals(++n, Integer.parseInt(matcher.group(3)));
                assertEquals(scripts.stream().filter(s -> chunk.matcher(s).matches()).count(), Long.parseLong(matcher.group(4)));
                file.writeBytes(Base64.getDecoder().decode(matcher.group(2)));
            }
        }
        // At least one chunk must have arrived, so a list without chunks fails instead of giving
        // zero bytes.
        assertTrue(n > 0);
        return file.toByteArray();
    }

    /**
     * Group 1 is the file name, 2 the Base64 data, 3 the chunk index and 4 the chunk total; the
     * bare number between name and data is the item id.
     */
    static final Pattern FILE_CHUNK = Pattern.compile("addFile\\(\"([^\"]+)\", \"\\d+\", \"([^\"]*)\", \"(\\d+)\", \"(\\d+)\"\\);");

    @Test
    public void aPhotoFromTheGalleryOrTheCameraReachesThePageResizedInChunks() throws Exception {
        Robolectric.setupContentProvider(PickedFiles.class, "picked.files");
        // At 1280 by 2000 the photo is wider than the 1080 the page receives, so it has to be
        // resized.
        writePhoto(PickedFiles.file("receipt.jpg"), 1280, 2000);
        WebActivity activity = openSubmitPage().get();
        WebFragment page = page(activity);
        List<String> scripts = webView(page).scripts;

        pickInGallery(activity, page, "receipt.jpg");
        MainLooperWait.until(() -> uploaded(scripts, FILE_CHUNK));
        // The loader for item 3, with showSum true, comes before any chunk.
        assertEquals("showUploadLoader(\"3\", \"true\");", scripts.get(0));
        // replaceAll over a script that matches as a whole leaves just group 1, the sent file's
        // name, which is then looked up in the fragment's default folder.
        File sent = new File(WebFragment.getDefaultDir(activity), FILE_CHUNK.matcher(scripts.get(1)).replaceAll("$1"));
        byte[] received = chunksOf(scripts, FILE_CHUNK);
        assertArrayEquals(Files.readAllBytes(sent.toPath()), received);
        // Even after resizing, the photo still weighs more than 102,400 bytes (100 KiB).
        assertTrue(received.length > 102400);
        Bitmap photo = BitmapFactory.decodeByteArray(received, 0, received.length);
        // The width becomes 1080 with the aspect kept: 2000 × 1080 / 1280 = 1687.5, which comes
        // out as 1687.
        assertEquals(1080, photo.getWidth());
        assertEquals(1687, photo.getHeight());

        // the camera choice asks for the camera first, then opens the document scanner (OpenCV loads), whose
        // capture and crop hand back a photo file
        scripts.clear();
        chooseReceipt(activity, page, 4, false, R.id.dlg_receipt_button_camera);
        // The camera button first asks for the CAMERA permission, and granting it and replaying
        // the result is what starts DocumentScannerActivity.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DocumentScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // A 600 by 800 photo is written to a file from Config.createImageFile, and its path is
        // returned in EXTRA_IMAGE_FILE_PATH.
        File capture = Config.createImageFile(activity);
        writePhoto(capture, 600, 800);
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK,
            new Intent().putExtra(DocumentScannerActivity.EXTRA_IMAGE_FILE_PATH, capture.getPath()));
        MainLooperWait.until(() -> uploaded(scripts, FILE_CHUNK));
        assertEquals("showUploadLoader(\"4\", \"false\");", scripts.get(0));
        // The sent name ends in _4.jpg, and the item id 4 follows it.
        assertTrue(scripts.get(1).startsWith("addFile(") && scripts.get(1).contains("_4.jpg\", \"4\", "));
        received = chunksOf(scripts, FILE_CHUNK);
        // 600 is below 1080, so the width stays as it was taken.
        assertEquals(600, BitmapFactory.decodeByteArray(received, 0, received.length).getWidth());
    }

    @Test
    public void aPdfGoesUnchangedAndOtherFilesOrNamesAreRefused() throws Exception {
        Robolectric.setupContentProvider(PickedFiles.class, "picked.files");
        // 250,000 random bytes from seed 2, with the first 9 overwritten by the 9-byte header
        // %PDF-1.4 and a line break.
        byte[] pdf = new byte[250000];
        new Random(2).nextBytes(pdf);
        System.arraycopy("%PDF-1.4\n".getBytes(), 0, pdf, 0, 9);
        Files.write(PickedFiles.file("report.pdf").toPath(), pdf);
        Files.write(PickedFiles.file("notes.txt").toPath(), "a note".getBytes());
        // PickedFiles.file resolves ../evil.jpg into the cache folder itself, one level above
        // picked.
        writePhoto(PickedFiles.file("../evil.jpg"), 60, 80);
        WebActivity activity = openSubmitPage().get();
        WebFragment page = page(activity);
        List<String> scripts = webView(page).scripts;

        pickInGallery(activity, page, "report.pdf");
        MainLooperWait.until(() -> uploaded(scripts, FILE_CHUNK));
        assertArrayEquals(pdf, chunksOf(scripts, FILE_CHUNK));
        // The PDF's bytes arrive unchanged, split into exactly three chunks.
        assertEquals(3, scripts.stream().filter(script -> FILE_CHUNK.matcher(script).matches()).count());
        // moved, not copied: only the sent file is left in the temp folder
        assertEquals(1, WebFragment.getDefaultDir(activity).list().length);

        scripts.clear();
        pickInGallery(activity, page, "notes.txt");
        ShadowLooper.idleMainLooper();
        // The text file is refused with the file error toast.
        assertEquals(activity.getString(R.string.ac_web_file_error), ShadowToast.getTextOfLatestToast());
        // a name that climbs out of the temp folder is not written
        pickInGallery(activity, page, "..%2Fevil.jpg");
        ShadowLooper.idleMainLooper();
        assertFalse(new File(activity.getFilesDir(), "evil.jpg").exists());
        ShadowToast.reset();
        // A name from the page that climbs with ../ is refused the same way, and the earlier
        // ShadowToast.reset makes sure the toast checked here is a new one.
        page.getFile("../temp2/x.pdf", 5, false);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.ac_web_file_error), ShadowToast.getTextOfLatestToast());
        // After the clear, none of the refused picks or requests produced a script.
        assertTrue(scripts.isEmpty());
    }

    @Test
    public void aTabPageInTheMainScreenGetsItsPickedFileAndTheBackPress() throws Exception {
        Robolectric.setupContentProvider(PickedFiles.class, "picked.files");
        Files.write(PickedFiles.file("kviitung.pdf").toPath(), "%PDF-1.4\n".getBytes());
        Settings.getInstance().setLanguage("et");
        // The token carries limitsAvailable, and tapping the limits button below puts a
        // WebFragment into the main screen's fragments container.
        Settings.getInstance().setAuthorization(Settings.getInstance().getGson().fromJson("{\"token\":\"jwt\",\"limitsAvailable\":true}", Authorization.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tap.on(main.findViewById(R.id.ac_main_button_limits));
        WebFragment page = (WebFragment) main.getSupportFragmentManager().findFragmentById(R.id.ac_main_layout_fragments);
        List<String> scripts = webView(page).scripts;

        pickInGallery(main, page, "kviitung.pdf");
        MainLooperWait.until(() -> uploaded(scripts, FILE_CHUNK));
        assertEquals("showUploadLoader(\"3\", \"true\");", scripts.get(0));

        page.canGoBack(true);
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("goBack();", scripts.get(scripts.size() - 1));
        // The back press went to the page, so the same fragment is still shown.
        assertSame(page, main.getSupportFragmentManager().findFragmentById(R.id.ac_main_layout_fragments));
    }

    /**
     * The camera's part of the scanner: a preview frame with the code on white, decoded by zxing. (The library turns
     * real frames into a Bitmap through YuvImage, a native part Robolectric lacks: the frame is that Bitmap here.)
     */
    static BarcodeResult cameraReads(BitMatrix code) throws Exception {
        // The code is drawn in black, centred on a white 640 by 480 frame; a 300 by 300 QR code
        // starts at (170, 90) and a 300 by 80 bar code at (170, 200).
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame.setPixel((640 - code.getWidth()) / 2 + x, (480 - code.getHeight()) / 2 + y, Color.BLACK);
                }
            }
        }
        // getBitmap is overridden to return the frame, so anyone who asks the result for its
        // picture gets this drawing; the source data argument is null.
        return new BarcodeResult(decode(frame), null) {
            @Override
            public Bitmap getBitmap() {
                return frame;
            }
        };
    }

    /**
     * The pixels are read as ARGB ints into RGBLuminanceSource, and MultiFormatReader tries its
     * formats on them; zxing throws NotFoundException when it finds no code.
     */
    static Result decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
            new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
    }

    /**
     * Group 1 is the name, 2 the Base64 data, 3 the index, 4 the total and 5 the decoded text;
     * groups 2 to 4 line up with FILE_CHUNK, so chunksOf reads both kinds.
     */
    static final Pattern QR_CHUNK = Pattern.compile("addQRFile\\(\"([^\"]+)\", \"([^\"]*)\", \"(\\d+)\", \"(\\d+)\", \"(.*)\"\\);");

    @Test
    public void aScannedQrCodeReachesThePageWithItsPicture() throws Exception {
        String text = "https://mobile-app.example/claim?code=QR-42";
        WebActivity activity = openSubmitPage().get();
        WebFragment page = page(activity);
        List<String> scripts = webView(page).scripts;
        // The device is given a camera feature before scanQR is called.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);

        page.scanQR();
        ShadowLooper.idleMainLooper();
        // scanQR shows the permission explanation toast before it asks for CAMERA.
        assertEquals(activity.getString(R.string.ac_scan_permission), ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();

        // a bar code is passed over, the QR code ends the scan
        scanner.barcodeResult(cameraReads(new Code128Writer().encode("4740000123456", BarcodeFormat.CODE_128, 300, 80)));
        assertFalse(scanner.isFinishing());
        scanner.barcodeResult(cameraReads(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)));
        assertTrue(scanner.isFinishing());
        // The scanner's result code and intent are handed back by hand to the activity that
        // started it.
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        MainLooperWait.until(() -> uploaded(scripts, QR_CHUNK));
        // The loader gets the text first, every chunk ends with the same text, and decoding the
        // rebuilt picture gives that text back.
        assertEquals("showQRLoader(\"" + text + "\");", scripts.get(0));
        assertTrue(scripts.stream().filter(script -> QR_CHUNK.matcher(script).matches())
            .allMatch(script -> script.endsWith(", \"" + text + "\");")));
        byte[] picture = chunksOf(scripts, QR_CHUNK);
        assertEquals(text, decode(BitmapFactory.decodeByteArray(picture, 0, picture.length)).getText());
    }

    /** Whether the last chunk of an upload has been sent. */
    static boolean uploaded(List<String> scripts, Pattern chunk) {
        // An empty list is matched against an empty string and so never counts as uploaded;
        // otherwise the last script must be a chunk whose index equals its total, for example 3 of
        // 3.
        Matcher last = chunk.matcher(scripts.isEmpty() ? "" : scripts.get(scripts.size() - 1));
        return last.matches() && last.group(3).equals(last.group(4));
    }
}
