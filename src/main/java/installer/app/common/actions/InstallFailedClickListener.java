/*
 * Finishes the activity it holds, returning the user to the screen below it in the task.
 */
package installer.app.common.actions;

import android.app.Activity;
import android.view.View;

public class InstallFailedClickListener implements View.OnClickListener {
    public Activity activity;

    public InstallFailedClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
