// Stand-in for BackgroundLibrary's BLConstraintLayout (com.noober.background), which no registry serves: a plain
// ConstraintLayout, inflatable from layouts; the bl_* drawing attributes are not supported.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

public class BLConstraintLayout extends ConstraintLayout {
    public BLConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
