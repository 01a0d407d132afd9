// Stand-in for the photo-movie library's player (GL preview playback, not served): it only keeps the
// chosen music; PhotoMoviePresenter.saveVideo writes the movie with it.
package com.stark.photomovie;

import android.content.Context;
import android.net.Uri;

public class PhotoMoviePlayer {

    public Uri musicUri;

    public void setMusic(Context context, Uri uri) {
        musicUri = uri;
    }
}
