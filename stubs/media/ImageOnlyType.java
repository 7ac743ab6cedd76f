// Stand-in for androidx PickVisualMedia.ImageOnly: the photo picker shows images only.
package media;

public final class ImageOnlyType {
    public static final ImageOnlyType INSTANCE = new ImageOnlyType();

    private ImageOnlyType() {
    }
}
