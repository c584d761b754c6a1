/*
 * Click handler that sends the user to this app's store page, finding the page by the activity's
 * package name.
 */
package installer.app.common.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class RateButtonListener implements View.OnClickListener {
    public Activity activity;

    public RateButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any installed app that handles market: URIs may open this view intent.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
