package app.logging;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.binding.WebPageBindingImpl;

import com.core.titlebar.TitleBar;
import com.jalronex.conti.NoRefreshWebView;

/**
 * The app's binder mapper (DataBindingUtil.sMapper): builds the binding of a layout from the root
 * that carries the layout's tag.
 */
public final class DataBinderMapperImpl {

    public static final DataBinderMapperImpl INSTANCE = new DataBinderMapperImpl();

    public ViewDataBinding getDataBinder(View root) {
        if (!"layout/web_page_0".equals(root.getTag())) {
            return null;
        }
        // view id -> binding index; index 0 is the root
        SparseIntArray ids = WebPageBindingImpl.sViewIds;
        View[] views = new View[ids.size() + 1];
        for (int i = 0; i < ids.size(); i++) {
            views[ids.valueAt(i)] = root.findViewById(ids.keyAt(i));
        }
        return new WebPageBindingImpl(root, (ProgressBar) views[1], (TitleBar) views[2], (NoRefreshWebView) views[3]);
    }

    public ViewDataBinding getDataBinder(View[] roots) {
        // No layout of this app binds several roots.
        return null;
    }
}
