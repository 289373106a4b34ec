// Stand-in for BackgroundLibrary's BLFrameLayout (com.noober.background), which no registry serves: a plain
// FrameLayout, inflatable from layouts; the bl_* drawing attributes are not supported.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BLFrameLayout extends FrameLayout {
    public BLFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
