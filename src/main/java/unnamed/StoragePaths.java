package unnamed;

import android.os.Environment;

/**
 * Public storage folders files are saved in.
 */
public interface StoragePaths {

    /** The public Download folder (a directory type of external storage). */
    String DOWNLOADS_DIR = Environment.DIRECTORY_DOWNLOADS;
}
