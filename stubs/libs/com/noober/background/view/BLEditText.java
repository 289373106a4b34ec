// Stand-in for BackgroundLibrary's BLEditText (com.noober.background), which no registry serves: a plain
// AppCompatEditText, inflatable from layouts; the bl_* drawing attributes are not supported.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

public class BLEditText extends AppCompatEditText {
    public BLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
