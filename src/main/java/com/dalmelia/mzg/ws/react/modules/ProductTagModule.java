/*
 * Passes a tag key and value from JavaScript, under the module name "ProductTag", to the
 * ProductTagsObserver singleton's notify; nothing goes back to JavaScript.
 */
package com.dalmelia.mzg.ws.react.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.mzg.ws.manager.ProductTagsObserver;

public class ProductTagModule extends ReactContextBaseJavaModule {
    public ProductTagModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ProductTag";
    }

    @ReactMethod
    public void productTags(String tagKey, String tagValue) {
        ProductTagsObserver.getInstance().notify(tagKey, tagValue);
    }
}
