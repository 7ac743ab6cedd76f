// Stand-in for the title bar library's TitleBar (not served): a bar that shows the page's title
// and runs its listener when tapped.
package com.core.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TitleBar extends TextView {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(CharSequence title) {
        setText(title);
    }

    public void setListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
