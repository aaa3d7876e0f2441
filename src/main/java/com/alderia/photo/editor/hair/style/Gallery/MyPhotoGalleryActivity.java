/*
 * Shows a list of image file paths, passed in the launching intent, as a swipeable gallery with
 * thumbnails, and lets the user share, delete or inspect the image on screen. onCreate sets up the
 * toolbar, then initViews reads the paths and wires the three bottom buttons, then setupGallery
 * builds one gallery item per path, so initViews must run before setupGallery. Share and delete
 * are reachable from the options menu and from the bottom layouts, and details only from its
 * layout. Each handler reads the gallery's current item as an index into imagePaths, which matches
 * galleryItems because both are filled in the same order. Confirming a delete removes the file's
 * MediaStore entry, drops the path and restarts the activity with its own intent.
 */
package com.alderia.photo.editor.hair.style.Gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.alderia.photo.editor.hair.style.CustomClass.DialogUtils;
import com.alderia.photo.editor.hair.style.MainActivity;
import com.alderia.photo.editor.hair.style.R;
import com.alderia.photo.editor.hair.style.scrollgalleryview.ImageLoader;
import com.alderia.photo.editor.hair.style.scrollgalleryview.LoaderHolder;
import com.alderia.photo.editor.hair.style.scrollgalleryview.ScrollGalleryView;
import com.bumptech.glide.Glide;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyPhotoGalleryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept as the Context for Compressor, dialogs and FileProvider inside anonymous classes, where
     * this would refer to the inner class instead of the activity.
     */
    Activity activity = this;
    /**
     * Replaced in initViews by the intent's list; entry i is the path behind gallery item i.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    ScrollGalleryView galleryView;

    List<LoaderHolder> galleryItems;
    TextView emptyView;
    LinearLayout detailsLayout,shareLayout,deleteLayout;
    /**
     * Written by each share, delete or details handler just before it indexes imagePaths.
     */
    int currentIndex;
    /**
     * Only the details dialog sets and reads this, from File.length() of the current image.
     */
    long totalSize=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo_gallery);
        setupToolbar();
        initViews();
        setupGallery();

    }

    private void initViews() {
        // The key must match the one the launching screen used when putting the list into the
        // intent extras.
        imagePaths = getIntent().getStringArrayListExtra(DialogUtils.imageListKey);
        emptyView=findViewById(R.id.no_data);
        galleryView=findViewById(R.id.scroll_gallery_view);
        deleteLayout=findViewById(R.id.lldelt);
        detailsLayout=findViewById(R.id.llDetails);
        shareLayout=findViewById(R.id.llshare);
        detailsLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        // With no images there is nothing to show, so the activity closes and returns to
        // MainActivity; FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing MainActivity
        // instead of stacking another copy on top.
        if (imagePaths.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            finish();
            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
        }


    }

    /**
     * Builds one LoaderHolder per path, in list order. Thumbnails are decoded from the file here;
     * loadImage loads the full image with Glide.
     */
    private void setupGallery() {
        galleryItems = new ArrayList<>(imagePaths.size());
        for (final String path : imagePaths) {
            galleryItems.add(LoaderHolder.wrap(new ImageLoader() {
                @Override
                public void loadImage(final Context context, final ImageView imageView, final LoadCallback callback) {
                    // Glide loads into the view asynchronously, so the callback is reported as
                    // soon as the request is started, not when the image is drawn.
                    Glide.with(context).load(path).into(imageView);
                    callback.onLoaded();
                }

                @Override
                public void loadThumbnail(Context context, ImageView thumbView, LoadCallback callback) {
                    try {

                        // The thumbnail is decoded through Compressor as a JPEG at quality 0, the
                        // lowest JPEG quality setting; on IOException the view keeps whatever it
                        // showed, and the callback below still runs.
                        Compressor compressor = new Compressor(activity);
                        compressor.setCompressFormat(Bitmap.CompressFormat.JPEG);
                        compressor.setQuality(0);
                        Bitmap bitmap = compressor.compressToBitmap(new File(path));
                        thumbView.setImageBitmap(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    callback.onLoaded();
                }
            }));
        }
        // The gallery opens at ActivityMyAlbum.selectedPosition, which is used as an index into
        // this same list order.
        galleryView.setThumbnailSize(100);
        galleryView.setZoom(true);
        galleryView.setFragmentManager(getSupportFragmentManager());
        galleryView.addMedia(galleryItems);
        galleryView.setCurrentItem(ActivityMyAlbum.selectedPosition);
    }

    // Removes the file's MediaStore entry, retrying with the absolute path when the canonical one matched nothing.
    public void deleteFromMediaStore(ContentResolver resolver, File fileToDelete){
        String canonicalPath;
        try {
            // getCanonicalPath resolves symbolic links and "." or ".." segments and can throw
            // IOException, in which case the absolute path is used instead.
            canonicalPath = fileToDelete.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = fileToDelete.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        // The delete matches rows whose DATA column equals the path and returns the number of rows
        // removed. A file reached as /sdcard/x.jpg may be stored under its canonical
        // /storage/emulated/0/x.jpg or the reverse, which is why the second form is tried below.
        final int result = resolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?",
                new String[] { canonicalPath });
        if (result == 0) {
            final String absolutePath = fileToDelete.getAbsolutePath();
            // The retry runs only when the absolute path differs; the same string would just
            // repeat a query that already matched nothing.
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?",
                        new String[]{absolutePath});
            }
        }
    }
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns this toolbar only after setSupportActionBar above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // The title is set on the toolbar's own TextView, not through the action bar title.
        toolbarTitle.setText(getResources().getString(R.string.MyPhotoGalleryActivity_Title));

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_share:

                // The index of the image on screen picks the file from imagePaths.
                currentIndex = galleryView.getCurrentItem();

                try {
                    File imageFileToShare = new File(imagePaths.get(currentIndex));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.setData(Uri.parse(""));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, DialogUtils.shareMessage);
                    shareIntent.setType("image/*");
                    // The authority must match a FileProvider declared in the manifest.
                    // getUriForFile throws IllegalArgumentException for a file outside the
                    // provider's configured paths, and the catch below only logs it.
                    Uri fileUri = FileProvider.getUriForFile(activity, "com.alderia.photo.editor.hair.style.provider", imageFileToShare);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return true;
            case R.id.menu_delete:
                // Because the dialog is not cancelable, only Yes or No can close it.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
                alertDialog.setMessage("Are you sure want to delete this image?");

                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The index is read again when Yes is pressed, so it reflects the image
                        // showing at confirmation time.
                        currentIndex = galleryView.getCurrentItem();

                        File file = new File(imagePaths.get(currentIndex));
                        if (file.exists()) {
                            deleteFromMediaStore(getContentResolver(), file);
                        }
                        // remove(int) removes by position, so the entry removed is the one just
                        // deleted from MediaStore.
                        imagePaths.remove(currentIndex);
                        // The activity restarts with its own intent to rebuild the gallery;
                        // overridePendingTransition(0, 0) on both sides turns off the close and
                        // open animations so the reload happens in place.
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                    }
                });

                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.setCancelable(false);
                alertDialog.show();
                return false;
            default:
                return false;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llshare:
                // The share steps match the menu_share case in onOptionsItemSelected.
                currentIndex = galleryView.getCurrentItem();

                try {
                    File imageFileToShare = new File(imagePaths.get(currentIndex));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.setData(Uri.parse(""));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, DialogUtils.shareMessage);
                    shareIntent.setType("image/*");
                    Uri fileUri = FileProvider.getUriForFile(activity, "com.alderia.photo.editor.hair.style.provider", imageFileToShare);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.lldelt :
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
                alertDialog.setMessage("Are you sure want to delete this image?");

                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        currentIndex = galleryView.getCurrentItem();
                        File file = new File(imagePaths.get(currentIndex));
                        if (file.exists()) {
                            deleteFromMediaStore(getContentResolver(), file);
                        }
                        imagePaths.remove(currentIndex);
                        // Here galleryItems also drops the same position, keeping both lists
                        // aligned by index before the restart.
                        galleryItems.remove(currentIndex);
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                    }
                });

                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // As in the menu path, only the two buttons dismiss this dialog.
                alertDialog.setCancelable(false);
                alertDialog.show();
                break;
            case R.id.llDetails:
                currentIndex = galleryView.getCurrentItem();
                File file = new File(imagePaths.get(currentIndex));
                // File.length() returns 0 when the file does not exist, so the dialog then shows a
                // size of zero.
                totalSize = file.length();
                String fileName = file.getName();
                final Dialog detailDialog = new Dialog(activity, R.style.CustomDialog);
                detailDialog.setContentView(R.layout.dialog_for_album_detail);
                TextView txtSize, txtTitle, txtPath;
                txtTitle = detailDialog.findViewById(R.id.txtTitle);
                txtSize = detailDialog.findViewById(R.id.txtSize);
                txtPath = detailDialog.findViewById(R.id.txtPath);

                txtTitle.setText(fileName);
                txtSize.setText(DialogUtils.formatFileSize(totalSize));
                String sharePath= file.getAbsolutePath();
                txtPath.setText(sharePath);

                detailDialog.findViewById(R.id.txtDialogClose).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // Closing goes through DialogUtils.dismissDialogWithCheck, not a
                                // direct dismiss().
                                DialogUtils.dismissDialogWithCheck(detailDialog);
                            }
                        });
                detailDialog.show();
                break;
        }
    }
}
