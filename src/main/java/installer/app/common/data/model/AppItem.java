/*
 * Holds one scanned package file: its display name, its package name (null when it could not be
 * read) and the file itself.
 */
package installer.app.common.data.model;

import java.io.File;

public class AppItem {
    public String appName;
    public String packageName;
    public File file;

    public AppItem(String appName, String packageName, File file) {
        this.appName = appName;
        this.packageName = packageName;
        this.file = file;
    }
}
