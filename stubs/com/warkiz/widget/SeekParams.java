// Stand-in for IndicatorSeekBar's SeekParams (not served): thumbPosition is the tick index.
package com.warkiz.widget;

public class SeekParams {

    public int thumbPosition;
}
