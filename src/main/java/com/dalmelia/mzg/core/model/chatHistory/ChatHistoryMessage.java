/*
 * Turns one stored chat record, a fastjson object, into a typed message through
 * createWithJSONObject. That method reads the first body for the type and that body's own fields,
 * and keeps the payload's ext object for everything else. A text body gets its finer type from
 * ext's "message_type" through typeOf. Direction is fixed at parse time by comparing the sender
 * with the signed-in account's id. The remaining getters read ext afresh on each call: text
 * attributes through getExtString, which turns a missing key into "", and nested objects through
 * getExtObject, which accepts either an object or JSON text.
 */
package com.dalmelia.mzg.core.model.chatHistory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.hyphenate.easeui.ExtraMessageType;

import java.io.Serializable;

/**
 * One message of the stored IM history, as the history API lists it in the IM server's export
 * form: {"msg_id","timestamp","from","to","payload":{"bodies":[{"type":"txt|img|loc|audio",...}],
 * "ext":{...}}}. The ext attributes are the ones the live chat rows read; "message_type" picks the
 * {@link Type} of a text message (see {@link ExtraMessageType}).
 */
public class ChatHistoryMessage implements Serializable {

    /**
     * IMAGE, LOCATION and VOICE come from the body type; TXT and every later constant come only
     * from a text body's "message_type" through typeOf.
     */
    public enum Type {
        TXT, IMAGE, LOCATION, VOICE,
        WORK, WORKS, CARD, PRICE, SYSTEM, IMAGENEW, PAY, FEEDWITHBTN, FEED, QUESTION, TIP, ARTICLE,
        NOTONLINETIP, TEXTWITHTITLE, CIRCLE, SPECIALPRICETIP, RECRUITAPPRENTICE, TATTOOQUOTATION
    }

    /**
     * SEND when the sender id equals the current account id at parse time; RECEIVE otherwise,
     * including when either id is null.
     */
    public enum Direct {
        SEND, RECEIVE
    }

    private String msgId;
    private long timestamp;
    private String fromUserId;
    private Type type;
    private Direct direct;
    /**
     * After createWithJSONObject this is never null, because a missing ext is replaced by an empty
     * object, so the ext getters read it without a null check.
     */
    private JSONObject ext;

    /**
     * These fields are filled only for the body type that uses them: msg for text, url for image,
     * voice and text, filename for image and voice, length for voice, and address, lat and lng for
     * location; the rest keep null, 0 or 0.0.
     */
    private String msg;
    private String url;
    private String filename;
    private int length;
    private String address;
    private double lat;
    private double lng;

