package unnamed;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that page through fragments or show a plain dialog: a support
 * FragmentActivity, so that they get getSupportFragmentManager().
 */
public class FragmentBaseActivity extends FragmentActivity {
}
