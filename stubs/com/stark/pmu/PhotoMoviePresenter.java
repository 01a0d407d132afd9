// Stand-in for the photo-movie library's presenter (a GL slideshow renderer, not served). It keeps the
// photos, filter, transition and music; saveVideo writes the slideshow with ffmpeg (VideoHandle.EpEditor):
// 3 s per photo, scaled and padded to the first photo's size (long side at most 1280, even), 0.5 s xfade
// transitions named by movieType, the filter's plain ffmpeg equivalent, H.264 yuv420p 25 fps MP4, and the
// music (looped) as sound, cut to the video's length.
package com.stark.pmu;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.stark.photomovie.PhotoMovieFactory;
import com.stark.photomovie.PhotoMoviePlayer;
import com.stark.photomovie.render.GLMovieRenderer;
import com.stark.pmu.bean.FilterType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;

/**
 * Builds a slideshow video from photos. setPhotos copies the paths, then on the main looper reads
 * only the first picture's bounds into width and height and tells the view of success or error.
 * That post must run before saveVideo, which otherwise reports failure at once. saveVideo builds
 * one ffmpeg command on a new thread: each photo is looped for 3 s at 25 fps and fitted to the
 * first photo's size, with the long side capped at 1280 and both sides even. The photos are
 * chained by 0.5 s xfades, with the optional filter and looped music added, so 3 photos give 3 ×
 * 2500 + 500 = 8000 ms.
 */
public class PhotoMoviePresenter {

    private static final int PHOTO_MS = 3000;
    private static final int TRANS_MS = 500;

    public GLMovieRenderer movieRenderer;
    public PhotoMoviePlayer moviePlayer;
    public Uri musicUri;
    public Context context;
    public PhotoMovieFactory.PhotoMovieType movieType = PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> photos = new ArrayList<>();
    private PhotoMovieView view;
    private int width;
    private int height;

    public interface SaveCallback {
        void onStart();

        void onProgress(int progress);

        void onFinish(boolean success, String path);
    }

    public PhotoMoviePresenter(Context context, PhotoMovieView view) {
        this.context = context.getApplicationContext();
        this.view = view;
        movieRenderer = new GLMovieRenderer();
        moviePlayer = new PhotoMoviePlayer();
    }

    public void attach(PhotoMovieView view) {
        this.view = view;
    }

    public void setMovieType(PhotoMovieFactory.PhotoMovieType type) {
        movieType = type;
    }

    /** Keeps a copy of the paths and reports the first photo's size to the view. */
    public void setPhotos(List<String> paths) {
        photos.clear();
        photos.addAll(paths);
        mainHandler.post(() -> {
            view.onPreparingPhoto(0f);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            if (!photos.isEmpty()) {
                BitmapFactory.decodeFile(photos.get(0), opts);
            }
            width = opts.outWidth;
            height = opts.outHeight;
            if (width > 0 && height > 0) {
                view.onPreparedPhoto(width, height);
            } else {
                view.onPreparedError();
            }
        });
    }

    public void saveVideo(SaveCallback callback) {
        callback.onStart();
        List<String> list = new ArrayList<>(photos);
        String out = FileUtil.generateFilePath("/photoMovie", ".mp4");
        if (list.isEmpty() || width <= 0 || height <= 0 || TextUtils.isEmpty(out)) {
            callback.onFinish(false, null);
            return;
        }
        float scale = Math.min(1f, 1280f / Math.max(width, height));
        int w = Math.round(width * scale / 2) * 2;
        int h = Math.round(height * scale / 2) * 2;
        FilterType filter = movieRenderer.getMovieFilter();
        String ff = filter == null || filter.ffmpeg == null ? "" : "," + filter.ffmpeg;
        int n = list.size();
        long totalMs = (long) n * (PHOTO_MS - TRANS_MS) + TRANS_MS;
        new Thread(() -> {
            // -xerror: a picture ffmpeg cannot decode ends the job (with -loop 1 it would retry forever)
            List<String> args = new ArrayList<>(Collections.singletonList("-xerror"));
            StringBuilder graph = new StringBuilder();
            String last = "v0";
            for (int k = 0; k < n; k++) {
                Collections.addAll(args, "-loop", "1", "-framerate", "25", "-t", String.valueOf(PHOTO_MS / 1000.0),
                        "-i", list.get(k));
                graph.append('[').append(k).append(":v]scale=").append(w).append(':').append(h)
                        .append(":force_original_aspect_ratio=decrease,pad=").append(w).append(':').append(h)
                        .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25,format=yuv420p").append(ff)
                        .append("[v").append(k).append("];");
            }
            for (int k = 1; k < n; k++) {
                graph.append('[').append(last).append("][v").append(k).append("]xfade=transition=")
                        .append(movieType.xfade).append(":duration=").append(TRANS_MS / 1000.0)
                        .append(":offset=").append(k * (PHOTO_MS - TRANS_MS) / 1000.0).append("[x").append(k).append("];");
                last = "x" + k;
            }
            graph.setLength(graph.length() - 1);
            String music = musicFile();
            if (music != null) {
                Collections.addAll(args, "-stream_loop", "-1", "-i", music);
            }
            Collections.addAll(args, "-filter_complex", graph.toString(), "-map", "[" + last + "]");
            if (music != null) {
                Collections.addAll(args, "-map", n + ":a", "-c:a", "aac");
            }
            Collections.addAll(args, "-c:v", "libx264", "-pix_fmt", "yuv420p", "-r", "25",
                    "-t", String.valueOf(totalMs / 1000.0), out);
            EpEditor.execCmd(args, totalMs, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    callback.onFinish(true, out);
                }

                @Override
                public void onFailure() {
                    callback.onFinish(false, null);
                }

                @Override
                public void onProgress(float progress) {
                    callback.onProgress((int) (progress * 100));
                }
            });
        }).start();
    }

    /** The music as a file path: a content:// uri is copied to a temp file first; null without music. */
    private String musicFile() {
        if (musicUri == null || !"content".equals(musicUri.getScheme())) {
            return musicUri == null ? null : musicUri.getPath();
        }
        String tmp = new File(context.getCacheDir(), "photoMovieMusic").getPath();
        FileP2pUtil.copyToPrivate(musicUri, tmp);
        return tmp;
    }
}
