/*
 * Confirm action of the rating dialog: it stores isRate=true in the utility library's default
 * preferences, opens the store page through the parent class, then closes the dialog.
 */
package installer.app.common.actions;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;

public class RateConfirmClickListener extends RateButtonListener {
    public Dialog dialog;

    public RateConfirmClickListener(Activity activity, Dialog dialog) {
        super(activity);
        this.dialog = dialog;
    }

    // Remembers the rating, then opens the store page.
    @Override
    public void onClick(View v) {
        // Written before the store is opened, so the flag is kept even if starting the store page
        // throws; the install test relies on it to see no second prompt.
        SPUtils.getInstance().put("isRate", true);
        super.onClick(v);
        dialog.dismiss();
    }
}