    /**
     * Returns null for a record whose kind the history list does not show (video, file, receipts).
     */
    public static ChatHistoryMessage createWithJSONObject(JSONObject record) {
        if (record == null) {
            return null;
        }
        // The payload may arrive as a nested object or as JSON text, so a String is parsed first
        // and anything else goes through getJSONObject.
        Object payloadValue = record.get("payload");
        JSONObject payload = payloadValue instanceof String ? JSON.parseObject((String) payloadValue)
                : record.getJSONObject("payload");
        // Without a payload there is no body or ext to read, so the record is dropped.
        if (payload == null) {
            return null;
        }
        JSONArray bodies = payload.getJSONArray("bodies");
        // Only the first body is read; with no bodies an empty object stands in, its type is null,
        // no branch matches, and the method returns null below.
        JSONObject body = bodies != null && bodies.size() > 0 ? bodies.getJSONObject(0) : new JSONObject();
        JSONObject ext = payload.getJSONObject("ext");

        ChatHistoryMessage message = new ChatHistoryMessage();
        message.ext = ext != null ? ext : new JSONObject();
        message.msgId = record.getString("msg_id");
        // getLongValue yields 0 when "timestamp" is absent.
        message.timestamp = record.getLongValue("timestamp");
        message.fromUserId = record.getString("from");
        // The account provider is asked on every parse, and the answer is stored in direct, so a
        // message keeps the direction computed under the account that was current then.
        String accountId = AccountProvider.getInstance().getAccount().getId();
        message.direct = accountId != null && accountId.equals(message.fromUserId) ? Direct.SEND : Direct.RECEIVE;

        // Only "img", "loc", "audio" and "txt" are handled; any other value leaves type null.
        String bodyType = body.getString("type");
        if ("img".equals(bodyType)) {
            message.type = Type.IMAGE;
            message.url = body.getString("url");
            message.filename = body.getString("filename");
        } else if ("loc".equals(bodyType)) {
            message.type = Type.LOCATION;
            message.address = body.getString("addr");
            // getDoubleValue gives 0.0 for missing coordinates, so a location without lat and lng
            // reads as 0,0.
            message.lat = body.getDoubleValue("lat");
            message.lng = body.getDoubleValue("lng");
        } else if ("audio".equals(bodyType)) {
            message.type = Type.VOICE;
            message.url = body.getString("url");
            message.filename = body.getString("filename");
            // length is 0 when the body carries none.
            message.length = body.getIntValue("length");
        } else if ("txt".equals(bodyType)) {
            message.msg = body.getString("msg");
            // A missing "message_type" reads as 0 and maps to TXT; an unknown code maps to null,
            // which drops the record below.
            message.type = typeOf(message.ext.getIntValue("message_type"));
            // The image text type keeps its address under "remoteUrl"; every other text type reads
            // "url", which may be null.
            if (message.type == Type.IMAGENEW) {
                message.url = message.ext.getString("remoteUrl");
            } else {
                message.url = message.ext.getString("url");
            }
        }
        // A null type marks a kind the list does not show (an unmatched body type or
        // message_type), so the caller gets null rather than a half-filled message.
        return message.type == null ? null : message;
    }

    /** A text message's type from its "message_type"; 0 (none) is plain text, others unknown. */
    private static Type typeOf(int messageType) {
        // The ExtraMessageType constants serve as case labels, so they must be compile-time
        // constants distinct from each other and from 0. ExtraMessageType.IMAGE maps to IMAGENEW,
        // not IMAGE, because IMAGE is reserved for "img" bodies.
        switch (messageType) {
            case 0:
                return Type.TXT;
            case ExtraMessageType.WORK:
                return Type.WORK;
            case ExtraMessageType.WORKS:
                return Type.WORKS;
            case ExtraMessageType.CARD:
                return Type.CARD;
            case ExtraMessageType.PRICE:
                return Type.PRICE;
            case ExtraMessageType.SYSTEM:
                return Type.SYSTEM;
            case ExtraMessageType.IMAGE:
                return Type.IMAGENEW;
            case ExtraMessageType.PAY:
                return Type.PAY;
            case ExtraMessageType.FEEDWITHBTN:
                return Type.FEEDWITHBTN;
            case ExtraMessageType.FEED:
                return Type.FEED;
            case ExtraMessageType.QUESTION:
                return Type.QUESTION;
            case ExtraMessageType.TIP:
                return Type.TIP;
            case ExtraMessageType.ARTICLE:
                return Type.ARTICLE;
            case ExtraMessageType.NOTONLINETIP:
                return Type.NOTONLINETIP;
            case ExtraMessageType.TEXTWITHTITLE:
                return Type.TEXTWITHTITLE;
            case ExtraMessageType.CIRCLE:
                return Type.CIRCLE;
            case ExtraMessageType.SPECIALPRICETIP:
                return Type.SPECIALPRICETIP;
            case ExtraMessageType.RECRUITAPPRENTICE:
                return Type.RECRUITAPPRENTICE;
            case ExtraMessageType.TATTOOQUOTATION:
                return Type.TATTOOQUOTATION;
            default:
                return null;
        }
    }

