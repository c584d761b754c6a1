/*
 * Starts installing a chosen package file. A plain .apk is passed on unchanged; any other file is
 * unpacked, and every .apk inside lands in the shared extraction folder. It then opens
 * InstallSplitApksActivity with the scanned package name, the original path and the list of APK
 * paths. Extraction runs on the calling thread, before the install screen starts.
 */
package installer.app.common.data;

import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import maa.xapk_abb_installer.app_installer.ui.InstallSplitApksActivity;
import maa.xapk_abb_installer.app_installer.ui.MainActivity;

public class InstallHelper {
    public MainActivity activity;

    public InstallHelper(MainActivity activity) {
        this.activity = activity;
    }

    public void install(File file) {
        ArrayList<String> apks = new ArrayList<String>();
        if (file.getName().endsWith(".apk")) {
            apks.add(file.getPath());
        } else {
            // An unreadable bundle leaves the list empty, yet the install screen is still opened.
            extract(file, apks);
        }
        // For a bundle the archive is opened a second time here to read its manifest.
        activity.startActivity(new Intent(activity, InstallSplitApksActivity.class)
                .putExtra("pkgName", activity.apkScanner.scan(file).packageName)
                .putExtra("xapk_path", file.getPath())
                .putStringArrayListExtra("apk_path", apks));
    }

    void extract(File bundle, ArrayList<String> apks) {
        // The mkdirs result is ignored; a folder that cannot be made shows up as an IOException
        // from FileOutputStream.
        AppConstants.extractedDir.mkdirs();
        try (ZipFile zip = new ZipFile(bundle)) {
            // Entries keep their order in the archive, which becomes the order of the APKs in the
            // session.
            for (ZipEntry entry : Collections.list(zip.entries())) {
                if (entry.getName().endsWith(".apk")) {
                    // Only the entry's file name is kept: "splits/config.en.apk" is written as
                    // extracted/config.en.apk.
                    File apk = new File(AppConstants.extractedDir, new File(entry.getName()).getName());
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(apk)) {
                        // A 16 KiB buffer; read gives -1 only at the end, so the loop copies every
                        // byte.
                        byte[] buffer = new byte[16384];
                        int read;
                        while ((read = in.read(buffer)) >= 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                    // A path is listed only after its file has been fully written and closed.
                    apks.add(apk.getPath());
                }
            }
        } catch (IOException e) {
            // Any failure empties the list, so a partly unpacked bundle is never passed on; files
            // already written stay in the folder.
            apks.clear();
        }
    }
}
