/*
 * Concrete binding for the web page layout. A static table maps the layout's progress bar, title
 * bar and web view ids to binding indexes 1 to 3. The constructor passes those three views up to
 * WebPageBinding, and the dirty flags decide whether bindings are pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import com.core.titlebar.TitleBar;
import com.jalronex.conti.NoRefreshWebView;
import com.jalronex.conti.R;

public final class WebPageBindingImpl extends WebPageBinding {
	public static final SparseIntArray sViewIds;

	static {
		// view id -> binding index
		sViewIds = new SparseIntArray();
		sViewIds.put(R.id.progress_bar, 1);
		sViewIds.put(R.id.title_bar, 2);
		sViewIds.put(R.id.web_view, 3);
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
			// Shares this object's lock with executeBindings(), so a reset made there is seen
			// here.
			return mDirtyFlags != 0L;
		}
	}

	public WebPageBindingImpl(View view, ProgressBar progressBar, TitleBar titleBar, NoRefreshWebView webView) {
		super(view, progressBar, titleBar, webView);
	}
	/**
	 * hasPendingBindings() reports true while any bit is set, and executeBindings() resets all
	 * bits to zero.
	 */
	public long mDirtyFlags;
}
