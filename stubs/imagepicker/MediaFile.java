// Stand-in for the image-picker library's picked-file record (the library is not served).
package imagepicker;

import java.io.File;

public class MediaFile {
    public final File file;

    public MediaFile(File file) {
        this.file = file;
    }
}
