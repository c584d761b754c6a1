/*
 * Turns one package file into an AppItem holding a display name, a package name and the file. A
 * plain .apk is parsed by the package manager, while other files are read as zip archives carrying
 * a manifest.json. When reading fails, the file name stays the display name and the package name
 * stays null. For example, tiny.apk becomes "Tiny App" and game.xapk becomes "Game".
 */
package installer.app.common.data;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.io.File;
import java.util.Scanner;
import java.util.zip.ZipFile;

import b.a.a.j.g_2;
import installer.app.common.data.model.AppItem;

public class ApkFileScanner {

    public AppItem scan(File file) {
        String name = file.getName();
        String packageName = null;
        if (name.endsWith(".apk")) {
            PackageManager pm = g_2.v().getPackageManager();
            // Gives null for a file the package manager cannot parse; flags 0 asks for no extra
            // sections.
            PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
            if (info != null) {
                // Points the parsed ApplicationInfo at the archive so the label can be loaded from
                // its resources; without these paths there is no APK to read the label from.
                info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = file.getPath();
                name = pm.getApplicationLabel(info.applicationInfo).toString();
                packageName = info.packageName;
            }
        } else {
            // Any non-.apk name lands here, including ".APK" in capitals, which then has no
            // manifest.json and keeps its file name.
            try (ZipFile zip = new ZipFile(file)) {
                // The "\A" delimiter makes next() return the whole entry as one token. A missing
                // entry or an empty file throws, and the catch below takes it.
                JSONObject manifest = new JSONObject(new Scanner(zip.getInputStream(zip.getEntry("manifest.json"))).useDelimiter("\\A").next());
                // A manifest without "name" keeps the file name; a missing "package_name" gives
                // null.
                name = manifest.optString("name", name);
                packageName = manifest.optString("package_name", null);
            } catch (Exception e) {
                // the file's name stands
            }
        }
        return new AppItem(name, packageName, file);
    }
}
