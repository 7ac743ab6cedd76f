package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.jalronex.conti.R;

public final class ThumbnailBinding extends BaseLayoutBinding {
	public static final SparseIntArray sViewIds;

	static {
		// view id -> binding index
		sViewIds = new SparseIntArray();
		sViewIds.put(R.id.web_view, 1);
		sViewIds.put(2131231216, 2);
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			// True while any dirty bit is set; it shares this lock with executeBindings(), so a clear made there
			// is seen here.
			return mDirtyFlags != 0L;
		}
	}

	public ThumbnailBinding(View view, int bindingComponent) {
		super(view, bindingComponent);
	}
	public long mDirtyFlags;
}
