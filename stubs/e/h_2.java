// Stand-in for androidx AppCompatActivity (minified e.h_2): the screen keeps a framework theme,
// so nothing of appcompat is needed beyond the fragment activity.
package e;

import compat.CompatActivity;

public class h_2 extends CompatActivity {
}
