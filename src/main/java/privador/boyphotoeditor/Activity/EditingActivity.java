/*
 * Builds the photo-editing screen, where stickers and text are placed over the photo held in
 * EditorState.bitmap and the result is saved as a JPEG before the share screen opens. Each
 * category button fills stickerResIds through one of the load methods, and showStickerDialog shows
 * that list in a grid; picking one adds a StickerView to mainFrame. showTextDialog gathers text,
 * font, color and alignment, draws the text into a bitmap, trims its transparent border with
 * cropTransparent and adds it as a TextStickerView. The shared fields selectedSticker,
 * selectedTextView, isStickerActive and isTextActive decide which item the color strip recolors,
 * and deselectAll resets them before a dialog opens or the frame is captured. Saving copies
 * mainFrame's drawing cache, writes it through saveBitmap and starts ShareActivity with request
 * code 20, whose OK result also closes this screen.
 */
package privador.boyphotoeditor.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import privador.boyphotoeditor.R;
import privador.boyphotoeditor.View.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.BaseActivity;
import unnamed.ColorListAdapter;
import unnamed.EditorState;
import unnamed.FontListAdapter;
import unnamed.StickerListAdapter;
import unnamed.StickerView;
import unnamed.TextStickerView;

/**
 * setupScreen, prepareAds, loadBanner and showAd are called in this class without being defined
 * here, so they come from BaseActivity or a type above it.
 */
public class EditingActivity extends BaseActivity {

    /**
     * Opens showTextDialog when tapped.
     */
    LinearLayout textButtonLayout;

    /**
     * This and the following category layouts up to skarfLayout each clear stickerResIds, fill it
     * from their own load method and then open showStickerDialog.
     */
    LinearLayout capLayout;

    LinearLayout gogglesLayout;

    LinearLayout hairLayout;

    LinearLayout mustacheLayout;

    LinearLayout beardLayout;

    LinearLayout turbanLayout;

    LinearLayout tieLayout;

    LinearLayout maskLayout;

    LinearLayout skarfLayout;

    /**
     * Container handed to loadBanner in onCreate.
     */
    LinearLayout bannerLayout;

    /**
     * Color strip below the photo. deselectAll hides it, updateColorStrip shows it, and a tap at
     * position n applies colorHexes[n] to whichever item is active.
     */
    HorizontalListView colorStrip;

    /**
     * Bottom layer of mainFrame, showing the photo that stickers and text are drawn over.
     */
    ImageView mainImage;

    ImageView backButton;

    ImageView saveButton;

    /**
     * Holds the photo and every added sticker or text view. Its drawing cache is the image that
     * saveAndShare writes, and a tap on its background runs deselectAll.
     */
    FrameLayout mainFrame;

    /**
     * Assigned only when showTextDialog runs and then reused by the done button to hide the
     * keyboard, so it stays null until the first text dialog opens.
     */
    InputMethodManager inputMethodManager;

    /**
     * Replaced on each updateColorStrip call with an adapter built for either sticker mode (0) or
     * text mode (1).
     */
    private ColorListAdapter colorAdapter;

    /**
     * Twenty values in four rows of five, with 1 at the start of the first row and on each later
     * row's diagonal, which is the identity layout of android.graphics.ColorMatrix: applying it
     * leaves every color unchanged.
     */
    public float[] colorMatrix = {
            1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F,
            0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 0.0F, 1.0F, 0.0F};

    /**
     * Drawable ids for the category being browsed. The load methods only append to it, so each
     * category button clears it first, and the sticker grid's adapter reads the same list; a pick
     * clears it again once the sticker is placed.
     */
    ArrayList<Integer> stickerResIds = new ArrayList<>();


    private ArrayList<Object> objectList = new ArrayList<>();
    /**
     * Every sticker and text view added to mainFrame, in the order added. The remove callbacks
     * take entries out, and a text view's bring-to-front callback moves its entry to the end.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();


    /**
     * Asset file names indexed by position in the font grid, so grid position n loads
     * fontFileNames[n]. Extensions mix .ttf, .otf and .OTF, and each name must match its asset's
     * name exactly, case included.
     */
    String[] fontFileNames = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf",
            "font6.ttf", "font7.ttf", "font8.ttf", "font9.ttf", "font10.ttf", "font11.ttf",

