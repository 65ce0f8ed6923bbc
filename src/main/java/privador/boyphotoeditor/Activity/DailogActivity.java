/*
 * Shows a dialog promoting an app, filled from intent extras: app name, tag line, message, icon
 * URL, link and update flag. The dialog appears only when the name is non-empty. Its
 * Download/Update button opens the link with an ACTION_VIEW intent, and every way of dismissing
 * the dialog finishes the activity.
 */
package privador.boyphotoeditor.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import privador.boyphotoeditor.R;

import unnamed.FragmentBaseActivity;
import com.bumptech.glide.Glide;

public class DailogActivity extends FragmentBaseActivity{
    private String appName;
    private  String message;
    private String updateType;
    private String appLink;
    private String iconLink;
    private String tagLine;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailog);
        appName = getIntent().getStringExtra("app_name");
        tagLine = getIntent().getStringExtra("tagLine");
        message = getIntent().getStringExtra("message");
        iconLink = getIntent().getStringExtra("icon_link");
        updateType= getIntent().getStringExtra("update");
        appLink = getIntent().getStringExtra("app_link");
        // With no name or an empty one no dialog is built, and the activity stays on its plain
        // layout.
        if (appName != null && !appName.equals("")) {
            showUpdateDialog();
        }
    }
    private void showUpdateDialog(){
        final Dialog dialog  = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.notification_dialog);

        TextView txtUpdate=(TextView) dialog.findViewById(R.id.txtUpdate);
        TextView txtTitle=(TextView) dialog.findViewById(R.id.title);
        TextView txtMessage=(TextView) dialog.findViewById(R.id.txtMessage);
        TextView txtTagLine=(TextView) dialog.findViewById(R.id.txtTagLine);
        ImageView ivCancle = (ImageView) dialog.findViewById(R.id.ivCancle);

        Typeface myFont = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        Typeface myBoldFont = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");

        txtMessage.setTypeface(myFont);
        txtTitle.setTypeface(myBoldFont);
        LinearLayout llDownload = (LinearLayout) dialog.findViewById(R.id.llDownload);
        LinearLayout llCancle = (LinearLayout) dialog.findViewById(R.id.llCancle);

        // Only the exact extra "update" gives the Update label; a null or any other value shows
        // Download.
        if("update".equals(updateType)){
            txtUpdate.setText("Update");
        }else {
            txtUpdate.setText("Download");
        }

        txtTitle.setText(appName);
        txtMessage.setText(message);
        txtTagLine.setText(tagLine);

        ImageView imagenotileft = (ImageView) dialog.findViewById(R.id.imagenotileft);

        // Glide shows the app logo while the icon URL loads, then a centre-cropped bitmap of the
        // icon.
        Glide.with(this)
                .load(iconLink)
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.app_logo)
                .into(imagenotileft);
        llDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is opened first and the dismissal then finishes this activity through
                // the dismiss listener.
                openLink(appLink);
                dialog.dismiss();
            }
        });

        llCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Each of the three buttons, a cancelling back press and the Download action all end here,
        // so the activity closes along with the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }
    public void openLink(String link) {
        Uri uri = Uri.parse(link);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK together with CLEAR_TASK starts the viewer in a fresh task, clearing any task
        // it would join.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

}
