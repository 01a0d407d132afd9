// Stand-in for the photo-movie library's GLTextureView (a GL preview surface, not served):
// a plain View that holds the preview's place in the layout.
package com.stark.photomovie.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GLTextureView extends View {

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
