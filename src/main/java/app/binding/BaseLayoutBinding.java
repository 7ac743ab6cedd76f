package app.binding;

import android.view.View;

import androidx.databinding.e_2;

public abstract class BaseLayoutBinding extends e_2 {

	public BaseLayoutBinding(View view, int bindingComponent) {
		super(view, bindingComponent);
	}
}
