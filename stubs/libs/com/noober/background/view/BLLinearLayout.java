// Stand-in for BackgroundLibrary's BLLinearLayout (com.noober.background), which no registry serves: a plain
// LinearLayout, inflatable from layouts; the bl_* drawing attributes are not supported.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BLLinearLayout extends LinearLayout {
    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
