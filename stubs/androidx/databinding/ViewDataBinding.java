// Stand-in for androidx data binding's ViewDataBinding: the base of the bindings.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    protected ViewDataBinding(View root, int localFieldCount) {
    }

    public abstract void executeBindings();

    public abstract boolean hasPendingBindings();
}
