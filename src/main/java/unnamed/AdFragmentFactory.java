/* SKELETON: to be written (issue 7). */
package unnamed;

import android.support.v4.app.Fragment;

import privador.boyphotoeditor.Model.CustomAdMaster;

public class AdFragmentFactory {
    public static Fragment newInstance(CustomAdMaster ad) {
        return new Fragment();
    }
}
