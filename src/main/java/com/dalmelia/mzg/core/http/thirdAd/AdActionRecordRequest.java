/*
 * Records ad events such as show, click, skip, time-over and close by posting numeric codes to the
 * advertising stats endpoint. Callers pick the setter that matches the ad's form. Each setter
 * works out the placement and form and passes them to setParam, which appends the enum codes plus
 * the code and device ids. The two getAdTypeFrom overloads map either a numeric callback code or
 * an event name to AdTypeFrom, and getFromType maps event names to FromType. The nested enums hold
 * the integers that are actually sent.
 */
package com.dalmelia.mzg.core.http.thirdAd;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class AdActionRecordRequest extends BaseRequest<Void>{


    /**
     * Maps a numeric callback code to AdTypeFrom; 1 to 7, 100 and 200 map to the constant with
     * that same type value, so 100 returns TATTOO_CLASS. Any other number, including 8, 9 and 14
     * to 17, returns null, and setParam then leaves adTypeFrom out.
     */
    public static AdActionRecordRequest.AdTypeFrom getAdTypeFrom(int callbackCode){
        if(callbackCode==1) return AdActionRecordRequest.AdTypeFrom.SEARCH;
        if(callbackCode==2) return AdActionRecordRequest.AdTypeFrom.FEEDDETAIL;
        if(callbackCode==3) return AdActionRecordRequest.AdTypeFrom.CATE;
        if(callbackCode==4) return AdActionRecordRequest.AdTypeFrom.GALLERYDETAIL;

        if(callbackCode==5) return AdActionRecordRequest.AdTypeFrom.BIGPICTURE_FEEDDETAIL;
        if(callbackCode==6) return AdActionRecordRequest.AdTypeFrom.BIGPICTURE_PICTURE;
        if(callbackCode==7) return AdActionRecordRequest.AdTypeFrom.BIGPICTURE_PRODUCT;

        if(callbackCode==100) return AdActionRecordRequest.AdTypeFrom.TATTOO_CLASS;
        if(callbackCode==200) return AdActionRecordRequest.AdTypeFrom.MANUSCRIPTDETAIL;
        return null;
    }

    /**
     * Maps an event name to AdTypeFrom by exact, case-sensitive match. A null, empty or unlisted
     * name returns null. For example, galleryListChoiceExpressMarqueeAd gives GALLERY_LIST_CHOICE,
     * which is sent as 14.
     */
    private AdActionRecordRequest.AdTypeFrom getAdTypeFrom(String eventName){
        if(!TextUtils.isEmpty(eventName)){
            if(eventName.equals("feedDetailAdBannerViewChange")){
                return AdActionRecordRequest.AdTypeFrom.FEEDDETAIL;
            }
            if(eventName.equals("searchAdBannerViewChange")){
                return AdActionRecordRequest.AdTypeFrom.SEARCH;
            }
            if(eventName.equals("cateAdBannerViewChange")){
                return AdActionRecordRequest.AdTypeFrom.CATE;
            }
            if(eventName.equals("galleryDetailAdBannerViewChange")){
                return AdActionRecordRequest.AdTypeFrom.GALLERYDETAIL;
            }

            //以下是信息流广告
            if(eventName.equals("galleryListNewExpressMarqueeAd")){
                return AdActionRecordRequest.AdTypeFrom.GALLERY_LIST_NEW;
            }
            if(eventName.equals("galleryListHotExpressMarqueeAd")){
                return AdActionRecordRequest.AdTypeFrom.GALLERY_LIST_HOT;
            }
            if(eventName.equals("galleryListChoiceExpressMarqueeAd")){
                return AdActionRecordRequest.AdTypeFrom.GALLERY_LIST_CHOICE;
            }
            //作品广告
            if(eventName.equals("feedListNewUpTextDownImageAd")){
                return AdActionRecordRequest.AdTypeFrom.FEED_LIST_NEW;
            }
            if(eventName.equals("feedListHotUpTextDownImageAd")){
                return AdActionRecordRequest.AdTypeFrom.FEED_LIST_HOT;
            }
            if(eventName.equals("feedListChoiceUpTextDownImageAd")){
                return AdActionRecordRequest.AdTypeFrom.FEED_LIST_CHOICE;
            }
        }
        return null;
    }

    /**
     * Search and category banner events give EXPRESS. Every other non-empty name, including the
     * feed detail event, gives BANNER, and a null or empty name falls back to EXPRESS.
     */
    private AdActionRecordRequest.FromType getFromType(String eventName){
        if(!TextUtils.isEmpty(eventName)){
            if(eventName.equals("feedDetailAdBannerViewChange")){
                return AdActionRecordRequest.FromType.BANNER;
            }
            if(eventName.equals("searchAdBannerViewChange")){
                return AdActionRecordRequest.FromType.EXPRESS;
            }
            if(eventName.equals("cateAdBannerViewChange")){
                return AdActionRecordRequest.FromType.EXPRESS;
            }
            return AdActionRecordRequest.FromType.BANNER;
        }
        return AdActionRecordRequest.FromType.EXPRESS;
    }

    public AdActionRecordRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri= UrlConfig.Url.Api;
        action="/new/users/advertisingStats/records";
        method= AsyncHttpHelper.Method.post;
    }

    /**
     * The callbackCode string goes to the String overload, so it is matched as an event name and
     * not parsed as a number; the form is fixed at EXPRESS and the ad type at GDT.
     */
    public AdActionRecordRequest setGDTExpressParam(String callbackCode , AdActionRecordRequest.Action action , String codeId , String deviceId){
        AdActionRecordRequest.AdTypeFrom adTypeFrom=getAdTypeFrom(callbackCode);
        return setParam(AdActionRecordRequest.AdType.GDT ,AdActionRecordRequest.FromType.EXPRESS ,adTypeFrom , action ,codeId ,deviceId);
    }

    /**
     * The form is fixed at REWARDVIDEO; the caller supplies the ad type and placement directly,
     * with no lookup.
     */
    public AdActionRecordRequest setRewardVideoParam(AdActionRecordRequest.AdType adType, AdActionRecordRequest.AdTypeFrom adTypeFrom, AdActionRecordRequest.Action action, String codeId, String deviceId){
        return setParam(adType ,FromType.REWARDVIDEO ,adTypeFrom , action ,codeId ,deviceId);
    }

    /**
     * Placement and form both come from the same event name. An unlisted name yields no adTypeFrom
     * but still a BANNER form, while an empty name yields EXPRESS.
     */
    public AdActionRecordRequest setTTEventNameParam(String callbackCode , AdActionRecordRequest.Action action , String codeId , String deviceId){
        AdActionRecordRequest.AdTypeFrom adTypeFrom=getAdTypeFrom(callbackCode);
        AdActionRecordRequest.FromType fromType=getFromType(callbackCode);
        return setParam(AdActionRecordRequest.AdType.TT ,fromType ,adTypeFrom , action ,codeId ,deviceId);
    }

    /**
     * The form is fixed at BANNER; the placement comes from the event-name lookup and is left out
     * when the name is not listed.
     */
    public AdActionRecordRequest setBannerParam(AdActionRecordRequest.AdType adType, String callbackCode, AdActionRecordRequest.Action action, String codeId, String deviceId){
        AdActionRecordRequest.AdTypeFrom adTypeFrom=getAdTypeFrom(callbackCode);
        return setParam(adType ,AdActionRecordRequest.FromType.BANNER ,adTypeFrom , action ,codeId ,deviceId);
    }

    /**
     * Splash ads carry no placement, so adTypeFrom is passed as null and left out of the request.
     */
    public AdActionRecordRequest setSplashParam(AdType adType, AdActionRecordRequest.Action action, String codeId, String deviceId){
        setParam(adType ,FromType.SPLASH ,null , action ,codeId ,deviceId);
        return this;
    }

    /**
     * The adType, fromType and adTypeFrom codes are appended only when non-null, so a missing one
     * is absent rather than sent empty. action is read without a check, so a null action throws
     * NullPointerException. codeId and deviceId are appended as given.
     */
    public AdActionRecordRequest setParam(AdActionRecordRequest.AdType adType, AdActionRecordRequest.FromType fromType, AdActionRecordRequest.AdTypeFrom adTypeFrom, AdActionRecordRequest.Action action, String codeId, String deviceId){
        if(adType!=null) appendParam("adType" , adType.type);
        if(fromType!=null) appendParam("fromType" , fromType.type);
        if(adTypeFrom!=null) appendParam("adTypeFrom" , adTypeFrom.type);
        appendParam("action" ,action.type);
        appendParam("codeId" ,codeId);
        appendParam("deviceId" ,deviceId);
        return this;
    }

    /**
     * type is the code sent as adTypeFrom. The values are not contiguous (8, 9, then 14 to 17),
     * and the numeric getAdTypeFrom reaches only 1 to 7, 100 and 200.
     */
    public enum AdTypeFrom {
        SEARCH(1),
        FEEDDETAIL(2),
        CATE(3),
        GALLERYDETAIL(4),

        BIGPICTURE_FEEDDETAIL(5),
        BIGPICTURE_PICTURE(6),
        BIGPICTURE_PRODUCT(7),

        GALLERY_LIST_NEW(8),
        GALLERY_LIST_HOT(9),
        GALLERY_LIST_CHOICE(14),

        FEED_LIST_CHOICE(15),
        FEED_LIST_HOT(16),
        FEED_LIST_NEW(17),

        TATTOO_CLASS(100),
        MANUSCRIPTDETAIL(200),
        ;

        public int type;

        AdTypeFrom(int type) {
            this.type = type;
        }
    }

    /**
     * type is the integer sent as fromType.
     */
    public enum FromType {
        SPLASH(1),BANNER(2),REWARDVIDEO(3) ,EXPRESS(4);

        public int type;

        FromType(int type) {
            this.type = type;
        }
    }

    /**
     * type is the integer sent as adType.
     */
    public enum AdType {
        TT(1),GDT(2);

        public int type;

        AdType(int type) {
            this.type = type;
        }
    }

    /**
     * type is the integer sent as action.
     */
    public enum Action {
        SHOW(1),CLICK(2),SKIP(3),TIMEOVER(4),CLOSE(5);

        public int type;

        Action(int type) {
            this.type = type;
        }
    }


}
