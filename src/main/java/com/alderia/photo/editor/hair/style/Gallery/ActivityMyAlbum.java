/*
 * Shows the image files of the app's album folder on external storage as a grid, in reverse of the
 * directory listing order, and lets the user open, share, delete or inspect them. Each onResume
 * re-reads the folder into imagePathList and installs a fresh AlbumAdapter. A tap opens
 * MyPhotoGalleryActivity with the whole path list. A long press starts a multi-select action mode
 * whose delete and share run as AsyncTasks over the adapter's selectedItems. Each cell's more
 * button opens a bottom sheet whose three actions work on the single path at selectedIndex.
 * Deletion removes MediaStore entries and then relaunches the activity so the grid is rebuilt.
 */
package com.alderia.photo.editor.hair.style.Gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.alderia.photo.editor.hair.style.CustomClass.DialogUtils;
import com.alderia.photo.editor.hair.style.R;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class ActivityMyAlbum extends AppCompatActivity implements OnClickListener {
    /**
     * Static, so the gallery screen started by an item click can read which position was tapped.
     */
    public static int selectedPosition = 0;
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode; getView and both tasks
     * check it to tell whether a multi-select is active.
     */
    private ActionMode actionMode;
    Activity activity = this;
    AlbumAdapter adapter;
    File albumDir;
    TextView emptyView;
    /**
     * Position whose checked state changed most recently in the action mode.
     */
    int checkedPosition;
    GridView gridView;
    String[] imagePaths;
    /**
     * Reversed copy of the folder listing. Grid positions, selectedItems indices and selectedIndex
     * all index into this list.
     */
    ArrayList<String> imagePathList = new ArrayList<>();
    String currentFileName;
    File currentFile;
    /**
     * Set to one file's length by the details dialog, while getView adds the length of each file
     * it binds.
     */
    long totalSize = 0L;
    BottomSheetBehavior bottomSheetBehavior;
    BottomSheetDialog bottomSheet;
    ImageView shareIcon;
    ImageView deleteIcon;
    ImageView detailsIcon;
    TextView shareText;
    TextView deleteText;
    TextView detailsText;
    /**
     * Position of the cell whose more button opened the bottom sheet; share, delete and details
     * all read it.
     */
    int selectedIndex;
    Parcelable shareUri;

    public ActivityMyAlbum() {
    }

    /**
     * Called on every onResume, so it clears the list and installs a new adapter and new listeners
     * each time the screen returns.
     */
    private void loadAlbumImages() {
        this.gridView = (GridView)this.findViewById(R.id.gvMyalbum);
        this.emptyView = (TextView)this.findViewById(R.id.no_data);
        // The album folder is the folder_name string resource directly under the external storage
        // root. When that path is not a directory, the list stays empty and the grid shows
        // emptyView.
        this.albumDir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + this.getResources().getString(R.string.folder_name));
        this.imagePathList.clear();
        int i;
        if (this.albumDir.isDirectory()) {
            File[] parts = this.albumDir.listFiles();
            // listFiles gives null when the folder cannot be read; the grid then shows emptyView.
            if (parts == null) parts = new File[0];
            this.imagePaths = new String[parts.length];

            for(i = 0; i < parts.length; ++i) {
                this.imagePaths[i] = parts[i].getAbsolutePath();
                this.imagePathList.add(this.imagePaths[i]);
            }
        }

        this.gridView.setEmptyView(this.emptyView);
        // Reverses the listing order, so the last file listFiles returned sits at position 0.
        Collections.reverse(this.imagePathList);
        // An action mode still open ends on the adapter whose selection it made, before that
        // adapter is replaced.
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        // The adapter holds this same list object, so the grid, the click handlers and the tasks
        // agree on what each position means.
        this.adapter = new AlbumAdapter(this.activity, this.imagePathList);
        this.gridView.setAdapter(this.adapter);
        // A long press starts an action mode driven by the listener below.
        this.gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        this.gridView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            // Returns true for any item. Both tasks end the action mode themselves in
            // onPostExecute.
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch(item.getItemId()) {
                    case R.id.menu_delete:
                        new DeleteSelectedTask().execute();
                        break;
                    case R.id.menu_share:
                        new ShareSelectedTask().execute();
                }

                return true;
            }

            // initSelection must run here. It allocates selectedItems sized to the current list,
            // which setItemSelected, getView and both tasks index into.
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                ActivityMyAlbum.this.actionMode = mode;
                ActivityMyAlbum.this.adapter.initSelection();
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.menu_setting, menu);
                return true;
            }

            // Clears both selection stores and redraws, so every overlay is hidden, then marks the
            // action mode as ended.
            public void onDestroyActionMode(ActionMode mode) {
                for(int i = 0; i < ActivityMyAlbum.this.adapter.selectedItems.length; ++i) {
                    ActivityMyAlbum.this.adapter.selectedItems[i] = false;
                }

                ActivityMyAlbum.this.adapter.clearSelection();
                ActivityMyAlbum.this.actionMode = null;
            }

            // Runs once per toggled cell. The title counts checked cells from the grid; for
            // example, checking two cells shows "2 Selected".
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                Drawable drawable = ActivityMyAlbum.this.getResources().getDrawable(R.drawable.ic_back);
                ActivityMyAlbum.this.getSupportActionBar().setHomeAsUpIndicator(drawable);
                mode.setTitle(ActivityMyAlbum.this.gridView.getCheckedItemCount() + " Selected");
                ActivityMyAlbum.this.adapter.setItemSelected(position, checked);
                ActivityMyAlbum.this.checkedPosition = position;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return true;
            }
        });

        // A plain tap, outside an action mode, passes the full path list so the gallery can page
        // through it from selectedPosition.
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ActivityMyAlbum.selectedPosition = position;
                Intent intent = new Intent(ActivityMyAlbum.this.activity, MyPhotoGalleryActivity.class);
                intent.putStringArrayListExtra(DialogUtils.imageListKey, ActivityMyAlbum.this.imagePathList);
                ActivityMyAlbum.this.startActivity(intent);
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar1);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = (TextView)toolbar.findViewById(R.id.toolbar_title);
        title.setText("Gallery");
    }

    /**
     * Closes the sheet and resets all three icons and labels to white, undoing the highlight that
     * onClick gave the chosen action.
     */
    private void hideBottomSheet() {
        this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        this.bottomSheet.dismiss();
        this.shareIcon.setColorFilter(this.activity.getResources().getColor(R.color.white));
        this.detailsIcon.setColorFilter(this.activity.getResources().getColor(R.color.white));
        this.deleteIcon.setColorFilter(this.activity.getResources().getColor(R.color.white));
        this.shareText.setTextColor(this.getResources().getColor(R.color.white));
        this.detailsText.setTextColor(this.getResources().getColor(R.color.white));
        this.deleteText.setTextColor(this.getResources().getColor(R.color.white));
    }

    /**
     * The sheet's actions use selectedIndex, which the more-button listener sets right after this
     * call and before the user can tap an action.
     */
    private void showBottomSheet(int position) {
        this.bottomSheet.show();
    }

    /**
     * Called once from onCreate; the icon and label fields filled here are used later by onClick
     * and hideBottomSheet.
     */
    private void initBottomSheet() {
        View bottomSheetView = LayoutInflater.from(this.activity).inflate(R.layout.layout_bottomsheet_dialog, null);
        this.bottomSheet = new BottomSheetDialog(this.activity);
        this.bottomSheet.setContentView(bottomSheetView);
        this.deleteIcon = (ImageView)this.bottomSheet.findViewById(R.id.ivdelet);
        this.detailsIcon = (ImageView)this.bottomSheet.findViewById(R.id.ivdetails);
        this.shareIcon = (ImageView)this.bottomSheet.findViewById(R.id.ivshare);
        this.deleteText = (TextView)this.bottomSheet.findViewById(R.id.txtdelt);
        this.detailsText = (TextView)this.bottomSheet.findViewById(R.id.txtdetails);
        this.shareText = (TextView)this.bottomSheet.findViewById(R.id.txtshare);
        // The behavior is read from the parent of the inflated view, the sheet container that
        // BottomSheetDialog wraps around its content.
        this.bottomSheetBehavior = BottomSheetBehavior.from(
                (View)bottomSheetView.getParent());
        this.bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            public void onStateChanged(View bottomSheet, int newState) {
                // Dragging the sheet away dismisses the dialog as well.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    ActivityMyAlbum.this.bottomSheet.dismiss();
                }

            }
        });
        this.bottomSheet.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
            }
        });
        // Resetting to collapsed on every dismiss means the next show starts from the same state.
        this.bottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                ActivityMyAlbum.this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        this.bottomSheet.findViewById(R.id.llDialogdelete).setOnClickListener(this);
        this.bottomSheet.findViewById(R.id.llDialogDetails).setOnClickListener(this);
        this.bottomSheet.findViewById(R.id.llDialogshare).setOnClickListener(this);
    }

    // Deletes the MediaStore entry for the file; falls back to the absolute path when the canonical one matched nothing
    public void deleteMediaFile(ContentResolver cr, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }

        Uri uri = MediaStore.Files.getContentUri("external");
        // Matches MediaStore's _data column against the path; the result is the number of rows
        // removed, so 0 means no entry stored this exact path.
        int result = cr.delete(uri, "_data=?", new String[]{canonicalPath});
        if (result == 0) {
            String absolutePath = file.getAbsolutePath();
            // The second attempt runs only when the two spellings differ, for example when the
            // storage root is reached through a symbolic link.
            if (!absolutePath.equals(canonicalPath)) {
                cr.delete(uri, "_data=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Each branch highlights its own icon and label and acts on imagePathList at selectedIndex,
     * then falls through to hideBottomSheet; an unknown id returns without hiding the sheet.
     */
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.llDialogDetails:
                this.shareText.setTextColor(this.getResources().getColor(R.color.white));
                this.detailsText.setTextColor(this.getResources().getColor(R.color.crop_footer_btn_selected_color));
                this.deleteText.setTextColor(this.getResources().getColor(R.color.white));
                this.shareIcon.setColorFilter(this.activity.getResources().getColor(R.color.white));
                this.detailsIcon.setColorFilter(this.activity.getResources().getColor(R.color.crop_footer_btn_selected_color));
                this.deleteIcon.setColorFilter(this.activity.getResources().getColor(R.color.white));
                final Dialog dialog = new Dialog(this.activity, R.style.CustomDialog);
                dialog.setContentView(R.layout.dialog_for_album_detail);
                // The size is read fresh from disk for this one file and overwrites totalSize.
                File file = new File(this.imagePathList.get(this.selectedIndex));
                this.totalSize = file.length();
                ((TextView)dialog.findViewById(R.id.txtTitle)).setText(file.getName());
                ((TextView)dialog.findViewById(R.id.txtSize)).setText(DialogUtils.formatFileSize(this.totalSize));
                ((TextView)dialog.findViewById(R.id.txtPath)).setText(file.getAbsolutePath());
                dialog.findViewById(R.id.txtDialogClose).setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        DialogUtils.dismissDialogWithCheck(dialog);
                    }
                });
                dialog.show();
                break;
            case R.id.llDialogdelete:
                this.shareText.setTextColor(this.getResources().getColor(R.color.white));
                this.detailsText.setTextColor(this.getResources().getColor(R.color.white));
                this.deleteText.setTextColor(this.getResources().getColor(R.color.crop_footer_btn_selected_color));
                this.shareIcon.setColorFilter(this.activity.getResources().getColor(R.color.white));
                this.detailsIcon.setColorFilter(this.activity.getResources().getColor(R.color.white));
                this.deleteIcon.setColorFilter(this.activity.getResources().getColor(R.color.crop_footer_btn_selected_color));
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.MyDialogTheme);
                builder.setMessage("Are you sure want to delete this image?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The path is looked up when Yes is pressed, using the value selectedIndex
                        // has at that moment.
                        File file = new File(ActivityMyAlbum.this.imagePathList.get(ActivityMyAlbum.this.selectedIndex));
                        if (file.exists()) {
                            ActivityMyAlbum.this.deleteMediaFile(ActivityMyAlbum.this.getContentResolver(), file);
                        }

                        ActivityMyAlbum.this.adapter.notifyDataSetChanged();
                        // Restart the activity to reload the album
                        ActivityMyAlbum.this.finish();
                        // Zero animations on both sides of finish and startActivity make the
                        // relaunch look like an in-place refresh; onResume of the new instance
                        // re-reads the folder.
                        ActivityMyAlbum.this.overridePendingTransition(0, 0);
                        ActivityMyAlbum.this.startActivity(ActivityMyAlbum.this.getIntent());
                        ActivityMyAlbum.this.overridePendingTransition(0, 0);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Not cancelable, so the dialog closes only through Yes or No.
                builder.setCancelable(false);
                builder.show();
                break;
            case R.id.llDialogshare:
                this.shareIcon.setColorFilter(this.activity.getResources().getColor(R.color.crop_footer_btn_selected_color));
                this.detailsIcon.setColorFilter(this.activity.getResources().getColor(R.color.white));
                this.deleteIcon.setColorFilter(this.activity.getResources().getColor(R.color.white));
                this.shareText.setTextColor(this.getResources().getColor(R.color.crop_footer_btn_selected_color));
                this.detailsText.setTextColor(this.getResources().getColor(R.color.white));
                this.deleteText.setTextColor(this.getResources().getColor(R.color.white));
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws instead of returning a content URI.
                this.shareUri = FileProvider.getUriForFile(this.activity, "com.alderia.photo.editor.hair.style.provider", new File(this.imagePathList.get(this.selectedIndex)));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, this.shareUri);
                intent.putExtra(Intent.EXTRA_TEXT, DialogUtils.shareMessage);
                this.startActivity(Intent.createChooser(intent, "Share Image"));
                break;
            default:
                return;
        }

        this.hideBottomSheet();
    }

    /**
     * Only the toolbar and bottom sheet are set up here; the grid is filled in onResume, which
     * follows onCreate.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_album);
        this.setupToolbar();
        this.initBottomSheet();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return false;
        }
    }

    protected void onResume() {
        super.onResume();
        this.loadAlbumImages();
    }

    /**
     * Binds each path to a grid cell and keeps the action mode's selection in two forms: a boolean
     * array by position for lookups and a sparse map for clearing.
     */
    public class AlbumAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<String> paths;
        LayoutInflater inflater;
        /**
         * Null until initSelection; sized to the list length at the start of an action mode. The
         * delete and share tasks read it to decide which paths to use.
         */
        public boolean[] selectedItems;
        private SparseBooleanArray selectedPositions;

        public AlbumAdapter(Activity activity, ArrayList<String> paths) {
            this.activity = activity;
            this.paths = paths;
            this.inflater = LayoutInflater.from(activity);
        }

        public void clearSelection() {
            this.selectedPositions.clear();
            this.notifyDataSetChanged();
        }

        public void initSelection() {
            this.selectedItems = new boolean[ActivityMyAlbum.this.imagePathList.size()];
            this.selectedPositions = new SparseBooleanArray();
        }

        /**
         * Updates both selection stores and redraws, so getView shows or hides the overlay for
         * that position.
         */
        public void setItemSelected(int position, boolean isSelected) {
            this.selectedItems[position] = isSelected;
            if (isSelected) {
                this.selectedPositions.put(position, isSelected);
            } else {
                this.selectedPositions.delete(position);
            }

            this.notifyDataSetChanged();
        }

        public int getCount() {
            return this.paths.size();
        }

        /**
         * Returns the position itself rather than the path; callers use imagePathList for the
         * data.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new cell on every call without reusing convertView. Glide loads the thumbnail
         * from the file path. The selection overlay shows only while an action mode is active and
         * the position is selected.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView = this.inflater.inflate(R.layout.adapter_myphoto, null, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView)itemView.findViewById(R.id.imageView);
            viewHolder.nameText = (TextView)itemView.findViewById(R.id.txtimgname);
            viewHolder.moreButton = (ImageView)itemView.findViewById(R.id.imgMore);
            viewHolder.selectedOverlay = (RelativeLayout)itemView.findViewById(R.id.llSelected);
            Glide.with(this.activity).load(this.paths.get(position)).into(viewHolder.imageView);
            // The shared currentFile and currentFileName fields end up holding whichever cell was
            // bound most recently.
            ActivityMyAlbum.this.currentFile = new File(this.paths.get(position));
            ActivityMyAlbum.this.totalSize += ActivityMyAlbum.this.currentFile.length();
            ActivityMyAlbum.this.currentFileName = ActivityMyAlbum.this.currentFile.getName();
            viewHolder.nameText.setText(ActivityMyAlbum.this.currentFileName);
            if (ActivityMyAlbum.this.actionMode != null && this.selectedItems[position]) {
                viewHolder.selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedOverlay.setVisibility(View.GONE);
            }

            // position is captured per cell, so the more button records its own cell as
            // selectedIndex.
            viewHolder.moreButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    ActivityMyAlbum.this.showBottomSheet(position);
                    ActivityMyAlbum.this.selectedIndex = position;
                }
            });
            return itemView;
        }

        public class ViewHolder {
            ImageView imageView;
            TextView nameText;
            ImageView moreButton;
            RelativeLayout selectedOverlay;

            public ViewHolder() {
            }
        }
    }

    /**
     * Turns every selected path into a URI off the main thread, then, on the main thread, closes
     * the progress dialog and the action mode and sends all URIs in one ACTION_SEND_MULTIPLE
     * intent.
     */
    private class ShareSelectedTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;
        ArrayList<Uri> shareUris = new ArrayList<>();

        private ShareSelectedTask() {
        }

        protected Void doInBackground(Void... params) {
            try {
                // Index i in selectedItems lines up with imagePathList because initSelection sized
                // the array from that list when the action mode began.
                for(int i = 0; i < ActivityMyAlbum.this.adapter.selectedItems.length; ++i) {
                    if (ActivityMyAlbum.this.adapter.selectedItems[i]) {
                        File file = new File(ActivityMyAlbum.this.imagePathList.get(i));

                        try {
                            Uri share = FileProvider.getUriForFile(ActivityMyAlbum.this.activity, "com.alderia.photo.editor.hair.style.provider", file);
                            this.shareUris.add(share);
                        } catch (Exception e) {
                            // When FileProvider refuses a file, a plain file URI is added instead,
                            // so the item is still shared rather than dropped.
                            e.printStackTrace();
                            this.shareUris.add(Uri.fromFile(file));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            DialogUtils.dismissDialogWithCheck(this.progressDialog);
            if (ActivityMyAlbum.this.actionMode != null) {
                ActivityMyAlbum.this.actionMode.finish();
            }

            if (this.shareUris != null) {
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, this.shareUris);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityMyAlbum.this.activity.startActivity(intent);
            }

        }

        /**
         * Runs on the main thread before doInBackground. It shows a progress dialog the user
         * cannot cancel and empties the URI list.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new Dialog(ActivityMyAlbum.this.activity, R.style.CustomDialog);
            this.progressDialog.setContentView(R.layout.custom_progress_dialog);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            this.shareUris.clear();
        }
    }

    /**
     * Removes the MediaStore entries of the selected files in the background, then closes the
     * progress dialog and the action mode and relaunches the screen.
     */
    private class DeleteSelectedTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        private DeleteSelectedTask() {
        }

        protected Void doInBackground(Void... params) {
            try {
                // Walks from the highest index down. For each selected file that still exists, its
                // MediaStore entry is removed and a redraw is posted to the UI thread.
                for(int i = ActivityMyAlbum.this.adapter.selectedItems.length - 1; i >= 0; --i) {
                    if (ActivityMyAlbum.this.adapter.selectedItems[i]) {
                        File file = new File(ActivityMyAlbum.this.imagePathList.get(i));
                        if (file.exists()) {
                            try {
                                // An exception from one file is caught here, so the loop carries
                                // on with the remaining files.
                                ActivityMyAlbum.this.deleteMediaFile(ActivityMyAlbum.this.getContentResolver(), file);
                                ActivityMyAlbum.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        ActivityMyAlbum.this.adapter.notifyDataSetChanged();
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread once every delete has been attempted. Ending the action mode
         * triggers onDestroyActionMode, which clears the selection before the relaunch.
         */
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            DialogUtils.dismissDialogWithCheck(this.progressDialog);
            if (ActivityMyAlbum.this.actionMode != null) {
                ActivityMyAlbum.this.actionMode.finish();
            }

            ActivityMyAlbum.this.adapter.notifyDataSetChanged();
            // Restart the activity to reload the album
            ActivityMyAlbum.this.finish();
            ActivityMyAlbum.this.overridePendingTransition(0, 0);
            ActivityMyAlbum.this.startActivity(ActivityMyAlbum.this.getIntent());
            ActivityMyAlbum.this.overridePendingTransition(0, 0);
        }

        /**
         * Shows a progress dialog that cannot be cancelled, so the user cannot act on the grid
         * while the deletes run.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new Dialog(ActivityMyAlbum.this.activity, R.style.CustomDialog);
            this.progressDialog.setContentView(R.layout.custom_progress_dialog);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }
}
