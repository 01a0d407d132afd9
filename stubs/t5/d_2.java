// Stand-in for CameraView's SizeSelectors (recording needs a camera device, which this host lacks): b
// by area, h by filter, a (and) applies selectors in turn.
package t5;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

    public interface Filter {
        boolean accepts(Size size);
    }

    public static c_2 b(int area) {
        return h(size -> size.a * size.b == area);
    }

    public static c_2 h(Filter filter) {
        return source -> {
            List<Size> out = new ArrayList<>();
            for (Size size : source) {
                if (filter.accepts(size)) {
                    out.add(size);
                }
            }
            return out;
        };
    }

    public static c_2 a(c_2... selectors) {
        return source -> {
            List<Size> out = source;
            for (c_2 selector : selectors) {
                out = selector.a(out);
            }
            return out;
        };
    }
}
