// Stand-in for the photo-movie library's PhotoMovieFactory (a GL slideshow renderer, not served):
// only the transition types; each names the ffmpeg xfade transition PhotoMoviePresenter.saveVideo uses.
package com.stark.photomovie;

public final class PhotoMovieFactory {

    public enum PhotoMovieType {
        HORIZONTAL_TRANS("slideleft"), VERTICAL_TRANS("slideup"), GRADIENT("fade"), WINDOW("horzopen"),
        THAW("dissolve"), SCALE("zoomin"), SCALE_TRANS("squeezeh");

        /** ffmpeg xfade transition name. */
        public final String xfade;

        PhotoMovieType(String xfade) {
            this.xfade = xfade;
        }
    }
}
