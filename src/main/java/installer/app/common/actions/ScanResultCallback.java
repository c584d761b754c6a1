/*
 * Finishes the storage scan on screen. The progress bar always goes. The list adapter is attached
 * only when the result is true; otherwise, including a null result after a failed scan, the
 * no-apps text is shown.
 */
package installer.app.common.actions;

import android.view.View;

import b.h.a.a.e;
import maa.xapk_abb_installer.app_installer.ui.MainActivity;

public class ScanResultCallback implements e<Boolean> {
    public MainActivity activity;

    public ScanResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Boolean found, Exception error) {
        activity.loadingProgressBar.setVisibility(View.GONE);
        if (Boolean.TRUE.equals(found)) {
            activity.appsRecyclerView.setAdapter(activity.appAdapter);
        } else {
            activity.noAppsText.setVisibility(View.VISIBLE);
        }
    }
}
