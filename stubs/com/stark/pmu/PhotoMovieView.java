// Stand-in for the photo-movie library's view contract (not served): what PhotoMoviePresenter tells
// the screen while it reads the photos.
package com.stark.pmu;

import com.stark.photomovie.render.GLTextureView;

public interface PhotoMovieView {

    void onPreparedPhoto(int width, int height);

    void onPreparingPhoto(float progress);

    void onPreparedError();

    GLTextureView getGLTextureView();
}
