/*
 * Abstract ViewDataBinding subclass whose constructor passes its view and int to the superclass
 * unchanged.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseLayoutBinding extends ViewDataBinding {

	public BaseLayoutBinding(View view, int bindingComponent) {
		super(view, bindingComponent);
	}
}
