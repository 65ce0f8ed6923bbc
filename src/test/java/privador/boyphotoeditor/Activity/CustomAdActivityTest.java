/*
 * Robolectric tests for the ad pager screen. Before each test, EditorState.customAds is filled
 * with three ads, a, b and c. open() sets SplashActivity.adPosition as the start page and drives
 * CustomAdActivity through its lifecycle. idle() then moves the main looper's clock, and clicks or
 * raw touches are sent to the pager. The tests expect one page step every five seconds with
 * wrap-around, no step while a drag is held or a store link is open, and a thumbnail list that
 * marks the current page.
 */
package privador.boyphotoeditor.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import privador.boyphotoeditor.Model.CustomAdMaster;
import privador.boyphotoeditor.R;
import unnamed.EditorState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomAdActivityTest {
    private ActivityController<CustomAdActivity> controller;
    private CustomAdActivity activity;
    private ViewPager pager;
    /**
     * Uptime taken right after onResume, so a wait can be measured from the resume itself rather
     * than from whenever showing the window left the clock.
     */
    private long resumedAt;

    @Before
    public void setUp() {
        // Three ads give pages 0, 1 and 2, so one step past page 2 has to wrap to 0.
        EditorState.customAds = new ArrayList<>(Arrays.asList(ad("a"), ad("b"), ad("c")));
    }

    @After
    public void tearDown() {
        // Both statics outlive the activity, so resetting them keeps one test's ad list and start
        // page from leaking into the next.
        EditorState.customAds = new ArrayList<>();
        SplashActivity.adPosition = 0;
    }

    private static CustomAdMaster ad(String id) {
        // The market: link is what the store test later expects as the data of the VIEW intent.
        return new CustomAdMaster("App " + id, "https://example.com/" + id + ".png",
                "market://details?id=com.example." + id);
    }

    /**
     * Opens the pager on the given page. Showing the window moves the clock on, so the time of
     * onResume is kept.
     */
    private void open(int position) {
        // The tests expect the activity to open on this page, so open(1) must show page 1.
        SplashActivity.adPosition = position;
        controller = Robolectric.buildActivity(CustomAdActivity.class)
                .create().start().postCreate(null).resume();
        // Read before visible(), because visible() lets simulated time pass.
        resumedAt = SystemClock.uptimeMillis();
        controller.visible().topActivityResumed(true);
        activity = controller.get();
        pager = (ViewPager) activity.findViewById(R.id.viewPager);
    }

    private void idle(long millis) {
        // Runs every main-looper task that falls due within millis of simulated time, which is
        // what fires the pager's timed page steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Running the looper lets the work posted by the click, such as the page change, finish
        // before the test reads the pager.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Each event uses the current uptime as its down and event time, a fixed y of 100 and no
        // meta state, so only x varies and every drag is horizontal.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
    }

    @Test
    public void opensOnTheLastShownPageAndStaysFiveSeconds() {
        open(1);
        // Idles until 1 ms short of five seconds after resume, whatever time has already passed;
        // if the clock already stands 16 ms past resumedAt, this idles 4983 ms.
        idle(resumedAt + 4999 - SystemClock.uptimeMillis());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void everyFiveSecondsMovesOnePageAlsoAfterPauseAndResume() {
        open(0);
        idle(5000);
        assertEquals(1, pager.getCurrentItem());
        // Pausing and resuming must neither reset nor double the timer, so each further five
        // seconds still moves exactly one page.
        controller.pause().resume();
        idle(5000);
        assertEquals(2, pager.getCurrentItem());
        idle(5000);
        // Page 2 plus one wraps to page 0.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void previousAndNextWrapAround() {
        open(2);
        // From the last page, next wraps to 0, and previous then goes from 0 back to 2.
        click(R.id.llNext);
        assertEquals(0, pager.getCurrentItem());
        click(R.id.llPrevious);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void draggingStopsTheTimerUntilTheFingerLifts() {
        open(0);
        touch(MotionEvent.ACTION_DOWN, 200);
        // Moves of 40 px and then 2 px to the left turn the press into a drag, and the finger
        // stays down through the 20 seconds that follow.
        touch(MotionEvent.ACTION_MOVE, 160);
        touch(MotionEvent.ACTION_MOVE, 158);
        idle(20000);
        assertEquals(0, pager.getCurrentItem());
        touch(MotionEvent.ACTION_UP, 158);
        // The release may settle on either page, so the next check counts from wherever it lands.
        int released = pager.getCurrentItem();
        idle(5000);
        assertEquals(released + 1, pager.getCurrentItem());
    }

    @Test
    public void aTapWhileThePageSlidesRestartsTheWaitAndAddsNoSecondTimer() {
        open(0);
        // The click is made without idling the looper, so the slide is still running when the
        // touch arrives.
        activity.findViewById(R.id.llNext).performClick();
        // The page is still sliding, so the pager itself takes the tap instead of the page.
        touch(MotionEvent.ACTION_DOWN, 200);
        touch(MotionEvent.ACTION_UP, 200);
        // With a single timer, exactly one step follows within five seconds; a second timer would
        // move the pager two pages.
        int tapped = pager.getCurrentItem();
        idle(5000);
        assertEquals(tapped + 1, pager.getCurrentItem());
    }

    @Test
    public void markedThumbnailFollowsThePageAndClearsBackAtTheFirst() {
        open(0);
        RecyclerView thumbnails = (RecyclerView) activity.findViewById(R.id.rvCustomeAd);
        click(R.id.llNext);
        // After one next, adapter position 1 matches page 1.
        assertTrue(thumbnails.findViewHolderForAdapterPosition(1).itemView.isSelected());
        click(R.id.llNext);
        // Three nexts go 0 → 1 → 2 → 0, so only the first thumbnail may stay marked.
        click(R.id.llNext);
        assertTrue(thumbnails.findViewHolderForAdapterPosition(0).itemView.isSelected());
        assertFalse(thumbnails.findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertFalse(thumbnails.findViewHolderForAdapterPosition(2).itemView.isSelected());
    }

    @Test
    public void tappedPageOpensItsStoreLinkAndTheTimerWaitsForTheReturn() {
        open(0);
        TextView name = (TextView) activity.findViewById(R.id.txtAdName);
        assertEquals("App a", name.getText().toString());
        ((View) name.getParent()).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.a"), store.getData());
        // While the store is open, the pager stays on page 0 even after 10 seconds.
        idle(10000);
        assertEquals(0, pager.getCurrentItem());
        // Coming back (pause, then resume) restarts the five-second timer from zero.
        controller.pause().resume();
        idle(5000);
        assertEquals(1, pager.getCurrentItem());
        idle(5000);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void startScreenOpensThePagerWithTheFeed() {
        // setup() runs the splash screen's whole start-up lifecycle, and the splash is then
        // expected to have started the pager with isStart set to true.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(CustomAdActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isStart", false));
        assertFalse(EditorState.customAds.isEmpty());
    }
}
