// Stand-in for the photo-movie library's GL renderer (not served): it keeps the chosen filter,
// which PhotoMoviePresenter.saveVideo applies with ffmpeg.
package com.stark.photomovie.render;

import com.stark.pmu.bean.FilterType;

public class GLMovieRenderer {

    private FilterType movieFilter;

    public void setMovieFilter(FilterType filter) {
        movieFilter = filter;
    }

    public FilterType getMovieFilter() {
        return movieFilter;
    }
}
