/*
 * Drives the short-video flows under Robolectric, each test opening CameraVideoActivity as the
 * screen that hosts JS and then starting a step the way JS does: a NavigatorModule.push route, or
 * a SelectImagesModule or VideoAboutModule call. The started intent is read from the shadow of the
 * opening activity and passed to open(). Results come back to the test in one of two ways: as
 * payloads of an event listed by emitted(name), or on a JsPromise through its value and settled
 * fields. The cover tests depend on videoOnDevice having registered the metadata for VIDEO before
 * the screen reads it.
 */
package com.dalmelia.mzg.ws.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.react.activity.manuscript.CameraVideoActivity;
import com.dalmelia.mzg.ws.react.activity.shot_video.VideoPlayActivity;
import com.dalmelia.mzg.ws.react.activity.shot_video.VideoPreviewActivity;
import com.dalmelia.mzg.ws.react.modules.NavigatorModule;
import com.dalmelia.mzg.ws.react.modules.SelectImagesModule;
import com.dalmelia.mzg.ws.react.modules.VideoAboutModule;
import com.dalmelia.mzg.ws.react.view.shortVideo.ReactVideoPlayerManager;
import com.dalmelia.mzg.ws.react.view.shortVideo.ReactVideoPlayerView;
import com.dalmelia.mzg_pub.images.SelectVideoActivity;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

import de.greenrobot.event.EventBus;

