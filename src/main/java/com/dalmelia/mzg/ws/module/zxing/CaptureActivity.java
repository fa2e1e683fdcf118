/*
 * Reads QR codes with a ZXing reader limited to that format, from camera preview frames or from a
 * picture chosen in the gallery. onResume opens the camera if the preview surface is already
 * valid, and otherwise surfaceCreated does. The camera closes on pause or when the surface goes
 * away. Frames are fetched one at a time: each preview callback hands the bytes to a background
 * HandlerThread. That thread decodes and posts back to the main thread, which either handles the
 * text or asks for another frame 300 ms later. The handled flag lets only the first result act,
 * and handleResult closes the screen.
 */
package com.dalmelia.mzg.ws.module.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.react.WebToNativeInterceptor;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a QR code with the camera, or from a picture chosen in the gallery. A web link opens in
 * the app (a mall link in its native screen, any other in the web page screen); other text is
 * shown in a toast. Camera permission is asked for by the caller.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Matched in onActivityResult to recognise the picture chooser's reply.
     */
    private static final int REQUEST_CODE_PICTURE = 1;
    /**
     * Pause between two decode attempts on preview frames.
     */
    private static final long FRAME_INTERVAL = 300;
    /**
     * Chosen pictures are scaled down to about this size before decoding.
     */
    private static final int MAX_PICTURE_SIZE = 1024;

    /**
     * Shared by frame decodes on the decode thread and picture decodes on the main thread. Its
     * hints are set once in onWmCreate, and decode resets it after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A new thread is made on each resume and quit on each pause, so decodeHandler always points
     * at the current looper.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * Set by the first handleResult call and never cleared: it stops requestFrame and makes later
     * results no-ops.
     */
    private boolean handled;

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // POSSIBLE_FORMATS restricts the reader to QR codes. TRY_HARDER makes it spend more time
        // on each image, which for frames happens on the decode thread.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.svPreview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvAlbum).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A HandlerThread that has quit cannot be started again, so each resume needs a fresh one.
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            startCamera();
        }
    }

    @Override
    public void onPause() {
        // Releasing the camera first ends frame delivery before the decode looper shuts down.
        // Quitting the looper drops any decode still queued.
        stopCamera();
        decodeThread.quit();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // startCamera returns at once if onResume already opened the camera.
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview draws into this surface, so the camera is released before the surface goes
        // away.
        stopCamera();
    }

    /**
     * Opens the back camera, shows its preview upright and starts asking for frames. A camera that
     * cannot be opened leaves the picture choice.
     */
    private void startCamera() {
        // Guards against a double open, since both onResume and surfaceCreated call this.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open() returns null on a device without a back-facing camera; the gallery
            // button still works then.
            if (camera == null) {
                return;
            }
            // Rotates only the on-screen preview for portrait; the frame bytes reach the decoder
            // unrotated, which the QR reader copes with.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only if the camera lists it; otherwise the camera's default
            // focus mode stays.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            // Only the first frame is requested here; every later request comes from the decode
            // loop.
            requestFrame();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showCommonSafe(this, "无法打开相机");
            stopCamera();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            // The callback is cleared before stopping so that a pending one-shot request does not
            // fire into a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        // A delayed request that lands after pause finds camera null and stops there. When the
        // screen resumes, startCamera begins the loop again.
        if (camera == null || handled) {
            return;
        }
        // A one-shot callback delivers a single frame. The next frame is asked for only after this
        // one is decoded, so at most one decode runs at a time and frames never queue up.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera cam) {
                final Camera.Size size = cam.getParameters().getPreviewSize();
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Preview frames are NV21: the first width * height bytes are the
                        // luminance plane the reader needs.
                        String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height,
                                0, 0, size.width, size.height, false));
                        // Results go back to the main thread, where camera and handled are used.
                        // Found text is handled at once; otherwise the next frame is asked for 300
                        // ms later, so each cycle takes the decode time plus 300 ms.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (text != null) {
                                    handleResult(text);
                                } else {
                                    requestFrame();
                                }
                            }
                        }, text != null ? 0 : FRAME_INTERVAL);
                    }
                });
            }
        });
    }

    /**
     * The text of the QR code in the image, or null when none is found.
     */
    private String decode(LuminanceSource source) {
        try {
            // decodeWithState keeps the hints set in onWmCreate, whereas ZXing's plain decode
            // would clear them on each call.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs whether or not a code was found, so no state carries over into the next frame
            // or picture.
            reader.reset();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvAlbum) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty reply is ignored and the scanner stays open.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            String text = decodePicture(data.getData());
            if (text != null) {
                handleResult(text);
            } else {
                ToastUtils.showCommonSafe(this, "未识别到二维码");
            }
        }
    }

    private String decodePicture(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture's size. It needs its own stream, because the
            // pixel pass below must start from the beginning again.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Doubles the sample size while halving once more would still leave a side of at least
            // 1024. For 4000x3000: 4000/2 = 2000 is at least 1024, so sample becomes 2. Then
            // 4000/4 = 1000 and 3000/4 = 750 are both below 1024, so the loop stops and the
            // picture decodes at 2000x1500. A picture of 1000x800 keeps sample 1.
            int sample = 1;
            while (options.outWidth / (sample * 2) >= MAX_PICTURE_SIZE || options.outHeight / (sample * 2) >= MAX_PICTURE_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Copies the pixels as ARGB ints for RGBLuminanceSource; the bitmap is recycled once
            // they are copied.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            bitmap.recycle();
            return decode(new RGBLuminanceSource(width, height, pixels));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Acts on the first code read; the scanner then closes.
     */
    protected void handleResult(String text) {
        // Both the camera loop and a picked picture can reach this method; only the first call
        // acts.
        if (handled) {
            return;
        }
        handled = true;
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showCommonSafe(this, "未识别到二维码");
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            if (!WebToNativeInterceptor.tryIntercept(text)) {
                WebViewActivity.startActivity(this, "", text, null, null, -1);
            }
        } else {
            ToastUtils.showCommonSafe(this, text);
        }
        // Every branch ends here, the toast branches included, so the scanner closes after its
        // first result.
        finish();
    }
}
