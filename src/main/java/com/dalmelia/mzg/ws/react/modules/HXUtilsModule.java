/*
 * Exposes chat and pay helpers to React Native under the name HXUtils. Some methods build
 * Hyphenate chat messages and send them through sendHxMessage, which first stamps each message
 * with the logged-in account's and the recipient's avatar and nickname. Others parse what
 * JavaScript passes and post it to app-wide singletons (the event bus, ProductsObserver,
 * UserObserver, SpecialtattooObserver), so nothing comes back to the caller. The conversation and
 * blacklist calls answer through a Promise with the string "YES" or "NO" rather than a boolean.
 * Pay data is cached as one JSON string in the "cahtPay" preferences file, and the static helpers
 * for it can also be called from Java outside the bridge.
 */
package com.dalmelia.mzg.ws.react.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.eventbus.EventBusHelper;
import com.dalmelia.mzg.core.http.huanXin.CleanChatDataRequest;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.chatHistory.ReceiptMessage;
import com.dalmelia.mzg.core.model.user.SendUser;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.ws.manager.ProductsObserver;
import com.dalmelia.mzg.ws.manager.SpecialtattooObserver;
import com.dalmelia.mzg.ws.manager.UserObserver;
import com.dalmelia.mzg.ws.module.chat.ChatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HXUtilsModule extends ReactContextBaseJavaModule {

    /**
     * Shared by deleteConversation, isInBlackList and addUserToBlackList: each stores its promise
     * here and then resolves through the field within the same call, except the server-request
     * path of deleteConversation, which resolves its own parameter.
     */
    private Promise mPromise;

    public HXUtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.HXUtils.
        return "HXUtils";
    }

    /**
     * 招徒弟消息
     */
    @ReactMethod
    public void sendRecruitApprenticeMessage(String userJson, String extraJson) {
        // userJson is parsed into the recipient, whose id becomes the chat target, and extraJson
        // into a map of optional fields.
        User user = JSON.parseObject(userJson, User.class);
        JSONObject otherData = JSON.parseObject(extraJson);
        // If extraJson has no cultivationType key, nothing is built and nothing is sent.
        if (otherData.containsKey("cultivationType")) {
            int cultivationType = otherData.getIntValue("cultivationType");
            // The text depends on cultivationType: 2 takes apprenticeDes and 3 takes classStr,
            // while any other value or a missing key leaves it empty. For example,
            // {"cultivationType":3,"classStr":"X"} sends the body X with the title attribute X.
            String title = "";
            if (cultivationType == 2 && otherData.containsKey("apprenticeDes")) {
                title = otherData.getString("apprenticeDes");
            } else if (cultivationType == 3 && otherData.containsKey("classStr")) {
                title = otherData.getString("classStr");
            }
            EMMessage message = EMMessage.createTxtSendMessage(title, user.getId());
            // The message_type value and cultivationType are set on every message from this
            // method; each field below is copied only when its key is present.
            message.setAttribute("message_type", 116);
            message.setAttribute("cultivationType", cultivationType);
            message.setAttribute("title", title);
            if (otherData.containsKey("companyInfo")) {
                // companyInfo and teacherInfo are stored as JSON strings, not as nested objects.
                message.setAttribute("companyInfo", JSON.toJSONString(otherData.getJSONObject("companyInfo")));
            }
            if (otherData.containsKey("provinceAndCity")) {
                message.setAttribute("provinceAndCity", otherData.getString("provinceAndCity"));
            }
            if (otherData.containsKey("apprentice")) {
                message.setAttribute("apprentice", otherData.getString("apprentice"));
            }
            if (otherData.containsKey("teacherInfo")) {
                message.setAttribute("teacherInfo", JSON.toJSONString(otherData.getJSONObject("teacherInfo")));
            }
            if (otherData.containsKey("freeStr")) {
                message.setAttribute("freeStr", otherData.getString("freeStr"));
            }
            // Some keys are renamed on the way: beginTimeStr becomes beginTime, updatedStr becomes
            // timeStr, and _id becomes jump.
            if (otherData.containsKey("beginTimeStr")) {
                message.setAttribute("beginTime", otherData.getString("beginTimeStr"));
            }
            if (otherData.containsKey("chargeTypeStr")) {
                message.setAttribute("chargeTypeStr", otherData.getString("chargeTypeStr"));
            }
            if (otherData.containsKey("recruitNum")) {
                message.setAttribute("recruitNum", otherData.getString("recruitNum"));
            }
            if (otherData.containsKey("updatedStr")) {
                message.setAttribute("timeStr", otherData.getString("updatedStr"));
            }
            if (otherData.containsKey("_id")) {
                message.setAttribute("jump", otherData.getString("_id"));
            }
            // The sender and recipient avatar and nickname are added only inside sendHxMessage,
            // just before sending.
            sendHxMessage(user, message);
        }
    }

    /**
     * 发送打赏消息
     *
     * @param json 消息实体
     */
    @ReactMethod
    public void sendReceiptMessage(String json) {
        // The receipt is not sent to the chat from here. It is posted on the app event bus for
        // whichever subscriber handles ReceiptMessage.
        ReceiptMessage message = JSON.parseObject(json, ReceiptMessage.class);
        EventBusHelper.getInstance().post(message);
    }

    /**
     * 更改打赏消息
     *
     * @param orderId 订单号
     */
    @ReactMethod
    public void changeReceiptMessage(String orderId) {
        // Posts a ReceiptMessage that carries only the order id. The change flag set below is what
        // sets it apart from the full message that sendReceiptMessage posts.
        ReceiptMessage message = new ReceiptMessage();
        message.setOrderId(orderId);
        message.setChange(true);
        EventBusHelper.getInstance().post(message);
    }


    /**
     * Not exposed to JavaScript. It adds sender attributes from the current account and recipient
     * attributes from user, skipping any empty value, then sends. A null message does nothing, and
     * a null user only skips the recipient attributes.
     */
    public void sendHxMessage(User user, EMMessage message) {
        if (message != null) {
            if (!TextUtils.isEmpty(AccountProvider.getInstance().getAccount().getAvatar())) {
                message.setAttribute("from_avatar", AccountProvider.getInstance().getAccount().getAvatar());
            }
            if (!TextUtils.isEmpty(AccountProvider.getInstance().getAccount().getNickname())) {
                message.setAttribute("from_nickname", AccountProvider.getInstance().getAccount().getNickname());
            }
            if (user != null) {
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    message.setAttribute("to_avatar", user.getAvatar());
                }
                if (!TextUtils.isEmpty(user.getNickname())) {
                    message.setAttribute("to_nickname", user.getNickname());
                }
            }
            //将消息发送出去
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }


    //删除会话
    @ReactMethod
    public void deleteConversation(String imId, final Promise promise) {
        this.mPromise = promise;
        // When closeHX is 1, deletion goes through the app's server request instead of the local
        // chat client, and the answer only arrives in the callback.
        if (AppRuntime.closeHX == 1) {
            new CleanChatDataRequest(getCurrentActivity())
                    .setUserId(imId)
                    .execute(new AbsRequest.Callback<Void>() {
                        @Override
                        public void onSuccess(int token, Void data) {
                            // The callback resolves the promise passed to this call, not whichever
                            // promise a later call stored.
                            promise.resolve("YES");
                        }
                        @Override
                        public void onFailure(int token, JSONObject errorMsg, String msg) {

                            // A failed request resolves with NO rather than rejecting, so the
                            // JavaScript side sees YES or NO in either branch.
                            promise.resolve("NO");
                        }
                    });
        } else {
            // The local delete returns at once, so the promise is resolved within this same call.
            boolean ok = EMClient.getInstance().chatManager().deleteConversation(imId, true);
            String bool = "";
            if (ok) {
                bool = "YES";
            } else {
                bool = "NO";
            }
            mPromise.resolve(bool);
        }

    }


    /**
     * 从环信获取是否在黑名单中
     */
    @ReactMethod
    public void isInBlackList(String imId, Promise promise) {
        this.mPromise = promise;
        // getBlockList asks the server on every call. When it returns null after a failure, that
        // is treated like an empty list and the answer is NO.
        List<String> blockList = getBlockList();
        boolean isIn = false;
        if (blockList != null && blockList.size() > 0) {
            isIn = blockList.contains(imId);
        }
        String bool = "";
        if (isIn) {
            bool = "YES";
        } else {
            bool = "NO";
        }
        mPromise.resolve(bool);
    }

    /**
     * 加入或者移除黑名单
     */
    @ReactMethod
    public void addUserToBlackList(String imId, boolean status, Promise promise) {
        this.mPromise = promise;
        boolean isStatus = false;
        // status true adds imId to the blacklist and false removes it. Either way, YES means the
        // call did not throw and NO means a HyphenateException was caught and printed.
        if (status) {
            try {
                EMClient.getInstance().contactManager().addUserToBlackList(imId, true);
                isStatus = true;
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        } else {
            try {
                EMClient.getInstance().contactManager().removeUserFromBlackList(imId);
                isStatus = true;
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
        String bool = "";
        if (isStatus) {
            bool = "YES";
        } else {
            bool = "NO";
        }
        mPromise.resolve(bool);
    }

    /**
     * Returns null, not an empty list, when the server call throws, so callers must check for
     * null.
     */
    private List<String> getBlockList() {
        try {
            List<String> blockList = EMClient.getInstance().contactManager().getBlackListFromServer();
            return blockList;
        } catch (HyphenateException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 发送商品消息
     */
    @ReactMethod
    public void sendProducts(ReadableArray products) {
        // A null or empty array does nothing, so ProductsObserver is never given an empty list.
        if (products != null && products.size() > 0) {
            ArrayList<Product> hxProducts = new ArrayList<Product>();
            for (int i = 0; i < products.size(); i++) {
                // Each entry becomes a Product with only id, title and image URLs. Missing keys
                // leave those fields unset, and an empty images array leaves the image list unset
                // rather than empty.
                ReadableMap item = products.getMap(i);
                Product p = new Product();
                if (item.hasKey("_id")) {
                    p.setId(item.getString("_id"));
                }
                if (item.hasKey("title")) {
                    p.setTitle(item.getString("title"));
                }
                if (item.hasKey("images")) {
                    ReadableArray images = item.getArray("images");
                    if (images != null && images.size() > 0) {
                        ArrayList<String> imageList = new ArrayList<>();
                        for (int j = 0; j < images.size(); j++) {
                            imageList.add(images.getString(j));
                        }
                        p.setImageUrlList(imageList);
                    }
                }
                hxProducts.add(p);
            }
            // The converted list goes to ProductsObserver, and nothing is returned to JavaScript.
            ProductsObserver.getInstance().notify(hxProducts);
        }
    }

    /**
     * 发送关系人
     */
    @ReactMethod
    public void sendUser(ReadableMap sendUser, String target) {
        if (sendUser != null) {
            SendUser user = new SendUser();
            // A map without a type key still reaches UserObserver, but as a SendUser with none of
            // its fields set.
            if (sendUser.hasKey("type")) {
                int type = sendUser.getInt("type");
                if (type == 2) {// 店铺
                    user.setType(2);
                    if (sendUser.hasKey("companyId")) {
                        // Ids arrive as numbers and are stored as strings; for example, companyId
                        // 42 becomes "42".
                        user.setUserId(sendUser.getInt("companyId") + "");
                    }
                    if (sendUser.hasKey("logo")) {
                        user.setAvatar(sendUser.getString("logo"));
                    }
                    if (sendUser.hasKey("companyName")) {
                        user.setNickname(sendUser.getString("companyName"));
                    }
                    if (sendUser.hasKey("address")) {
                        user.setAddress(sendUser.getString("address"));
                    }
                } else {
                    if (sendUser.hasKey("sector")) {
                        user.setSector(sendUser.getInt("sector"));
                    }
                    // type 1 becomes SendUser type 0. Any other type except 2 takes the value that
                    // getTypeWithSector derives, which is why sector has to be set before this
                    // point.
                    if (type == 1) {
                        user.setType(0);
                    } else {
                        user.setType(user.getTypeWithSector());
                    }

                    if (sendUser.hasKey("userId")) {
                        user.setUserId(sendUser.getInt("userId") + "");
                    }
                    if (sendUser.hasKey("nickname")) {
                        user.setNickname(sendUser.getString("nickname"));
                    }
                    if (sendUser.hasKey("avatar")) {
                        user.setAvatar(sendUser.getString("avatar"));
                    }
                    if (sendUser.hasKey("companyName")) {
                        user.setCompanyName(sendUser.getString("companyName"));
                    }
                }
            }
            // target is passed on unchanged with the built card.
            UserObserver.getInstance().notify(user, target);
        }
    }

    /**
     * 发送纹身款
     */
    @ReactMethod
    public void sendSpecialtattoo(ReadableMap specialTattoo, String target) {
        if (specialTattoo != null) {
            // The map goes to SpecialtattooObserver unconverted, together with target.
            SpecialtattooObserver.getInstance().notify(specialTattoo, target);
        }
    }

    /**
     * 缓存支付
     */
    @ReactMethod
    public void sendPay(ReadableMap data) {
        if (data != null) {
            if (data.hasKey("success")) {
                String success = data.getString("success");
                if (!TextUtils.isEmpty(success)) {
                    // A success value of "-1" clears the whole cahtPay file. Any other non-empty
                    // value stores the entire map as payInfo, and a missing or empty success key
                    // leaves the cache untouched.
                    if (success.equals("-1")) {
                        removeMapFromSharedPreferences();

                    } else {
                        setMapToSharedPreferences(data);
                    }
                }
            }


        }
    }

    @ReactMethod
    public void createGroup() {
        // Creates a public open-join group with room for 200 members and no initial members, using
        // fixed name, description and reason strings. The new group id is only logged; JavaScript
        // gets no result, and a failure is only printed.
        EMGroupOptions option = new EMGroupOptions();
        // 群最大可以200人
        option.maxUsers = 200;
        // 公开群，任何人可直接加入
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
        String[] members = new String[]{};
        try {
            EMGroup emGroup = EMClient.getInstance().groupManager().createGroup("群组名称", "群组描述", members, "原因",
                    option);
            Log.i("hsf", "groupId:" + emGroup.getGroupId());
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }


    @ReactMethod
    public void joinGroup(String groupId) {
        try {
            // toGroup runs only after joinGroup returns without throwing.
            EMClient.getInstance().groupManager().joinGroup(groupId);
            toGroup(groupId);
        } catch (HyphenateException e) {
            // 已在群中时直接进入
            if (e.getErrorCode() == 601) {
                toGroup(groupId);
            } else {
                // For any other error code, the chat screen is not opened and JavaScript is not
                // told.
                e.printStackTrace();
            }
        }
    }

    @ReactMethod
    public void toGroup(String groupId) {
        // Opens the group chat from the current activity. JavaScript can also call this directly
        // to skip joining.
        ChatActivity.startActivityGroup(getCurrentActivity(), groupId);
    }


    /**
     * 把ReadableMap 转换成字符串 保存到 SharedPreferences
     * 提供其他地方使用
     */
    public static boolean setMapToSharedPreferences(ReadableMap data) {
        // Stores the whole map as one JSON string under payInfo, replacing any earlier value.
        // Returns false for a null map or when an exception is thrown, and true once commit has
        // run.
        boolean bool = false;
        if (data != null) {
            SharedPreferences mPref = ContextUtils.getContext().getSharedPreferences("cahtPay", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPref.edit();
            try {
                editor.putString("payInfo", JSON.toJSONString(data.toHashMap()));
                editor.commit();
                bool = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bool;
    }

    /**
     * 支付回调后 把字符串转换成 Map的形式给 RN
     */
    public static Map<String, Object> getMapFromSharedPreferences() {
        SharedPreferences mPref = ContextUtils.getContext().getSharedPreferences("cahtPay", Context.MODE_PRIVATE);
        // A missing or empty payInfo gives null rather than an empty map. Otherwise the parsed
        // fastjson JSONObject is returned, which implements Map.
        String payData = mPref.getString("payInfo", "");
        if (!TextUtils.isEmpty(payData)) {
            return JSONObject.parseObject(payData);
        }
        return null;
    }

    /**
     * 回调后清空数据
     */
    public static void removeMapFromSharedPreferences() {
        SharedPreferences mPref = ContextUtils.getContext().getSharedPreferences("cahtPay", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        // clear removes every key in the cahtPay file, not only payInfo, and commit writes the
        // change synchronously.
        editor.clear();
        editor.commit();
    }


}
