// Stand-in for androidx data binding's ViewDataBinding (minified e_2): the base of the bindings.
package androidx.databinding;

import android.view.View;

public abstract class e_2 {

    protected e_2(View root, int localFieldCount) {
    }

    public abstract void q();

    public abstract boolean r();
}
