/*
 * Copies the content behind a URI string into the "Status Saver - All Status" folder under
 * external storage's Download directory, then asks the media scanner to index the copy. The source
 * is read through the content resolver and is not deleted. moveFile returns true once the bytes
 * are written and the broadcast is sent, and false on any IOException.
 */
package com.fensavik.app.WhatsApp.interface_;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePathUtility {
    public static boolean moveFile(Context context, String path) {

        // The file name is the text after the last '%'. For "x%y%a.jpg" the split gives [x, y,
        // a.jpg], so the name is a.jpg. Without any '%', the whole string is the only element.
        String[] split = path.split("%");
        String fileName = split[split.length - 1];
        String dstPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/Status Saver - All Status/" + fileName;

        Uri destinationuri = Uri.fromFile(new File(dstPath));

        // Both streams are closed again on leaving, also when the copy fails.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
             OutputStream out = context.getContentResolver().openOutputStream(destinationuri, "w")) {

            // Transfer bytes from in to out
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }

            in.close();

            // write the output file (You have now copied the file)
            out.flush();
            out.close();
            // Broadcasting the destination URI asks the media scanner to index the new file, so
            // that gallery apps list it.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(destinationuri);
            context.sendBroadcast(mediaScanIntent);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
