/*
 * Robolectric tests for the camera, link and player screens. Each test drives activities by
 * clicking their views, and follows launched intents through shadowOf to build the next activity.
 * The camera tests check both the denied and the granted permission paths, including a two-second
 * recording that lands in the public Movies folder with a copy in the app's work folder. The link
 * test checks input validation, then playback state through pause, resume, back and destroy.
 */
package flc.ast;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import auhjd.askd.qyq.R;
import flc.ast.activity.PlayLinkActivity;
import flc.ast.activity.PlayLocalActivity;
import flc.ast.activity.VideoTakeActivity;

/** The camera screen (permission, recording into the album, facing), the link screen and the player. */
@RunWith(RobolectricTestRunner.class)
public class CameraPlayerTest {

    @Before
    public void setUp() {
        TestMedia.freshApp();
    }

    @Test
    public void deniedCameraToastsAndSetsNothingUp() throws Exception {
        // Without granted permissions, setup makes the camera screen start another activity to ask
        // for them.
        VideoTakeActivity take = Robolectric.buildActivity(VideoTakeActivity.class).setup().get();
        Intent req = shadowOf(take).getNextStartedActivity();
        // That activity is built from the started intent's class name, since the test knows it
        // only through the intent.
        Activity trans = Robolectric.buildActivity(
                Class.forName(req.getComponent().getClassName()).asSubclass(Activity.class), req).setup().get();
        int code = shadowOf(trans).getLastRequestedPermission().requestCode;
        // Both permissions are denied, delivered under the request code that activity used.
        trans.onRequestPermissionsResult(code, new String[]{CAMERA, RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(take.getString(R.string.no_permission), TestMedia.toast());
        // No listener on the camera view shows that the camera was never set up after the denial.
        assertTrue(((CameraView) take.findViewById(R.id.cameraView)).mListeners.isEmpty());
    }

    @Test
    public void grantedRecordsIntoAlbumAndSwitchesFacing() {
        // Granting before the build skips the permission screen, so setup goes straight to the
        // camera, which then has exactly one listener.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
        VideoTakeActivity take = Robolectric.buildActivity(VideoTakeActivity.class).setup().get();
        CameraView cam = take.findViewById(R.id.cameraView);
        assertEquals(1, cam.mListeners.size());
        TextView time = take.findViewById(R.id.tvTime);

        take.findViewById(R.id.ivVideoTakeStart).performClick();
        // Recording starts, then the test waits until the timer reads "00:02" before checking the
        // camera state and the dark text colour.
        TestMedia.waitUntil(() -> "00:02".equals(time.getText().toString()), 100);
        assertTrue(cam.mCameraEngine.isTakingVideo());
        assertEquals(Color.parseColor("#FF202020"), time.getCurrentTextColor());
        take.findViewById(R.id.ivVideoTakeStart).performClick();
        String saved = take.getString(R.string.save_to_album);
        // The second tap stops recording; once the save toast shows, the timer is back to
        // "00:00:00" in white.
        TestMedia.waitUntil(() -> saved.equals(TestMedia.toast()), 100);
        assertEquals("00:00:00", time.getText().toString());
        assertEquals(Color.WHITE, time.getCurrentTextColor());
        File[] album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).listFiles();
        // Expects exactly one video in Movies, a same-named file under the app's work folder, and
        // a length of two seconds within 0.2.
        assertEquals(1, album.length);
        assertTrue(new File(take.getExternalFilesDir(null), "work/" + album[0].getName()).isFile());
        assertEquals(2.0, TestMedia.seconds(album[0].getPath()), 0.2);

        // Each tap on the reversal button flips the facing, front and then back.
        take.findViewById(R.id.ivVideoTakeReversal).performClick();
        assertEquals(Facing.FRONT, cam.getFacing());
        take.findViewById(R.id.ivVideoTakeReversal).performClick();
        assertEquals(Facing.BACK, cam.getFacing());
    }

    @Test
    public void linkChecksInputAndPlayerPlays() {
        PlayLinkActivity link = Robolectric.buildActivity(PlayLinkActivity.class).setup().get();
        link.findViewById(R.id.tvPlayLink).performClick();
        // An empty link is refused with a toast, and nothing is started.
        assertEquals(link.getString(R.string.please_input_play_uri), TestMedia.toast());
        assertNull(shadowOf(link).getNextStartedActivity());

        String url = "https://example.com/v.mp4";
        ((EditText) link.findViewById(R.id.etPlayLink)).setText(url);
        link.findViewById(R.id.tvPlayLink).performClick();
        // The play screen is built from the intent the link screen started, so the URL reaches it
        // only through that intent.
        ActivityController<PlayLocalActivity> c =
                Robolectric.buildActivity(PlayLocalActivity.class, shadowOf(link).getNextStartedActivity()).setup();
        PlayLocalActivity play = c.get();
        StandardGSYVideoPlayer player = play.findViewById(R.id.videoPlayer);
        // The player's first child is a VideoView whose shadow records the path and the playback
        // state.
        ShadowVideoView video = shadowOf((VideoView) player.getChildAt(0));
        assertEquals(url, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(play.getString(R.string.video_play), player.getTitleTextView().getText().toString());

        player.getFullscreenButton().performClick();
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        player.getFullscreenButton().performClick();
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());

        // Lifecycle pause and resume pause and restart the video; back finishes the screen, and
        // destroying it stops the video.
        c.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        c.resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        player.getBackButton().performClick();
        assertTrue(play.isFinishing());
        c.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }
}
