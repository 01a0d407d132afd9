// Stand-in for CameraView's SizeSelector (recording needs a camera device, which this host lacks):
// picks sizes from a list.
package t5;

import java.util.List;

public interface c_2 {

    List<Size> a(List<Size> source);
}
