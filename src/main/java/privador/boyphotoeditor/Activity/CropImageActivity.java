/*
 * Loads the previously picked image as a bitmap no larger than 720 by 1024, turned upright by its
 * EXIF orientation, scales it to the screen, and lets the user crop it with a CropImageView in
 * free, preset-ratio, 7:5, fit or circle modes, with 90-degree rotations. The working bitmap lives
 * in the shared static EditorState.bitmap. onCreate fills it from loadBitmap, which gets a file
 * path from resolveFilePath, and Done replaces it with the crop and its size before opening
 * EditingActivity. Cancel only finishes; back and the header arrow finish after setting RESULT_OK.
 */
package privador.boyphotoeditor.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.isseiaoki.simplecropview.CropImageView;

import privador.boyphotoeditor.R;

import java.io.IOException;

import unnamed.BaseActivity;
import unnamed.EditorState;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {
    CropImageView cropImageView;
    Toolbar toolbar;
    LinearLayout bannerLayout;
    TextView titleLabel;
    ImageView homeButton;
    ImageView headerBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        setupScreen();
        prepareAds();

        // SplashActivity.imageUri must already hold the chosen image; its string form is turned
        // into a file path and decoded by loadBitmap.
        EditorState.bitmap = loadBitmap(String.valueOf(SplashActivity.imageUri));
        Display display = getWindowManager().getDefaultDisplay();
        int deviceWidth = display.getWidth();
        int deviceHeight = display.getHeight();
        // Portrait bitmaps are fitted to the screen height and the rest to the screen width,
        // keeping the ratio with integer division. On a 1080x1920 screen, 682x1024 becomes
        // 1278x1920 (1920*682/1024 = 1278.75, truncated), and 720x540 becomes 1080x810. A square
        // image takes the else branch.
        if (EditorState.bitmap.getHeight() > EditorState.bitmap.getWidth()) {
            EditorState.bitmap = Bitmap.createScaledBitmap(EditorState.bitmap, ((deviceHeight * EditorState.bitmap.getWidth()) / EditorState.bitmap.getHeight()), deviceHeight, false);
        } else {
            EditorState.bitmap = Bitmap.createScaledBitmap(EditorState.bitmap, deviceWidth, ((deviceWidth * EditorState.bitmap.getHeight()) / EditorState.bitmap.getWidth()), false);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        headerBackButton = (ImageView) toolbar.findViewById(R.id.headerimageback);
        titleLabel = (TextView) toolbar.findViewById(R.id.lblTitle);
        homeButton = (ImageView) toolbar.findViewById(R.id.home);

        bannerLayout= (LinearLayout) findViewById(R.id.ll_bannerfbCrop);
        loadBanner(this,bannerLayout);

        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through onBackPressed, so it also reports RESULT_OK; below API 16
                // the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    onBackPressed();
                }
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        // Every crop, rotate and action button shares the single onClick below, which switches on
        // the view id.
        findViewById(R.id.buttonDone).setOnClickListener(this);
        findViewById(R.id.buttonCancel).setOnClickListener(this);
        findViewById(R.id.buttonFitImage).setOnClickListener(this);
        findViewById(R.id.button1_1).setOnClickListener(this);
        findViewById(R.id.button3_4).setOnClickListener(this);
        findViewById(R.id.button4_3).setOnClickListener(this);
        findViewById(R.id.button9_16).setOnClickListener(this);
        findViewById(R.id.button16_9).setOnClickListener(this);
        findViewById(R.id.buttonFree).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.buttonCustom).setOnClickListener(this);
        findViewById(R.id.buttonCircle).setOnClickListener(this);

        // A bitmap is set only when the view shows none yet, so an image already in the view is
        // kept.
        if (cropImageView.getImageBitmap() == null)
            cropImageView.setImageBitmap(EditorState.bitmap);
        // Free cropping is the starting mode until a ratio button is pressed.
        cropImageView.setCropMode(CropImageView.CropMode.FREE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonFitImage:
                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            case R.id.buttonFree:
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.button1_1:
                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.button3_4:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.button4_3:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;

            case R.id.button9_16:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;

            case R.id.button16_9:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;

            case R.id.buttonCustom:
                // Fixes the frame at 7 wide to 5 high instead of choosing one of the preset modes.
                cropImageView.setCustomRatio(7, 5);
                break;
            case R.id.buttonCircle:
                cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
                break;

            case R.id.buttonCancel:
                // No result is set here, so the caller gets the default cancelled result rather
                // than RESULT_OK.
                finish();
                break;

            case R.id.buttonRotateLeft:
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;

            case R.id.buttonDone:
                // The crop is stored in the static EditorState fields, together with its width and
                // height, before EditingActivity is started.
                EditorState.bitmap = cropImageView.getCroppedBitmap();
                EditorState.bitmapWidth = EditorState.bitmap.getWidth();
                EditorState.bitmapHeight = EditorState.bitmap.getHeight();
                setResult(RESULT_OK);
                Intent intent = new Intent(getApplicationContext(), EditingActivity.class);
                // Request code 101 is the one onActivityResult checks for.
                startActivityForResult(intent,101);
                showAd();
                finish();
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Decodes in two passes: bounds only, then a sampled decode. It redraws the result onto a
     * bitmap of the target size, then rotates it by the EXIF orientation. If the sampled decode
     * runs out of memory, it draws from the bounds-only result instead.
     */
    public Bitmap loadBitmap(String contentUri) {

        // Get the path to the image using cursor
        String path = resolveFilePath(contentUri);

        Log.e("FILE_PATH", path);

        // Intrinsic Height and Width
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled, so b is not a usable
        // bitmap yet.
        options.inJustDecodeBounds = true;
        Bitmap b = BitmapFactory.decodeFile(path, options);
        int h = options.outHeight;
        int w = options.outWidth;
        int inWidth = 0;
        int inHeight = 0;

        float aspectRatio = (float) w / h;

        // Fit the image into 720x1024 while keeping its aspect ratio
        if (h > 1024 || w > 720) {
            // The 0.703125 threshold is 720/1024. A 2000x3000 image (0.667) is bound by height:
            // 1024 high, 2000*1024/3000 = 682 wide. A 4000x3000 image (1.333) is bound by width:
            // 720 wide, 720/4000*3000 = 540 high. Images within 720x1024 keep their size.
            if (aspectRatio < 0.703125) {
                inHeight = 1024;
                inWidth = (int) (w * (1024 / (float) h));
            } else if (aspectRatio > 0.703125) {
                inWidth = 720;
                inHeight = (int) ((720 / (float) w) * h);
            } else {
                inHeight = 1024;
                inWidth = 720;
            }
        } else {
            inHeight = h;
            inWidth = w;
        }

        // The target size goes to EditorState.calculateInSampleSize. Decoding is then switched
        // back from bounds-only so the next call returns real pixels.
        options.inSampleSize = EditorState.calculateInSampleSize(options, inWidth, inHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
            // On OutOfMemoryError b keeps the bounds-only result from the first pass.
            b = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // Resample

        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(inWidth, inHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // After the full decode the options hold the decoded size. These ratios stretch the
        // sampled bitmap to exactly inWidth by inHeight. A 682x1024 target over a 1000x1500 decode
        // gives about 0.68 on both axes.
        float ratioX = inWidth / (float) options.outWidth;
        float ratioY = inHeight / (float) options.outHeight;
        float middleX = inWidth / 3.0f;
        float middleY = inHeight / 3.0f;

        Matrix scaleMatrix = new Matrix();
        // Scales about the point one third into the target. The draw below places the bitmap's own
        // one-third point on that same pivot, so the pivot stays fixed.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(b, middleX - b.getWidth() / 3, middleY - b.getHeight() / 3, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Correct Rotation
        try {
            // EXIF is read from the resolved file path. An IOException skips the rotation and
            // returns the unrotated bitmap.
            ExifInterface exif = new ExifInterface(path);
            // The three rotated orientations turn the stored pixels 90, 180 and 270 degrees. Any
            // other value, including undefined, leaves the matrix as identity.
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Log.d("EXIF", "Exif: " + rotation);
            Matrix matrix = new Matrix();
            if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + rotation);
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + rotation);
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + rotation);
            }

             // With no rotation the matrix is identity and this yields an equal copy. At 90 or 270
             // degrees width and height swap.
             scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

        } catch (IOException e) {
            e.printStackTrace();

        }
        return scaledBitmap;
    }

    /**
     * Returns the DATA column of the first row the content resolver gives for the URI. When the
     * query returns no cursor, it falls back to the URI's own path, as for a file URI.
     */
    private String resolveFilePath(String contentUri) {
        Uri selectedImage = Uri.parse(contentUri);
        Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
        if (cursor == null) {
            return selectedImage.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Passes RESULT_OK up and closes when EditingActivity, started with code 101, finishes
        // with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode==101) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
