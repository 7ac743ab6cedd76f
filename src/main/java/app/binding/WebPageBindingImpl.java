package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import com.core.titlebar.TitleBar;
import com.jalronex.conti.NoRefreshWebView;

public final class WebPageBindingImpl extends WebPageBinding {
	public static final SparseIntArray sViewIds;

	static {
		// view id -> binding index
		sViewIds = new SparseIntArray();
		// Keys are view ids and values are binding indexes, numbered from 1.
		sViewIds.put(2131231198, 1);
		sViewIds.put(2131231247, 2);
		sViewIds.put(2131231084, 3);
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// Resets all dirty bits, so hasPendingBindings() returns false until some bit is set again.
			mDirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0L;
		}
	}

	public WebPageBindingImpl(View view, ProgressBar progressBar, TitleBar titleBar, NoRefreshWebView webView) {
		super(view, progressBar, titleBar, webView);
	}
	public long mDirtyFlags;
}
