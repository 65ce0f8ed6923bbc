/*
 * Turns each promoted app into a pager page. newInstance copies the app's three strings into a
 * Bundle, and the page reads them back in onCreateView. A tap on a page pauses the host's
 * auto-scroll and opens the store link, and the page's own flag makes onResume restart the scroll
 * once the user comes back. The page casts its activity to CustomAdActivity, so it must be hosted
 * there.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import privador.boyphotoeditor.Activity.CustomAdActivity;
import privador.boyphotoeditor.Model.CustomAdMaster;
import privador.boyphotoeditor.R;

/**
 * Builds the pages of the promoted-apps pager.
 */
public class AdFragmentFactory {
    /**
     * Argument keys shared by newInstance and onCreateView; both sides must keep using the same
     * keys.
     */
    private static final String APP_NAME = "app_name";
    private static final String ICON_LINK = "icon_link";
    private static final String APP_LINK = "app_link";

    /** A page for the given app; the app travels in the arguments, so the page can be recreated. */
    public static Fragment newInstance(CustomAdMaster ad) {
        Bundle args = new Bundle();
        args.putString(APP_NAME, ad.getAppName());
        args.putString(ICON_LINK, ad.getIconLink());
        args.putString(APP_LINK, ad.getAppLink());
        AdPageFragment fragment = new AdPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One page: the app's icon and name. A tap opens the store link and pauses the pager's timer;
     * coming back to the page starts the timer again.
     */
    public static class AdPageFragment extends Fragment {
        /**
         * Set only by this page's own tap, so only the page that paused the timer resumes it; a
         * plain resume, such as the first display, does nothing.
         */
        private boolean linkOpened;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the returned view itself.
            View view = inflater.inflate(R.layout.ad_page, container, false);
            final Bundle args = getArguments();
            ImageView ivAdIcon = (ImageView) view.findViewById(R.id.ivAdIcon);
            TextView txtAdName = (TextView) view.findViewById(R.id.txtAdName);

            txtAdName.setText(args.getString(APP_NAME));
            // The app logo is shown while the icon loads.
            Glide.with(this)
                    .load(args.getString(ICON_LINK))
                    .placeholder(R.mipmap.app_logo)
                    .into(ivAdIcon);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CustomAdActivity) getActivity()).pauseAutoScroll();
                    // Set before the link opens, so the onResume that follows the return from the
                    // store sees it.
                    linkOpened = true;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(args.getString(APP_LINK))));
                }
            });
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (linkOpened) {
                // Cleared first, so only the first resume after the link restarts the timer and
                // later resumes leave it alone.
                linkOpened = false;
                ((CustomAdActivity) getActivity()).resumeAutoScroll();
            }
        }
    }
}
