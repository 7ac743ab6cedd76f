// Stand-in for androidx FragmentActivity: an activity-result activity (j_2) whose fragment
// controller s holds the fragment host.
package compat;

import androidx.activity.j_2;
import androidx.fragment.app.t_2;

public class CompatActivity extends j_2 {
    public final Controller s = new Controller(new t_2(this));

    public static final class Controller {
        public final t_2 b;

        Controller(t_2 host) {
            b = host;
        }
    }
}
