/*
 * Shows the ads in the static EditorState.customAds as a full-screen ViewPager with a fading page
 * transition, a one-row thumbnail grid, previous and next buttons, and a timer that advances one
 * page every 5000 ms and wraps around. One Handler and Runnable, made by startAutoScroll during
 * onCreate, drive the timer. onResume posts it, onPause and onDestroy remove it, and the
 * autoScrollPaused flag stops the Runnable from reposting itself. Dragging the pager pauses the
 * timer; lifting a finger or pressing a button restarts the full wait. Each selected page is saved
 * in SplashActivity.adPosition, which onCreate uses as the starting page.
 */
package privador.boyphotoeditor.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import privador.boyphotoeditor.Model.CustomAdMaster;
import privador.boyphotoeditor.R;

import java.util.List;

import unnamed.AdFragmentFactory;
import unnamed.AdListAdapter;
import unnamed.EditorState;
import unnamed.FragmentBaseActivity;

public class CustomAdActivity extends FragmentBaseActivity implements View.OnClickListener {
    private GridLayoutManager gridLayoutManager;
    private RecyclerView thumbnailList;
    private AdListAdapter thumbnailAdapter;
    private LinearLayout previousButton, nextButton;
    private ViewPager adPager;
    private AdPagerAdapter pagerAdapter;
    private Handler autoScrollHandler;
    private Runnable autoScrollRunnable;
    private boolean autoScrollPaused;
    /**
     * Set from the "isStart" extra, false when absent; other classes can read it through the
     * static field.
     */
    public static boolean startedFromSplash;
    /**
     * Cleared in onCreate and set in onDestroy, so other code can see whether this screen has been
     * torn down.
     */
    public static boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is added, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_ad);
        startedFromSplash = getIntent().getBooleanExtra("isStart", false);
        previousButton = (LinearLayout) findViewById(R.id.llPrevious);
        nextButton = (LinearLayout) findViewById(R.id.llNext);

        adPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new AdPagerAdapter(getSupportFragmentManager());
        // setItems must run before setAdapter, because getCount reads the list it stores.
        pagerAdapter.setItems(EditorState.customAds);
        adPager.setAdapter(pagerAdapter);
        adPager.setPageTransformer(true, new PageFadeTransformer());
        adPager.setAnimation(AnimationUtils.makeInAnimation(this, false));
        thumbnailList = (RecyclerView) findViewById(R.id.rvCustomeAd);

        destroyed = false;

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        setupThumbnails();

        // Reopening the screen returns to the last page viewed, since onPageSelected keeps
        // SplashActivity.adPosition current.
        adPager.setCurrentItem(SplashActivity.adPosition);
        // Creates autoScrollHandler. This must happen before onResume posts the first step and
        // before any touch or click handler uses it. The page count is fixed at the list size at
        // this moment.
        startAutoScroll(EditorState.customAds.size());


        adPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Keeps parent views from taking over horizontal drags meant for the pager.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A drag cancels the pending step and marks the timer paused, so the
                        // Runnable would not repost even if it fired.
                        if (autoScrollHandler != null && !autoScrollPaused) {
                            autoScrollPaused = true;
                            autoScrollHandler.removeCallbacks(autoScrollRunnable);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap has no move that dropped the pending step, so this replaces it.
                        resumeAutoScroll();
                        break;
                }
                // Returning false lets the ViewPager still handle the touch and do its own
                // swiping.
                return false;
            }
        });

        adPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int pixel) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored statically so the next launch of this screen starts on this page.
                SplashActivity.adPosition = position;

                // For page 0 all thumbnail selection is cleared before it is marked. Other pages
                // are only marked.
                if (position == 0) {
                    thumbnailAdapter.clearSelection();
                    thumbnailAdapter.setSelection(position, true);
                } else {
                    thumbnailAdapter.setSelection(position, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Stops the timer the same way a drag does; does nothing if no handler exists yet or the timer
     * is already paused.
     */
    public void pauseAutoScroll(){
        if (autoScrollHandler != null && !autoScrollPaused) {
            autoScrollPaused = true;
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
        }
    }

    public void resumeAutoScroll(){
        autoScrollPaused = false;
        // onResume or the pager's touch may have posted the step already; one pending step only.
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        autoScrollHandler.postDelayed(autoScrollRunnable, 5000);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.llPrevious:
                // The pending step is dropped and a fresh 5000 ms wait posted, so an automatic
                // step never lands right after a manual one.
                autoScrollPaused = true;
                autoScrollHandler.removeCallbacks(autoScrollRunnable);
                autoScrollPaused = false;
                autoScrollHandler.postDelayed(autoScrollRunnable, 5000);

                // Wraps backwards: with 4 ads, Previous on page 0 goes to page 3.
                if (adPager.getCurrentItem() == 0)
                    adPager.setCurrentItem(EditorState.customAds.size() - 1, true);
                else
                    adPager.setCurrentItem(adPager.getCurrentItem() - 1, true);
                break;

            case R.id.llNext:
                autoScrollPaused = true;
                autoScrollHandler.removeCallbacks(autoScrollRunnable);
                autoScrollPaused = false;
                autoScrollHandler.postDelayed(autoScrollRunnable, 5000);

                // Wraps forwards: with 4 ads, Next on page 3 goes back to page 0.
                if (adPager.getCurrentItem() == EditorState.customAds.size() - 1) {
                    adPager.setCurrentItem(0, true);
                } else {
                    adPager.setCurrentItem(adPager.getCurrentItem() + 1, true);
                }
                break;
        }
    }

    private void setupThumbnails() {
        // The span count equals the number of ads, putting every thumbnail on one row.
        // GridLayoutManager rejects a span count below 1, so the list must not be empty.
        this.gridLayoutManager = new GridLayoutManager(this, EditorState.customAds.size());
        thumbnailList.setVisibility(View.VISIBLE);
        this.thumbnailAdapter = new AdListAdapter(this, EditorState.customAds, 5000);
        thumbnailList.setAdapter(this.thumbnailAdapter);
        thumbnailList.setLayoutManager(this.gridLayoutManager);
    }

    /**
     * Builds one fragment per ad through AdFragmentFactory, taking the ad from
     * EditorState.customAds by position. The page count comes from the list given to setItems.
     */
    public class AdPagerAdapter extends FragmentStatePagerAdapter {
        private List<CustomAdMaster> adItems;

        public AdPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return AdFragmentFactory.newInstance(EditorState.customAds.get(position));
        }

        @Override
        public int getCount() {
            return adItems.size();
        }

        public void setItems(List<CustomAdMaster> items) {
            this.adItems = items;
        }
    }

    /**
     * count is captured once. With 3 ads the pages go 0, 1, 2, 0. Each run posts the next run 5000
     * ms later only while not paused, so pausing ends the chain until resumeAutoScroll or onResume
     * posts again.
     */
    public void startAutoScroll(final int count) {
        autoScrollHandler = new Handler();
        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // advance to the next page, wrapping around after the last one
                if (!autoScrollPaused) {
                    if (adPager.getCurrentItem() == count - 1) {
                        adPager.setCurrentItem(0, true);
                    } else {
                        adPager.setCurrentItem(adPager.getCurrentItem() + 1, true);
                    }
                    autoScrollHandler.postDelayed(autoScrollRunnable, 5000);
                }
            }
        };
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts the first 5000 ms wait. This depends on startAutoScroll having run in onCreate.
        autoScrollHandler.postDelayed(autoScrollRunnable, 5000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Dropping the pending step keeps the Runnable from moving the pager after the screen is
        // gone.
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        System.gc();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer while hidden; onResume starts a full 5000 ms wait again.
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        System.gc();
    }


    /**
     * Pages moving left slide normally. The page coming in from the right stays in place, fading
     * in and growing as it becomes current.
     */
    public class PageFadeTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();

            // position is the page's offset in page widths from the current page: 0 is centred, -1
            // is one page left, 1 is one page right.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                page.setAlpha(1);
                // Resets what the right-hand branch may have set while this page was coming in, so
                // the current page shows at full size.
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                page.setAlpha(1 - position);

                // Counteract the default slide transition
                page.setTranslationX(pageWidth * -position);

                // Scale the page down (between 0.75 and 1)
                float scaleFactor = 0.75f
                        + (1 - 0.75f) * (1 - Math.abs(position));
                // At position 0.5 the page is at alpha 0.5, scale 0.75 + 0.25 * 0.5 = 0.875, and
                // shifted left by half its width.
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0);
            }
        }
    }
}
