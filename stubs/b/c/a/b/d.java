// Stand-in for an obfuscated file-utilities class.
package b.c.a.b;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class d {

    public static File e(String path) {
        return new File(path);
    }

    public static boolean b(File file) {
        for (File child : l(file)) {
            b(child);
        }
        return file.delete();
    }

    // The files and folders directly in dir, by name.
    public static List<File> l(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        return Arrays.asList(files);
    }
}
