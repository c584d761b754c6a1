/*
 * Shows a message dialog with the learn_more_text string and one OK button. The null button
 * listener still lets the dialog close, because AlertDialog buttons dismiss by default.
 */
package installer.app.common.actions;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import maa.xapk_abb_installer.app_installer.R;

public class LearnMoreClickListener implements View.OnClickListener {
    public Activity activity;

    public LearnMoreClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setMessage(R.string.learn_more_text).setPositiveButton(android.R.string.ok, null).show();
    }
}
