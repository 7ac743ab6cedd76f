package bridge;

/** Added to the page as window.android. */
public final class AndroidJsBridge {
}
