/*
 * Entry screen: it fills the shared promoted-apps list, and when the list is not empty it opens
 * the promoted-apps screen on top of itself. Its button starts the gallery picker. The picked Uri
 * goes into a static field rather than into the intent, so the crop screen reads
 * SplashActivity.imageUri after this screen has started it.
 */
package privador.boyphotoeditor.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import privador.boyphotoeditor.R;

import promotion.PromotionFeed;
import unnamed.BaseActivity;
import unnamed.EditorState;

/**
 * Start screen. It loads the promoted apps and shows them first when there are any; its button
 * lets the user pick a photo, which the crop screen then opens.
 */
public class SplashActivity extends BaseActivity {
    /** The picked photo, read by the crop screen. */
    public static Uri imageUri;
    /** The promoted-apps page shown last; CustomAdActivity reopens it. */
    public static int adPosition;

    /**
     * Request code that lets onActivityResult tell the picker's result apart from any other
     * result.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setupScreen();

        // This runs on every onCreate, so a recreated start screen loads the list again and may
        // open the promoted-apps screen again.
        EditorState.customAds = PromotionFeed.load();
        if (!EditorState.customAds.isEmpty()) {
            Intent intent = new Intent(this, CustomAdActivity.class);
            intent.putExtra("isStart", true);
            startActivity(intent);
        }

        findViewById(R.id.btnPickPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images collection lets the user choose a picture;
                // the choice comes back as the result's data Uri.
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, PICK_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, leaves imageUri as it was and opens
        // nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            startActivity(new Intent(this, CropImageActivity.class));
        }
    }
}
