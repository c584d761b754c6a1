/*
 * Brings the main screen back through the Application context. NEW_TASK is needed to start from a
 * non-activity context, and CLEAR_TOP drops screens above an existing main screen.
 */
package maa.xapk_abb_installer.app_installer.ui;

import android.app.Application;
import android.content.Intent;

import b.a.a.j.g_2;

public class BackPressHandler {
    public static void handle() {
        Application app = g_2.v();
        app.startActivity(new Intent(app, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
