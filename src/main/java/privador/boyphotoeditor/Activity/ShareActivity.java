/*
 * Final screen after a save: it shows the bitmap the editor kept and offers two buttons. Share
 * turns the saved file path into a FileProvider content Uri and passes it to a chooser with read
 * access granted. Home sets RESULT_OK and finishes, so the screen that started this one can react
 * to that result. Both buttons read EditingActivity's static saved fields, so those must be set
 * before this screen starts.
 */
package privador.boyphotoeditor.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import privador.boyphotoeditor.R;

import java.io.File;

import unnamed.BaseActivity;

/**
 * Shows the picture the editor saved last and shares its file. Home reports RESULT_OK, which
 * closes the editor; back returns to the editor.
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Locks this screen to portrait, as BaseActivity does for every photo screen.
        setupScreen();
        ((ImageView) findViewById(R.id.iv_saved)).setImageBitmap(EditingActivity.savedBitmap);

        // The provider authority below is the package name plus ".fileprovider"; getUriForFile
        // throws IllegalArgumentException when no provider with that authority covers the file's
        // folder.
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A content Uri, since a file Uri may not leave the app at the targeted SDK.
                Uri uri = FileProvider.getUriForFile(ShareActivity.this,
                        getPackageName() + ".fileprovider", new File(EditingActivity.savedImagePath));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this flag the receiving app could not open the content Uri, because
                // access to it is granted only through the intent.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });

        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving with back keeps the Activity default, RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
