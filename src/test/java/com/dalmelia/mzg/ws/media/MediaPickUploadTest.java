/*
 * Exercises the image picking and uploading that SelectImagesModule offers to JS, with
 * AddFeedActivity as the host screen. The picker and cut screens are started for a result, so each
 * test opens the started intent itself. It then feeds each result back with receiveResult,
 * innermost screen first. The SelectImageService and CommodityUploadService singletons carry the
 * gallery list and the cut state between screens. Upload tests point the static
 * UpLoadCenter.UPLOAD_URL at the api server and check both the calls made and the promise value.
 * The view tests draw CutImageView and GridCutImageView off screen through drawn.
 */
package com.dalmelia.mzg.ws.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.dalmelia.mzg.core.image.CommonUploadProcessor;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.upload.UpLoadCenter;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.feed.AddFeedActivity;
import com.dalmelia.mzg.ws.react.modules.SelectImagesModule;
import com.dalmelia.mzg.ws.service.FunctionService.CommodityUploadService;
import com.dalmelia.mzg.ws.ui.utilactivity.GridCutImageActivity;
import com.dalmelia.mzg.ws.ui.widget.GridCutImageView;
import com.dalmelia.viewlib.photoview.CutImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Media pick & upload: JS asks SelectImages to pick images (plain, cropped, or a new photo) and
 * to upload a file; the picker screens, the cut screen and the upload (token from the php API, file
 * to the storage address UpLoadCenter.UPLOAD_URL, here the API stand-in) answer the JS promise.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPickUploadTest extends JsTestBase {

    /** An image in the phone's gallery, as the media store lists it. */
    private static void imageOnDevice(String name) throws Exception {
        // The row is inserted first so that the media store assigns the file path. The image bytes
        // are written only after that, at the path read back from the DATA column.
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        image.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        File file;
        // The DATA column holds the file path the media store chose for this row under
        // DCIM/Camera. The try-with-resources closes the cursor after the single read.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        // The folder for that path may not exist yet, so it is created before the file is written.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A real 600x800 JPEG at quality 90 is written, so the gallery entry points at an
            // image that can be loaded.
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * The cell view is built from the adapter at the given position instead of being read from a
     * laid-out child. This lets the cell's checkbox be clicked whether or not the grid has been
     * drawn.
     */
    private static void check(Activity picker, int cell) {
        GridView grid = picker.findViewById(R.id.gridView_select_pic);
        grid.getAdapter().getView(cell, null, grid).findViewById(R.id.checkbox_select_pic).performClick();
    }

    @Test
    public void pickedImagesResolveToJsInPickOrder() throws Exception {
        agreementAccepted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        imageOnDevice("a.jpg");
        imageOnDevice("b.jpg");
        Activity js = open(AddFeedActivity.class);
        JsPromise picked = new JsPromise();
        module(SelectImagesModule.class).select(9, picked);
        ShadowActivity.IntentForResult request = shadowOf(js).getNextStartedActivityForResult();
        Activity picker = open(request.intent);
        // Cell 2 is checked before cell 1. The assertion expects gallery entry 1 before entry 0,
        // joined by "##", which matches the order in which the cells were checked.
        check(picker, 2);
        check(picker, 1);
        // The done button's label carries the number of checked images and the limit of 9 passed
        // to select, so it is found by that exact text.
        click(picker, "完成(2/9)");
        // The picker's result is handed back to the JS host as the system would do it; only then
        // can the module settle the promise.
        shadowOf(js).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        SelectImageService gallery = SelectImageService.getInstance();
        assertEquals(gallery.getImageInfoAt(1).getPath() + "##" + gallery.getImageInfoAt(0).getPath(), picked.value);
    }

    @Test
    public void croppedPickResolvesTheCutFile() throws Exception {
        agreementAccepted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        imageOnDevice("a.jpg");
        Activity js = open(AddFeedActivity.class);
        JsPromise picked = new JsPromise();
        // With a limit of 1 and cropping on, the pick runs through the cut screen before the
        // picker returns.
        module(SelectImagesModule.class).selectAndCrop(1, true, picked);
        ShadowActivity.IntentForResult request = shadowOf(js).getNextStartedActivityForResult();
        Activity picker = open(request.intent);
        check(picker, 1);
        click(picker, "完成(1/1)");
        // After the done button the picker starts the cut screen for a result, which is opened
        // here and confirmed.
        ShadowActivity.IntentForResult cutRequest = shadowOf(picker).getNextStartedActivityForResult();
        Activity cut = open(cutRequest.intent);
        click(cut, "确定");
        // Results return innermost first: the cut screen's result goes to the picker, and only
        // then does the picker's result reach the JS host, mirroring how the screens return.
        shadowOf(picker).receiveResult(cutRequest.intent, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        shadowOf(js).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String path = (String) picked.value;
        assertTrue(path, path.startsWith("file://") && new File(path.substring("file://".length())).isFile());
    }

    /** Lays the view out at 320x470 and draws it once into a new bitmap. */
    private static Bitmap drawn(View view) {
        // EXACTLY specs force a 320x470 size whatever the view would ask for, so each call lays
        // out and draws into a bitmap of the same size.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
        Bitmap shot = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void cutViewCropsASquareAgainAfterTheStripType() {
        CutImageView view = new CutImageView(RuntimeEnvironment.getApplication());
        // The view is drawn once with type 3 and once after switching to type 1. The bitmap cut
        // after switching back is expected to be square.
        view.setCutHeight(100);
        view.setType(3);
        drawn(view);
        view.setType(1);
        drawn(view);
        Bitmap cut = view.getCutedBitmap();
        assertEquals(cut.getWidth(), cut.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridCutViewDimsAlikeOnEachDrawAndKeepsOnePhotoViewOnReset() {
        // NATIVE graphics mode makes drawing produce real pixels, which the pixel comparison below
        // needs.
        GridCutImageView view = new GridCutImageView(RuntimeEnvironment.getApplication());
        // The pixel at (2, 2) is read from two draws with no change in between. Equal values show
        // that each draw produces the same dimming rather than darkening further.
        int corner = drawn(view).getPixel(2, 2);
        assertEquals(corner, drawn(view).getPixel(2, 2));
        // After reset the view must hold exactly one child.
        view.reset();
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void gridCutScreenKeepsItsCutsWhenRotated() throws Exception {
        // A real JPEG file is written so the cut screen has an image to load. It is listed twice,
        // giving the screen two images to cut in turn.
        File image = File.createTempFile("grid", ".jpg");
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CommodityUploadService cuts = CommodityUploadService.getInstance();
        // The cut service is a singleton that outlives tests, so it is cleared before the screen
        // starts and again at the end.
        cuts.clearAll();
        SelectImageService.getInstance().clearAndAddImageList(Arrays.asList("file://" + image.getPath(), "file://" + image.getPath()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridCutImageActivity.class).putExtra("cutType", 2);
        // The controller is kept so the activity can be recreated later, as on rotation. The
        // screen reads "cutType" 2 from the intent.
        ActivityController<GridCutImageActivity> screen = Robolectric.buildActivity(GridCutImageActivity.class, intent).setup();
        // One press of next stores the first cut and moves on. After recreate the service must
        // still report index 1 and one stored cut.
        click(screen.get(), "下一步");
        screen.recreate();
        assertEquals(1, cuts.getCurrentCutImage());
        assertEquals(1, cuts.getCuttedImages().size());
        cuts.clearAll();
    }

    @Test
    public void photoTakenWithCameraResolvesItsFile() throws Exception {
        Activity js = open(AddFeedActivity.class);
        JsPromise photo = new JsPromise();
        module(SelectImagesModule.class).onClickCamera(photo);
        // without the camera permission it is asked for first; the grant opens the camera
        ShadowActivity.PermissionsRequest asked = shadowOf(js).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is delivered to the activity with the same request code and permissions the
        // module asked for, as the system would after the dialog.
        js.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(js).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture intent names the file the camera should write through EXTRA_OUTPUT. The
        // resolved path must end with that URI's last segment, so JS receives the same file.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // RESULT_OK with a null data intent is how a camera that wrote to EXTRA_OUTPUT reports
        // success.
        shadowOf(js).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(((String) photo.value).endsWith(output.getLastPathSegment()));
    }

    @Test
    public void uploadAsksTokenSendsFileAndResolvesItsKey() throws Exception {
        // UPLOAD_URL is a static field, so from here on every upload in the process goes to the
        // api server's /qiniu path.
        UpLoadCenter.UPLOAD_URL = api.url() + "/qiniu";
        File image = File.createTempFile("upload", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        open(AddFeedActivity.class);
        JsPromise uploaded = new JsPromise();
        // The expected calls are a GET for the upload token from the php API, then the POST of the
        // file. The promise resolves to the key "img/k1.jpg".
        module(SelectImagesModule.class).requestQiNiuServer("file://" + image.getPath(), uploaded);
        waitFor(() -> uploaded.settled);
        assertEquals("img/k1.jpg", uploaded.value);
        assertEquals("[GET /php/new/qiniu/upload/token, POST /qiniu]",
                api.calls().stream().map(c -> c.method + " " + c.path).collect(Collectors.toList()).toString());
    }

    @Test
    public void uploadWithoutTokenResolvesMinusOne() throws Exception {
        UpLoadCenter.UPLOAD_URL = api.url() + "/qiniu";
        // Moving the API base to /php-down makes the token request fail. With no token the file
        // must never be posted, and the promise settles with the number -1.
        com.dalmelia.mzg.core.UrlConfig.Url.Api = api.url() + "/php-down";
        File image = File.createTempFile("upload", ".jpg");
        open(AddFeedActivity.class);
        JsPromise uploaded = new JsPromise();
        module(SelectImagesModule.class).requestQiNiuServer(image.getPath(), uploaded);
        waitFor(() -> uploaded.settled);
        assertEquals(-1, uploaded.value);
        assertTrue(api.calls().stream().noneMatch(c -> c.path.equals("/qiniu")));
    }

    @Test
    public void sameNamedImagesFromTwoFoldersGetTheirOwnUploadCopies() throws Exception {
        File folder = Files.createTempDirectory("pick").toFile();
        String[] copies = new String[2];
        for (int i = 0; i < 2; i++) {
            // Both files are named IMG_1.jpg but sit in folders 0 and 1. loadToSave must give each
            // its own copy path, and the second copy must exist as a file.
            File image = new File(folder, i + "/IMG_1.jpg");
            image.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            copies[i] = new CommonUploadProcessor().loadToSave(image.getPath());
        }
        assertNotEquals(copies[0], copies[1]);
        assertTrue(new File(copies[1]).isFile());
    }
}
