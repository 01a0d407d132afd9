// Stand-in for CameraView (recording needs a camera device, which this host lacks): a black view that
// keeps its settings; mCameraEngine is the stand-in engine that records, mUiHandler the UI handler,
// mListeners the listeners.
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

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.engine.CameraEngine;
import com.otaliastudios.cameraview.size.SizeSelector;

public class CameraView extends FrameLayout {

    public final CameraEngine mCameraEngine = new CameraEngine(this);
    public final Handler mUiHandler = new Handler(Looper.getMainLooper());
    public final List<CameraListener> mListeners = new ArrayList<>();
    private Mode mode = Mode.PICTURE;
    private LifecycleOwner lifecycleOwner;
    private SizeSelector pictureSize;
    private Facing facing = Facing.BACK;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    public void setPictureSize(SizeSelector selector) {
        pictureSize = selector;
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }
}
