package com.dalmelia.mzg.ws.datasource;

import java.util.HashMap;
import java.util.Map;

/**
 * Query conditions handed to a data source: named values that each source reads or copies into
 * its request.
 */
public class DataCondition {

    private Map<String, Object> params = new HashMap<>();

    /**
     * The live map: callers add conditions by putting into it.
     */
    public Map<String, Object> getParams() {
        return params;
    }
}
