/*
 * Shows the signed-in user's store QR code, with the nickname, avatar and a background image, and
 * lets the user share or save it. onWmCreate fetches the account and store from AccountProvider
 * before initView, which encodes the store URL into the shared bitmap field that shareQrCode and
 * saveQrCode later write to disk. When the store is null or its URL is empty, none of these views
 * are filled and bitmap stays null. Tapping the share icon or the QR image opens a two-item dialog
 * that chooses between sharing and saving.
 */
package com.dalmelia.mzg.ws.module.qrcode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Store;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.utils.BitmapUtils;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;
import com.dalmelia.mzg.ws.utils.OnLineParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Hashtable;

public class MyQrCodeActivity extends BaseActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private Account user;
    private Store store;
    private ImageView ivBackground;
    ImageView ivQrCode;
    private TextView tvStoreName;

    private ImageView icUserIcon;
    private Picasso picasso;

    private Bitmap bitmap;
    private AlertDialog dailog;

    @Override
    protected void onWmCreate(Bundle savedInstaceState) {
        setContentView(R.layout.activity_myqrcode);
        // Picasso has to be set before initView, which uses it to load the avatar and the
        // background.
        picasso = Picasso.with(this);
        user = AccountProvider.getInstance().getAccount();
        store = AccountProvider.getInstance().getStore();
        initView();
    }

    public void initView(){
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivShare).setOnClickListener(this);

        ivBackground = (ImageView) findViewById(ResourcesUtils.id("ivBackground"));
        ivQrCode = (ImageView) findViewById(ResourcesUtils.id("iv_qrCode"));
        ivQrCode.setOnClickListener(this);
        icUserIcon = (ImageView)findViewById(ResourcesUtils.id("iv_icon"));

        tvStoreName = (TextView)findViewById(ResourcesUtils.id("tv_store_name"));
        if (null != store && !TextUtils.isEmpty(store.getUrl())) {
            try {
                // The side length is 225 dp converted to pixels and is used as both width and
                // height; a WriterException leaves the QR view empty and bitmap unset.
                bitmap = createQRCode(store.getUrl(), ContextUtils.dip2px(225));
                ivQrCode.setImageBitmap(bitmap);
            }catch (WriterException e){

            }
            if (!TextUtils.isEmpty(user.getNickname())) {
                tvStoreName.setText(user.getNickname());
            }
            RequestCreator requestCreator;
            if (TextUtils.isEmpty(user.getAvatar())) {
                requestCreator = picasso.load(R.drawable.default_micro);
            } else {
                // The same avatar URL at size 96 is used for the background, while the second load
                // below draws a circle-cropped copy into the avatar view and falls back to the
                // default avatar drawable while loading or on error. When there is no avatar, only
                // the background is loaded, from default_micro, and the avatar view is left
                // untouched.
                requestCreator  = picasso.load(ImageUrlUtils.avatar(user.getAvatar(), 96));
                picasso.load(ImageUrlUtils.avatar(user.getAvatar(), 96))
                        .transform(new CircleTranslation(96))
                        .placeholder(R.drawable.ic_micro_site_avatar_default)
                        .error(R.drawable.ic_micro_site_avatar_default)
                        .into(icUserIcon);
            }
            // This transformation shows a toast and returns the source bitmap unchanged; Picasso
            // uses its key "gaosi" to tell this transformed result apart in its cache.
            requestCreator.transform(new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    ToastUtils.showToastSafe("高斯模糊");
                    return source;
                }

                @Override
                public String key() {
                    return "gaosi";
                }
            })
                    .into(ivBackground);
        }
    }

    /**
     * 用字符串生成二维码
     *
     * @param str
     * @return Bitmap
     * @throws WriterException
     */
    private Bitmap createQRCode(String str, int widthAndHeight)
            throws WriterException {

        // The UTF-8 character set hint makes sure non-ASCII text in the string is encoded
        // correctly.
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);

        // The dimensions are read back from the matrix instead of being taken from the argument.
        int width = matrix.getWidth();
        int height = matrix.getHeight();

        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so with width 10 the module at (x=3, y=2) lands at
                // index 2*10+3 = 23; set modules become opaque black and the rest opaque white.
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
                else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,  Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }


    private void shareQrCode(){
        ShareActivity.ShareParams params = new ShareActivity.ShareParams();
        OnLineParams onLineParams = OnLineParams.getInstance();

        // Share and save both write to the same qrcode.png in FileUtils.getDir(), so each one
        // overwrites the last.
        String filePath = BitmapUtils.saveBitmap2file(bitmap, FileUtils.getDir()+ "qrcode.png");

        params.setImageUrl(filePath);
        params.setTitle(onLineParams.getShare_product_title());

        ShareActivity.startActivity(this, params);
    }

    private void saveQrCode(){
        String filePath = BitmapUtils.saveBitmap2file(bitmap, FileUtils.getDir()+ "qrcode.png");
        // An empty path from saveBitmap2file is treated as a failed write.
        if (!TextUtils.isEmpty(filePath)) {
            ToastUtils.showCommonSafe(this, "保存成功," + filePath);
            File file = new File(filePath);
            try {
                // Besides the file write, the image is inserted into the system gallery and a
                // media-scan broadcast is sent for the file; if insertImage throws
                // FileNotFoundException, a failure toast is shown instead.
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), "qrcode.png", null);
                ToastUtils.showLongCommonSafe(this, "保存成功，请您到 相册/图库 中查看");
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            } catch (FileNotFoundException e) {
                ToastUtils.showLongCommonSafe(this, "保存失败");
                e.printStackTrace();
            }
        } else {
            ToastUtils.showCommonSafe(this, "保存失败");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back finishes right away, and the return keeps it out of the dialog check below.
        if (id == R.id.ivBack) {
            finish();
            return;
        }

        if (id == R.id.ivShare || id == R.id.iv_qrCode) {
            showDialog();
        }
    }

    private void showDialog(){
        // The dialog is built once on first use and then reused; item 0 shares, and any other
        // index saves.
        if(dailog==null){
            String [] items = {"分享","保存到本地"};
            dailog = new AlertDialog.Builder(this)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(which==0){
                                shareQrCode();
                            }else{
                                saveQrCode();
                            }
                        }
                    })
                    .create();
            dailog.setCanceledOnTouchOutside(true);
        }
        dailog.show();
    }
}
