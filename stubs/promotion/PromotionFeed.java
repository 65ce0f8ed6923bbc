/*
 * Stand-in for the maker's promotion feed (an ad service, not rebuilt here): it returns a small
 * fixed list of example apps, so that the start screen has something to show in the pager.
 */
package promotion;

import java.util.ArrayList;
import java.util.List;

import privador.boyphotoeditor.Model.CustomAdMaster;

/**
 * Each call to load builds a new, mutable three-entry list, and every page in it uses the same
 * icon.
 */
public class PromotionFeed {
    /** The app's own icon, so that the stand-in fetches nothing. */
    private static final String ICON = "android.resource://privador.boyphotoeditor/mipmap/app_logo";

    /** The promoted apps, in the order of their pages. */
    public static List<CustomAdMaster> load() {
        List<CustomAdMaster> ads = new ArrayList<>();
        ads.add(new CustomAdMaster("Example Notes", ICON, "market://details?id=com.example.notes"));
        ads.add(new CustomAdMaster("Example Puzzle", ICON, "market://details?id=com.example.puzzle"));
        ads.add(new CustomAdMaster("Example Weather", ICON, "market://details?id=com.example.weather"));
        return ads;
    }
}
