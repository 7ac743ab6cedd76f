// Stand-in for androidx PickVisualMediaRequest (minified j_2): the media type to pick.
package androidx.activity.result;

public final class j_2 {
    public Object a;
}
