/*
 * Shows sticker image files in a RecyclerView grid and hands a tapped image to the style editor.
 * Each cell loads its file path through Glide. A tap sorts the file name into a category by
 * keyword, decodes the file into a drawable and passes both, with the name's prefix, to
 * StyleActivity.addSticker. That happens only when the hosting activity is a StyleActivity.
 */
package com.alderia.photo.editor.hair.style.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alderia.photo.editor.hair.style.Activities.StyleActivity;
import com.alderia.photo.editor.hair.style.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    public Activity activity;
    /**
     * File paths, one per cell. The list is kept by reference, so the caller's later edits show
     * only after the adapter is notified.
     */
    private ArrayList<String> paths;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imgGridItem);
        }
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    public ImageAdapter(Activity activity, ArrayList<String> arrayList) {
        this.paths = arrayList;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        try {
            // Glide shows the small mustache drawable until the file has loaded, and cancels
            // earlier loads when a recycled holder is reused.
            Glide.with(this.activity).load(this.paths.get(position)).placeholder(R.drawable.mustach_small_1).into(viewHolder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the last path segment is tested for keywords, so folder names never affect
                // the category.
                String imgName = new File(ImageAdapter.this.paths.get(position)).getName();
                // categorized: the file name matches one of the known sticker categories
                boolean categorized = true;
                boolean tattoo;
                // Keywords are checked in order: "mustache" or "hair" wins over "tattoo". So
                // "hair_tattoo.png" gives tattoo false and categorized true, "tattoo_3.png" gives
                // tattoo true, "women_2.png" gives a plain categorized image, and "beard_1.png"
                // gives categorized false.
                if (!imgName.contains("mustache") && !imgName.contains("hair")) {
                    if (imgName.contains("tattoo")) {
                        tattoo = true;
                    } else if (!imgName.contains("women") && !imgName.contains("face")) {
                        tattoo = false;
                        categorized = false;
                    } else {
                        tattoo = false;
                    }
                } else {
                    tattoo = false;
                }
                Bitmap bitmap = null;
                try {
                    // BitmapFactory returns null rather than throwing when the file cannot be
                    // decoded, so bitmap can reach the drawable as null.
                    bitmap = BitmapFactory.decodeFile(ImageAdapter.this.paths.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BitmapDrawable drawable = new BitmapDrawable(ImageAdapter.this.activity.getResources(), bitmap);
                // The prefix before the first underscore goes on as the sticker's name, so
                // "hair_12.png" yields "hair". A name with no underscore yields the whole name.
                String[] splitName = new File(imgName).getName().split("_");
                // In any other host activity the tap decodes the file but adds nothing.
                if (ImageAdapter.this.activity instanceof StyleActivity) {
                    StyleActivity.addSticker(drawable, categorized, tattoo, splitName[0]);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.griditem, parent, false));
    }
}
