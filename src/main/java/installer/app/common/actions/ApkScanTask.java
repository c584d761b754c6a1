/*
 * Collects every package file under external storage into the activity's shared scannedApps list,
 * turning each file into an AppItem through the activity's scanner, and reports whether the list
 * ended up non-empty.
 */
package installer.app.common.actions;

import android.os.Environment;

import java.io.File;
import java.util.concurrent.Callable;

import maa.xapk_abb_installer.app_installer.ui.MainActivity;

public class ApkScanTask implements Callable<Boolean> {
    public MainActivity activity;

    public ApkScanTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call() {
        for (File file : activity.findApkFiles(Environment.getExternalStorageDirectory(), null)) {
            activity.scannedApps.add(activity.apkScanner.scan(file));
        }
        // The list is not cleared here, so entries already in it also make the result true.
        return !activity.scannedApps.isEmpty();
    }
}
