/*
 * Shows colored swatches in a RecyclerView, one per integer in colors, and marks at most one of
 * them with a visible border. The selection lives in selectedPosition as a string, where the empty
 * string means none. setSelectedPosition rebinds every row, so the old border hides and the new
 * one shows.
 */
package com.alderia.photo.editor.hair.style;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    Activity activity;
    ArrayList<Integer> colors;
    String selectedPosition = "";

    public ColorAdapter(Activity activity, ArrayList<Integer> colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public void onBindViewHolder(ColorViewHolder viewHolder, final int position) {
        RelativeLayout border;
        int visibility = View.GONE;
        // Only the selected color shows its border
        if (this.selectedPosition.equals("") || position != Integer.parseInt(this.selectedPosition)) {
            border = viewHolder.border;
        } else {
            border = viewHolder.border;
            visibility = View.VISIBLE;
        }
        border.setVisibility(visibility);
        // Each color value tints the swatch image through a color filter.
        viewHolder.colorView.setColorFilter(this.colors.get(position));
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.adapter_color, parent, false));
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = String.valueOf(position);
        notifyDataSetChanged();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        ImageView colorView;
        RelativeLayout border;

        public ColorViewHolder(View view) {
            super(view);
            this.colorView = view.findViewById(R.id.colorLayout);
            this.border = (RelativeLayout) view.findViewById(R.id.border);
        }
    }
}
