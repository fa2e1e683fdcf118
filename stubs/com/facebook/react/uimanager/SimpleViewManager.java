// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.uimanager;

import android.view.View;

/** A ViewManager of views without React children. */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