/**
 * Short video: picking and trimming a video, choosing its cover, publishing it and playing it,
 * each started as the JS screen does (navigator routes, SelectImages / VideoAboutModule calls). The
 * Tencent editor and player are stand-ins here: the cut keeps the video as given, the player shows
 * the address it plays, and the cloud publish keeps the video in the app's files.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest extends JsTestBase {

    private static final String VIDEO = "/sdcard/DCIM/Camera/v1.mp4";

    /** A 720x1280 video of 10 s as the media store would describe the file. */
    private static void videoOnDevice() {
        // Metadata is registered per path string, so it applies only when the code under test asks
        // the retriever for exactly this path.
        ShadowMediaMetadataRetriever.addMetadata(VIDEO, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(VIDEO, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        // Duration is in milliseconds, so 10000 is 10 s.
        ShadowMediaMetadataRetriever.addMetadata(VIDEO, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
    }

    /**
     * The button labelled "下一步" on the edit screen must start VideoPreviewActivity and finish the
     * edit screen. The "完成" button on the preview must then emit sendCutVideo once, carrying the
     * path it was given.
     */
    @Test
    public void trimmedVideoGoesFromEditThroughPreviewBackToJs() throws Exception {
        Activity js = open(CameraVideoActivity.class);
        module(NavigatorModule.class).push("VideoEdit", JavaOnlyMap.of("path", "file://" + VIDEO));
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // exactly once.
        Activity edit = open(shadowOf(js).getNextStartedActivity());
        click(edit, "下一步");
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(edit.isFinishing());
        Activity preview = open(next);
        click(preview, "完成");
        assertEquals(Collections.singletonList("file://" + VIDEO), emitted("sendCutVideo"));
    }

    /**
     * The row inserted into the media store gives the picker one video to list. Finishing with
     * nothing checked must only toast; checking that video and finishing must resolve the promise
     * with its file path.
     */
    @Test
    public void pickedVideoResolvesItsPathToJs() throws Exception {
        agreementAccepted();
        // Storage access is granted here so the picker can list the stored video; the album test
        // below runs without this grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ContentValues video = new ContentValues();
        video.put(MediaStore.Video.Media.DISPLAY_NAME, "v1.mp4");
        video.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/Camera");
        video.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
        Activity js = open(CameraVideoActivity.class);
        JsPromise picked = new JsPromise();
        // A maximum of 1 is why the finish button's label reads "(0/1)" before a video is checked
        // and "(1/1)" after.
        module(SelectImagesModule.class).selectVideo(1, picked);
        ShadowActivity.IntentForResult request = shadowOf(js).getNextStartedActivityForResult();
        SelectVideoActivity picker = open(request.intent);
        click(picker, "完成(0/1)");
        assertEquals("你还一个视频都没有选呢", ShadowToast.getTextOfLatestToast());
        // the first grid cell is the camera; the video is the second
        android.widget.GridView grid = picker.findViewById(com.dalmelia.mzg.ws.R.id.gridView_select_pic);
        grid.getAdapter().getView(1, null, grid).findViewById(com.dalmelia.mzg.ws.R.id.checkbox_select_pic).performClick();
        click(picker, "完成(1/1)");
        // Robolectric does not deliver activity results by itself; receiveResult hands the
        // picker's result code and intent to the JS screen, and that is what settles picked.
        shadowOf(js).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The pattern accepts any storage root before /DCIM/Camera and any suffix after v1, so a
        // name the store changes on insert, such as v1 (1).mp4, still matches.
        assertTrue(String.valueOf(picked.value), String.valueOf(picked.value).matches("file://.*/DCIM/Camera/v1.*\\.mp4"));
    }

    /**
     * Both permissions are granted up front so that tapping grid cell 0 leads straight to a
     * video-capture request started for a result.
     */
    @Test
    public void cameraTileOfTheVideoPickerRecordsAVideo() throws Exception {
        agreementAccepted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity js = open(CameraVideoActivity.class);
        module(SelectImagesModule.class).selectVideo(1, new JsPromise());
        SelectVideoActivity picker = open(shadowOf(js).getNextStartedActivityForResult().intent);
        android.widget.GridView grid = picker.findViewById(com.dalmelia.mzg.ws.R.id.gridView_select_pic);
        // performItemClick goes through the grid's item listener, unlike the checkbox click of the
        // previous test.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(picker).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * No storage permission is granted here; choosing the first row of the album dialog must still
     * close the dialog.
     */
    @Test
    public void allVideosRowWithoutStorageAccessClosesTheAlbumList() throws Exception {
        agreementAccepted();
        Activity js = open(CameraVideoActivity.class);
        module(SelectImagesModule.class).selectVideo(1, new JsPromise());
        SelectVideoActivity picker = open(shadowOf(js).getNextStartedActivityForResult().intent);
        click(picker, "相册");
        Dialog albums = ShadowDialog.getLatestDialog();
        android.widget.ListView rows = albums.findViewById(com.dalmelia.mzg.ws.R.id.listView);
        // The row view is built from the adapter instead of being taken from the list's laid-out
        // children.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertFalse(albums.isShowing());
    }

    @Test
    public void coverPickedInSelectorGoesToJsAsFileAndSize() throws Exception {
        videoOnDevice();
        Activity js = open(CameraVideoActivity.class);
        module(NavigatorModule.class).push("CoverSelect", JavaOnlyMap.of("path", "file://" + VIDEO));
        Activity selector = open(shadowOf(js).getNextStartedActivity());
        click(selector, "完成");
        String[] cover = ((String) emitted("sendVideoCover").get(0)).split("##");
        assertTrue(new File(cover[0].substring("file://".length())).isFile());
        // the cover keeps the 720x1280 shape of the video
        assertEquals(Integer.parseInt(cover[1]) * 1280 / 720, Integer.parseInt(cover[2]));
        assertTrue(selector.isFinishing());
    }

    @Test
    public void videoCoverAskedByJsResolvesFileAndSize() throws Exception {
        videoOnDevice();
        open(CameraVideoActivity.class);
        JsPromise cover = new JsPromise();
        // The value is read immediately after the call, so getVideoCover must settle the promise
        // before it returns.
        module(VideoAboutModule.class).getVideoCover("file://" + VIDEO, 2000, cover);
        String[] parts = ((String) cover.value).split("##");
        assertTrue(new File(parts[0].substring("file://".length())).isFile());
        assertEquals(Integer.parseInt(parts[1]) * 1280 / 720, Integer.parseInt(parts[2]));
    }

    /** Runs under a German locale: the upload progress is formatted where the decimal separator is a comma. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void publishedVideoIsKeptAndItsIdAndUrlResolveToJs() throws Exception {
        Activity js = open(CameraVideoActivity.class);
        // The video file is created in the screen's cache directory, so the later check can
        // compare it with the copy kept in the files directory.
        File video = File.createTempFile("video", ".mp4", js.getCacheDir());
        byte[] content = new byte[200_000];
        // A fixed seed gives the same 200,000 bytes on every run, and the kept file is compared
        // with them byte for byte.
        new Random(1).nextBytes(content);
        Files.write(video.toPath(), content);
        JsPromise noCover = new JsPromise();
        // The cover path used here is never created, so this publish must fail. Its dialog closes,
        // an error text naming the unreadable cover is shown in the screen, and the promise
        // settles; whether it resolves or rejects is not checked.
        module(VideoAboutModule.class).requestTXServer("signature", "file://" + video, "file:///sdcard/c.jpg", noCover);
        Dialog failing = ShadowDialog.getLatestDialog();
        // The dialog closes later, not within the call, so the test polls until it does.
        waitFor(() -> !failing.isShowing());
        assertNotNull(findText(js.getWindow().getDecorView(), "视频上传失败：无法读取 /sdcard/c.jpg"));
        assertTrue(noCover.settled);
        File cover = File.createTempFile("cover", ".jpg", js.getCacheDir());
        Files.write(cover.toPath(), new byte[1000]);
        JsPromise published = new JsPromise();
        module(VideoAboutModule.class).requestTXServer("signature", "file://" + video, "file://" + cover, published);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> published.settled);
        assertFalse(progress.isShowing());
        // The exact text requires the final progress to read as a whole-number percent, with no
        // decimal part shown in the German format.
        assertNotNull(findText(progress.getWindow().getDecorView(), "上传中 100%"));
        // The value has the form "<id>##<url>". The url's path must be files/ugc/<id> and must
        // hold the same bytes as the uploaded video.
        String[] idAndUrl = ((String) published.value).split("##");
        File kept = new File(Uri.parse(idAndUrl[1]).getPath());
        assertEquals(new File(js.getFilesDir(), "ugc/" + idAndUrl[0]), kept);
        assertArrayEquals(content, Files.readAllBytes(kept.toPath()));
    }

    @Test
    public void playRoutePlaysTheGivenFileAndBackCloses() throws Exception {
        Activity js = open(CameraVideoActivity.class);
        module(NavigatorModule.class).push("PlayVideo", JavaOnlyMap.of("path", "file://" + VIDEO));
        VideoPlayActivity player = open(shadowOf(js).getNextStartedActivity());
        assertNotNull(findText(player.findViewById(com.dalmelia.mzg.ws.R.id.superPlayer), VIDEO));
        player.findViewById(com.dalmelia.mzg.ws.R.id.actionBarBackBtnIcon).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void videoPlayerViewOfJsPlaysThePathItIsGiven() throws Exception {
        Activity js = open(CameraVideoActivity.class);
        ReactVideoPlayerManager manager = new ReactVideoPlayerManager();
        // The view is created through its manager with a themed context that wraps the JS screen,
        // as React Native would create it.
        ReactVideoPlayerView player = manager.createView(new ThemedReactContext(new ReactApplicationContext(js), js));
        // Setting "data" as a map with "path" is what starts playback, so afterwards the address
        // appears in the view.
        manager.setProperty(player, "data", JavaOnlyMap.of("path", "http://v.example/2.mp4"));
        assertNotNull(findText(player, "http://v.example/2.mp4"));
        // the screen's end (posted by the hosting screen) lets the video go
        EventBus.getDefault().post("onDestroy");
        assertNull(findText(player, "http://v.example/2.mp4"));
    }
}
