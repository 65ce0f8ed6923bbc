/*
 * Gallery subclass that only changes two defaults in its constructor and otherwise behaves as a
 * Gallery does.
 */
package privador.boyphotoeditor.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Horizontally scrolling list: a Gallery, so a tap on an item calls the OnItemClickListener
 * with its position. The Gallery style overlaps and dims its items; here they sit side by side
 * at full opacity, as the colour cells must show their colour.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing is 4 dp in pixels, rounded down by the cast; at density 1.5 it is 6 px.
        setSpacing((int) (4 * getResources().getDisplayMetrics().density));
        setUnselectedAlpha(1f);
    }
}
