/*
 * Lets the user crop a photo before it moves on through the editor. onCreate reads the intent
 * flags and builds the toolbar, then initViews loads the picture and wires every footer button to
 * onClick. The picture comes either from a Uri extra through Glide or from a file path held in
 * preferences. onClick switches the CropImageView's crop mode and recolors the footer so one mode
 * button stands out, or it rotates or flips the image. The crop button stores the result in the
 * static croppedBitmap, then either returns RESULT_OK to the caller or brings StyleActivity
 * forward, and finishes.
 */
package com.alderia.photo.editor.hair.style.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alderia.photo.editor.hair.style.CustomClass.DialogUtils;
import com.alderia.photo.editor.hair.style.CustomClass.PreferenceStore;
import com.alderia.photo.editor.hair.style.R;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.isseiaoki.simplecropview.CropImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

public class CropAcitivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Held as the Context for Compressor and for building the StyleActivity intent; it is the
     * activity itself.
     */
    Activity activity = this;
    /**
     * The decoded source image in file mode, and the latest flipped image after a flip; it stays
     * null when loading fails.
     */
    Bitmap bitmap;
    /**
     * The crop result leaves this screen only through this static field, because neither the
     * returned intent nor the StyleActivity intent carries the bitmap.
     */
    public static Bitmap croppedBitmap;
    CropImageView cropView;
    String imagePath;
    /**
     * Set from the intent in initViews: true sends RESULT_OK back to the caller on crop, and false
     * starts StyleActivity instead.
     */
    public boolean returnResult;
    Button cropButton;
    Button fitImageButton, freeButton, ratio1x1Button, ratio16x9Button, ratio3x4Button, ratio4x3Button, ratio9x16Button;
    /**
     * Picks the image source. onCreate overwrites it before initViews runs, and sets it to true
     * when the extra is absent.
     */
    boolean useUri = false;

    /**
     * Must run after setContentView and after useUri is set, since it finds views and branches on
     * the image source.
     */
    private void initViews() {
        this.cropButton = (Button) findViewById(R.id.txtCrop);
        this.cropView = (CropImageView) findViewById(R.id.cropImageView);
        // The extra defaults to false, so callers that don't set it get the StyleActivity path.
        this.returnResult = getIntent().getBooleanExtra(DialogUtils.tattooKey, false);
        this.imagePath = PreferenceStore.getPreference(this.activity, DialogUtils.fileKey);

        // Uri mode: Glide loads the picture named by the pictureUri extra straight into the view,
        // so the extras must hold that string.
        if (this.useUri) {
            Uri getImage = Uri.parse(getIntent().getExtras().getString("pictureUri"));
            Glide.with(this).load(getImage).into(cropView);
        } else
            try {
                // File mode: Compressor decodes the file at imagePath into this.bitmap. On
                // IOException the trace is printed and this.bitmap keeps its previous value, which
                // is null on first load.
                Compressor bitmapLoader = new Compressor(activity);
                bitmapLoader.setQuality(0);
                this.bitmap = bitmapLoader.compressToBitmap(new File(imagePath));
            } catch (IOException e) {
                e.printStackTrace();
            }

        this.cropView.setImageBitmap(this.bitmap);

        this.fitImageButton = (Button) findViewById(R.id.buttonFitImage);
        this.ratio1x1Button = (Button) findViewById(R.id.button1_1);
        this.ratio3x4Button = (Button) findViewById(R.id.button3_4);
        this.ratio4x3Button = (Button) findViewById(R.id.button4_3);
        this.ratio9x16Button = (Button) findViewById(R.id.button9_16);
        this.ratio16x9Button = (Button) findViewById(R.id.button16_9);
        this.freeButton = (Button) findViewById(R.id.buttonFree);

        // All seven mode buttons share the activity's onClick, which tells them apart by view id.
        this.fitImageButton.setOnClickListener(this);
        this.ratio1x1Button.setOnClickListener(this);
        this.ratio3x4Button.setOnClickListener(this);
        this.ratio4x3Button.setOnClickListener(this);
        this.ratio9x16Button.setOnClickListener(this);
        this.ratio16x9Button.setOnClickListener(this);
        this.freeButton.setOnClickListener(this);

        // Starts with the Free button highlighted, matching the FREE mode that onCreate sets.
        freeButton.setTextColor(getResources().getColor(R.color.crop_footer_btn_selected_color));

        // The rotate and flip controls also route to onClick; they are looked up by id and never
        // stored.
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.imgflipH).setOnClickListener(this);
        findViewById(R.id.imgflipV).setOnClickListener(this);

        this.cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Captures the area inside the view's current crop frame.
                croppedBitmap = cropView.getCroppedBitmap();

                // The result intent has no extras, so the cropped image is reachable only through
                // croppedBitmap.
                if (returnResult) {
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                } else {
                    Intent intent = new Intent(activity, StyleActivity.class);
                    // Bring an existing StyleActivity back to the top instead of stacking a new one
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                // Runs on both paths, so the crop screen does not stay behind after a crop.
                finish();
            }
        });

    }

    /**
     * Uses the layout's Toolbar as the action bar, so its up arrow reaches onOptionsItemSelected
     * as android.R.id.home; getSupportActionBar must come after setSupportActionBar.
     */
    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.txtToolbarTitle)).setText("CROP");
    }

    /**
     * Each of the seven select*Tab methods paints exactly one footer button in the selected color
     * and the other six in the normal color. For example, selectRatio4x3Tab leaves only the 4:3
     * button highlighted.
     */
    public void selectFitImageTab() {
        this.fitImageButton.setTextColor(getResources().getColor(R.color.crop_footer_btn_selected_color));
        this.ratio1x1Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio16x9Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio9x16Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio3x4Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio4x3Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.freeButton.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
    }

    public void selectRatio16x9Tab() {
        this.fitImageButton.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio1x1Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio16x9Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_selected_color));
        this.ratio9x16Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio3x4Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio4x3Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.freeButton.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
    }

    public void selectRatio1x1Tab() {
        this.fitImageButton.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio1x1Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_selected_color));
        this.ratio16x9Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio9x16Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio3x4Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio4x3Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.freeButton.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
    }

    public void selectRatio3x4Tab() {
        this.fitImageButton.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio1x1Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio16x9Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio9x16Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio3x4Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_selected_color));
        this.ratio4x3Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.freeButton.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
    }

    public void selectRatio4x3Tab() {
        this.fitImageButton.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio1x1Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio16x9Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio9x16Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio3x4Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio4x3Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_selected_color));
        this.freeButton.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
    }

    public void selectRatio9x16Tab() {
        this.fitImageButton.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio1x1Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio16x9Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio9x16Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_selected_color));
        this.ratio3x4Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio4x3Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.freeButton.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
    }

    /**
     * Called from onCreate as well as from the Free button, so the screen opens with Free
     * highlighted.
     */
    public void selectFreeTab() {
        this.fitImageButton.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio1x1Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio16x9Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio9x16Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio3x4Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.ratio4x3Button.setTextColor(getResources().getColor(R.color.crop_footer_btn_normal_color));
        this.freeButton.setTextColor(getResources().getColor(R.color.crop_footer_btn_selected_color));
    }

    /**
     * Returns a new bitmap of the same size, mirrored left to right. preScale(-1, 1) negates x, so
     * in a 100 px wide image the pixel at x = 0 lands at x = 99; filtering is off.
     */
    public Bitmap flipHorizontal(Bitmap bmp) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
    }

    /**
     * Works like flipHorizontal but negates y, so the top row becomes the bottom row.
     */
    public Bitmap flipVertical(Bitmap bmp) {
        Matrix matrix = new Matrix();
        matrix.preScale(1.0f, -1.0f);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
    }

    /**
     * Also reached from the toolbar's up arrow through onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Dispatches by view id. Each of the seven mode ids sets a CropMode plus the matching
     * highlight and returns, and other ids fall through to the rotate and flip switch. 1:1 maps to
     * SQUARE and Fit Image maps to FIT_IMAGE. Any exception is printed and reported to
     * Crashlytics, and the screen stays open.
     */
    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id != R.id.button16_9) {
                if (id != R.id.button1_1) {
                    if (id != R.id.button9_16) {
                        if (id != R.id.button3_4) {
                            if (id != R.id.button4_3) {
                                if (id != R.id.buttonFitImage) {
                                    if (id != R.id.buttonFree) {
                                        // Rotation is applied only inside the view. Flips rebuild
                                        // this.bitmap from the shown image and hand it to the view again.
                                        switch (id) {
                                            // ROTATE_M90D turns the image 90 degrees
                                            // counterclockwise, and ROTATE_90D turns it 90 degrees
                                            // clockwise.
                                            case R.id.buttonRotateLeft:
                                                this.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                                                return;
                                            case R.id.buttonRotateRight:
                                                this.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                                                return;
                                            case R.id.imgflipH:
                                                // The view is handed the new bitmap, so a second
                                                // flip reads the flipped image back from the view
                                                // and undoes the first.
                                                this.bitmap = flipHorizontal(this.cropView.getImageBitmap());
                                                this.cropView.setImageBitmap(this.bitmap);
                                                return;
                                            case R.id.imgflipV:
                                                this.bitmap = flipVertical(this.cropView.getImageBitmap());
                                                this.cropView.setImageBitmap(this.bitmap);
                                                return;
                                            // Any other id is ignored.
                                            default:
                                                return;
                                        }
                                    }
                                    this.cropView.setCropMode(CropImageView.CropMode.FREE);
                                    selectFreeTab();
                                    return;
                                }
                                this.cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                                selectFitImageTab();
                                return;
                            }
                            this.cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                            selectRatio4x3Tab();
                            return;
                        }
                        this.cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                        selectRatio3x4Tab();
                        return;
                    }
                    this.cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    selectRatio9x16Tab();
                    return;
                }
                this.cropView.setCropMode(CropImageView.CropMode.SQUARE);
                selectRatio1x1Tab();
                return;
            }
            this.cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
            selectRatio16x9Tab();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            // Recorded as a non-fatal report; the crop view keeps its current state.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Order matters: the layout must exist before views are found, and useUri must be read before
     * initViews chooses a source. The final FREE mode and highlight set the starting state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_crop);
        try {
            // Defaults to true, so an intent without this extra loads from the pictureUri extra.
            // If the read throws, useUri keeps false and the file path is used.
            this.useUri = getIntent().getBooleanExtra(DialogUtils.fromActivityKey, true);
        } catch (Exception e) {
        }
        setupToolbar();
        initViews();
        this.cropView.setCropMode(CropImageView.CropMode.FREE);
        selectFreeTab();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles only the up arrow, routing it through onBackPressed; every other item returns false
     * without calling super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
