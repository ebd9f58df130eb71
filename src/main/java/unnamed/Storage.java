/*
 * Holds external-storage path constants. TEST_FILE_PATH is the directory ChannelInfoStore uses.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public interface Storage {
    interface Paths {
        String EXTERNAL_DIR = Environment.getExternalStorageDirectory().getPath();
        String TEST_FILE_PATH = Storage.Paths.EXTERNAL_DIR + File.separator + "bbz_test_file";
    }
}