    /** An ext attribute that may come as an object or as JSON text. */
    private JSONObject getExtObject(String key) {
        // A string value is parsed as JSON; any other value is converted by getJSONObject, and a
        // missing key gives null. A string is parsed again on every call.
        Object value = ext.get(key);
        if (value instanceof String) {
            return JSON.parseObject((String) value);
        }
        return ext.getJSONObject(key);
    }

    private String getExtString(String key) {
        // A missing or null key becomes "", so the text getters built on this never return null.
        String value = ext.getString(key);
        return value != null ? value : "";
    }

    public String getMsgId() {
        return msgId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public Type getType() {
        return type;
    }

    /**
     * Named direct() rather than getDirect(), so JavaBeans-style getter scanning does not treat it
     * as a property.
     */
    public Direct direct() {
        return direct;
    }

    public boolean isSystemMessage() {
        return type == Type.SYSTEM;
    }

    public String getMsg() {
        return msg;
    }

    /** Image, voice or web address, depending on the type. */
    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }

    public int getLength() {
        return length;
    }

    /**
     * The local folder (ending in "/") a voice is kept in, or the sender's local image path.
     */
    public String getLocalUrl() {
        // For voice, the result is rebuilt on each call from the current context's cache directory
        // plus "/voice/" instead of being read from ext. Every other type reads "localUrl", giving
        // "" when it is absent.
        if (type == Type.VOICE) {
            return ContextUtils.getContext().getCacheDir().getAbsolutePath() + "/voice/";
        }
        return getExtString("localUrl");
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getFromAvatar() {
        return getExtString("from_avatar");
    }

    public String getTitle() {
        return getExtString("title");
    }

    public String getContent() {
        return getExtString("content");
    }

    public String getImg() {
        return getExtString("img");
    }

    public String getJump() {
        return getExtString("jump");
    }

    /** The jump kind of a system message ("type"). */
    public String getJumpType() {
        return getExtString("type");
    }

    public String getCreatedTime() {
        return getExtString("createdTime");
    }

    public int getUiType() {
        // 0 when "uiType" is missing.
        return ext.getIntValue("uiType");
    }

    public String getButtonImg() {
        return getExtString("button_img");
    }

    public int getCardType() {
        // A missing "cardType" falls back to the person card type, while a present value, even 0,
        // is used as is.
        return ext.containsKey("cardType") ? ext.getIntValue("cardType") : ExtraMessageType.CardType.PERSON;
    }

    public String getCardName() {
        // Goes through getCardType, so a missing cardType yields the person card's name.
        return ExtraMessageType.getCardName(getCardType());
    }

    public String getPrice() {
        return getExtString("price");
    }

    public String getOriginalPrice() {
        return getExtString("oPrice");
    }

    public String getHxShowTitle() {
        return getExtString("hxShowTitle");
    }

    public String getTopicData() {
        return getExtString("topic_data");
    }

    public String getTattooQuotationTitle() {
        return getExtString("tattooQuotationTitle");
    }

    public String getTattooQuotationContent() {
        return getExtString("tattooQuotationContent");
    }

    public int getCultivationType() {
        // -1 stands for a missing "cultivationType", which keeps that case apart from a stored 0.
        return ext.containsKey("cultivationType") ? ext.getIntValue("cultivationType") : -1;
    }

    public JSONObject getCompanyInfo() {
        // null when absent; a value stored as text is parsed fresh on every call.
        return getExtObject("companyInfo");
    }

    public JSONObject getTeacherInfo() {
        return getExtObject("teacherInfo");
    }

    public String getApprentice() {
        return getExtString("apprentice");
    }

    public String getFreeStr() {
        return getExtString("freeStr");
    }

    public String getBeginTime() {
        return getExtString("beginTime");
    }

    public String getRecruitNum() {
        return getExtString("recruitNum");
    }

    public String getChargeTypeStr() {
        return getExtString("chargeTypeStr");
    }

    public String getTimeStr() {
        return getExtString("timeStr");
    }

    public String getProvinceAndCity() {
        return getExtString("provinceAndCity");
    }
}
