/*
 * Starts the installed app through the package manager's launch intent for the activity's
 * packageName. The lookup gives null when that package has no launcher entry or is not installed,
 * and the click then does nothing.
 */
package installer.app.common.actions;

import android.content.Intent;
import android.view.View;

import maa.xapk_abb_installer.app_installer.ui.InstallSplitApksActivity;

public class OpenAppClickListener implements View.OnClickListener {
    public InstallSplitApksActivity activity;

    public OpenAppClickListener(InstallSplitApksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.packageName);
        if (launch != null) {
            activity.startActivity(launch);
        }
    }
}
