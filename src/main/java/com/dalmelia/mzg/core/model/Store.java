/*
 * Store holds a store's profile and pushes single-field edits to the server. Each update method
 * posts to "/V3.0.0/Store/info" with an action string that is also the params key. When the
 * request succeeds, onSuccess copies the confirmed value into the matching field and then tells
 * the StoreListener. The progress bar is shown in onStart and hidden in onFinish. Logo and banner
 * changes upload the file first and post the resulting key afterwards. The listener must be set
 * before a call is made, or its result is dropped.
 */
package com.dalmelia.mzg.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.base.http.HttpHelper;
import com.dalmelia.mzg.core.old.base.http.JSONHandler;
import com.dalmelia.mzg.core.old.base.http.protocol.ResponseProtocol;
import com.dalmelia.mzg.core.old.base.model.ProgressViewModel;
import com.dalmelia.mzg.core.old.base.model.RequestModel;
import com.dalmelia.mzg.core.upload.UpLoadCenter;
import com.dalmelia.mzg.core.upload.UploadCode;
import com.dalmelia.mzg.core.upload.UploadHelper;
import com.dalmelia.mzg.core.upload.UploadProgressHelper;
import com.dalmelia.mzg.core.utils.SyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Store extends ProgressViewModel {

    /**
     * Mapped from the JSON key "storeId" when fastjson builds the object in createWithParseJSON.
     */
    @JSONField(name = "storeId")
    private String id;

    private String url;

    @JSONField(name = "storeName")
    private String name;

    private String logo;

    // 店铺类型， 0代表个人，1代表机构
    private int storeType;

    private String topBanner;

    private String sector;

    private String serviceArea;

    private String description;

    private int like;

    private String hot;

    private int score;

    private int storeCommentNum;

    private int visitCount;

    private String openTime;

    private String orderNotice;

    private boolean serviceToHome;

    private boolean serviceInStore;

    private String hotRankCountry;

    /**
     * Every success and failure path ends here when the listener is non-null. Nothing buffers a
     * result for a listener that is attached later.
     */
    private StoreListener mListener;

    public String getHotRankCountry() {
        return hotRankCountry;
    }

    public void setHotRankCountry(String hotRankCountry) {
        this.hotRankCountry = hotRankCountry;
    }

    /**
     * Copies only a subset of keys. Fields such as logo, topBanner, description and score keep
     * their old values. Under fastjson's value getters, a missing int key reads as 0, a missing
     * boolean as false and a missing string as null.
     */
    @Override
    public void initDataWithParseJSON(JSONObject data) {
        setId(data.getString("storeId"));
        setUrl(data.getString("url"));
        setName(data.getString("storeName"));
        setStoreType(data.getIntValue("storeType"));
        setSector(data.getString("sector"));
        setServiceToHome(data.getBooleanValue("serviceToHome"));
        setServiceInStore(data.getBooleanValue("serviceInStore"));
        setVisitCount(data.getIntValue("visitCount"));
        setOpenTime(data.getString("openTime"));
        setOrderNotice(data.getString("orderNotice"));
        setLike(data.getIntValue("like"));
        setHotRankCountry(data.getString("hotRankCounty"));
    }

    /**
     * The action "storeName" is also the params key, and onSuccess reads the new name back from
     * that key.
     */
    public void updateStoreName(String name) {
        updateStoreInfo("storeName", name);
    }

    /**
     * Uses the action "topBanner". Its success branch takes the URL from the server response, not
     * from the value that was sent.
     */
    public void updateStoreTopBanner(String filePath, Context context) {
        updateStoreTopBanner("topBanner", filePath, context);
    }

    /**
     * The value is sent as an Integer. The success branch therefore uses String.valueOf, so 3 is
     * stored as "3".
     */
    public void updateStoreSector(int value) {
        updateStoreInfo("sector", value);
    }

    /**
     * The value is sent as a String because the success branch casts it to String before parseInt.
     * For example, 1 becomes "1" and then 1 again. Sending an Integer here would make that cast
     * fail.
     */
    public void updateStoreStoreType(int value) {
        updateStoreInfo("storeType", String.valueOf(value));
    }

    public void updateStoreLogo(String value) {
        updateStoreInfo("logo", value);
    }

    public void updateStoreServiceArea(String value) {
        updateStoreInfo("serviceArea", value);
    }

    public void updateStoreDescription(String value) {
        updateStoreInfo("description", value);
    }

    /**
     * Builds a one-entry map keyed by action and posts it with the same action. onSuccess uses
     * that action both to pick its branch and to find the value to store.
     */
    public void updateStoreInfo(String action, int value) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(action, value);
        request(action, HttpHelper.Method.post, "/V3.0.0/Store/info", params, this);
    }

    public void updateStoreInfo(String action, String value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(action, value);
        request(action, HttpHelper.Method.post, "/V3.0.0/Store/info", params, this);
    }

    /**
     * The caller builds the map. The "homeStatus" success branch casts "serviceToHome" to Boolean
     * and "serviceArea" to String, so the map must hold values of those types.
     */
    public void updateStoreInfoServiceToHomeStatus(HashMap<String, Object> params) {
        request("homeStatus", HttpHelper.Method.post, "/V3.0.0/Store/info", params, this);
    }

    /**
     * The "shopStatus" success branch casts the "serviceInStore" entry to Boolean, so the caller's
     * map must hold a Boolean under that key.
     */
    public void updateStoreInfoServiceInStoreStatus(HashMap<String, Object> params) {
        request("shopStatus", HttpHelper.Method.post, "/V3.0.0/Store/info", params, this);
    }

    /**
     * Chains three tasks: fetch an upload token, upload the file at logoUrl, then post the
     * uploaded key as the logo. Each task hands its result to the next one through next(). A
     * failure stops the chain by not calling next and reports a message to the listener instead.
     */
    public void updateStoreLogo(final String action, final String logoUrl) {
        SyncTask syncTask = new SyncTask();
        //获取token
        SyncTask.Task getTokenTask = new SyncTask.Task() {
            @Override
            protected void run(Object... params) {
                UpLoadCenter.getUploadToken(new JSONHandler<ResponseProtocol>() {
                    @Override
                    public void onSuccess(ResponseProtocol data) {
                        // The token is read from the "token" key of the response data. It reaches
                        // the upload task as params[0].
                        String token = ((JSONObject) data.getData()).getString("token");
                        next(token);
                    }

                    @Override
                    public void onFailure(ResponseProtocol data) {
                        // This default text means "failed to connect to server". A non-empty
                        // server message replaces it.
                        String error = "连接服务器失败";
                        if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                            error = data.getMsg();
                        }
                        if (mListener != null) {
                            mListener.onUpdateStoreFailure(error);
                        }
                    }
                });
            }
        };
        //上传文件
        SyncTask.Task loadFileTask = new SyncTask.Task() {
            @Override
            protected void run(Object... params) {
                String key = (String) params[0];
                UpLoadCenter.startUploadMission(key, logoUrl, new UpLoadCenter.UpLoadCallBack() {
                    @Override
                    public void onSuccess(ArrayList<String> succeedKeys) {
                        // Only the first succeeded key is forwarded and posted as the logo.
                        next(succeedKeys.get(0));
                    }

                    @Override
                    public void onFailed() {
                        if (mListener != null) {
                            mListener.onUpdateStoreFailure("连接服务器失败");
                        }
                    }

                    @Override
                    public void onProgress(int curBytes, int totalBytes) {
                    }
                });
            }
        };
        SyncTask.Task updateLogoTask = new SyncTask.Task() {
            @Override
            protected void run(Object... params) {
                // Calls the one-argument updateStoreLogo, which posts under the action "logo". The
                // success branch for "logo" changes no field; it only notifies the listener.
                String url = (String) params[0];
                updateStoreLogo(url);
            }
        };
        syncTask.add(getTokenTask);
        syncTask.add(loadFileTask);
        syncTask.add(updateLogoTask);
    }

    public void updateStoreTopBanner(final String action, String filePath, Context context) {
        // Uploads the file, then posts the first returned key under the given action. An upload
        // failure reports a fixed message and sends no request.
        UploadProgressHelper.upload(context, filePath, new UploadHelper.Callback() {
            @Override
            protected void onSuccess(List<String> localPhotoPaths, List<String> qiniuImageKeys) {
                updateStoreInfo(action, qiniuImageKeys.get(0));
            }

            @Override
            public void onFailure(UploadCode errorCode, List<String> localPhotoPaths, List<String> qiniuImageKeys) {
                if (mListener != null) {
                    mListener.onUpdateStoreFailure("连接服务器失败");
                }
            }
        }).start();
    }

    @Override
    public void onStart(RequestModel request) {
        // The text means "submitting". It stays on screen until onFinish dismisses it.
        showProgressBar("提交中");
    }

    /**
     * Fields change only after the server confirms, and most branches store the value that was
     * sent, taken from the request params. The listener is notified after the branch chain runs,
     * even when no branch matches the action.
     */
    @Override
    public void onSuccess(RequestModel request) {
        if (request.equalsAction("storeName")) {
            Object obj = request.getParams().get("storeName");
            setName((String) obj);
        } else if (request.equalsAction("topBanner")) {
            // Reads data, then changedData, then topBanner from the response. It is the only
            // branch that also calls notifyModelDelegate.
            String devUrl = request.getResponseModel().getResult().getJSONObject("data").getJSONObject("changedData").getString("topBanner");
            setTopBanner(devUrl);
            notifyModelDelegate("topBanner");
        } else if (request.equalsAction("sector")) {
            Object obj = request.getParams().get("sector");
            setSector(String.valueOf(obj));
        } else if (request.equalsAction("storeType")) {
            Object obj = request.getParams().get("storeType");
            setStoreType(Integer.parseInt((String) obj));
        } else if (request.equalsAction("serviceArea")) {
            Object obj = request.getParams().get("serviceArea");
            setServiceArea((String) obj);
        } else if (request.equalsAction("description")) {
            Object obj = request.getParams().get("description");
            setDescription((String) obj);
        } else if (request.equalsAction("logo")) {
            // nothing to update locally for the logo
        } else if (request.equalsAction("shopStatus")) {
            Object obj = request.getParams().get("serviceInStore");
            setServiceInStore((Boolean) obj);
        } else if (request.equalsAction("openTime")) {
            Object obj = request.getParams().get("openTime");
            setOpenTime(String.valueOf(obj));
        } else if (request.equalsAction("homeStatus")) {
            // "homeStatus" updates two fields from one request: the to-home flag and the service
            // area.
            Object obj = request.getParams().get("serviceToHome");
            setServiceToHome((Boolean) obj);
            obj = request.getParams().get("serviceArea");
            setServiceArea((String) obj);
        }
        if (mListener != null) mListener.onUpdateStoreSuccess(this);
    }

    @Override
    public void onFailure(RequestModel request) {
        String errorMsg;
        // An empty server message falls back to this text, which means "failed to modify store
        // info".
        if (TextUtils.isEmpty(request.getResponseModel().getMsg())) {
            errorMsg = "修改店铺信息失败";
        } else {
            errorMsg = request.getResponseModel().getMsg();
        }
        if (mListener != null) mListener.onUpdateStoreFailure(errorMsg);
    }

    @Override
    public void onFinish(RequestModel request) {
        // Runs for both success and failure, so the bar shown in onStart is always paired with
        // this dismissal.
        dismissProgressBar();
    }

    public StoreListener getListener() {
        return mListener;
    }

    public void setListener(StoreListener listener) {
        this.mListener = listener;
    }

    public static Store createWithParseJSON(JSONObject extraInfo) {
        return JSONObject.parseObject(extraInfo.toString(), Store.class);
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setServiceToHome(boolean serviceToHome) {
        this.serviceToHome = serviceToHome;
    }

    public boolean isServiceToHome() {
        return serviceToHome;
    }

    public void setServiceInStore(boolean serviceInStore) {
        this.serviceInStore = serviceInStore;
    }

    public boolean isServiceInStore() {
        return serviceInStore;
    }

    public String getOrderNotice() {
        return orderNotice;
    }

    public void setOrderNotice(String orderNotice) {
        this.orderNotice = orderNotice;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getStoreTypeStr() {
        return getStoreTypeStr(this.storeType);
    }

    /**
     * 0 gives "个人" (individual). Every other value, such as 1 or 2, gives "机构" (organization).
     */
    public static String getStoreTypeStr(int type) {
        String r;
        switch (type) {
            case 0:
                r = "个人";
                break;
            default:
                r = "机构";
        }
        return r;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        // If url is null or empty, the H5 store URL template is formatted with this.id instead.
        return !TextUtils.isEmpty(this.url) ? this.url : String.format(UrlConfig.H5_Url.Store, this.id);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTopBanner() {
        return topBanner;
    }

    public void setTopBanner(String topBanner) {
        this.topBanner = topBanner;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getLike() {
        return like;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    /**
     * Average score per comment. For example, score 20 with 4 comments gives 5. With no comments
     * it returns 5.
     */
    public float getLevelStar() {
        if (storeCommentNum > 0) {
            return score / storeCommentNum;
        } else {
            return 5;
        }
    }

    /**
     * Receives the result of update calls: the updated Store on success, or a message to show on
     * failure.
     */
    public static interface StoreListener {
        public void onUpdateStoreSuccess(Store store);

        public void onUpdateStoreFailure(String msg);
    }
}
