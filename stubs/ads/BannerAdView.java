/*
 * Stand-in for the ad network's banner (an ad service, not rebuilt here): a plain view marked as
 * an ad, so that the screens' banner layouts have something to show.
 */
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerAdView extends TextView {
    public BannerAdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }
}
