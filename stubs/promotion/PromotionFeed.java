/* SKELETON: to be written (issue 7). */
package promotion;

import java.util.ArrayList;
import java.util.List;

import privador.boyphotoeditor.Model.CustomAdMaster;

public class PromotionFeed {
    public static List<CustomAdMaster> load() {
        return new ArrayList<>();
    }
}
