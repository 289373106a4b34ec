// Stand-in for BackgroundLibrary's BLImageView (com.noober.background), which no registry serves: a plain
// AppCompatImageView, inflatable from layouts; the bl_* drawing attributes are not supported.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class BLImageView extends AppCompatImageView {
    public BLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
