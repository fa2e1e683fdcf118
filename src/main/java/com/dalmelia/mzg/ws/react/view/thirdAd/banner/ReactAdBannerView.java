/*
 * A layout that inflates a container and loads a banner ad into it from a React prop map.
 * createAdView reads a size from the map and maps it to a code id. It then tags the container,
 * scales the size to the screen, and hands everything to a loader picked by event name. Subclasses
 * change single steps by overriding the protected methods: layout id, code-id table, scaling,
 * loader lookup, tag contents and load call. A posted measure-and-layout pass sizes children that
 * React Native itself never lays out.
 */
package com.dalmelia.mzg.ws.react.view.thirdAd.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.feed.GalleryFeedDetailActivity;
import com.dalmelia.mzg.ws.react.activity.HomeSearchActivity;
import com.dalmelia.mzg.ws.react.activity.feed.NewFeedDetailActivity;
import com.dalmelia.mzg.ws.thirdAd.IThirdBannerAd;

import java.util.HashMap;

public class ReactAdBannerView extends RelativeLayout {

    private Context mContext;
    public FrameLayout mAdBannerContainer;


    public ReactAdBannerView(Context context) {
        super(context);
        init(context);
    }


    public ReactAdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReactAdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        // The layout is inflated into this view itself, so the ad_container id must exist in the
        // layout returned by getLayoutInflaterId, or findViewById yields null.
        LayoutInflater.from(mContext).inflate(getLayoutInflaterId(), this);
        mAdBannerContainer = findViewById(R.id.ad_container);
    }

    protected int getLayoutInflaterId() {
        return R.layout.view_react_ad_banner;
    }

    /**
     * Measures at exactly the current width and height and lays out at the current bounds, so
     * children are sized without moving or resizing this view.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };


    @Override
    public void requestLayout() {
        super.requestLayout();
        // React Native does not run a layout pass for native children, so run one manually.
        post(measureAndLayout);
    }


    public void createAdView(ReadableMap map) {

        // The order matters. The code id comes from the raw map size before getAdUISize rescales
        // it. The tag is set before loadAd, so the container already carries it when handed to the
        // loader.
        int[] adSize = getAdSize(map);
        String codeId = getCodeId(adSize[0], adSize[1]);
        mAdBannerContainer.setTag(getTagMap(codeId, map));
        int[] adUISize = getAdUISize(adSize);
        loadAd(codeId, adUISize[0], adUISize[1], getThirdBannerAd(getEventName(map)));
    }

    protected void loadAd(String codeId, int width, int height, IThirdBannerAd ad) {
        if (ad != null) {
            ad.loadTTBannerAd(codeId, width, height, mAdBannerContainer);
        }
    }

    /**
     * Width is the screen width passed through px2dip, and height keeps the ad's aspect ratio
     * using integer division. For a 600x300 ad and a converted width of 360, height is 300 * 360 /
     * 600 = 180.
     */
    protected int[] getAdUISize(int[] adSize) {
        int width = ContextUtils.px2dip(ContextUtils.getScreenSize()[0]);
        return new int[]{width, adSize[1] * width / adSize[0]};
    }

    /**
     * A missing width defaults to 1 and a missing height to 0, so an empty map still gives
     * getAdUISize a nonzero divisor and yields a height of 0.
     */
    protected int[] getAdSize(ReadableMap map) {
        return new int[]{
                map.hasKey("width") ? map.getInt("width") : 1,
                map.hasKey("height") ? map.getInt("height") : 0,
        };
    }

    private String getEventName(ReadableMap map) {
        return map.hasKey("eventName") ? map.getString("eventName") : "";
    }

    protected HashMap<String, Object> getTagMap(String codeId, ReadableMap map) {
        HashMap<String, Object> newMap = new HashMap<>();
        newMap.put("codeId", codeId);
        newMap.put("eventName", getEventName(map));
        return newMap;
    }

    /**
     * Returns the static instant field of the screen matching the event name. Any other name,
     * including the empty default, returns null and loadAd then does nothing.
     */
    protected IThirdBannerAd getThirdBannerAd(String eventName) {
        if (eventName.equals("feedDetailAdBannerViewChange")) {
            return NewFeedDetailActivity.instant;
        }
        if (eventName.equals("searchAdBannerViewChange")) {
            return HomeSearchActivity.instant;
        }
        if (eventName.equals("galleryDetailAdBannerViewChange")) {
            return GalleryFeedDetailActivity.instant;
        }
        return null;
    }

    /**
     * Only the exact pairs 600x300 and 640x100 yield a non-empty code id; every other width and
     * height returns an empty string.
     */
    protected String getCodeId(int w, int h) {
        if (w == 600) {
            if (h == 260) {
                return "";
            }
            if (h == 150) {
                return "";
            }
            if (h == 90) {
                return "";
            }
            if (h == 300) {
                return "YOUR_TT_CODE_ID_600_300";
            }
        } else if (w == 640) {
            if (h == 100) {
                return "YOUR_TT_CODE_ID_640_100";
            }
        }
        return "";
    }
}
