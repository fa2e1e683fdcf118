/*
 * Exposes device helpers to JavaScript under the module name "ModelUtils": a full-screen device
 * check, a screenshot of the current window, AES encryption and decryption, and a shortcut to this
 * app's system settings page. ShotView calls capture, then hands the bitmap to saveImage.
 * saveImage writes a JPEG, adds it to the system gallery and asks the media scanner to index the
 * file. encrypt and decrypt share only the key text: encrypt returns it, and parseKey turns it
 * back into bytes.
 */
package com.dalmelia.mzg.ws.react.modules;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.utils.BitmapUtils;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.mzg.ws.utils.AESUtil;
import com.dalmelia.mzg.ws.utils.ModelUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ModelUtilsModule extends ReactContextBaseJavaModule {

    public ModelUtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ModelUtils";
    }

    @ReactMethod
    public void isAllScreenDevice(Promise promise) {
        // Resolves the strings "YES" or "NO" rather than a boolean, so JavaScript callers must
        // compare against those strings.
        promise.resolve(ModelUtils.isAllScreenDevice(getCurrentActivity()) ? "YES" : "NO");
    }

    @ReactMethod
    public void ShotView() {
        Activity activity = getCurrentActivity();
        // The bitmap is the decor view's drawing cache, so it covers the activity's whole window
        // and not only the React root view.
        Bitmap bitmap = capture(activity);
        saveImage(bitmap, activity);
    }

    public Bitmap capture(Activity activity) {
        //设置状态可以获取快照
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        Bitmap bitmap = activity.getWindow().getDecorView().getDrawingCache();
        return bitmap;
    }
    public void saveImage(Bitmap bitmap, Activity activity) {
        String Tempname = "pic_";
        // The name is "pic_" plus a 14-digit timestamp to the second plus ".jpg", so two saves
        // within the same second get the same file name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String date2 = formatter.format(date);
        String filename = Tempname + date2 + ".jpg";
        // saveBitmap2file's return value counts as the written path; an empty or null result shows
        // a failure toast and returns before the media store is touched.
        String path = BitmapUtils.saveBitmap2file(bitmap, FileUtils.getDir() + filename);
        if (!TextUtils.isEmpty(path)) {
            ToastUtils.showLongCommonSafe(activity, "保存成功," + path);
        } else {
            ToastUtils.showCommonSafe(activity, "保存失败");
            return;
        }
        File file = new File(path);
        try {
            // insertImage adds an entry to the system gallery with filename as its title; a
            // FileNotFoundException, thrown when the file at this path cannot be opened, is caught
            // below and shows a failure toast.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), filename, null);//插入图片到系统相册
            ToastUtils.showLongCommonSafe(activity, "保存成功，请您到 相册/图库 中查看");
            // The scan broadcast asks the media scanner to index the saved file itself, so the
            // file under FileUtils.getDir() also shows up in media queries.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));// 发送广播通知更新数据库

        } catch (FileNotFoundException e) {
            ToastUtils.showLongCommonSafe(activity, "保存失败");
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void encrypt(String dataBeEntrypted, Promise promise) {
        // A new key is generated on every call, with 256 passed as its size, so each ciphertext
        // pairs only with the key returned beside it.
        byte[] key = AESUtil.generateKey(256);
        try {
            String encryptedData = AESUtil.encrypt(dataBeEntrypted, key);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("encryptedData", encryptedData);
            // Arrays.toString writes the key as signed byte values in brackets, e.g. bytes 1, -2
            // and 127 become "[1, -2, 127]", which is the form parseKey reads back.
            jsonObject.put("key", Arrays.toString(key));
            promise.resolve(jsonObject.toJSONString());

        } catch (Exception e) {
            // Any failure resolves an empty string instead of rejecting, so callers have to test
            // for "".
            promise.resolve("");
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void decrypt(String encryptedData, String key, Promise promise) {
        try {
            // A bracketed key from encrypt is read back as its list of bytes; any other key string
            // becomes bytes through getBytes() in the default charset. Any failure resolves "".
            String decryptedData = AESUtil.decrypt(encryptedData, parseKey(key));
            promise.resolve(decryptedData);
        } catch (Exception e) {
            promise.resolve("");
            e.printStackTrace();
        }
    }

    /**
     * Example: "[1, -2, 127]" loses its brackets, splits on commas and gives bytes {1, -2, 127},
     * and "[]" gives an empty array. "[200]" or "[a]" makes Byte.parseByte throw, so the whole
     * string, brackets included, goes through getBytes. Text without brackets always goes through
     * getBytes. A null key throws NullPointerException, which decrypt catches.
     */
    private static byte[] parseKey(String key) {
        if (key.startsWith("[") && key.endsWith("]")) {
            String body = key.substring(1, key.length() - 1).trim();
            if (body.isEmpty()) {
                return new byte[0];
            }
            String[] parts = body.split(",");
            byte[] bytes = new byte[parts.length];
            try {
                for (int i = 0; i < parts.length; i++) {
                    bytes[i] = Byte.parseByte(parts[i].trim());
                }
                return bytes;
            } catch (NumberFormatException e) {
                // Not a list of bytes: the bracketed text is the key itself.
            }
        }
        return key.getBytes();
    }

    @ReactMethod
    public void startAppSettingDetail() {
        // The package: URI points the settings screen at this app's own details page.
        Uri packageURI = Uri.parse("package:" + ContextUtils.getContext().getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The launch goes through ContextUtils.getContext() and not the current activity, and
        // Android needs NEW_TASK when an activity is started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(packageURI);
        ContextUtils.getContext().startActivity(intent);
    }
}
