/*
 * Checks the pick-photo path of the start screen. A real 40x30 JPEG is written to a temporary
 * folder, and the pick button is expected to start ACTION_PICK for a result. Feeding back that
 * file's URI as the result must start CropImageActivity and leave the same URI in
 * SplashActivity.imageUri.
 */
package privador.boyphotoeditor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import privador.boyphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPhotoOpensTheCropScreen() throws Exception {
        File photo = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The file holds a real encoded JPEG at quality 90 rather than empty bytes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);

        splash.findViewById(R.id.btnPickPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // receiveResult replays the pick's own intent as the request, with OK as the result and
        // the file's URI as its data.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), SplashActivity.imageUri);
    }
}
