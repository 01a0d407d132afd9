// Stand-in for CameraView's SizeSelector (recording needs a camera device, which this host lacks):
// picks sizes from a list.
package com.otaliastudios.cameraview.size;

import java.util.List;

public interface SizeSelector {

    List<Size> select(List<Size> source);
}
