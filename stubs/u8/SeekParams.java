// Stand-in for IndicatorSeekBar's SeekParams (not served): field a is the tick index.
package u8;

public class SeekParams {

    public int a;
}
