/*
 * Copies each entry listed directly under an asset folder into a "stickers" directory in the app's
 * internal files directory, keeping each name and replacing any file already there. An exception
 * on any entry is printed and ends the loop, so the entries after it are not copied.
 */
package com.alderia.photo.editor.hair.style.CustomClass;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StickerAssetCopier {
    public static void copyAssetsToStorage(Context context, String folder) {
        File file = new File(String.valueOf(context.getFilesDir()), "stickers");
        if (!file.exists()) {
            // mkdir makes only this one level; getFilesDir creates the directory above it when
            // needed.
            file.mkdir();
        }
        try {
            String[] list = context.getResources().getAssets().list(folder);
            AssetManager assets = context.getAssets();
            int i = 0;
            while (i < list.length) {
                File outFile = new File(file.getAbsolutePath(), list[i]);
                InputStream open = assets.open(folder + "/" + list[i]);
                // Closing the buffered stream also closes the asset stream it wraps, and both are
                // closed even when a copy step throws.
                try (BufferedInputStream bufferedInputStream = new BufferedInputStream(open, 8192);
                     OutputStream fileOutputStream = new FileOutputStream(outFile.getAbsolutePath())) {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = bufferedInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.flush();
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
