// Stand-in for PhotoView 2 (com.github.chrisbanes.photoview), which no registry serves: a plain
// AppCompatImageView (no pinch zoom).
package com.github.chrisbanes.photoview;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
