/*
 * Handles the session-install task's result. Any result other than true (false, or null when the
 * task threw) is turned into the same failure-status intent the installer would send, so failures
 * reach the activity by one path. A true result waits for the real status intent.
 */
package installer.app.common.actions;

import android.content.Intent;
import android.content.pm.PackageInstaller;

import b.h.a.a.e;
import maa.xapk_abb_installer.app_installer.ui.InstallSplitApksActivity;

public class InstallCallback implements e<Boolean> {
    public InstallSplitApksActivity activity;

    public InstallCallback(InstallSplitApksActivity activity, String packageName) {
        this.activity = activity;
    }

    @Override
    public void a(Boolean committed, Exception error) {
        if (!Boolean.TRUE.equals(committed)) {
            activity.onNewIntent(new Intent(InstallSplitApksActivity.PACKAGE_INSTALLED_ACTION)
                    .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE));
        }
    }
}
