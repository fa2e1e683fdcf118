package com.dalmelia.mzg.ws.jsbridge.reach;

import com.dalmelia.mzg.ws.jsbridge.bridge.JSRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the classes whose public no-argument methods web pages call through JSBridge. The
 * bridge stores the page's request under its option before the method runs; the method reads it
 * with getRequest and may drop it with removeOption.
 */
public abstract class JSBaseReach {

    private final Map<String, JSRequest> requests = new HashMap<>();

    /**
     * Replaces any earlier request of the same option.
     */
    public void addRequest(JSRequest request) {
        requests.put(request.getOption(), request);
    }

    public JSRequest getRequest(String option) {
        return requests.get(option);
    }

    public void removeOption(String option) {
        requests.remove(option);
    }
}
