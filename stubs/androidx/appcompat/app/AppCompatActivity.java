// Stand-in for androidx AppCompatActivity: the screen keeps a framework theme, so nothing of
// appcompat is needed beyond the fragment activity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
