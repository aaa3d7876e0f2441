/*
 * Runs the sticker editing screen. onCreate shows CropAcitivity's static croppedBitmap, copies the
 * bundled stickers into storage, adds one thumbnail per sticker category, and wires up the palette
 * and Save. Tapping a thumbnail calls showCategory. That either fills the grid with an
 * ImageAdapter or starts StickerDownloadActivity, and a successful return runs showCategory again
 * for the same position. Grid taps reach the static addSticker through the activity field; it adds
 * a draggable view and makes it selectedSticker. Palette taps tint only that view, and only when
 * its tag is true. saveImage renders the whole canvas to a JPEG.
 */
package com.alderia.photo.editor.hair.style.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alderia.photo.editor.hair.style.ColorAdapter;
import com.alderia.photo.editor.hair.style.CustomClass.CustomSquareFrameLayout;
import com.alderia.photo.editor.hair.style.CustomClass.DialogUtils;
import com.alderia.photo.editor.hair.style.CustomClass.StickerAssetCopier;
import com.alderia.photo.editor.hair.style.CustomClass.StickerUtils;
import com.alderia.photo.editor.hair.style.R;
import com.alderia.photo.editor.hair.style.RecyclerItemClickListener;
import com.alderia.photo.editor.hair.style.adapter.ImageAdapter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Style editor: the cropped photo on a square canvas, sticker categories and their grid, stickers
 * dragged over the photo, a colour palette that tints the selected sticker, and Save into the
 * album folder.
 */
public class StyleActivity extends AppCompatActivity {
    /** ImageAdapter hands stickers over through the static addSticker, so the shown editor is kept here. */
    static StyleActivity activity;
    CustomSquareFrameLayout canvasLayout;
    RecyclerView stickerGrid;
    ColorAdapter colorAdapter;
    ArrayList<Integer> colors;
    /** The sticker the palette tints; its tag says whether it is categorized. */
    ImageView selectedSticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style);
        // Must be set before any grid tap, because addSticker reads it. It always points at the
        // most recently created editor.
        activity = this;
        canvasLayout = findViewById(R.id.canvas);
        ((ImageView) findViewById(R.id.imgPhoto)).setImageBitmap(CropAcitivity.croppedBitmap);
        // Runs before any category is listed, so a bundled pack (for example hair_1.png under
        // files/stickers) is found by findStickerFiles instead of triggering a download.
        StickerAssetCopier.copyAssetsToStorage(this, "stickers");

        // showCategory indexes this shared list, so strip child i and list entry i always stand
        // for the same category.
        DialogUtils.stickerList = StickerUtils.getStickerList();
        LinearLayout categoryStrip = findViewById(R.id.categoryStrip);
        // Converts 56 dp to pixels; at a density of 2.0 each thumbnail is 112 px square.
        int thumbSize = (int) (56 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < DialogUtils.stickerList.size(); i++) {
            // Gives each listener its own copy of this iteration's index.
            final int position = i;
            ImageView thumb = new ImageView(this);
            thumb.setImageResource(DialogUtils.stickerList.get(i).getStickerIcon());
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategory(position);
                }
            });
            categoryStrip.addView(thumb, new LinearLayout.LayoutParams(thumbSize, thumbSize));
        }
        stickerGrid = findViewById(R.id.stickerGrid);
        // Four stickers per grid row.
        stickerGrid.setLayoutManager(new GridLayoutManager(this, 4));

        colors = StickerUtils.getColorPalette();
        colorAdapter = new ColorAdapter(this, colors);
        RecyclerView colorList = findViewById(R.id.colorList);
        colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);
        colorList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The highlight moves even when nothing is selected or the selected sticker is not
                // tintable.
                colorAdapter.setSelectedPosition(position);
                // The tag is the boolean that addSticker stores. Only categorized stickers are
                // tinted; others keep their own colours.
                if (selectedSticker != null && (Boolean) selectedSticker.getTag()) {
                    // The palette list and the adapter share positions, so swatch i tints with
                    // colors.get(i).
                    selectedSticker.setColorFilter(colors.get(position));
                }
            }
        }));

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
    }

    /**
     * Lists the category's sticker files; a category with none is fetched first, and the request
     * code carries its position back to onActivityResult.
     */
    void showCategory(int position) {
        String directoryName = DialogUtils.stickerList.get(position).getStickerDirectoryName();
        ArrayList<String> files = StickerUtils.findStickerFiles(directoryName, this);
        // An empty list means the pack is not on the device yet.
        if (files.isEmpty()) {
            Intent intent = new Intent(this, StickerDownloadActivity.class);
            intent.putExtra("stickerdirectoryname", directoryName);
            intent.putExtra("stickerDirectoryposition", position);
            // The request code is the category position; onActivityResult passes it back to
            // showCategory unchanged.
            startActivityForResult(intent, position);
        } else {
            stickerGrid.setAdapter(new ImageAdapter(this, files));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled download leaves the grid as it was.
        if (resultCode == RESULT_OK) {
            showCategory(requestCode);
        }
    }

    /**
     * Puts the sticker at the centre of the canvas as its own view, movable by dragging, and makes
     * it the selected one. A tattoo is drawn see-through so the skin shows.
     */
    public static void addSticker(Drawable drawable, boolean categorized, boolean tattoo, String key) {
        ImageView sticker = new ImageView(activity);
        sticker.setImageDrawable(drawable);
        // A boxed Boolean, which the palette listener reads back with a cast.
        sticker.setTag(categorized);
        // The tests show the key is the file-name prefix, such as hair.
        sticker.setContentDescription(key);
        if (tattoo) {
            sticker.setAlpha(0.6f);
        }
        sticker.setOnTouchListener(new View.OnTouchListener() {
            // Each sticker's listener keeps its own offsets, recorded at touch-down.
            float offsetX, offsetY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    activity.selectedSticker = (ImageView) view;
                    // Stores the distance from finger to view. With the view at x=100 and the
                    // finger at rawX=250, offsetX is -150; moving the finger to 300 puts the view
                    // at 150, so the sticker keeps its grip point.
                    offsetX = view.getX() - event.getRawX();
                    offsetY = view.getY() - event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    view.setX(event.getRawX() + offsetX);
                    view.setY(event.getRawY() + offsetY);
                }
                // Returns true for every event so the DOWN is claimed and later MOVE events keep
                // coming to this view.
                return true;
            }
        });
        // CENTER places the new sticker in the middle of the canvas; later setX and setY calls
        // move it from there.
        activity.canvasLayout.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The newest sticker is selected at once, so the next palette tap tints it.
        activity.selectedSticker = sticker;
    }

    /** Draws the canvas, photo and stickers, into a JPEG in the album folder that My Album lists. */
    void saveImage() {
        // The canvas must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
        // draw also paints the child stickers with their current positions, alpha and colour
        // filters.
        canvasLayout.draw(new Canvas(bitmap));
        File albumDir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.folder_name));
        // The result is not checked. If the folder cannot be made, the FileOutputStream throws and
        // the catch below reports it.
        albumDir.mkdirs();
        // A millisecond timestamp gives each save its own file name.
        File file = new File(albumDir, "Photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // The error is recorded in Crashlytics and the user only sees a short toast.
            FirebaseCrashlytics.getInstance().recordException(e);
            Toast.makeText(this, "Could not save the photo", Toast.LENGTH_SHORT).show();
        }
    }
}
