/*
 * Tests for DailogActivity, a screen that builds a dialog from intent extras. open() passes an app
 * name, a tag line, a message, an icon link, an update flag and a store link, and the shown dialog
 * is then read through ShadowDialog. The tests check the labels, and that Download starts an
 * ACTION_VIEW on the link in a new, cleared task and finishes the activity. They also check that
 * Cancel only finishes, and that a null app name shows no dialog and leaves the activity open.
 */
package privador.boyphotoeditor.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import privador.boyphotoeditor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailogActivityTest {

    private DailogActivity open(String appName, String update) {
        // The icon link points to a file path that does not exist.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailogActivity.class)
                .putExtra("app_name", appName)
                .putExtra("tagLine", "Tag line")
                .putExtra("message", "A message")
                .putExtra("icon_link", "file:///nonexistent/icon.png")
                .putExtra("update", update)
                .putExtra("app_link", "market://details?id=example.app");
        // setup() runs create, start, resume and visible, so the dialog is already showing when
        // this returns.
        return Robolectric.buildActivity(DailogActivity.class, intent).setup().get();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogShowsTheExtrasAndDownloadOpensTheLinkInANewTask() {
        DailogActivity activity = open("Example App", "download");
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertTrue(dialog.isShowing());
        assertEquals("Example App", text(dialog, R.id.title));
        assertEquals("A message", text(dialog, R.id.txtMessage));
        assertEquals("Tag line", text(dialog, R.id.txtTagLine));
        // The update extra "download" gives the label "Download"; the value "update" gives
        // "Update", as the test below checks.
        assertEquals("Download", text(dialog, R.id.txtUpdate));

        dialog.findViewById(R.id.llDownload).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=example.app", view.getDataString());
        // The flags must equal exactly these two, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, view.getFlags());
        // Finishing is expected only after the posted tasks run, so the looper is idled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesTheDialogWithoutOpeningTheLink() {
        DailogActivity activity = open("Example App", "download");
        ShadowDialog.getLatestDialog().findViewById(R.id.llCancle).performClick();
        // Null means no activity was started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateLabelsTheButtonUpdate() {
        open("Example App", "update");
        assertEquals("Update", text(ShadowDialog.getLatestDialog(), R.id.txtUpdate));
    }

    @Test
    public void withoutAppNameNoDialogIsShown() {
        DailogActivity activity = open(null, "update");
        // Robolectric resets ShadowDialog's record between tests, so null here means this activity
        // showed no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }
}
