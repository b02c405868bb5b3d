// Stand-in for the image-picker library's source kinds (the library is not served).
package imagepicker;

public enum MediaSource {
    CAMERA, GALLERY
}
