package app.binding;

import android.util.SparseIntArray;
import android.view.View;

public final class ButtonRowBinding extends BaseLayoutBinding {
	public static final SparseIntArray sViewIds;

	static {
		// view id -> binding index
		sViewIds = new SparseIntArray();
		sViewIds.put(2131231216, 1);
		sViewIds.put(2131230954, 2);
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// Clearing every dirty bit makes hasPendingBindings() report no pending changes until some bit is set
			// again.
			mDirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0L;
		}
	}

	public ButtonRowBinding(View view, int bindingComponent) {
		super(view, bindingComponent);
	}
	public long mDirtyFlags;
}
