/*
 * Tests of saving from the editor and of the share screen. Each test puts a 60x40 bitmap in
 * EditorState.bitmap and points folder at EditorState.folderName under external storage. With
 * write permission, Save is expected to write one JPEG, store its path in
 * EditingActivity.savedImagePath and start ShareActivity for a result with request code 20;
 * without permission it must ask with request code 5 and write nothing. ShareActivity reads
 * savedImagePath and savedBitmap, which the last test sets directly.
 */
package privador.boyphotoeditor.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import privador.boyphotoeditor.R;

import java.io.File;

import unnamed.EditorState;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveAndShareTest {
    private File folder;

    @Before
    public void setUp() {
        EditorState.bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        folder = new File(Environment.getExternalStorageDirectory(), EditorState.folderName);
    }

    @Test
    public void saveWritesAJpegNamedByDateAndOpensTheShareScreen() {
        // Permission is granted before the editor is built, so Save may write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class).setup().get();

        editor.findViewById(R.id.iv_Save).performClick();

        String[] saved = folder.list();
        // Exactly one file is allowed; a second would mean a duplicate write.
        assertEquals(1, saved.length);
        // The name must be eight digits, an underscore, six digits and then .jpg; the name itself
        // serves as the failure message.
        assertTrue(saved[0], saved[0].matches("\\d{8}_\\d{6}\\.jpg"));
        assertEquals(new File(folder, saved[0]).getPath(), EditingActivity.savedImagePath);
        ShadowActivity.IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(20, share.requestCode);

        // A RESULT_OK back from the share screen is expected to finish the editor as well.
        shadowOf(editor).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void afterComingBackFromTheShareScreenTheNextSaveWritesAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
        editor.findViewById(R.id.iv_Save).performClick();
        ShadowActivity.IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
        // The share screen is cancelled, and the saved file and its path are then removed, so the
        // second save can only pass by writing a new file.
        shadowOf(editor).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        new File(EditingActivity.savedImagePath).delete();
        EditingActivity.savedImagePath = null;

        editor.findViewById(R.id.iv_Save).performClick();

        // The second save must write a non-empty file at the new path and launch the share screen
        // again with code 20.
        assertTrue(new File(EditingActivity.savedImagePath).length() > 0);
        assertEquals(20, shadowOf(editor).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void saveWithoutPermissionAsksForItAndWritesNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class).setup().get();

        editor.findViewById(R.id.iv_Save).performClick();

        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        // Request code 5 marks the permission request, as distinct from the share screen's 20.
        assertEquals(5, shadowOf(editor).getLastRequestedPermission().requestCode);
        // The folder may not exist at all, and the && keeps folder.list() from being called in
        // that case; either way it must hold no file.
        assertFalse(folder.exists() && folder.list().length > 0);
    }

    @Test
    public void shareSendsTheSavedFileAndHomeReportsOk() throws Exception {
        // The folder, an empty photo file and both statics are set up as a save would leave them,
        // since ShareActivity takes its file and bitmap from those statics.
        folder.mkdirs();
        File photo = new File(folder, "20261215_120000.jpg");
        photo.createNewFile();
        EditingActivity.savedImagePath = photo.getPath();
        EditingActivity.savedBitmap = EditorState.bitmap;
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through a content URI rather than a file URI, and its last path
        // segment must be the photo's name.
        assertEquals("content", stream.getScheme());
        assertEquals(photo.getName(), stream.getLastPathSegment());

        activity.findViewById(R.id.btn_home).performClick();
        // Home must return RESULT_OK, the result that the first test shows finishes the editor.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
