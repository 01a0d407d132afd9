// Stand-in for the photo-movie library's filter types (GL shaders, not served): each names the plain
// ffmpeg filter PhotoMoviePresenter.saveVideo uses instead (null: none).
package com.stark.pmu.bean;

public enum FilterType {
    NONE(null), GRAY("hue=s=0"), SNOW("noise=alls=30:allf=t"), KUWAHARA("smartblur=lr=3"),
    LUT1("curves=preset=vintage"), LUT2("curves=preset=strong_contrast"), LUT3("eq=saturation=1.8"),
    LUT4("eq=saturation=0.5"), LUT5("curves=preset=lighter"), CAMEO("hue=s=0,convolution=0m=-2 -1 0 -1 1 1 0 1 2");

    /** ffmpeg video filter, or null. */
    public final String ffmpeg;

    FilterType(String ffmpeg) {
        this.ffmpeg = ffmpeg;
    }
}
