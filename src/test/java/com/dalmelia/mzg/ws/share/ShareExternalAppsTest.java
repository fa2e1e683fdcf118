/*
 * Drives the app's share and hand-off paths from a JS-hosted feed screen and checks what leaves
 * the app. Each test first opens NewFeedDetailActivity, which is the activity the React bridge
 * modules act on. It then calls a module method and reads Robolectric's shadows: started intents,
 * toasts, dialogs, SDK log lines and the clipboard. The tests idle the main looper before reading
 * a toast, so that posted work has run. The last test builds a real QR picture and feeds it back
 * to the scanner as a gallery result.
 */
package com.dalmelia.mzg.ws.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.module.zxing.CaptureActivity;
import com.dalmelia.mzg.ws.react.activity.feed.NewFeedDetailActivity;
import com.dalmelia.mzg.ws.react.modules.AtTattooersModule;
import com.dalmelia.mzg.ws.react.modules.LogoutModule;
import com.dalmelia.mzg.ws.react.modules.NativeUtilsModule;
import com.dalmelia.mzg.ws.react.modules.NavigatorModule;
import com.dalmelia.mzg.ws.react.modules.UMSocialModule;
import com.facebook.react.bridge.JavaOnlyMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Share & external apps: sharing through the share panel to the WeChat SDK, launching WeChat
 * mini programs, the contact dialog (copy the WeChat id, dial) and the QR scanner. WeChat is not
 * on this phone: the served WeChat SDK says so, which is where the app hands off.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareExternalAppsTest extends JsTestBase {

    /**
     * Shared share payload for the panel tests: its link_url is what the panel's ShareParams
     * carry, and it is the second half of the SMS body.
     */
    private static final JavaOnlyMap FEED = JavaOnlyMap.of("title", "Rose", "desc", "A rose tattoo",
            "img_url", "http://img.example/1.jpg", "link_url", "http://h5.example/feed/1");

    /**
     * Returns the opened screen so a test can take the intents that the modules start from it.
     */
    private Activity jsScreen() {
        return open(NewFeedDetailActivity.class);
    }

    @Test
    public void shareWebOpensThePanelAndWeChatGoesToTheWeChatSdk() throws Exception {
        Activity js = jsScreen();
        module(UMSocialModule.class).shareWeb(FEED, new JsPromise());
        // The panel is started from the JS screen, so its intent is taken from that activity's
        // shadow rather than from the application.
        Intent panelIntent = shadowOf(js).getNextStartedActivity();
        assertEquals("http://h5.example/feed/1", ((ShareActivity.ShareParams) panelIntent.getSerializableExtra("share_params")).getTargetUrl());
        // Building the panel from its intent lets the test click its share targets by their label.
        Activity panel = open(panelIntent);
        click(panel, "微信好友");
        // Runs the work posted to the main looper so the toast from the WeChat hand-off is shown
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the WeChat SDK finds no WeChat app here
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void panelSmsOpensMessagingWithTitleAndLink() throws Exception {
        Activity js = jsScreen();
        module(UMSocialModule.class).shareWeb(FEED, new JsPromise());
        Activity panel = open(shadowOf(js).getNextStartedActivity());
        // A fake messaging app, registered for ACTION_SENDTO with an "smsto:" Uri, so that this
        // intent resolves in Robolectric's package manager.
        ResolveInfo messaging = new ResolveInfo();
        messaging.activityInfo = new ActivityInfo();
        messaging.activityInfo.packageName = "com.android.mms";
        messaging.activityInfo.name = "com.android.mms.Compose";
        messaging.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), messaging);
        click(panel, "短信");
        Intent sms = shadowOf(panel).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("Rose http://h5.example/feed/1", sms.getStringExtra("sms_body"));
    }

    @Test
    public void weiboAndQqSharesSayNotAvailableAndNoLinkSharesNothing() throws Exception {
        Activity js = jsScreen();
        // The "0" share is expected to end in a toast and not in a panel; the looper is idled
        // before the toast is read.
        module(UMSocialModule.class).share("0", FEED, new JsPromise());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂不支持分享到微博", ShadowToast.getTextOfLatestToast());
        // With an empty link_url, shareWeb starts no panel, so the JS screen has no next started
        // activity.
        module(UMSocialModule.class).shareWeb(JavaOnlyMap.of("title", "Rose", "desc", "", "img_url", "", "link_url", ""), new JsPromise());
        assertNull(shadowOf(js).getNextStartedActivity());
    }

    @Test
    public void weChatOnlyShareShowsJustTheTwoWeChatTargets() throws Exception {
        Activity js = jsScreen();
        module(UMSocialModule.class).shareWXHYAndPYQ(JavaOnlyMap.of("sharedURL", "http://h5.example/feed/1",
                "title", "Rose", "content", "A rose", "shareImg", "http://img.example/1.jpg"));
        Activity panel = open(shadowOf(js).getNextStartedActivity());
        // isShown is true only if the view and all its ancestors are visible, so this checks that
        // the rows really show.
        assertTrue(panel.findViewById(R.id.ll_wx).isShown() && panel.findViewById(R.id.ll_pyq).isShown());
        assertTrue(!panel.findViewById(R.id.ll_qq).isShown() && !panel.findViewById(R.id.ll_sms).isShown());
    }

    @Test
    public void miniProgramRouteHandsTheLaunchToTheWeChatSdk() throws Exception {
        Activity js = jsScreen();
        // Cleared so that only log lines written by the push below are searched.
        ShadowLog.clear();
        // The "jishiqi" route with null params goes to the WeChat SDK and starts no activity, and
        // the SDK logs a "sendReq failed" line under its tag.
        module(NavigatorModule.class).push("jishiqi", null);
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertNull(shadowOf(js).getNextStartedActivity());
    }

    @Test
    public void contactDialogCopiesTheWeChatIdThenOpensWeChat() throws Exception {
        // Static runtime fields are set before the dialog opens; the clipboard assert shows the
        // dialog takes the WeChat id from them.
        AppRuntime.signTattooistKefuWx = "kefu-wx";
        AppRuntime.signTattooistKefuPhone = "4000000000";
        jsScreen();
        module(AtTattooersModule.class).showWeixinAndPhoneDialogView();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu-wx", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A second tap on the same view is expected to go on to the WeChat hand-off, which ends in
        // the install toast.
        dialog.findViewById(R.id.tvCopy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callOpensTheDialerWithTheNumberAndAnEmptyNumberIsRefused() throws Exception {
        Activity js = jsScreen();
        // An empty number gives only a toast; the dial check below is made on a later call.
        module(NativeUtilsModule.class).callWithPhoneNumber("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该号码无效", ShadowToast.getTextOfLatestToast());
        module(NativeUtilsModule.class).callWithPhoneNumber("4000000000");
        // ACTION_DIAL opens the dialer with the number filled in, and the tel: Uri carries that
        // number unchanged.
        Intent dial = shadowOf(js).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningAQrPictureOpensTheLinkedPage() throws Exception {
        // Granted up front so the scanner opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity js = jsScreen();
        // the scanner answers every fifth tap
        for (int i = 0; i < 5; i++) {
            module(LogoutModule.class).clickScan();
        }
        CaptureActivity scanner = open(shadowOf(js).getNextStartedActivity());
        // Five taps start exactly one scanner; the JS screen has nothing else queued.
        assertNull(shadowOf(js).getNextStartedActivity());
        click(scanner, "相册");
        ShadowActivity.IntentForResult album = shadowOf(scanner).getNextStartedActivityForResult();
        // Stands in for the gallery: the album request is answered RESULT_OK with a file Uri of a
        // generated QR PNG.
        shadowOf(scanner).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrPicture("https://h5.example/share/42"))));
        Intent page = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example/share/42", page.getStringExtra("url"));
        // After it hands the decoded URL to WebViewActivity, the scanner finishes.
        assertTrue(scanner.isFinishing());
    }

    /** A picture of a QR code holding the text, as a phone's gallery would give it. */
    private static File qrPicture(String text) throws Exception {
        // A 300 by 300 module matrix, where get(x, y) is true for a dark cell.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // try-with-resources closes the stream, so the PNG is complete before its Uri is handed to
        // the scanner.
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
