// Stand-in for IndicatorSeekBar's OnSeekChangeListener (not served): a(bar) start of touch, c(bar) end.
package u8;

import com.warkiz.widget.IndicatorSeekBar;

public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void a(IndicatorSeekBar seekBar);

    void c(IndicatorSeekBar seekBar);
}
