package installer.app.common.actions;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import b.c.a.b.g_2;

public class RateConfirmClickListener extends RateButtonListener {
    public Dialog dialog;

    public RateConfirmClickListener(Activity activity, Dialog dialog) {
        super(activity);
        this.dialog = dialog;
    }

    // Remembers the rating, then opens the store page.
    @Override
    public void onClick(View v) {
        g_2.a().a.edit().putBoolean("isRate", true).apply();
        super.onClick(v);
        dialog.dismiss();
    }
}
