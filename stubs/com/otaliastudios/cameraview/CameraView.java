// Stand-in for CameraView (recording needs a camera device, which this host lacks): a black view that
// keeps its settings; n is the stand-in engine that records, i the UI handler, r the listeners.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import t5.c_2;

import z4.e_2;
import z4.i_2;

public class CameraView extends FrameLayout {

    public final CameraEngine n = new CameraEngine(this);
    public final Handler i = new Handler(Looper.getMainLooper());
    public final List<y4.c_2> r = new ArrayList<>();
    private i_2 mode = i_2.PICTURE;
    private LifecycleOwner lifecycleOwner;
    private c_2 pictureSize;
    private e_2 facing = e_2.BACK;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setMode(i_2 mode) {
        this.mode = mode;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    public void setPictureSize(c_2 selector) {
        pictureSize = selector;
    }

    public e_2 getFacing() {
        return facing;
    }

    public void setFacing(e_2 facing) {
        this.facing = facing;
    }
}