            "font12.ttf", "font13.ttf", "font14.otf", "font15.otf", "font16.otf", "font17.ttf", "font18.ttf", "font19.ttf",
            "font20.ttf", "font21.otf", "font22.otf", "font23.otf", "font24.otf", "font25.ttf", "font26.OTF"
    };


    /**
     * Starts white and is changed by the text dialog's color grid. Being a field, it carries over
     * into the next text dialog.
     */
    private int textColor = Color.WHITE;


    /**
     * Sixty color strings for the color strip, parsed with Color.parseColor when tapped. The same
     * array is passed to ColorListAdapter, so strip positions and indexes here line up.
     */
    public static String[] colorHexes = {"#ff8000", "#f0e68c", "#00eeee", "#ff83fa", "#e6cea8",
            "#a56b46", "#b55239", "#ffaeb9", "#8d4a43", "#eee9e9", "#91553d", "#eee0e5",
            "#ff4040", "#d02090", "#8e8e38", "#71635a", "#d8bfd8", "#71c671", "#977961", "#7d9ec0",
            "#ab82ff", "#ffb90f", "#fff5e1", "#4876ff", "#ffa07a", "#bcd2ee", "#7171c6", "#c1ffc1",
            "#b7a69e", "#bcee68", "#fe0101", "#fd7100", "#fe01ee", "#fed701", "#30ff00", "#3711f6",
            "#00ffd8", "#9e6c31", "#192e88", "#89db28", "#3b71b4", "#ff4bce", "#000000", "#2c68ff",
            "#5313d7", "#4f2a71", "#ffe465", "#1ac5d9", "#39b4ff", "#6d0005", "#f75959", "#462446",
            "#158b93", "#744c40", "#ff51a3", "#7e67a3", "#ae24ee", "#b19dfc", "#8d7d31", "#ffa0df"};


    /**
     * Alignment cycle for the text dialog. A tap in state 0 applies right alignment and moves to
     * 1, state 1 applies left and moves to 2, and state 2 applies center and moves back to 0.
     */
    private int gravityMode = 0;
    private ImageView gravityButton;

    private GridView fontGrid;
    private ImageView keyboardButton;

    private ImageView fontStyleButton;
    private ImageView colorButton;
    /**
     * The sticker currently in edit mode, or null after deselectAll.
     */
    private StickerView selectedSticker;



    private LinearLayout fontListLayout;
    private LinearLayout colorListLayout;
    private GridView colorList;

    private ImageView doneButton;
    private EditText textInput;

    /**
     * The text view last selected. deselectAll takes it out of edit mode but keeps the reference,
     * so code that must know whether text is active checks isTextActive as well as this field.
     */
    private TextStickerView selectedTextView;
    /**
     * Null until a font is picked in the grid, and kept for the next text dialog.
     */
    private Typeface currentTypeface;

    /**
     * viewToBitmap stores each new bitmap and its canvas here. Every call creates a fresh Bitmap,
     * so a bitmap returned earlier is not overwritten by a later call.
     */
    private static Bitmap viewBitmap;
    private static Canvas viewCanvas;

    /**
     * Width and height, in pixels, of each square cell in the text dialog's color grid.
     */
    private static int colorCellSize = 80;

    /**
     * Set true when a sticker is selected and false when it loses edit mode. The color strip and
     * updateColorStrip check the sticker pair first, so when both flags are true the sticker wins.
     */
    private static boolean isStickerActive=true;
    private boolean isTextActive=true;
    /**
     * Full path of the last JPEG, assigned by saveBitmap before the file is written.
     */
    public static String savedImagePath;
    /**
     * Copy of mainFrame's drawing cache taken by saveAndShare.
     */
    public static Bitmap savedBitmap;

    /**
     * Passed to each new StickerView and increased after every pick. It is static, so the count
     * continues across instances of this screen within the same process.
     */
    public static int stickerCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the findViewById calls below, and colorStrip must be
        // found before setupColorStrip attaches its listeners to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        setupScreen();
        prepareAds();
        textButtonLayout = (LinearLayout) findViewById(R.id.ll_text);
        capLayout = (LinearLayout) findViewById(R.id.ll_cap);
        gogglesLayout = (LinearLayout) findViewById(R.id.ll_goggles);
        hairLayout = (LinearLayout) findViewById(R.id.ll_hair);
        mustacheLayout = (LinearLayout) findViewById(R.id.ll_mustache);
        beardLayout = (LinearLayout) findViewById(R.id.ll_beard);
        turbanLayout = (LinearLayout) findViewById(R.id.ll_turban);
        tieLayout = (LinearLayout) findViewById(R.id.ll_tie);
        maskLayout = (LinearLayout) findViewById(R.id.ll_mask);
        skarfLayout = (LinearLayout) findViewById(R.id.ll_skarf);

        backButton = (ImageView) findViewById(R.id.headerimageback);
        saveButton = (ImageView) findViewById(R.id.iv_Save);

        mainFrame = (FrameLayout) findViewById(R.id.main_frame);
        mainImage = (ImageView) findViewById(R.id.main_image);
        bannerLayout = (LinearLayout) findViewById(R.id.ll_bannerfbea);
        loadBanner(EditingActivity.this, bannerLayout);

        colorStrip = (HorizontalListView) findViewById(R.id.hlv_color);
        // Shows whatever EditorState.bitmap holds at creation time; stickers are layered on
        // top of this image in mainFrame.
        mainImage.setImageBitmap(EditorState.bitmap);

        // Registers the color strip's click handling once; updateColorStrip later only swaps the
        // adapter.
        setupColorStrip();

        // Taps that reach the frame itself, outside any sticker that consumes them, clear the
        // selection and hide the color strip.
        mainFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deselectAll();
            }
        });

        textButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTextDialog();
            }
        });

        capLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first because loadCaps and the other loaders only append; without it,
                // ids from earlier categories would still be in the grid.
                stickerResIds.clear();
                loadCaps();
                showStickerDialog();
            }
        });

        gogglesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerResIds.clear();
                loadGoggles();
                showStickerDialog();
            }
        });
        hairLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerResIds.clear();
                loadHairs();
                showStickerDialog();
            }
        });
        mustacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerResIds.clear();
                loadMustaches();
                showStickerDialog();
            }
        });
        beardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerResIds.clear();
                loadBeards();
                showStickerDialog();
            }
        });
        turbanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerResIds.clear();
                loadTurbans();
                showStickerDialog();
            }
        });
        tieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerResIds.clear();
                loadTies();
                showStickerDialog();
            }
        });
        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerResIds.clear();
                loadMasks();
                showStickerDialog();
            }
        });
        skarfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerResIds.clear();
                loadSkarfs();
                showStickerDialog();
            }
        });

        // Reports RESULT_OK whether or not anything was saved.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // Deselecting first means no sticker or text view is in edit mode when mainFrame is
        // captured.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deselectAll();
                // Write permission is checked at runtime only from API 23 on; below that the code
                // saves straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        saveAndShare();
                    } else {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Only the system permission prompt appears, with request code 5;
                            // nothing is saved on this tap.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    5);

                        }
                    }
                } else {
                    saveAndShare();
                }

            }
        });


    }

    /**
     * Captures mainFrame as it is drawn, writes it with saveBitmap and opens the share screen. If
     * saveBitmap has already written a file since the share screen last returned, it reports true
     * without writing, and the share screen opens again with the earlier savedImagePath.
     */
    public void saveAndShare() {

        // The drawing cache exists only while it is enabled, so the capture happens between
        // enabling and disabling it.
        mainFrame.setDrawingCacheEnabled(true);
        // createBitmap copies the cache, because disabling the cache on the next line discards the
        // cache bitmap.
        savedBitmap=Bitmap.createBitmap(mainFrame.getDrawingCache());
        mainFrame.setDrawingCacheEnabled(false);
        // On a failed write the toast appears and the share screen stays closed.
        if (!saveBitmap(savedBitmap)) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        // Request code 20 is what onActivityResult matches to close this screen after sharing.
        startActivityForResult(new Intent(this, ShareActivity.class), 20);
        showAd();
    }

    /**
     * Cleared by a saveBitmap call and set back when the write fails or the share screen returns,
     * so each save tap writes one file.
     */
    private boolean cacheSaveEnabled = true;


    /**
     * Writes the bitmap as a JPEG under the external storage folder named by
     * EditorState.folderName. The file name comes from the current time in the pattern
     * yyyyMMdd_HHmmss, which is 8 digits, an underscore and 6 digits before ".jpg", so two saves
     * within the same second get the same name. Returns false when the write fails.
     */
    private boolean saveBitmap(Bitmap bitmap) {
        // Only the first call after cacheSaveEnabled is set writes a file; later calls fall
        // through to return true.
        if (cacheSaveEnabled) {
            cacheSaveEnabled = false;
            Log.v("TAG", "saveImageInCache is called");
            String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + EditorState.folderName;
            File dir = new File(file_path);
            // mkdirs creates any missing folders and returns false when the folder already exists;
            // the code goes on in both cases.
            dir.mkdirs();
            DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date today = Calendar.getInstance().getTime();
            File file = new File(dir, "" + df.format(today) + ".jpg");
            file.renameTo(file);
            // Built from the same folder and the same formatted time as file, so this string is
            // that file's path.
            String uri = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + EditorState.folderName + "/" + df.format(today) + ".jpg";
            Log.e("uri", uri);
            // Assigned before the write, so after a failed write it still names the file that
            // could not be written.
            savedImagePath = uri;
            MediaScannerConnection.scanFile(this, new String[]{uri}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            // try-with-resources closes the stream on both success and failure. Quality 100 is the
            // highest JPEG setting, and JPEG keeps no alpha channel.
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } catch (Exception e) {
                e.printStackTrace();
                cacheSaveEnabled = true;
                return false;
            }
        }
        return true;
    }

    /**
     * Shows stickerResIds in a full-screen grid and turns a tap into a new StickerView on
     * mainFrame. A category button must fill stickerResIds before calling this, since the grid
     * adapter reads that list.
     */
    public void showStickerDialog() {
        // Takes any current item out of edit mode and hides the color strip before the grid opens.
        deselectAll();
        Dialog openDialog = new Dialog(this);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorGridSticker)));
        openDialog.setContentView(R.layout.sticker_dialog);


        final GridView gridList = (GridView) openDialog.findViewById(R.id.gridSticker);

        gridList.setAdapter(new StickerListAdapter(this, stickerResIds));
        gridList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Declared final so the listener below can remove this same view from stickerViews
                // and mainFrame.
                final StickerView sticker = new StickerView(EditingActivity.this, stickerCount);
                // Grid position maps straight to the list index, so tapping cell n uses
                // stickerResIds.get(n).
                selectedStickerRes = stickerResIds.get(position);
                sticker.setImageResource(selectedStickerRes);
                // The sticker reports its own events through this listener: removal, selection and
                // a bring-to-front request, which here does nothing.
                sticker.setOperationListener(new StickerView.StickerListener() {
                    @Override
                    public void onRemove() {
                        // Drops the view from both the tracking list and the frame, so neither
                        // keeps a stale entry.
                        stickerViews.remove(sticker);
                        mainFrame.removeView(sticker);
                    }

                    @Override
                    public void onSelect(StickerView view) {
                        // Selecting a sticker ends edit mode on the previous sticker and on any
                        // text view, then refreshes the color strip for a sticker; isStickerActive
                        // ends true on every path.
                        if (selectedSticker != null) {
                            selectedSticker.setInEdit(false);
                            isStickerActive=false;
                        }
                        selectedSticker = view;
                        selectedSticker.setInEdit(true);
                        isStickerActive=true;

                        if(selectedTextView!=null) {
                            selectedTextView.setInEdit(false);
                            isTextActive=false;
                        }
                        updateColorStrip();

                    }

                    @Override
                    public void onBringToFront(StickerView view) {

                    }
                });

                // Added last, so it is drawn above the photo and any items already in the frame.
                mainFrame.addView(sticker);
                stickerViews.add(sticker);
                selectSticker(sticker);

                // The dialog is dismissed next, and the next category tap refills the list.
                stickerResIds.clear();
                stickerCount++;

                openDialog.dismiss();
            }
        });

        openDialog.show();
        // The window attributes are changed after show(), and the copied attributes keep the rest
        // of the dialog's window settings.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = openDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height also matches the parent, so the sticker grid fills the screen.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Leaves every item out of edit mode. selectedSticker becomes null, while selectedTextView
     * keeps its reference and only isTextActive turns false.
     */
    public void deselectAll() {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
            isStickerActive=false;
        }
        if (selectedTextView != null) {
            selectedTextView.setInEdit(false);
            isTextActive=false;
        }

        selectedSticker = null;
        // INVISIBLE hides the strip but keeps its space in the layout, so the photo area does not
        // shift.
        colorStrip.setVisibility(View.INVISIBLE);
    }

    /**
     * Appends 31 cap ids in grid order: cap1 to cap32 without cap10. Callers clear stickerResIds
     * first.
     */
    public void loadCaps() {
        stickerResIds.add(R.drawable.cap1);
        stickerResIds.add(R.drawable.cap2);
        stickerResIds.add(R.drawable.cap3);
        stickerResIds.add(R.drawable.cap4);
        stickerResIds.add(R.drawable.cap5);
        stickerResIds.add(R.drawable.cap6);
        stickerResIds.add(R.drawable.cap7);
        stickerResIds.add(R.drawable.cap8);
        stickerResIds.add(R.drawable.cap9);
        stickerResIds.add(R.drawable.cap11);
        stickerResIds.add(R.drawable.cap12);
        stickerResIds.add(R.drawable.cap13);
        stickerResIds.add(R.drawable.cap14);
        stickerResIds.add(R.drawable.cap15);
        stickerResIds.add(R.drawable.cap16);
        stickerResIds.add(R.drawable.cap17);
        stickerResIds.add(R.drawable.cap18);
        stickerResIds.add(R.drawable.cap19);
        stickerResIds.add(R.drawable.cap20);
        stickerResIds.add(R.drawable.cap21);
        stickerResIds.add(R.drawable.cap22);
        stickerResIds.add(R.drawable.cap23);
        stickerResIds.add(R.drawable.cap24);
        stickerResIds.add(R.drawable.cap25);
        stickerResIds.add(R.drawable.cap26);
        stickerResIds.add(R.drawable.cap27);
        stickerResIds.add(R.drawable.cap28);
        stickerResIds.add(R.drawable.cap29);
        stickerResIds.add(R.drawable.cap30);
        stickerResIds.add(R.drawable.cap31);
        stickerResIds.add(R.drawable.cap32);

    }

    /**
     * Appends goggles1 to goggles60, 60 ids, in grid order.
     */
    public void loadGoggles() {
        stickerResIds.add(R.drawable.goggles1);
        stickerResIds.add(R.drawable.goggles2);
        stickerResIds.add(R.drawable.goggles3);
        stickerResIds.add(R.drawable.goggles4);
        stickerResIds.add(R.drawable.goggles5);
        stickerResIds.add(R.drawable.goggles6);
        stickerResIds.add(R.drawable.goggles7);
        stickerResIds.add(R.drawable.goggles8);
        stickerResIds.add(R.drawable.goggles9);
        stickerResIds.add(R.drawable.goggles10);
        stickerResIds.add(R.drawable.goggles11);
        stickerResIds.add(R.drawable.goggles12);
        stickerResIds.add(R.drawable.goggles13);
        stickerResIds.add(R.drawable.goggles14);
        stickerResIds.add(R.drawable.goggles15);
        stickerResIds.add(R.drawable.goggles16);
        stickerResIds.add(R.drawable.goggles17);
        stickerResIds.add(R.drawable.goggles18);
        stickerResIds.add(R.drawable.goggles19);
        stickerResIds.add(R.drawable.goggles20);
        stickerResIds.add(R.drawable.goggles21);
        stickerResIds.add(R.drawable.goggles22);
        stickerResIds.add(R.drawable.goggles23);
        stickerResIds.add(R.drawable.goggles24);
        stickerResIds.add(R.drawable.goggles25);
        stickerResIds.add(R.drawable.goggles26);
        stickerResIds.add(R.drawable.goggles27);
        stickerResIds.add(R.drawable.goggles28);
        stickerResIds.add(R.drawable.goggles29);
        stickerResIds.add(R.drawable.goggles30);
        stickerResIds.add(R.drawable.goggles31);
        stickerResIds.add(R.drawable.goggles32);
        stickerResIds.add(R.drawable.goggles33);
        stickerResIds.add(R.drawable.goggles34);
        stickerResIds.add(R.drawable.goggles35);
        stickerResIds.add(R.drawable.goggles36);
        stickerResIds.add(R.drawable.goggles37);
        stickerResIds.add(R.drawable.goggles38);
        stickerResIds.add(R.drawable.goggles39);
        stickerResIds.add(R.drawable.goggles40);
        stickerResIds.add(R.drawable.goggles41);
        stickerResIds.add(R.drawable.goggles42);
        stickerResIds.add(R.drawable.goggles43);
        stickerResIds.add(R.drawable.goggles44);
        stickerResIds.add(R.drawable.goggles45);
        stickerResIds.add(R.drawable.goggles46);
        stickerResIds.add(R.drawable.goggles47);
        stickerResIds.add(R.drawable.goggles48);
        stickerResIds.add(R.drawable.goggles49);
        stickerResIds.add(R.drawable.goggles50);
        stickerResIds.add(R.drawable.goggles51);
        stickerResIds.add(R.drawable.goggles52);
        stickerResIds.add(R.drawable.goggles53);
        stickerResIds.add(R.drawable.goggles54);
        stickerResIds.add(R.drawable.goggles55);
        stickerResIds.add(R.drawable.goggles56);
        stickerResIds.add(R.drawable.goggles57);
        stickerResIds.add(R.drawable.goggles58);
        stickerResIds.add(R.drawable.goggles59);
        stickerResIds.add(R.drawable.goggles60);
    }

    /**
     * Appends hair1 to hair69, 69 ids, in grid order.
     */
    public void loadHairs() {
        stickerResIds.add(R.drawable.hair1);
        stickerResIds.add(R.drawable.hair2);
        stickerResIds.add(R.drawable.hair3);
        stickerResIds.add(R.drawable.hair4);
        stickerResIds.add(R.drawable.hair5);
        stickerResIds.add(R.drawable.hair6);
        stickerResIds.add(R.drawable.hair7);
        stickerResIds.add(R.drawable.hair8);
        stickerResIds.add(R.drawable.hair9);
        stickerResIds.add(R.drawable.hair10);
        stickerResIds.add(R.drawable.hair11);
        stickerResIds.add(R.drawable.hair12);
        stickerResIds.add(R.drawable.hair13);
        stickerResIds.add(R.drawable.hair14);
        stickerResIds.add(R.drawable.hair15);
        stickerResIds.add(R.drawable.hair16);
        stickerResIds.add(R.drawable.hair17);
        stickerResIds.add(R.drawable.hair18);
        stickerResIds.add(R.drawable.hair19);
        stickerResIds.add(R.drawable.hair20);
        stickerResIds.add(R.drawable.hair21);
        stickerResIds.add(R.drawable.hair22);
        stickerResIds.add(R.drawable.hair23);
        stickerResIds.add(R.drawable.hair24);
        stickerResIds.add(R.drawable.hair25);
        stickerResIds.add(R.drawable.hair26);
        stickerResIds.add(R.drawable.hair27);
        stickerResIds.add(R.drawable.hair28);
        stickerResIds.add(R.drawable.hair29);
        stickerResIds.add(R.drawable.hair30);
        stickerResIds.add(R.drawable.hair31);
        stickerResIds.add(R.drawable.hair32);
        stickerResIds.add(R.drawable.hair33);
        stickerResIds.add(R.drawable.hair34);
        stickerResIds.add(R.drawable.hair35);
        stickerResIds.add(R.drawable.hair36);
        stickerResIds.add(R.drawable.hair37);
        stickerResIds.add(R.drawable.hair38);
        stickerResIds.add(R.drawable.hair39);
        stickerResIds.add(R.drawable.hair40);
        stickerResIds.add(R.drawable.hair41);
        stickerResIds.add(R.drawable.hair42);
        stickerResIds.add(R.drawable.hair43);
        stickerResIds.add(R.drawable.hair44);
        stickerResIds.add(R.drawable.hair45);
        stickerResIds.add(R.drawable.hair46);
        stickerResIds.add(R.drawable.hair47);
        stickerResIds.add(R.drawable.hair48);
        stickerResIds.add(R.drawable.hair49);
        stickerResIds.add(R.drawable.hair50);
        stickerResIds.add(R.drawable.hair51);
        stickerResIds.add(R.drawable.hair52);
        stickerResIds.add(R.drawable.hair53);
        stickerResIds.add(R.drawable.hair54);
        stickerResIds.add(R.drawable.hair55);
        stickerResIds.add(R.drawable.hair56);
        stickerResIds.add(R.drawable.hair57);
        stickerResIds.add(R.drawable.hair58);
        stickerResIds.add(R.drawable.hair59);
        stickerResIds.add(R.drawable.hair60);
        stickerResIds.add(R.drawable.hair61);
        stickerResIds.add(R.drawable.hair62);
        stickerResIds.add(R.drawable.hair63);
        stickerResIds.add(R.drawable.hair64);
        stickerResIds.add(R.drawable.hair65);
        stickerResIds.add(R.drawable.hair66);
        stickerResIds.add(R.drawable.hair67);
        stickerResIds.add(R.drawable.hair68);
        stickerResIds.add(R.drawable.hair69);

    }

    /**
     * Appends mustache1 to mustache59, 59 ids, in grid order.
     */
    public void loadMustaches() {
        stickerResIds.add(R.drawable.mustache1);
        stickerResIds.add(R.drawable.mustache2);
        stickerResIds.add(R.drawable.mustache3);
        stickerResIds.add(R.drawable.mustache4);
        stickerResIds.add(R.drawable.mustache5);
        stickerResIds.add(R.drawable.mustache6);
        stickerResIds.add(R.drawable.mustache7);
        stickerResIds.add(R.drawable.mustache8);
        stickerResIds.add(R.drawable.mustache9);
        stickerResIds.add(R.drawable.mustache10);
        stickerResIds.add(R.drawable.mustache11);
        stickerResIds.add(R.drawable.mustache12);
        stickerResIds.add(R.drawable.mustache13);
        stickerResIds.add(R.drawable.mustache14);
        stickerResIds.add(R.drawable.mustache15);
        stickerResIds.add(R.drawable.mustache16);
        stickerResIds.add(R.drawable.mustache17);
        stickerResIds.add(R.drawable.mustache18);
        stickerResIds.add(R.drawable.mustache19);
        stickerResIds.add(R.drawable.mustache20);
        stickerResIds.add(R.drawable.mustache21);
        stickerResIds.add(R.drawable.mustache22);
        stickerResIds.add(R.drawable.mustache23);
        stickerResIds.add(R.drawable.mustache24);
        stickerResIds.add(R.drawable.mustache25);
        stickerResIds.add(R.drawable.mustache26);
        stickerResIds.add(R.drawable.mustache27);
        stickerResIds.add(R.drawable.mustache28);
        stickerResIds.add(R.drawable.mustache29);
        stickerResIds.add(R.drawable.mustache30);
        stickerResIds.add(R.drawable.mustache31);
        stickerResIds.add(R.drawable.mustache32);
        stickerResIds.add(R.drawable.mustache33);
        stickerResIds.add(R.drawable.mustache34);
        stickerResIds.add(R.drawable.mustache35);
        stickerResIds.add(R.drawable.mustache36);
        stickerResIds.add(R.drawable.mustache37);
        stickerResIds.add(R.drawable.mustache38);
        stickerResIds.add(R.drawable.mustache39);
        stickerResIds.add(R.drawable.mustache40);
        stickerResIds.add(R.drawable.mustache41);
        stickerResIds.add(R.drawable.mustache42);
        stickerResIds.add(R.drawable.mustache43);
        stickerResIds.add(R.drawable.mustache44);
        stickerResIds.add(R.drawable.mustache45);
        stickerResIds.add(R.drawable.mustache46);
        stickerResIds.add(R.drawable.mustache47);
        stickerResIds.add(R.drawable.mustache48);
        stickerResIds.add(R.drawable.mustache49);
        stickerResIds.add(R.drawable.mustache50);
        stickerResIds.add(R.drawable.mustache51);
        stickerResIds.add(R.drawable.mustache52);
        stickerResIds.add(R.drawable.mustache53);
        stickerResIds.add(R.drawable.mustache54);
        stickerResIds.add(R.drawable.mustache55);
        stickerResIds.add(R.drawable.mustache56);
        stickerResIds.add(R.drawable.mustache57);
        stickerResIds.add(R.drawable.mustache58);
        stickerResIds.add(R.drawable.mustache59);

    }

    /**
     * Appends beard1 to beard60, 60 ids, in grid order.
     */
    public void loadBeards() {
        stickerResIds.add(R.drawable.beard1);
        stickerResIds.add(R.drawable.beard2);
        stickerResIds.add(R.drawable.beard3);
        stickerResIds.add(R.drawable.beard4);
        stickerResIds.add(R.drawable.beard5);
        stickerResIds.add(R.drawable.beard6);
        stickerResIds.add(R.drawable.beard7);
        stickerResIds.add(R.drawable.beard8);
        stickerResIds.add(R.drawable.beard9);
        stickerResIds.add(R.drawable.beard10);
        stickerResIds.add(R.drawable.beard11);
        stickerResIds.add(R.drawable.beard12);
        stickerResIds.add(R.drawable.beard13);
        stickerResIds.add(R.drawable.beard14);
        stickerResIds.add(R.drawable.beard15);
        stickerResIds.add(R.drawable.beard16);
        stickerResIds.add(R.drawable.beard17);
        stickerResIds.add(R.drawable.beard18);
        stickerResIds.add(R.drawable.beard19);
        stickerResIds.add(R.drawable.beard20);
        stickerResIds.add(R.drawable.beard21);
        stickerResIds.add(R.drawable.beard22);
        stickerResIds.add(R.drawable.beard23);
        stickerResIds.add(R.drawable.beard24);
        stickerResIds.add(R.drawable.beard25);
        stickerResIds.add(R.drawable.beard26);
        stickerResIds.add(R.drawable.beard27);
        stickerResIds.add(R.drawable.beard28);
        stickerResIds.add(R.drawable.beard29);
        stickerResIds.add(R.drawable.beard30);
        stickerResIds.add(R.drawable.beard31);
        stickerResIds.add(R.drawable.beard32);
        stickerResIds.add(R.drawable.beard33);
        stickerResIds.add(R.drawable.beard34);
        stickerResIds.add(R.drawable.beard35);
        stickerResIds.add(R.drawable.beard36);
        stickerResIds.add(R.drawable.beard37);
        stickerResIds.add(R.drawable.beard38);
        stickerResIds.add(R.drawable.beard39);
        stickerResIds.add(R.drawable.beard40);
        stickerResIds.add(R.drawable.beard41);
        stickerResIds.add(R.drawable.beard42);
        stickerResIds.add(R.drawable.beard43);
        stickerResIds.add(R.drawable.beard44);
        stickerResIds.add(R.drawable.beard45);
        stickerResIds.add(R.drawable.beard46);
        stickerResIds.add(R.drawable.beard47);
        stickerResIds.add(R.drawable.beard48);
        stickerResIds.add(R.drawable.beard49);
        stickerResIds.add(R.drawable.beard50);
        stickerResIds.add(R.drawable.beard51);
        stickerResIds.add(R.drawable.beard52);
        stickerResIds.add(R.drawable.beard53);
        stickerResIds.add(R.drawable.beard54);
        stickerResIds.add(R.drawable.beard55);
        stickerResIds.add(R.drawable.beard56);
        stickerResIds.add(R.drawable.beard57);
        stickerResIds.add(R.drawable.beard58);
        stickerResIds.add(R.drawable.beard59);
        stickerResIds.add(R.drawable.beard60);
    }

    /**
     * Appends turban1 to turban90, 90 ids, in grid order.
     */
    public void loadTurbans() {
        stickerResIds.add(R.drawable.turban1);
        stickerResIds.add(R.drawable.turban2);
        stickerResIds.add(R.drawable.turban3);
        stickerResIds.add(R.drawable.turban4);
        stickerResIds.add(R.drawable.turban5);
        stickerResIds.add(R.drawable.turban6);
        stickerResIds.add(R.drawable.turban7);
        stickerResIds.add(R.drawable.turban8);
        stickerResIds.add(R.drawable.turban9);
        stickerResIds.add(R.drawable.turban10);
        stickerResIds.add(R.drawable.turban11);
        stickerResIds.add(R.drawable.turban12);
        stickerResIds.add(R.drawable.turban13);
        stickerResIds.add(R.drawable.turban14);
        stickerResIds.add(R.drawable.turban15);
        stickerResIds.add(R.drawable.turban16);
        stickerResIds.add(R.drawable.turban17);
        stickerResIds.add(R.drawable.turban18);
        stickerResIds.add(R.drawable.turban19);
        stickerResIds.add(R.drawable.turban20);
        stickerResIds.add(R.drawable.turban21);
        stickerResIds.add(R.drawable.turban22);
        stickerResIds.add(R.drawable.turban23);
        stickerResIds.add(R.drawable.turban24);
        stickerResIds.add(R.drawable.turban25);
        stickerResIds.add(R.drawable.turban26);
        stickerResIds.add(R.drawable.turban27);
        stickerResIds.add(R.drawable.turban28);
        stickerResIds.add(R.drawable.turban29);
        stickerResIds.add(R.drawable.turban30);
        stickerResIds.add(R.drawable.turban31);
        stickerResIds.add(R.drawable.turban32);
        stickerResIds.add(R.drawable.turban33);
        stickerResIds.add(R.drawable.turban34);
        stickerResIds.add(R.drawable.turban35);
        stickerResIds.add(R.drawable.turban36);
        stickerResIds.add(R.drawable.turban37);
        stickerResIds.add(R.drawable.turban38);
        stickerResIds.add(R.drawable.turban39);
        stickerResIds.add(R.drawable.turban40);
        stickerResIds.add(R.drawable.turban41);
        stickerResIds.add(R.drawable.turban42);
        stickerResIds.add(R.drawable.turban43);
        stickerResIds.add(R.drawable.turban44);
        stickerResIds.add(R.drawable.turban45);
        stickerResIds.add(R.drawable.turban46);
        stickerResIds.add(R.drawable.turban47);
        stickerResIds.add(R.drawable.turban48);
        stickerResIds.add(R.drawable.turban49);
        stickerResIds.add(R.drawable.turban50);
        stickerResIds.add(R.drawable.turban51);
        stickerResIds.add(R.drawable.turban52);
        stickerResIds.add(R.drawable.turban53);
        stickerResIds.add(R.drawable.turban54);
        stickerResIds.add(R.drawable.turban55);
        stickerResIds.add(R.drawable.turban56);
        stickerResIds.add(R.drawable.turban57);
        stickerResIds.add(R.drawable.turban58);
        stickerResIds.add(R.drawable.turban59);
        stickerResIds.add(R.drawable.turban60);
        stickerResIds.add(R.drawable.turban61);
        stickerResIds.add(R.drawable.turban62);
        stickerResIds.add(R.drawable.turban63);
        stickerResIds.add(R.drawable.turban64);
        stickerResIds.add(R.drawable.turban65);
        stickerResIds.add(R.drawable.turban66);
        stickerResIds.add(R.drawable.turban67);
        stickerResIds.add(R.drawable.turban68);
        stickerResIds.add(R.drawable.turban69);
        stickerResIds.add(R.drawable.turban70);
        stickerResIds.add(R.drawable.turban71);
        stickerResIds.add(R.drawable.turban72);
        stickerResIds.add(R.drawable.turban73);
        stickerResIds.add(R.drawable.turban74);
        stickerResIds.add(R.drawable.turban75);
        stickerResIds.add(R.drawable.turban76);
        stickerResIds.add(R.drawable.turban77);
        stickerResIds.add(R.drawable.turban78);
        stickerResIds.add(R.drawable.turban79);
        stickerResIds.add(R.drawable.turban80);
        stickerResIds.add(R.drawable.turban81);
        stickerResIds.add(R.drawable.turban82);
        stickerResIds.add(R.drawable.turban83);
        stickerResIds.add(R.drawable.turban84);
        stickerResIds.add(R.drawable.turban85);
        stickerResIds.add(R.drawable.turban86);
        stickerResIds.add(R.drawable.turban87);
        stickerResIds.add(R.drawable.turban88);
        stickerResIds.add(R.drawable.turban89);
        stickerResIds.add(R.drawable.turban90);
    }

    /**
     * Appends tie1 to tie50, 50 ids, in grid order.
     */
    public void loadTies() {
        stickerResIds.add(R.drawable.tie1);
        stickerResIds.add(R.drawable.tie2);
        stickerResIds.add(R.drawable.tie3);
        stickerResIds.add(R.drawable.tie4);
        stickerResIds.add(R.drawable.tie5);
        stickerResIds.add(R.drawable.tie6);
        stickerResIds.add(R.drawable.tie7);
        stickerResIds.add(R.drawable.tie8);
        stickerResIds.add(R.drawable.tie9);
        stickerResIds.add(R.drawable.tie10);
        stickerResIds.add(R.drawable.tie11);
        stickerResIds.add(R.drawable.tie12);
        stickerResIds.add(R.drawable.tie13);
        stickerResIds.add(R.drawable.tie14);
        stickerResIds.add(R.drawable.tie15);
        stickerResIds.add(R.drawable.tie16);
        stickerResIds.add(R.drawable.tie17);
        stickerResIds.add(R.drawable.tie18);
        stickerResIds.add(R.drawable.tie19);
        stickerResIds.add(R.drawable.tie20);
        stickerResIds.add(R.drawable.tie21);
        stickerResIds.add(R.drawable.tie22);
        stickerResIds.add(R.drawable.tie23);
        stickerResIds.add(R.drawable.tie24);
        stickerResIds.add(R.drawable.tie25);
        stickerResIds.add(R.drawable.tie26);
        stickerResIds.add(R.drawable.tie27);
        stickerResIds.add(R.drawable.tie28);
        stickerResIds.add(R.drawable.tie29);
        stickerResIds.add(R.drawable.tie30);
        stickerResIds.add(R.drawable.tie31);
        stickerResIds.add(R.drawable.tie32);
        stickerResIds.add(R.drawable.tie33);
        stickerResIds.add(R.drawable.tie34);
        stickerResIds.add(R.drawable.tie35);
        stickerResIds.add(R.drawable.tie36);
        stickerResIds.add(R.drawable.tie37);
        stickerResIds.add(R.drawable.tie38);
        stickerResIds.add(R.drawable.tie39);
        stickerResIds.add(R.drawable.tie40);
        stickerResIds.add(R.drawable.tie41);
        stickerResIds.add(R.drawable.tie42);
        stickerResIds.add(R.drawable.tie43);
        stickerResIds.add(R.drawable.tie44);
        stickerResIds.add(R.drawable.tie45);
        stickerResIds.add(R.drawable.tie46);
        stickerResIds.add(R.drawable.tie47);
        stickerResIds.add(R.drawable.tie48);
        stickerResIds.add(R.drawable.tie49);
        stickerResIds.add(R.drawable.tie50);

    }

    /**
     * Appends mask1 to mask31, 31 ids, in grid order.
     */
    public void loadMasks() {
        stickerResIds.add(R.drawable.mask1);
        stickerResIds.add(R.drawable.mask2);
        stickerResIds.add(R.drawable.mask3);
        stickerResIds.add(R.drawable.mask4);
        stickerResIds.add(R.drawable.mask5);
        stickerResIds.add(R.drawable.mask6);
        stickerResIds.add(R.drawable.mask7);
        stickerResIds.add(R.drawable.mask8);
        stickerResIds.add(R.drawable.mask9);
        stickerResIds.add(R.drawable.mask10);
        stickerResIds.add(R.drawable.mask11);
        stickerResIds.add(R.drawable.mask12);
        stickerResIds.add(R.drawable.mask13);
        stickerResIds.add(R.drawable.mask14);
        stickerResIds.add(R.drawable.mask15);
        stickerResIds.add(R.drawable.mask16);
        stickerResIds.add(R.drawable.mask17);
        stickerResIds.add(R.drawable.mask18);
        stickerResIds.add(R.drawable.mask19);
        stickerResIds.add(R.drawable.mask20);
        stickerResIds.add(R.drawable.mask21);
        stickerResIds.add(R.drawable.mask22);
        stickerResIds.add(R.drawable.mask23);
        stickerResIds.add(R.drawable.mask24);
        stickerResIds.add(R.drawable.mask25);
        stickerResIds.add(R.drawable.mask26);
        stickerResIds.add(R.drawable.mask27);
        stickerResIds.add(R.drawable.mask28);
        stickerResIds.add(R.drawable.mask29);
        stickerResIds.add(R.drawable.mask30);
        stickerResIds.add(R.drawable.mask31);

    }

    /**
     * Appends skarf1 to skarf50, 50 ids, in grid order.
     */
    public void loadSkarfs() {
        stickerResIds.add(R.drawable.skarf1);
        stickerResIds.add(R.drawable.skarf2);
        stickerResIds.add(R.drawable.skarf3);
        stickerResIds.add(R.drawable.skarf4);
        stickerResIds.add(R.drawable.skarf5);
        stickerResIds.add(R.drawable.skarf6);
        stickerResIds.add(R.drawable.skarf7);
        stickerResIds.add(R.drawable.skarf8);
        stickerResIds.add(R.drawable.skarf9);
        stickerResIds.add(R.drawable.skarf10);
        stickerResIds.add(R.drawable.skarf11);
        stickerResIds.add(R.drawable.skarf12);
        stickerResIds.add(R.drawable.skarf13);
        stickerResIds.add(R.drawable.skarf14);
        stickerResIds.add(R.drawable.skarf15);
        stickerResIds.add(R.drawable.skarf16);
        stickerResIds.add(R.drawable.skarf17);
        stickerResIds.add(R.drawable.skarf18);
        stickerResIds.add(R.drawable.skarf19);
        stickerResIds.add(R.drawable.skarf20);
        stickerResIds.add(R.drawable.skarf21);
        stickerResIds.add(R.drawable.skarf22);
        stickerResIds.add(R.drawable.skarf23);
        stickerResIds.add(R.drawable.skarf24);
        stickerResIds.add(R.drawable.skarf25);
        stickerResIds.add(R.drawable.skarf26);
        stickerResIds.add(R.drawable.skarf27);
        stickerResIds.add(R.drawable.skarf28);
        stickerResIds.add(R.drawable.skarf29);
        stickerResIds.add(R.drawable.skarf30);
        stickerResIds.add(R.drawable.skarf31);
        stickerResIds.add(R.drawable.skarf32);
        stickerResIds.add(R.drawable.skarf33);
        stickerResIds.add(R.drawable.skarf34);
        stickerResIds.add(R.drawable.skarf35);
        stickerResIds.add(R.drawable.skarf36);
        stickerResIds.add(R.drawable.skarf37);
        stickerResIds.add(R.drawable.skarf38);
        stickerResIds.add(R.drawable.skarf39);
        stickerResIds.add(R.drawable.skarf40);
        stickerResIds.add(R.drawable.skarf41);
        stickerResIds.add(R.drawable.skarf42);
        stickerResIds.add(R.drawable.skarf43);
        stickerResIds.add(R.drawable.skarf44);
        stickerResIds.add(R.drawable.skarf45);
        stickerResIds.add(R.drawable.skarf46);
        stickerResIds.add(R.drawable.skarf47);
        stickerResIds.add(R.drawable.skarf48);
        stickerResIds.add(R.drawable.skarf49);
        stickerResIds.add(R.drawable.skarf50);
    }


    /**
     * Resource id of the sticker picked most recently from the grid.
     */
    private int selectedStickerRes;

    /**
     * Puts a newly added sticker in edit mode and makes it selectedSticker. It leaves the text
     * view and the color strip alone, so the strip stays hidden until the sticker's own onSelect
     * callback runs updateColorStrip.
     */
    private void selectSticker(StickerView sticker) {


        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = sticker;
        sticker.setInEdit(true);
        isStickerActive=true;
    }




    /**
     * Opens a full-screen dialog for typing text and choosing its font, color and alignment. The
     * done button turns the styled text into a cropped bitmap in EditorState.textBitmap and adds
     * it to mainFrame as a selected TextStickerView. All dialog views are looked up again on each
     * call, so the fields hold the latest dialog's views.
     */
    private void showTextDialog() {
        deselectAll();

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // SHOW_FORCED brings the keyboard up as soon as the dialog opens, before the user taps the
        // text field.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        // Never added to any layout; it receives the same font, color and alignment as textInput.
        final TextView textPreviewView = new TextView(this);


        textInput = (EditText) dialog.findViewById(R.id.edittext);
        textInput.requestFocus();

        // The font and color panels start hidden. The keyboard, font and color buttons show at
        // most one of keyboard, font panel or color panel at a time.
        fontListLayout = (LinearLayout) dialog.findViewById(R.id.lyfontlist);
        fontListLayout.setVisibility(View.GONE);

        fontGrid = (GridView) dialog.findViewById(R.id.gvfontlist);
        // The adapter gets the same array the click handler indexes, so cell n and
        // fontFileNames[n] refer to the same font.
        fontGrid.setAdapter(new FontListAdapter(this, fontFileNames));
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The typeface is loaded from the asset again on each tap and kept in
                // currentTypeface for the done button.
                currentTypeface = Typeface.createFromAsset(EditingActivity.this.getAssets(), fontFileNames[position]);
                textInput.setTypeface(currentTypeface);
                textPreviewView.setTypeface(currentTypeface);
            }
        });

        colorListLayout = (LinearLayout) dialog.findViewById(R.id.lycolorlist);
        colorListLayout.setVisibility(View.GONE);

        colorList = (GridView) dialog.findViewById(R.id.gvcolorlist);

        // buildColorList returns a raw ArrayList, assigned here as a list of color ints with full
        // alpha.
        final ArrayList<Integer> colors = buildColorList();

        // Reuses the platform's single-line list cell as a color swatch: the text is cleared, the
        // background takes the color at that position, and the cell is sized to colorCellSize by
        // colorCellSize pixels.
        ArrayAdapter colorAdapter = new ArrayAdapter<Integer>(getApplicationContext(),
                android.R.layout.simple_list_item_1, colors) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The super call inflates or reuses the TextView, so convertView recycling still
                // works.
                TextView cell = (TextView) super.getView(position, convertView, parent);
                cell.setBackgroundColor(colors.get(position));
                cell.setText("");
                cell.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.FILL_PARENT, GridView.LayoutParams.FILL_PARENT));
                GridView.LayoutParams par = (GridView.LayoutParams) cell.getLayoutParams();
                // With colorCellSize at 80, each swatch is an 80 by 80 pixel square whatever the
                // screen density.
                par.width = colorCellSize;
                par.height = colorCellSize;
                cell.setLayoutParams(par);
                cell.requestLayout();

                return cell;
            }
        };

        colorList.setAdapter(colorAdapter);
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item at this position is the color int from colors, so no lookup in
                // colorHexes is needed.
                textColor = (Integer) parent.getItemAtPosition(position);

                textInput.setTextColor(textColor);
                textPreviewView.setTextColor(textColor);
            }
        });

        // buttons
        keyboardButton = (ImageView) dialog.findViewById(R.id.iv_keyboard);
        // Brings the keyboard back and hides both panels so the text field has the space.
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
                fontListLayout.setVisibility(View.GONE);
                colorListLayout.setVisibility(View.GONE);

            }
        });
        // Shows the font panel, hides the color panel, and hides the keyboard so the grid is
        // visible.
        fontStyleButton = (ImageView) dialog.findViewById(R.id.iv_fontstyle);
        fontStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontListLayout.setVisibility(View.VISIBLE);
                colorListLayout.setVisibility(View.GONE);
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);

            }
        });
        // Mirror of the font button: shows the color panel, hides the font panel and hides the
        // keyboard.
        colorButton = (ImageView) dialog.findViewById(R.id.iv_color);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                colorListLayout.setVisibility(View.VISIBLE);
                fontListLayout.setVisibility(View.GONE);
            }
        });
        // Cycles alignment through gravityMode on each tap; the icon shows the alignment just
        // applied.
        gravityButton = (ImageView) dialog.findViewById(R.id.iv_gravity);

        gravityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: the first tap with gravityMode at 0 applies right alignment, the second
                // applies left, the third applies center and sets the mode back to 0.
                if (gravityMode == 0) {
                    gravityMode = 1;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_align_right));
                    textInput.setGravity(Gravity.RIGHT);
                    textPreviewView.setGravity(Gravity.RIGHT);

                } else if (gravityMode == 1) {
                    // State 1 means right is applied, so this tap switches to left.
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_align_left));
                    textInput.setGravity(Gravity.LEFT);
                    textPreviewView.setGravity(Gravity.LEFT);

                    gravityMode = 2;
                } else if (gravityMode == 2) {
                    // State 2 means left is applied, so this tap returns to center.
                    gravityMode = 0;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_aligncenter));
                    textInput.setGravity(Gravity.CENTER);
                    textPreviewView.setGravity(Gravity.CENTER);
                }
            }
        });
        doneButton = (ImageView) dialog.findViewById(R.id.iv_done);

        // A TextView inside the dialog's layout that is styled like the input and then drawn to
        // produce the sticker bitmap.
        final TextView txtEntertext = (TextView) dialog.findViewById(R.id.txtEnteredText);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // matches("") is true only for an empty string, because matches needs the whole
                // text to match; text made only of spaces goes on to the else branch.
                if (textInput.getText().toString().matches("")) {
                    Toast.makeText(EditingActivity.this, "Please enter text First", Toast.LENGTH_SHORT).show();

                } else {


                    // Hides the keyboard using the done button's window token.
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    String text = textInput.getText().toString();
                    if (!text.isEmpty()) {

                        // The drawn TextView copies the text, typeface, color and gravity chosen
                        // in the editor, so the bitmap looks like the preview.
                        txtEntertext.setText(text);
                        txtEntertext.setTypeface(currentTypeface);
                        txtEntertext.setTextColor(textColor);
                        int gravity=textInput.getGravity();
                        txtEntertext.setGravity(gravity);

                        // Convert text to bitmap
                        ImageView iv = new ImageView(EditingActivity.this);

                        // The drawing cache bitmap becomes the image of a new ImageView that is
                        // never attached or laid out.
                        txtEntertext.buildDrawingCache();
                        iv.setImageBitmap(txtEntertext.getDrawingCache());
                        // That ImageView has a measured height of 0, so viewToBitmap takes its
                        // measuring branch and draws into a new bitmap. cropTransparent then trims
                        // the fully transparent border, or gives null when no pixel has any alpha.
                        EditorState.textBitmap= viewToBitmap(iv);
                        // crop and save the bitmap image
                        EditorState.textBitmap = EditingActivity.this.cropTransparent(EditorState.textBitmap);

                        //clean up
                        txtEntertext.setDrawingCacheEnabled(false);


                        InputMethodManager imm =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);

                    } else {
                        Toast.makeText(EditingActivity.this, "text empty", Toast.LENGTH_SHORT).show();
                    }
                    // The sticker is built from whatever EditorState.textBitmap holds after the
                    // cropping above.
                    TextStickerView textStickerView = new TextStickerView(EditingActivity.this);
                    textStickerView.setBitmap(EditorState.textBitmap);
                    // Fills the frame in both directions, with center gravity requested.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER
                    );
                    mainFrame.addView(textStickerView, layoutParams);
                    stickerViews.add(textStickerView);
                    // Puts the new text view in edit mode; the color strip stays hidden until the
                    // view's own onSelect runs.
                    selectTextView(textStickerView);
                    // Remove drops the view from both stickerViews and mainFrame; select swaps
                    // edit mode from the old text view to this one and takes any sticker out of
                    // edit mode.
                    textStickerView.setOperationListener(new TextStickerView.TextStickerListener() {
                        @Override
                        public void onRemove() {
                            stickerViews.remove(textStickerView);
                            mainFrame.removeView(textStickerView);
                        }

                        @Override
                        public void onSelect(TextStickerView textStickerView) {
                            // selectedTextView is never null here, because selectTextView set it
                            // when the first text view was added.
                            selectedTextView.setInEdit(false);
                            selectedTextView = textStickerView;
                            selectedTextView.setInEdit(true);
                            isTextActive=true;
                            if(selectedSticker!=null) {
                                selectedSticker.setInEdit(false);
                                isStickerActive=false;
                            }
                            updateColorStrip();

                        }

                        @Override
                        public void onBringToFront(TextStickerView stickerView) {
                            // Moves the view's entry to the end of stickerViews unless it is
                            // already last.
                            int currentIndex = stickerViews.indexOf(stickerView);
                            int topIndex = stickerViews.size() - 1;
                            if (currentIndex == topIndex) {
                                return;
                            }

                            // Example: with [A, B, C] and B tapped, removing index 1 gives [A, C],
                            // and adding at index 2 gives [A, C, B].
                            View prior = stickerViews.remove(currentIndex);
                            stickerViews.add(stickerViews.size(), prior);
                        }
                    });
                    // The dialog closes only on this branch, so an empty field keeps it open with
                    // just the toast.
                    dialog.dismiss();
                }

            }
        });
        // As with the sticker grid, the full-screen size is set on the window after show().
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Builds the text dialog's palette in four bands. Hue steps from 0 to 360 by 20, so each hue
     * loop makes 19 passes: 19 pure hues, then 57 lighter tints at saturation 0.25, 0.50 and 0.75,
     * then 38 darker shades at value 0.50 and 0.75, then grays.
     */
    public static ArrayList buildColorList() {
        // list of the colors
        ArrayList<Integer> colorList = new ArrayList<Integer>();

        // shades of hue
        for (int degrees = 0; degrees <= 360; degrees += 20) {
            // Example: at 120 degrees with saturation and value 1, this gives pure green, which is
            // 0xFF00FF00.
            colorList.add(hsvToColor(degrees, 1.0F, 1.0F));
        }

        // shades of saturation
        for (int degrees = 0; degrees <= 360; degrees += 20) {
            // Lower saturation at full value mixes each hue toward white.
            colorList.add(hsvToColor(degrees, 0.25F, 1.0F));
            colorList.add(hsvToColor(degrees, 0.50F, 1.0F));
            colorList.add(hsvToColor(degrees, 0.75F, 1.0F));
        }

        // shades of value
        for (int degrees = 0; degrees <= 360; degrees += 20) {
            // Full saturation at lower value darkens each hue toward black.
            colorList.add(hsvToColor(degrees, 1.0F, 0.50F));
            colorList.add(hsvToColor(degrees, 1.0F, 0.75F));
        }

        // shades of gray
        for (float value = 0.0F; value <= 1.0F; value = value + 0.10F) {
            // With saturation 0 the hue does not matter, so only value changes and each entry is a
            // gray, starting from black at 0. The float value grows by 0.1 per pass while it stays
            // at or below 1.0.
            colorList.add(hsvToColor(0.0F, 0.0F, value));
        }

        return colorList;

    }

    /**
     * Converts hue in degrees, plus saturation and value from 0 to 1, into a packed ARGB int.
     */
    public static int hsvToColor(float degrees, float saturation, float value) {
        // 255 makes each palette color fully opaque.
        int alpha = 255;
        float[] hsv = {degrees, saturation, value};
        return Color.HSVToColor(alpha, hsv);
    }

    /**
     * Moves edit mode from the previous text view to this one and marks text as active. It leaves
     * the sticker selection and the color strip untouched.
     */
    private void selectTextView(TextStickerView view) {
        if (selectedTextView != null) {
            selectedTextView.setInEdit(false);
        }
        selectedTextView = view;
        view.setInEdit(true);
        isTextActive=true;
    }

    /**
     * Returns the smallest sub-bitmap that still holds every pixel whose alpha is not zero, or
     * null when there is none. Example: a 10 by 4 bitmap with visible pixels only in columns 2 to
     * 5 and rows 1 to 2 gives a crop at (2, 1) that is 4 wide and 2 high.
     */
    Bitmap cropTransparent(Bitmap source) {
        int minX = source.getWidth();
        int minY = source.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Every pixel is read once with getPixel, so the cost grows with width times height.
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                // The top 8 bits of an ARGB int are alpha; shifting by 24 and masking with 255
                // gives 0 for a fully transparent pixel.
                int alpha = (source.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;

                }
            }
        }

        // minX starts at the width and maxX at -1, so both bounds only cross back when at least
        // one pixel had alpha. With no such pixel, maxX stays below minX.
        if ((maxX < minX) || (maxY < minY)) {
            return null; // Bitmap is entirely transparent
        }
        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(source, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    // create bitmap from the given view
    public static Bitmap viewToBitmap(View view) {


        // measure the given view
        if (view.getMeasuredHeight() <= 0) {
            // A view with no measured size is measured, sized to that measurement, laid out at the
            // origin and drawn into a new ARGB_8888 bitmap.
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(viewCanvas);
        } else {
            // An already measured view keeps its current width, height and position; draw works in
            // the view's own coordinates, so the image starts at the bitmap's top-left corner.
            viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(viewCanvas);
        }

        // Returns the bitmap also stored in the static field until the next call replaces the
        // field.
        return viewBitmap;

    }

    /**
     * Gives the color strip a fresh adapter for the active item and shows it.
     */
    public void updateColorStrip() {
        // Sticker is checked before text, so when both are active the sticker adapter mode 0 is
        // used; text gets mode 1.
        if(selectedSticker!=null && isStickerActive) {
            colorAdapter = new ColorListAdapter(this, colorHexes, 0);
            colorStrip.setAdapter(colorAdapter);
        } else if(selectedTextView!=null && isTextActive){
            colorAdapter = new ColorListAdapter(this, colorHexes, 1);
            colorStrip.setAdapter(colorAdapter);
        }
        // The strip becomes visible even when neither branch matched, and then keeps the adapter
        // it had before.
        colorStrip.setVisibility(View.VISIBLE);
    }


    /**
     * Attaches the color strip's listeners once, in onCreate; updateColorStrip later only replaces
     * its adapter.
     */
    private void setupColorStrip() {
        colorStrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same sticker-first order as updateColorStrip, so a tap recolors the item
                // whose adapter the strip shows.
                if (selectedSticker != null && isStickerActive) {
                    selectedSticker.setColor(Color.parseColor(colorHexes[position]));
                }
                else if (selectedTextView != null && isTextActive) {
                    selectedTextView.setColor(Color.parseColor(colorHexes[position]));

                } else {
                    // Reached when nothing is active, for example after a tap on the frame's
                    // background.
                    Toast.makeText(EditingActivity.this, "Select Item", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Selection events are received and ignored; only clicks change colors.
        colorStrip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Handles the share screen's return; the permission prompt's code 5 arrives in a separate
     * callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the share screen, the next save writes a new file.
        cacheSaveEnabled = true;
        // Request 20 is the share screen, and when it returns OK this editor closes and reports OK
        // to its own caller. Other codes and results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

}
