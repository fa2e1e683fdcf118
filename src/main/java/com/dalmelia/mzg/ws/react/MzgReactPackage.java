/*
 * Gives React Native the app's own native modules and view managers. The framework calls
 * createNativeModules and createViewManagers with the application's React context, and each call
 * builds new instances rather than reusing earlier ones. Modules take that context in their
 * constructors, while view managers take none. A module or view manager that is not listed here
 * cannot be reached from JavaScript. Adding one therefore means adding its constructor call to the
 * matching list below.
 */
package com.dalmelia.mzg.ws.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalmelia.mzg.ws.react.modules.AdNavigatorModule;
import com.dalmelia.mzg.ws.react.modules.AtTattooersModule;
import com.dalmelia.mzg.ws.react.modules.DeviceInfoModule;
import com.dalmelia.mzg.ws.react.modules.HXUtilsModule;
import com.dalmelia.mzg.ws.react.modules.ImagePreviewModule;
import com.dalmelia.mzg.ws.react.modules.JSActivityModule;
import com.dalmelia.mzg.ws.react.modules.LogoutModule;
import com.dalmelia.mzg.ws.react.modules.ModelUtilsModule;
import com.dalmelia.mzg.ws.react.modules.NativeDialogModule;
import com.dalmelia.mzg.ws.react.modules.NativeSameCityDialogModule;
import com.dalmelia.mzg.ws.react.modules.NativeUserAgreementModule;
import com.dalmelia.mzg.ws.react.modules.NativeUtilsModule;
import com.dalmelia.mzg.ws.react.modules.NavigatorModule;
import com.dalmelia.mzg.ws.react.modules.PayModule;
import com.dalmelia.mzg.ws.react.modules.ProductTagModule;
import com.dalmelia.mzg.ws.react.modules.ReactEventBusModule;
import com.dalmelia.mzg.ws.react.modules.SalesModule;
import com.dalmelia.mzg.ws.react.modules.SelectCityModule;
import com.dalmelia.mzg.ws.react.modules.SelectCountryModule;
import com.dalmelia.mzg.ws.react.modules.SelectImagesModule;
import com.dalmelia.mzg.ws.react.modules.SelectYearModule;
import com.dalmelia.mzg.ws.react.modules.StateModule;
import com.dalmelia.mzg.ws.react.modules.UMAnalyticsModule;
import com.dalmelia.mzg.ws.react.modules.UMOneKeyLoginModule;
import com.dalmelia.mzg.ws.react.modules.UMSocialModule;
import com.dalmelia.mzg.ws.react.modules.VideoAboutModule;
import com.dalmelia.mzg.ws.react.view.expression.ReactChatInputManager;
import com.dalmelia.mzg.ws.react.view.expression.ReactPublishFeedChatInputManager;
import com.dalmelia.mzg.ws.react.view.home.ReactHomeBannerManager;
import com.dalmelia.mzg.ws.react.view.home.ReactHomeFanShowManager;
import com.dalmelia.mzg.ws.react.view.home.ReactHomeHeaderManager;
import com.dalmelia.mzg.ws.react.view.home.ReactHomeSpecialTattooManager;
import com.dalmelia.mzg.ws.react.view.shortVideo.ReactFeedDetailVideoPlayerManager;
import com.dalmelia.mzg.ws.react.view.shortVideo.ReactVideoPlayerManager;
import com.dalmelia.mzg.ws.react.view.thirdAd.banner.ReactAdBannerManager;
import com.dalmelia.mzg.ws.react.view.thirdAd.banner.ReactGDTAdBannerManager;
import com.dalmelia.mzg.ws.react.view.thirdAd.express.ReactAdExpressManager;
import com.dalmelia.mzg.ws.react.view.thirdAd.express.ReactAdExpressMarqueeManager;
import com.dalmelia.mzg.ws.react.view.thirdAd.express.ReactAdUpTextDownImageManager;
import com.dalmelia.mzg.ws.react.view.thirdAd.express.ReactGDTAdExpressMarqueeManager;
import com.dalmelia.mzg.ws.react.view.thirdAd.express.ReactGDTAdUpTextDownImageManager;

import java.util.Arrays;
import java.util.List;

/**
 * The app's native modules and view managers, handed to React Native by the Application's host.
 */
public class MzgReactPackage implements ReactPackage {

    /**
     * Builds 26 modules, one of each class imported from the modules package, all bound to the
     * same application context. Each module is exposed to JavaScript under the name its getName
     * method returns, and React Native expects those names to be unique within the app.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList gives a fixed-size list, so nothing can be added to it after it is
        // returned. A new module belongs in this call, and any constructor that needs other
        // arguments must get them here as well.
        return Arrays.<NativeModule>asList(
                new AdNavigatorModule(reactContext),
                new AtTattooersModule(reactContext),
                new DeviceInfoModule(reactContext),
                new HXUtilsModule(reactContext),
                new ImagePreviewModule(reactContext),
                new JSActivityModule(reactContext),
                new LogoutModule(reactContext),
                new ModelUtilsModule(reactContext),
                new NativeDialogModule(reactContext),
                new NativeSameCityDialogModule(reactContext),
                new NativeUserAgreementModule(reactContext),
                new NativeUtilsModule(reactContext),
                new NavigatorModule(reactContext),
                new PayModule(reactContext),
                new ProductTagModule(reactContext),
                new ReactEventBusModule(reactContext),
                new SalesModule(reactContext),
                new SelectCityModule(reactContext),
                new SelectCountryModule(reactContext),
                new SelectImagesModule(reactContext),
                new SelectYearModule(reactContext),
                new StateModule(reactContext),
                new UMAnalyticsModule(reactContext),
                new UMOneKeyLoginModule(reactContext),
                new UMSocialModule(reactContext),
                new VideoAboutModule(reactContext));
    }

    /**
     * Builds 15 view managers for the video players, the ad views, the chat input views and the
     * home page views. None of them takes the context at construction. A manager receives its
     * context later, when React Native asks it to create a view, and each one is matched to its
     * JavaScript component by the name it reports.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Several managers come in pairs that differ only by GDT in the name: the marquee, the
        // up-text-down-image and the banner managers. Each one of a pair is registered separately,
        // so a JavaScript screen can use either component, and both must stay in this list to
        // remain usable.
        return Arrays.<ViewManager>asList(
                new ReactFeedDetailVideoPlayerManager(),
                new ReactVideoPlayerManager(),
                new ReactAdExpressManager(),
                new ReactGDTAdUpTextDownImageManager(),
                new ReactAdUpTextDownImageManager(),
                new ReactGDTAdExpressMarqueeManager(),
                new ReactAdExpressMarqueeManager(),
                new ReactGDTAdBannerManager(),
                new ReactAdBannerManager(),
                new ReactPublishFeedChatInputManager(),
                new ReactChatInputManager(),
                new ReactHomeSpecialTattooManager(),
                new ReactHomeFanShowManager(),
                new ReactHomeBannerManager(),
                new ReactHomeHeaderManager());
    }
}
