/*
 * Screen for one sticker pack that shows the pack's name and banner from the shared
 * DialogUtils.stickerList and puts the download behind a rewarded video. A download tap goes to
 * showRewardedAd, which either plays the ad or, if ad loading failed, starts DownloadTask at once.
 * DownloadTask writes the zip to zipPath and picks stickerDir, then calls startUnzip, whose
 * UnzipTask extracts into stickerDir and swaps the Download button for Apply. stickerDir is
 * assigned inside DownloadTask, so startUnzip must not run before a download. Apply returns
 * RESULT_OK to the caller.
 */
package com.alderia.photo.editor.hair.style.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alderia.photo.editor.hair.style.CustomClass.DialogUtils;
import com.alderia.photo.editor.hair.style.CustomClass.StickerUtils;
import com.alderia.photo.editor.hair.style.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dmax.dialog.SpotsDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StickerDownloadActivity extends AppCompatActivity {

    /**
     * Set to this in the constructor and used as the context for dialogs and for setResult/finish.
     */
    Activity activity;
    private Toolbar toolbar;
    TextView toolbarTitle;

    Button downloadButton, applyButton;
    TextView stickerNameText;
    ImageView bannerImage;
    private AdView adView;
    SpotsDialog fetchDialog;

    /**
     * Comes from the intent extra "stickerdirectoryname" and names the remote zip file; it also
     * names the local folder unless it matches a listed pack.
     */
    String stickerDirectoryName;
    /**
     * Index into DialogUtils.stickerList for the name and banner; defaults to 0 when the extra is
     * absent.
     */
    int stickerPosition;

    RelativeLayout blurLayout;
    Dialog progressDialog;
    ProgressBar progressBar;
    LinearLayout progressLayout, doneLayout, failedLayout;
    TextView progressText, cancelText, downloadedText;
    Button doneButton;
    /**
     * Most recent download, kept so the Cancel text can stop it.
     */
    DownloadTask downloadTask;
    /**
     * Assigned on DownloadTask's background thread and later read by startUnzip on the UI thread.
     */
    File stickerDir;
    SpotsDialog rewardedDialog;

    public StickerDownloadActivity() {
        this.activity = this;
    }


    private void handleError(Exception e) {

    }

    /**
     * One fixed zip path, so each download overwrites the previous zip before it is unzipped.
     */
    String zipPath = Environment.getExternalStorageDirectory() + "/DownloadedZip";


    /**
     * Returns RESULT_OK with an empty intent and closes the screen; no pack data goes back in the
     * result.
     */
    public void btnApply(View view) {
        try {
            Intent resultIntent = new Intent();
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            handleError(e);
        }
    }

    /**
     * Offline taps only show a toast, and online taps hand over to the ad flow, which decides when
     * the download starts.
     */
    public void btnDownload(View view) {

        if (StickerUtils.checkInternetConnection(this)) {
            showRewardedAd();
        } else {
            Toast.makeText(this, "Please check your internet connection !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the zip path and destination as params[0] and params[1]. Any exception is recorded and
     * turned into false, which leaves the Download button visible so the user can try again.
     */
    private class UnzipTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            String zipFilePath = params[0];
            String destDirectory = params[1];
            try {
                Unzipper unzipper = new Unzipper(zipFilePath, destDirectory);
                unzipper.extract();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                downloadButton.setVisibility(View.GONE);
                applyButton.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The destination is canonical and ends in "/" because Unzipper both appends entry names to it
     * and compares canonical entry paths against it. For example, files/stickers becomes
     * ".../files/stickers/", and entry "a.png" then lands at ".../files/stickers/a.png".
     */
    public void startUnzip() throws IOException {
        String zipFilePath = zipPath; //file to unzip
        String destPath = stickerDir.getCanonicalPath() + "/"; // destination
        new UnzipTask().execute(zipFilePath, destPath); // unzip!
    }
    /**
     * Loads only when no ad is held. A failed load sets rewardReady so later taps download without
     * an ad. A successful load while the waiting dialog is up means the user already tapped, so
     * the ad is shown at once.
     */
    private void loadRewardedAd() {
        if (rewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(this, getResources().getString(R.string.Sticker_Download_Screen_Revered_Video_Placement),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            rewardedAd = null;
                            if (rewardedDialog.isShowing()) {
                                rewardedDialog.dismiss();
                            }
                            // Set only here, so once a load has failed, taps with no ad held go
                            // straight to the download.
                            rewardReady = true;
                        }

                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            rewardedAd = ad;
                            if (rewardedDialog.isShowing()) {
                                rewardedDialog.dismiss();
                                showRewardedAd();
                            }
                        }
                    });
        }
    }

    /**
     * Single-use ad, cleared after it fails to show or is dismissed, and reloaded after dismissal.
     */
    private RewardedAd rewardedAd;

    /**
     * Set by the reward listener and consumed on dismissal, so the download starts only after the
     * ad closes.
     */
    private boolean rewardEarned = false;
    private boolean rewardReady = false;
    /**
     * Has three outcomes. With an ad, it plays the ad and downloads after dismissal if the reward
     * was earned. With no ad but a failed load, it downloads now. Otherwise it shows the waiting
     * dialog, which loadRewardedAd's callbacks dismiss.
     */
    private void showRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    rewardedAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dismissal without a reward still clears the ad and loads a new one below,
                    // but no download starts.
                    rewardedAd = null;
                    if (rewardEarned) {
                        // Reset here so the next download needs a new reward.
                        rewardEarned = false;
                        progressDialog = new Dialog(activity, R.style.Custom_Dialog);
                        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        progressDialog.setContentView(R.layout.layout_progress);

                        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                        progressDialog.show();

                        // The blur view belongs to the activity layout behind the dialog; Done and
                        // a cancelled download hide it again.
                        blurLayout = (RelativeLayout) findViewById(R.id.blur_layout);
                        blurLayout.setVisibility(View.VISIBLE);

                        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }

                        progressLayout = (LinearLayout) progressDialog.findViewById(R.id.llProgress);
                        doneLayout = (LinearLayout) progressDialog.findViewById(R.id.llDone);
                        progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar);
                        progressText = (TextView) progressDialog.findViewById(R.id.txtProgress);
                        cancelText = (TextView) progressDialog.findViewById(R.id.txtCancel);
                        doneButton = (Button) progressDialog.findViewById(R.id.txtDone);
                        downloadedText = (TextView) progressDialog.findViewById(R.id.txtDownloadedText);
                        failedLayout = (LinearLayout) progressDialog.findViewById(R.id.llfailed);

                        progressBar.setIndeterminate(true);
                        // cancel(true) interrupts the background work, and stopUpdates clears
                        // running so that the cleanup closes the dialog instead of showing the
                        // done state.
                        cancelText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (downloadTask != null) {
                                        downloadTask.cancel(true);
                                        downloadTask.stopUpdates();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        doneButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismissDialogWithCheck(progressDialog);
                                blurLayout.setVisibility(View.GONE);
                            }
                        });
                        // A new task is built for each download because an AsyncTask instance can
                        // be executed only once.
                        downloadTask = new DownloadTask();
                        downloadTask.execute();
                    }
                    loadRewardedAd();
                }
            });
            // The listener only sets a flag, and the actual work waits for
            // onAdDismissedFullScreenContent.
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    rewardEarned = true;
                }
            });
        } else if (rewardReady) {
            // Same dialog setup and download start as the dismissal path, used when no ad could be
            // loaded.
            progressDialog = new Dialog(activity, R.style.Custom_Dialog);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.layout_progress);

            progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            progressDialog.show();

            blurLayout = (RelativeLayout) findViewById(R.id.blur_layout);
            blurLayout.setVisibility(View.VISIBLE);

            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            progressLayout = (LinearLayout) progressDialog.findViewById(R.id.llProgress);
            doneLayout = (LinearLayout) progressDialog.findViewById(R.id.llDone);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar);
            progressText = (TextView) progressDialog.findViewById(R.id.txtProgress);
            cancelText = (TextView) progressDialog.findViewById(R.id.txtCancel);
            doneButton = (Button) progressDialog.findViewById(R.id.txtDone);
            downloadedText = (TextView) progressDialog.findViewById(R.id.txtDownloadedText);
            LinearLayout failedView = (LinearLayout) progressDialog.findViewById(R.id.llfailed);

            progressBar.setIndeterminate(true);
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (downloadTask != null) {
                            downloadTask.cancel(true);
                            downloadTask.stopUpdates();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissDialogWithCheck(progressDialog);
                    blurLayout.setVisibility(View.GONE);
                }
            });
            downloadTask = new DownloadTask();
            downloadTask.execute();
        } else {
            // The dialog stays up until an ad-load callback dismisses it; on success that callback
            // also shows the ad.
            rewardedDialog.show();
        }
    }

    /**
     * Downloads <sticker name>.zip to zipPath while publishing percent progress, and records the
     * outcome in result. On the UI thread it then updates the dialog and starts the unzip.
     */
    public class DownloadTask extends AsyncTask<Void, Integer, Void> {
        int contentLength;
        /**
         * Cleared by the Cancel text; it decides whether onPostExecute shows the outcome or just
         * closes the dialog.
         */
        private volatile boolean running = true;
        /**
         * Stays empty when the server reports no positive length, so that case is shown as the
         * failure message and nothing is unzipped.
         */
        String result = "";

        public void stopUpdates() {
            running = false;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressBar.setProgress(progress[0]);
            progressText.setText(progress[0] + " %");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // If the name matches any listed pack, files go into the shared "stickers" folder;
            // otherwise they go into a folder named after the pack.
            String dirName = stickerDirectoryName;
            for (int i = 0; i < DialogUtils.stickerList.size(); i++) {

                if (dirName.equals(DialogUtils.stickerList.get(i).getStickerDirectoryName())) {
                    dirName = "stickers";
                    break;
                }

            }
            stickerDir = new File(getFilesDir().toString(), dirName);
            if (!stickerDir.exists()) {
                stickerDir.mkdir();
            } else {
                stickerDir.delete();
            }

            try {
                // The base URL comes from the system property "sticker.server.url" when it is set,
                // and the pack name plus ".zip" is appended to it.
                URL url = new URL(System.getProperty("sticker.server.url", "https://downloads.example/app/StickersZip/") + stickerDirectoryName + ".zip");
                Log.d("DownloadUrl", "" + url);
                URLConnection connection = url.openConnection();
                // This connection is used only to read the length, and the body is fetched through
                // a second stream from url.openStream().
                connection.connect();

                // getContentLength returns -1 when the length is unknown, which skips the download
                // below.
                contentLength = connection.getContentLength();
                Log.d("lenghtOfFile", "" + contentLength);

                if (contentLength > 0) {
                    // Both streams are closed even when a read or write throws.
                    try (InputStream input = new BufferedInputStream(url.openStream());
                         OutputStream output = new FileOutputStream(zipPath)) {

                        byte data[] = new byte[1024];
                        long total = 0;
                        int count;

                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // total is a long, so total * 100 cannot overflow; for example, 512 of
                            // 2048 bytes gives 25.
                            publishProgress((int) (total * 100 / contentLength));
                            output.write(data, 0, count);
                        }
                    }

                    result = "true";
                }


            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                result = "false";
            }

            return null;
        }

        @Override
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
            onPostExecute(aVoid);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setIndeterminate(true);
            progressText.setVisibility(View.GONE);
            // Success and failure both show the done layout, and only the text differs.
            if (running) {
                if (result.equalsIgnoreCase("true")) {
                    cancelText.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    doneLayout.setVisibility(View.VISIBLE);
                } else {
                    cancelText.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    doneLayout.setVisibility(View.VISIBLE);
                    downloadedText.setText("Some Issue In Download! Try Again.");
                }
            } else {
                DialogUtils.dismissDialogWithCheck(progressDialog);
                blurLayout.setVisibility(View.GONE);
            }
            // The unzip runs whenever the download finished, whether or not the user cancelled.
            if (result.equalsIgnoreCase("true")) {
                try {
                    startUnzip();
                } catch (IOException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            progressBar.setIndeterminate(false);
            super.onPreExecute();
        }
    }

    /**
     * Extracts every entry of _zipFile under _location. _location must end with a separator,
     * because paths are built by string concatenation.
     */
    public class Unzipper {

        private String _zipFile;
        private String _location;

        public Unzipper(String zipFile, String location) {
            _zipFile = zipFile;
            _location = location;
            // Makes sure the destination folder exists before any entry is written.
            _dirChecker("");
        }

        private void _dirChecker(String dir) {
            File f = new File(_location + dir);
            if (!f.isDirectory()) {
                f.mkdirs();
            }
        }

        public void extract() throws IOException {
            try (FileInputStream fin = new FileInputStream(_zipFile);
                 ZipInputStream zin = new ZipInputStream(fin)) {
                ZipEntry ze = null;
                while ((ze = zin.getNextEntry()) != null) {
                    Log.v("Decompress", "Unzipping " + ze.getName());
                    File tempIn = new File(_location, ze.getName());
                    // An entry whose canonical path does not begin with _location, such as "../x"
                    // resolving above it, is skipped rather than written.
                    String safeCheckDir = tempIn.getCanonicalPath();
                    if (!safeCheckDir.startsWith(_location)) {
                        Log.d("SecurityException", "");
                        continue;
                    }
                    if(ze.isDirectory()) {
                        _dirChecker(ze.getName());
                    } else {
                        // Parent folders exist only if a directory entry created them earlier, so
                        // FileOutputStream throws for a file whose folder is missing.
                        try (FileOutputStream fout = new FileOutputStream(_location + ze.getName())) {
                            byte[] buffer = new byte[8192];
                            int len;
                            while ((len = zin.read(buffer)) != -1) {
                                fout.write(buffer, 0, len);
                            }
                        }

                        zin.closeEntry();
                    }

                }
            } catch(Exception e) {
                // The exception is recorded and logged here, then rethrown to UnzipTask.
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e("Decompress", "unzip", e);
                // UnzipTask then reports the pack as not installed.
                throw e;
            }

        }
    }

    /**
     * Must run before setupToolbar, which reads the toolbar field set here.
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        stickerNameText = (TextView) findViewById(R.id.txtstickername);
        downloadButton = (Button) findViewById(R.id.btnDownloadSticker);
        applyButton = (Button) findViewById(R.id.btnApplySticker);
        bannerImage = findViewById(R.id.Sticker_Banner_Imageview);

        // A cached list with at least 10 entries is used directly; otherwise the list is reloaded
        // off the UI thread.
        if (DialogUtils.stickerList != null && DialogUtils.stickerList.size() >= 10) {
            stickerNameText.setText(DialogUtils.stickerList.get(stickerPosition).getStickerName());

            bannerImage.setImageResource(DialogUtils.stickerList.get(stickerPosition).getStickerBanner());
        } else {
            new LoadStickersTask().execute();
        }
    }

    /**
     * Clears the shared list and shows fetchDialog, then refills the list in the background and
     * fills in the name and banner from stickerPosition afterwards.
     */
    private class LoadStickersTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            DialogUtils.stickerList = StickerUtils.getStickerList();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            DialogUtils.dismissDialogWithCheck(fetchDialog);
            StickerDownloadActivity.this.stickerNameText.setText(DialogUtils.stickerList.get(stickerPosition).getStickerName());
            StickerDownloadActivity.this.bannerImage.setImageResource(DialogUtils.stickerList.get(stickerPosition).getStickerBanner());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtils.stickerList.clear();
            fetchDialog.setCancelable(false);
            fetchDialog.setCanceledOnTouchOutside(false);
            fetchDialog.show();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        toolbarTitle = toolbar.findViewById(R.id.txtToolbarTitle);
        toolbarTitle.setText("Stickers");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_download);
        // Both dialogs are built before initViews and loadRewardedAd, because LoadStickersTask
        // shows fetchDialog and the ad callbacks check rewardedDialog.
        rewardedDialog = new SpotsDialog(this, "Loading Rewarded Video Ads...", R.style.Custom);
        Intent intent = getIntent();
        stickerDirectoryName = intent.getStringExtra("stickerdirectoryname");
        stickerPosition = intent.getIntExtra("stickerDirectoryposition",0);
        fetchDialog = new SpotsDialog(this, "Fetch Sticker...", R.style.Custom);

        initViews();
        setupToolbar();
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                // The banner is made visible only after an ad has loaded.
                adView.setVisibility(View.VISIBLE);
            }
        });
        // Loads the rewarded ad ahead of time so one may be ready by the first download tap.
        loadRewardedAd();
    }

    @Override
    public void onDestroy() {
        // The banner view is released with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen without setting a result.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner pauses and resumes with the activity's own lifecycle.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
