/*
 * Formats like and comment counts for display: zero gives an empty string, small counts are shown
 * as-is, and large ones are shortened to thousands with a "k" suffix.
 */
package com.dalmelia.mzg.core.policy;

import com.dalmelia.mzg.core.utils.StringUtils;

public class FeedUtil {

    private static String processCount(int count) {
        // Empty rather than "0", so no count is shown at all.
        if (count == 0) {
            return "";
        }
        // 9998 still prints in full; 9999 and above are truncated to whole thousands, so 9999
        // gives "9k" and 12345 gives "12k".
        if (count < 9999) {
            return String.valueOf(count);
        }
        else {
            // 处理大于等于9999的
            return StringUtils.join(count / 1000, "k");
        }
    }

    public static String processLike(int likes) {
        return processCount(likes);
    }

    public static String processComment(int comment) {
        return processCount(comment);
    }
}
