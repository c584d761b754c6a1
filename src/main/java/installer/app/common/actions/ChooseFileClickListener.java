/*
 * Browses folders through list dialogs. A click opens the external storage root, and picking a
 * folder reopens the dialog on that folder. Picking a package file records it in the activity's
 * selectedFiles and installs it. dir and names hold the listing of the latest dialog. The index
 * the dialog reports is looked up in them, so they must describe the dialog that is open.
 */
package installer.app.common.actions;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.Arrays;

import maa.xapk_abb_installer.app_installer.ui.MainActivity;

public class ChooseFileClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public MainActivity activity;
    public File dir;
    public String[] names;

    public ChooseFileClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        show(Environment.getExternalStorageDirectory());
    }

    public void show(File folder) {
        dir = folder;
        // Keeps folders and names whose whole name ends in .apk, .xapk, .apks or .apkm; matching
        // is case sensitive, so "Game.XAPK" is left out.
        names = folder.list((parent, name) -> new File(parent, name).isDirectory() || name.matches(".*\\.(apk|xapk|apks|apkm)"));
        // File.list gives null for an unreadable path or a non-folder; an empty array then shows
        // an empty dialog instead of crashing.
        if (names == null) {
            names = new String[0];
        }
        // Natural String order puts capitals first, so "Download" comes before "game.xapk".
        Arrays.sort(names);
        new AlertDialog.Builder(activity).setTitle(folder.getPath()).setItems(names, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File picked = new File(dir, names[which]);
        if (picked.isDirectory()) {
            // The listing has no entry for the parent folder, so browsing only goes deeper.
            show(picked);
        } else {
            activity.selectedFiles.add(picked);
            activity.installHelper.install(picked);
        }
    }
}
