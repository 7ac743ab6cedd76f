/*
 * Holds the web page layout's three views, a progress bar, a title bar and the web view, as final
 * fields that the constructor sets once for binding subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.core.titlebar.TitleBar;
import com.jalronex.conti.NoRefreshWebView;

public abstract class WebPageBinding extends ViewDataBinding {
	public final ProgressBar progressBar;
	public final TitleBar titleBar;
	public final NoRefreshWebView webView;

	public WebPageBinding(View view, ProgressBar bar, TitleBar titleBar, NoRefreshWebView webView) {
		super(view, 0);
		this.progressBar = bar;
		this.titleBar = titleBar;
		this.webView = webView;
	}
}
