// Stand-in for androidx FragmentActivity: a ComponentActivity whose fragment controller,
// mFragments, holds the fragment host.
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    public final FragmentController mFragments = new FragmentController(new FragmentHostCallback(this));
}
