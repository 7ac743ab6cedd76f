// Stand-in for androidx FragmentController: it holds the fragment host.
package androidx.fragment.app;

public final class FragmentController {
    public final FragmentHostCallback mHost;

    FragmentController(FragmentHostCallback host) {
        mHost = host;
    }
}
