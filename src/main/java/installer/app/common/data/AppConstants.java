/*
 * Holds the folder inside the app's cache directory where bundle APKs are unpacked; the path is
 * fixed once, when the class is first loaded.
 */
package installer.app.common.data;

import java.io.File;

import b.a.a.j.g_2;

public class AppConstants {
    public static final File extractedDir = new File(g_2.v().getCacheDir(), "extracted");
}
