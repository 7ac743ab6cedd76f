// Stand-in for androidx PickVisualMediaRequest: the media type to pick.
package androidx.activity.result;

public final class PickVisualMediaRequest {
    public Object mediaType;
}
