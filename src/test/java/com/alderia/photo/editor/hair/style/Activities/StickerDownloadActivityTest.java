/*
 * Robolectric tests for StickerDownloadActivity against a local StickerServer that serves a packs
 * folder whose hair pack holds two 40x40 images. A successful hair download shows the pack's name
 * and banner, puts its images under files/stickers and applies with RESULT_OK. A pack the server
 * lacks, and a zip that cannot be written, both end in the failure text. Nothing is downloaded
 * without a connection, and Unzipper refuses an entry that climbs out of its target folder. Every
 * test opens the screen through open with the same two extras that StyleActivity.showCategory
 * sends.
 */
package com.alderia.photo.editor.hair.style.Activities;

import static com.alderia.photo.editor.hair.style.TestImages.await;
import static com.alderia.photo.editor.hair.style.TestImages.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alderia.photo.editor.hair.style.CustomClass.DialogUtils;
import com.alderia.photo.editor.hair.style.CustomClass.HelpersTest;
import com.alderia.photo.editor.hair.style.CustomClass.StickerUtils;
import com.alderia.photo.editor.hair.style.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StickerServer;

@RunWith(RobolectricTestRunner.class)
public class StickerDownloadActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    StickerServer server;

    @Before
    public void startServer() throws Exception {
        // The hair subfolder matches the directory name the tests pass to open.
        File packs = temp.newFolder("packs");
        writePhoto(new File(packs, "hair/hair_7.png"), 40, 40);
        writePhoto(new File(packs, "hair/hair_8.png"), 40, 40);
        server = new StickerServer(packs, 0);
        // The server's base URL goes into a system property, which stopServer clears so it cannot
        // reach other tests.
        System.setProperty("sticker.server.url", server.baseUrl());
        // SpotsDialog animates forever; the clock moves only when the test idles the looper.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopServer() {
        // Runs after every test, so each test gets a fresh server.
        server.stop();
        System.clearProperty("sticker.server.url");
    }

    static StickerDownloadActivity open(String directoryName, int position) {
        Intent intent = new Intent().putExtra("stickerdirectoryname", directoryName).putExtra("stickerDirectoryposition", position);
        return Robolectric.buildActivity(StickerDownloadActivity.class, intent).setup().get();
    }

    @Test
    public void downloadsUnzipsAndAppliesAPack() throws Exception {
        // Starts from an empty shared sticker list; the screen must still find hair's name and
        // banner.
        DialogUtils.stickerList.clear();
        final StickerDownloadActivity screen = open("hair", 4);
        // The name is filled in asynchronously, so the test waits for it.
        await(() -> "hair".contentEquals(screen.stickerNameText.getText()));
        assertEquals(R.drawable.hair_banner, shadowOf(screen.bannerImage.getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.btnDownloadSticker).performClick();
        // The apply button becoming visible marks the end of the download and unzip.
        await(() -> screen.applyButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.downloadButton.getVisibility());
        assertEquals(View.VISIBLE, screen.doneLayout.getVisibility());
        File stickers = new File(screen.getFilesDir(), "stickers");
        // Uses containsAll because the folder can also hold other stickers, such as the copied
        // bundled ones.
        assertTrue(StickerUtils.findStickerFiles("hair", screen).containsAll(Arrays.asList(
                new File(stickers, "hair_7.png").getAbsolutePath(), new File(stickers, "hair_8.png").getAbsolutePath())));

        screen.findViewById(R.id.btnApplySticker).performClick();
        // RESULT_OK is what makes StyleActivity.onActivityResult list the category again.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnknownPackEndsInTheFailureText() throws Exception {
        // The packs folder has no crown subfolder.
        final StickerDownloadActivity screen = open("crown", 2);
        screen.findViewById(R.id.btnDownloadSticker).performClick();
        // Checks doneLayout for null first, because it may not be set when polling starts.
        await(() -> screen.doneLayout != null && screen.doneLayout.getVisibility() == View.VISIBLE);
        assertEquals("Some Issue In Download! Try Again.", screen.downloadedText.getText().toString());
        // The download button stays visible, so the user can try again.
        assertEquals(View.VISIBLE, screen.downloadButton.getVisibility());
    }

    @Test
    public void aDownloadThatCannotBeSavedEndsInTheFailureText() throws Exception {
        final StickerDownloadActivity screen = open("hair", 4);
        // A folder occupies the path where the zip would be written, so saving the download fails.
        screen.zipPath = temp.newFolder("unwritable").getPath();
        screen.findViewById(R.id.btnDownloadSticker).performClick();
        await(() -> screen.doneLayout != null && screen.doneLayout.getVisibility() == View.VISIBLE);
        assertEquals("Some Issue In Download! Try Again.", screen.downloadedText.getText().toString());
    }

    @Test
    public void withoutAConnectionNothingIsDownloaded() {
        // Cuts the connection before the screen opens.
        HelpersTest.disconnect();
        StickerDownloadActivity screen = open("hair", 4);
        screen.findViewById(R.id.btnDownloadSticker).performClick();
        assertEquals("Please check your internet connection !", ShadowToast.getTextOfLatestToast());
        // A null downloadTask shows that no download was ever started.
        assertNull(screen.downloadTask);
        assertFalse(new File(screen.getFilesDir(), "stickers/hair_7.png").exists());
    }

    @Test
    public void unzipperSkipsAnEntryThatWouldLandOutsideItsFolder() throws Exception {
        File zip = temp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Writes one byte per entry. "../outside.png" resolves to the temporary root, outside
            // the target folder; "inside.png" stays inside it.
            for (String name : new String[]{"../outside.png", "inside.png"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(1);
                out.closeEntry();
            }
        }
        File folder = temp.newFolder("stickers");
        // Unzipper is an inner class, so it needs an enclosing activity instance. The target is
        // the canonical folder path with a trailing slash.
        new StickerDownloadActivity().new Unzipper(zip.getPath(), folder.getCanonicalPath() + "/").extract();
        assertTrue(new File(folder, "inside.png").isFile());
        // The target folder is temp/stickers, so a climbing entry would land in the temporary
        // root.
        assertFalse(new File(temp.getRoot(), "outside.png").exists());
    }
}
