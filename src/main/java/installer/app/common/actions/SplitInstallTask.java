/*
 * Installs all APKs of one app through a single PackageInstaller session. It opens a full-install
 * session and streams every file into it through the activity's writeApkToSession. It then commits
 * with a pending intent that returns the outcome to InstallSplitApksActivity as
 * PACKAGE_INSTALLED_ACTION. True only means the commit was handed off; the real outcome comes
 * later as that intent, and false means a write failed.
 */
package installer.app.common.actions;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import maa.xapk_abb_installer.app_installer.ui.InstallSplitApksActivity;

public class SplitInstallTask implements Callable<Boolean> {
    public InstallSplitApksActivity activity;
    public String packageName;
    public ArrayList<File> apks;

    public SplitInstallTask(InstallSplitApksActivity activity, String packageName, ArrayList<File> apks) {
        this.activity = activity;
        this.packageName = packageName;
        this.apks = apks;
    }

    @Override
    public Boolean call() throws IOException {
        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        // With a package name set, the installer rejects a session whose APKs belong to another
        // package.
        if (activity.hasPackageName) {
            params.setAppPackageName(packageName);
        }
        // An IOException while creating or opening the session leaves call() as an exception,
        // unlike a write failure, which returns false.
        PackageInstaller.Session session = installer.openSession(installer.createSession(params));
        try {
            for (File apk : apks) {
                // Files go in list order, e.g. base.apk, then config.en.apk.
                activity.writeApkToSession(apk, session);
            }
        } catch (IOException e) {
            // Abandoning discards whatever was already written, so no half-filled session is left
            // open.
            session.abandon();
            return false;
        }
        Intent intent = new Intent(activity, InstallSplitApksActivity.class).setAction(InstallSplitApksActivity.PACKAGE_INSTALLED_ACTION);
        // FLAG_MUTABLE lets the installer add EXTRA_STATUS and other extras to the intent; the
        // install test checks that the intent is not immutable.
        session.commit(PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE).getIntentSender());
        // Closing only drops this handle; the committed install goes on.
        session.close();
        return true;
    }
}
