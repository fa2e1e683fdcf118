package com.dalmelia.mzg.ws.jsbridge.bridge;

import java.util.List;

/**
 * One call from a web page: the option asked for, its arguments, the stamp that matches the
 * answer to the call, and the page's screen (null when the call came without one).
 */
public class JSRequest {

    private final String option;
    private final List<Object> args;
    private final String stamp;
    private final JSDelegate delegate;

    public JSRequest(String option, List<Object> args, String stamp, JSDelegate delegate) {
        this.option = option;
        this.args = args;
        this.stamp = stamp;
        this.delegate = delegate;
    }

    public String getOption() {
        return option;
    }

    public List<Object> getArgs() {
        return args;
    }

    public JSDelegate getDelegate() {
        return delegate;
    }

    /**
     * Answers the call: runs window.tatoo.callback(stamp, result) in the page, the answer form
     * the app's web pages use. Without a screen there is no page to answer.
     */
    public void callBack(String result) {
        if (delegate == null) {
            return;
        }
        delegate.callBackToJs("javascript:window.tatoo.callback('" + escapeJs(stamp) + "','" + escapeJs(result) + "')");
    }

    /**
     * Escapes a value for a single-quoted JavaScript string; null stays null.
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
}
