/*
 * Robolectric tests with native graphics of the document-editing screen. A synthetic photo of a
 * light quadrilateral on a dark background goes in, and the screen must show a crop of about 610
 * by 820. Crop mode must switch to the whole 1200 by 1600 photo, and the close button must ask for
 * confirmation. Two taps on Done must save a cropped image whose path comes back in the result
 * intent. The waits go through MainLooperWait.until on the drawable, a visibility or finishing,
 * because these change only after later work on the main looper.
 */
package ergo.feature.documentscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalnenia.app.R;

import ergo.app.Config;
import ergo.testing.MainLooperWait;
import ergo.testing.ShadowRecordingWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// the same sandbox configuration as WebFragmentTest, so both share one sandbox
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowRecordingWebView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentEditingActivityTest {

    /** The photo the scanner's capture writes: a light sheet, about 600x800, on a dark table. */
    static File photo() throws Exception {
        // The sheet's corners are (300,400), (900,380), (910,1190) and (310,1200). Its bounds
        // therefore span 910 - 300 = 610 across and 1200 - 380 = 820 down, which gives the
        // expected crop size.
        Bitmap bitmap = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A dark background under a near-white fill gives the sheet strong edges against its
        // surroundings.
        canvas.drawColor(Color.rgb(40, 40, 45));
        Path sheet = new Path();
        sheet.moveTo(300, 400);
        sheet.lineTo(900, 380);
        sheet.lineTo(910, 1190);
        sheet.lineTo(310, 1200);
        sheet.close();
        Paint paint = new Paint();
        paint.setColor(Color.rgb(235, 235, 225));
        canvas.drawPath(sheet, paint);
        // The file is made in the same way as the one the capture writes, so the screen reads it
        // from where it expects.
        File file = Config.createImageFile(RuntimeEnvironment.getApplication());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    @Test
    public void findsTheSheetAndSavesItCropped() throws Exception {
        File photo = photo();
        DocumentEditingActivity activity = Robolectric.buildActivity(DocumentEditingActivity.class,
            DocumentEditingActivity.newIntent(RuntimeEnvironment.getApplication(), photo)).setup().get();
        ImageView image = activity.findViewById(R.id.document_editing_image_view);
        MainLooperWait.until(() -> image.getDrawable() != null);
        // the preview shows the sheet found on the photo
        assertAbout(610, 820, ((BitmapDrawable) image.getDrawable()).getBitmap());

        View crop = activity.findViewById(R.id.document_editing_crop_button);
        // The main looper's clock is advanced one second so delayed tasks posted by the screen run
        // before the crop click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        crop.performClick();
        MainLooperWait.until(() -> crop.getVisibility() == View.GONE);
        // edit mode on the whole photo with the found corners, which the view reports once the screen draws it
        View finder = activity.findViewById(R.id.document_editing_finder_view);
        // Drawing the finder into a throwaway bitmap of its own size runs its drawing code, the
        // step at which it reports the corners.
        finder.draw(new Canvas(Bitmap.createBitmap(finder.getWidth(), finder.getHeight(), Bitmap.Config.ARGB_8888)));

        activity.findViewById(R.id.document_editing_close_image_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(activity.getString(R.string.document_editing_confirm_message),
            ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // The negative button keeps editing. The crop button stays gone and the preview stays on
        // the whole photo.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, crop.getVisibility());
        assertAbout(1200, 1600, ((BitmapDrawable) image.getDrawable()).getBitmap());

        // Done keeps the corners and shows the crop; Done again saves it
        View done = activity.findViewById(R.id.document_editing_done_button);
        // The first Done leaves edit mode with the corners kept, so the crop button comes back and
        // the preview shrinks to the sheet again.
        done.performClick();
        MainLooperWait.until(() -> crop.getVisibility() == View.VISIBLE);
        assertAbout(610, 820, ((BitmapDrawable) image.getDrawable()).getBitmap());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The second Done saves and finishes with RESULT_OK. The path extra names a file whose
        // decoded bitmap must have the crop's size.
        done.performClick();
        MainLooperWait.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra(DocumentEditingActivity.EXTRA_IMAGE_FILE_PATH);
        assertAbout(610, 820, BitmapFactory.decodeFile(path));
    }

    /**
     * Allows 20 pixels either way, so for width 610 any value from 590 to 630 passes.
     */
    static void assertAbout(int width, int height, Bitmap bitmap) {
        assertEquals(width, bitmap.getWidth(), 20);
        assertEquals(height, bitmap.getHeight(), 20);
    }
}
