/*
 * Builds image-processing URLs by appending an imageView2 query (mode, target size, jpg,
 * interlaced) to an image address. Sizes come from dip conversion, cell sizes, screen width or
 * explicit arguments. Two helpers also read pixel dimensions embedded as "<W>X<H>" in image names,
 * and one fits them within a maximum length.
 */
package com.dalmelia.mzg.core.policy;

import android.util.Log;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.utils.StringUtils;

public class ImageUrlUtils {

    /**
     * When true, each builder except scaleByWidthHeight and url logs the generated URL.
     */
    private static boolean DEBUG = false;

    private static final String TAG = "ImageUrlUtils";
    public static String avatar(String originalUrl, int size) {
        // Requests roughly two thirds of the pixel size of the given dip size.
        String url = StringUtils.join(originalUrl, "?imageView2/1/w/", (int) (ContextUtils.dip2px(size) / 3 * 2F), "/format/jpg/interlace/1");
        if (DEBUG) {
            Log.i(TAG, url);
        }
        return url;
    }

    public static String centerCrop(String originalUrl, int cellSize) {
        // 指定中心裁剪，短边缩放到指定大小
        String url = StringUtils.join(originalUrl, "?imageView2/1/w/", (int) (cellSize / 3 * 2F), "/format/jpg/interlace/1");
        if (DEBUG) {
            Log.i(TAG, url);
        }
        return url;
    }

    public static String scaleByWidthHeight(String originalUrl, int width, int height) {
        // Uses exact width and height with no two-thirds reduction and no logging.
        String url = StringUtils.join(originalUrl, "?imageView2/1/w/", width, "/h/", height, "/format/jpg/interlace/1");
        return url;
    }

    public static String centerByWidth(String originalUrl, int cellSize) {
        // 直接裁剪
        String url = StringUtils.join(originalUrl, "?imageView2/2/w/", (int) (cellSize / 3 * 2F), "/format/jpg/interlace/1");
        if (DEBUG) {
            Log.i(TAG, url);
        }
        return url;
    }

    public static String justScreenWidth(String originalUrl) {
        // 直接裁剪，最大宽度为屏幕宽度，高度不限制
        String url = StringUtils.join(originalUrl, "?imageView2/2/w/", ContextUtils.getScreenSize()[0], "/format/jpg/interlace/1");
        if (DEBUG) {
            Log.i(TAG, url);
        }
        return url;
    }

    public static String just2ScreenWidth(String originalUrl) {
        // Twice the screen width in pixels.
        String url = StringUtils.join(originalUrl, "?imageView2/2/w/", ContextUtils.getScreenSize()[0] * 2, "/format/jpg/interlace/1");
        if (DEBUG) {
            Log.i(TAG, url);
        }
        return url;
    }

    public static String scaleByMaxLength(String originalUrl, int cellSize) {
        // 指定最大边的大小，保持宽高比
        String url = StringUtils.join(originalUrl, "?imageView2/0/w/", (int) (cellSize / 3 * 2f), "/format/jpg/interlace/1");
        if (DEBUG) {
            Log.i(TAG, url);
        }
        return url;
    }

    public static String url(String originUrl, int width) {
        // Also lowers quality to 50.
        String url = StringUtils.join(originUrl, "?imageView2/2/w/", width, "/q/50/format/jpg/interlace/1");
        return url;
    }

    public static int height(String id, int newWidth) {
        int height = 0;
        // Expects the second "_"-separated part of id to start with "<W>X<H>". For example,
        // "img_400X300" with newWidth 200 gives 300 / 400 * 200 = 150. An id without "_" throws
        // ArrayIndexOutOfBoundsException.
        String s = id.split("_")[1];
        String[] size = s.split("X");
        float w = Float.parseFloat(size[0]);
        float h = Float.parseFloat(size[1]);
        height = (int)(h/w*newWidth);
        return height;
    }

    /**
     * 获取图片的宽高
     */
    public static int[] getPicSizeByUrl(String picName, String separator) {
        if (! picName.contains(separator)) {
            return null;
        }
        // split treats separator as a regular expression while contains treats it literally. The
        // name must split into exactly two parts, or the method returns null. For example,
        // "pic_640X480" with "_" gives {640, 480}.
        String[] split0 = picName.split(separator);
        if (split0.length != 2) {
            return null;
        }
        String[] split1 = split0[1].split("X");
        int[] temp = new int[2];
        temp[0] = Integer.parseInt(split1[0]);
        temp[1] = Integer.parseInt(split1[1]);
        return temp;
    }

    /**
     * 根据最大长度获得最合适的长宽尺寸
     */
    public static int[] getSizeByMaxLength(int[] ints, int maxLength){
        if (ints == null || ints.length != 2) {
            return null;
        }
        int[] result = new int[2];
        int w = ints[0];
        int h = ints[1];

        // Both sides strictly under maxLength are kept unchanged. Otherwise the longer side
        // becomes maxLength and the other is scaled with integer division, so 1200x800 with max
        // 600 gives 600x400. A square falls to the else branch and becomes maxLength on both
        // sides.
        if (w < maxLength && h < maxLength) {
            // 小图不裁切
            result[0] = w;
            result[1] = h;
        } else {
            if (w > h) {
                result[0] = maxLength;
                result[1] = maxLength * h / w;
            } else {
                result[1] = maxLength;
                result[0] = maxLength * w / h;
            }
        }
        return result;
    }
}
