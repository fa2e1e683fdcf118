/*
 * Holds the app's shared constants, grouped into nested classes by what they are for: storage
 * names and keys, integer codes for requests, permissions, results and crop modes, string keys for
 * values handed between screens, and relative server paths. Nothing here runs; other code reads
 * the fields directly. Every field is a static final set from a literal, so the compiler copies
 * each value into the classes that read it, and a changed value reaches a caller only once that
 * caller is recompiled. Integer codes are useful only while they stay distinct within whatever set
 * one handler compares against, and string keys and paths must match their counterpart text
 * exactly. Every value in the path classes begins with a slash and holds no scheme or host, except
 * in Update.
 */
package com.dalmelia.mzg.core;

/**
 * Public and instantiable, yet it has only static members. The loose fields at the top are
 * unrelated single values; everything else sits in a nested class named for its group.
 */
public class Constants {
    /**
     * Goes together with LOCAL_COOKIE_KEY on the next line: one names the store and the other the
     * entry inside it, so reading back a saved value needs both strings exactly as written here.
     * If they name persisted storage, data written under old values is not found after either
     * string changes.
     */
    public static final String LOCAL_COOKIE_DATABASE = "Cookie_file";
    /**
     * The entry name is looked up inside the store named by LOCAL_COOKIE_DATABASE, not on its own,
     * so the same key string in another store refers to a different entry.
     */
    public static final String LOCAL_COOKIE_KEY = "cookie";

    /**
     * The value is the field name, letter for letter. Code that matches on the literal text and
     * code that uses this field agree only while the value stays unchanged.
     */
    public static final String ALARM_NOTIFICATION = "ALARM_NOTIFICATION";

    /**
     * Lowercase with an underscore, unlike ALARM_NOTIFICATION above. Anything stored under this
     * key is found again only through the exact same string.
     */
    public static final String KEY_PROTECT_APP = "protect_app";

    /**
     * Used as a provider authority, the string has to match character for character at every place
     * that names the same provider. Changing it here alone leaves any other declaration of that
     * authority out of step.
     */
    public static final String FILE_PROVIDER = "com.dalmelia.mzg.ws.MyFileProvider";

    /**
     * 权限请求码
     */
    public class PermissionCode {
        /**
         * PermissionCode is declared without static, so it is an inner class. It can still hold
         * these fields because each is a static final int set from a literal, which Java treats as
         * a constant variable. Before Java 16, a static field here whose value is not such a
         * constant would not compile. No instance of Constants is needed to read the values.
         */
        public static final int REQUEST_ACCESS_COARSE_LOCATION_SHOP = 999;
        /**
         * One below the shop code, 999, so a single permission callback can tell which of the two
         * location requests it is answering by comparing against both.
         */
        public static final int REQUEST_ACCESS_COARSE_LOCATION_TATTOO = 998;
        /**
         * 100 lies above every RequestCode value, whose largest is 98, and below the 2000 block,
         * so no permission code here equals an activity request code.
         */
        public static final int REQUEST_PERMISSIONS = 100;
        public static final int REQUEST_PERMISSIONS_LOCATION = 2000;
        public static final int REQUEST_PERMISSIONS_LOCATION_1 = 2001;
        public static final int REQUEST_PERMISSIONS_LOCATION_AT_LOCATION_PERMISSION_OPEN_VIEW = 2002;
        /**
         * The 2000 block runs 2000 to 2006 without gaps, but fields are not in numeric order:
         * PHONE is 2004 while the first storage code is 2003. Sort by value, not by position, when
         * choosing the next free number, which is 2007.
         */
        public static final int REQUEST_PERMISSIONS_PHONE = 2004;
        public static final int REQUEST_PERMISSIONS_WRITE_READ_EXTERNAL_STORAGE = 2003;
        /**
         * The storage permission has three codes, 2003, 2005 and 2006. When permission is granted,
         * the returned code is the only sign of which of the three requests asked for it, so the
         * values must stay distinct.
         */
        public static final int REQUEST_PERMISSIONS_WRITE_READ_EXTERNAL_STORAGE_NEED_CUT = 2005;
        public static final int REQUEST_PERMISSIONS_WRITE_READ_EXTERNAL_STORAGE_VIDEO = 2006;
    }

    /**
     * Another non-static inner class that holds only String constants, so the same
     * constant-variable rule applies as in PermissionCode. NAME is the store, and the key below is
     * looked up inside it, so both strings are needed to reach the saved time.
     */
    public class SharePreferences {
        /**
         * Preferences标示
         */
        public static final String NAME = "values";
        /**
         * 上次同步联系人时间
         */
        public static final String LOCAL_CONTACTS_LAST_UPDATETIME = "local_contacts_last_updatetime";
    }

    /**
     * The values are not in declaration order: CREATE is 0, UPDATE is 2 and DELETE is 1, so
     * compare against the fields and never against positions. Because CREATE is 0, a reader that
     * falls back to 0 when no value was passed will read a create, and it cannot tell that case
     * apart from a real one.
     */
    public class ResultType {
        /**
         * 创建
         */
        public static final int CREATE = 0;
        /**
         * 更新
         */
        public static final int UPDATE = 2;
        /**
         * 删除
         */
        public static final int DELETE = 1;
    }

    /**
     * 图片裁剪方式
     */
    public class CutType {
        /**
         * Numbering starts at 1, so none of the three modes is 0. A reader that falls back to 0
         * when no mode was passed matches none of them and must handle that case itself.
         */
        public static final int CUT_CIRCLE = 1;
        public static final int CUT_SQUARE = 2;
        /**
         * The highest mode. A new mode needs the next unused number, 4, since a repeat of 1 to 3
         * would be taken for an existing mode.
         */
        public static final int CUT_TOP_BANNER = 3;
    }

    /**
     * No two of the 61 codes share a value. They run from 1 to 98 with gaps at 10 to 15, 18, 26 to
     * 31, 42 to 47, 58 to 63, 74 to 79 and 90 to 95. Fields are declared in no numeric order, so
     * check the whole list before adding one; a repeated value would make two results look the
     * same to any handler that compares them.
     */
    public static class RequestCode {
        /**
         * 分享
         */
        public static final int SHARE = 57;
        /**
         * 回收订单
         */
        public static final int RECYCLE_ORDER = 56;
        /**
         * 取消订单
         */
        public static final int CANCELORDER = 73;
        /**
         * 新增银行卡
         */
        public static final int ADD_BANK_CARD = 55;
        /**
         * 新增话题
         */
        public static final int ADD_TAG = 39;

        /**
         * 新增投稿
         */
        public static final int ADD_FEED = 53;

        /**
         * 更新银行卡
         */
        public static final int UPDATE_BANK_CARD = 54;

        /**
         * 52 sits between ADD_FEED at 53 and SELECT_GROUP at 51. The codes from 48 to 57 are
         * spread over this part of the class in mixed order.
         */
        public static final int USER_SETTING = 52;

        /**
         * 选择群组
         */
        public static final int SELECT_GROUP = 51;

        /**
         * 展示订单管理
         */
        public static final int OpenOrderManager = 49;
        /**
         * 展示微官网管理
         */
        public static final int OpenMicroSite = 48;
        /**
         * 展示顾客管理
         */
        public static final int OpenCustomerManager = 50;
        /**
         * 修改密码
         */
        public static final int Update_Password = 25;
        /**
         * 创建预约返回
         */
        public static final int CREATE_ORDER = 24;
        /**
         * 批量导入顾客
         */
        public static final int BULK_IMPORT_CUSTOM = 23;
        /**
         * 编辑纪录
         */
        public static final int UPDATE_RECORD = 22;
        /**
         * 裁剪图片
         */
        public static final int REQUEST_CUT_IMAGE = 21;
        /**
         * 编辑客户基础信息
         */
        public static final int REQUEST_EDIT = 20;
        /**
         * 搜索客户
         */
        public static final int SEARCH_CUSTOMER = 19;
        /**
         * 注册
         */
        public static final int REGISTER = 17;
        /**
         * 选择联系人
         */
        public static final int REQUEST_SELECT_CONTACT = 16;
        /**
         * 新增或编辑产品
         */
        public static final int REQUEST_CREATE_PRODUCT = 41;
        /**
         * 选择团队
         */
        public static final int REQUEST_SELECT_ORGANIZATION = 40;
        /**
         * 退出登录
         */
        public static final int REQUEST_LOGOUT = 38;
        /**
         * 创建优惠券领用模板
         */
        public static final int CREATE_COUPON_TEMPLATE = 36;
        /**
         * 选择品类
         */
        public static final int REQUEST_SELECT_CATEGORY = 37;
        /**
         * 创建商品
         */
        public static final int CREATE_PRODUCT = 1;
        /**
         * 编辑商品
         */
        public static final int REQUEST_EDIT_PRODUCT = 6;
        /**
         * 新增顾客
         */
        public static final int ADD_CUSTOM = 7;
        /**
         * 更新顾客
         */
        public static final int UPDATE_CUSTOMER = 8;
        /**
         * 新建记录
         */
        public static final int CREATE_RECORD = 9;
        /**
         * 图片详情
         */
        public static final int REQUEST_PICTURE_DETILE = 5;
        /**
         * 调整方案
         */
        public static final int REQUEST_EDIT_ORDER = 35;
        /**
         * 选择顾客
         */
        public static final int REQUEST_SELECT_CUSTOMER = 34;
        /**
         * 选择图片
         */
        public static final int REQUEST_SELECT_IMAGE = 2;
        /**
         * 编辑商品管理
         */
        public static final int REQUEST_EDIT_COMMODITY = 32;
        /**
         * 查看图片
         */
        public static final int REQUEST_PREVIEW_IMAGE = 4;
        /**
         * 选择商品
         */
        public static final int REQUEST_SELECT_COMMODITY = 33;
        /**
         * 摄像头返回图片
         */
        public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 3;

        /**
         * 评论
         */
        public static final int COMMENT = 72;
        /**
         * 支付调用
         */
        public static final int PAY = 71;
        /**
         * 操作公司弹窗
         */
        public static final int COMPANY = 70;
        /**
         * 选择工作室LOGO
         */
        public static final int SELECT_COMPANY_LOGO = 69;
        /**
         * 查看周边的工作室
         */
        public static final int GO_MAP = 68;

        /**
         * 选择城市
         */
        public static final int SELECT_CITY = 67;

        /**
         * 修改头像和昵称
         */
        public static final int UPDATE_USER_INFO = 66;

        /**
         * 添加公司资质
         */
        public static final int ADD_FAITH = 65;

        /**
         * 选择一级分类
         */
        public static final int SELECT_CATEGORY = 64;

        /**
         * 选择国家
         */
        public static final int CHOOSECOUNTRY = 82;

        /**
         * 第三方绑定
         */
        public static final int BINDTHIRDPART = 80;
        /**
         * 编辑个人信息
         */
        public static final int EDITUSERINFO = 81;

        /**
         * 发布提问投稿
         */
        public static final int ADDQUESTIONFEED = 83;
        /**
         * 主页，话题选择
         */
        public static final int CHOOSETOPIC = 84;
        /**
         * 工作室联系方式，提示   QQ 和 微信
         */
        public static final int COMPANYPHONE = 85;
        /**
         * 问答，添加微信时间
         */
        public static final int QUESTIONFEEDTIME = 86;
        /**
         * 添加工作室资质
         */
        public static final int COMPANYFAITH = 87;
        /**
         * 选择省市区
         */
        public static final int SELECT_PROVINCE_CITY_AREA = 88;
        /**
         * 选择图片
         */
        public static final int CHOOSE_IMAGE_REQUEST = 89;
        /**
         * 选择图片并裁剪
         */
        public static final int CHOOSE_IMAGE_REQUEST_NEED_CUT = 96;
        /**
         * 选择视频
         */
        public static final int CHOOSE_VIDEO_REQUEST = 97;
        /**
         * 一键登录，使用phone等登录
         */
        public static final int ONE_KEY_LOGIN = 98;
    }

    /**
     * 显示图片view的宽度
     */
    public static class ViewConfig {
        /**
         * A single width shared by every user of this field. If it is treated as
         * density-independent pixels, a screen density of 2.0 gives 100 pixels and 3.0 gives 150.
         */
        public static final int SHOW_LOCAL_IMAGE_WIDTH_DP = 50;
    }

    /**
     * Kept apart from RequestCode, but its value 1 equals RequestCode.CREATE_PRODUCT. A check that
     * compares both kinds of code against the same number would match either one.
     */
    public static class ResultCode {
        /**
         * The only result code defined here. A new one needs a value other than 1 if it is read in
         * the same place as this one.
         */
        public static final int IMAGE_FROM_CAMERA = 1;
    }

    public static class FileConfig {
        /**
         * A bare folder name with no separator, so the parent directory has to come from the
         * caller.
         */
        public static final String DIR_NAME_MEDIA_TYPE_IMAGE = "picture";
    }

    /**
     * Keys for values handed between screens. Lookups match case and spelling exactly, so sender
     * and receiver must both go through these fields. No two keys in this class share a value.
     * Most values are lowercase, but some are not, such as "Customer", "Record", "RegisterInfo"
     * and "EDITCOMPANY", and typing the text by hand with different case would miss them.
     */
    public static class Extra {

        /**
         * A generic key. Because it is not tied to one type, the sender and receiver must agree on
         * the type of value stored under it, or the receiver's cast fails.
         */
        public static final String OBJECT = "object";
        public static final String FEED = "feed";
        public static final String TOPIC = "topic";
        public static final String RECOMMEND = "recommend";
        public static final String PRODUCT = "product";
        public static final String HIDE = "hide";
        /**
         * All lowercase, "edittype", unlike camelCase keys such as IS_EDIT ("isEdit"). Both are
         * separate keys, and a value under one is not found under the other.
         */
        public static final String EDIT_TYPE = "edittype";
        public static final String TITLE = "title";
        /**
         * The value is "descrprtion", which differs from SHOP_DESCRIPTION's "description". A value
         * put under one key is not found under the other, so keep each sender paired with its own
         * receiver.
         */
        public static final String DESC = "descrprtion";
        public static final String INVITE = "invite";
        /**
         * "user" and USER_ID's "userId" are separate keys. A receiver reading one does not see a
         * value stored under the other.
         */
        public static final String USER = "user";

        /**
         * One of three keys sharing the "edit" prefix (edittitle, editdesc, editvalue). They are
         * distinct from TITLE ("title") and DESC, so an edit screen reading these ignores values
         * passed under the plain keys.
         */
        public static final String EDIT_TITLE = "edittitle";
        public static final String EDIT_DESC = "editdesc";
        public static final String EDIT_VALUE = "editvalue";
        public static final String THEME = "theme";
        /**
         * 微信号
         */
        public static final String WEI_XIN = "weixin";
        /**
         * 设置最大能选择的tag个数
         */
        public static final String MAXTAGCOUNT = "max_tag_count";
        /**
         * 设置最小能选择的tag个数
         */
        public static final String MINTAGCOUNT = "min_tag_count";
        /**
         * Separate from MAXTAGCOUNT and MINTAGCOUNT above. Those two carry numbers under their own
         * keys, while this one carries whatever value is stored as "tag".
         */
        public static final String TAG = "tag";
        public static final String REGISTER = "register";
        public static final String COMPANY = "company";
        public static final String COLOR = "color";
        /**
         * Goes with ONE_KEY_LOGIN_TYPE on the next line; both keys differ from
         * RequestCode.ONE_KEY_LOGIN, which is the integer 98 and not a key.
         */
        public static final String ONE_KEY_LOGIN_TOKEN = "one_key_login_token";
        public static final String ONE_KEY_LOGIN_TYPE = "one_key_login_type";
        /**
         * Starts with a capital and differs from REGISTER ("register"), so the two carry
         * independent values.
         */
        public static final String REGISTERINFO = "RegisterInfo";
        /**
         * A distinct key from COLOR ("color"). A screen may receive either one, both or neither,
         * and each has to be read on its own.
         */
        public static final String TITLECOLOR = "titlecolor";

        /**
         * camelCase "fromPager". It shares its name with the FromPager class at the end of the
         * file, whose codes are the ints 1 and 2.
         */
        public static final String FROM_PAGER = "fromPager";
        /**
         * 分享出去的参数
         */
        public static final String SHARE_PARAMS = "share_params";
        /**
         * 密码
         */
        public static final String PASSWORD = "password";
        /**
         * "avatar" is unrelated to NICKNAME below. Passing both needs two separate entries.
         */
        public static final String AVATAR = "avatar";
        /**
         * 路径
         */
        public static final String PATH = "path";

        /**
         * 展示编辑的页面
         */
        public static final String SHOP_NAME = "storeName";
        /**
         * The SHOP_ keys do not start with "shop": SHOP_NAME is "storeName" and this one is the
         * plain "description". That is why it must stay distinct from DESC's value.
         */
        public static final String SHOP_DESCRIPTION = "description";
        /**
         * camelCase "serviceArea", matching SHOP_NAME's style rather than the lowercase style of
         * most keys.
         */
        public static final String SHOP_SERVICE_AREA = "serviceArea";

        /**
         * 第三方信息
         **/
        public static final String THIRDINFO = "thirdinfo";

        /**
         * 性别
         **/
        public static final String GENDER = "gender";

        /**
         * 公司ID
         */
        public static final String COMPANYID = "companyid";

        /**
         * 编辑公司
         **/
        public static final String EDITCOMPANY = "EDITCOMPANY";

        /**
         * 公司资质
         */
        public static final String FAITH = "faith";

        /**
         * 团队
         */
        public static final String ORGANIZATION = "organization";

        /**
         *分类
         */
        public static final String Category = "category";
        /**
         * 投稿物料图片
         */
        public static final String IMAGE = "image";
        /**
         * 预览
         */
        public static final String PREVIEW = "preview";
        /**
         * 商品实体
         */
        public static final String COMMODITY = "commodity";
        /**
         * 订单ID
         */
        public static final String ORDERID = "orderid";
        /**
         * "order" and ORDERID's "orderid" are two keys. One can carry a whole order and the other
         * only its identifier, and a receiver must read the one the sender used.
         */
        public static final String ORDER = "order";
        /**
         * 优惠券模板
         */
        public static final String COUPON_TEMPLATE = "coupon_template";
        /**
         * 返回当前操作结果和标识
         */
        public static final String RESULT_TYPE = "resultType";
        /**
         * 返回当前操作结果唯一标识 列表Index
         */
        public static final String INDEX = "index";
        /**
         * 返回当前操作结果唯一标识 实体ID
         */
        public static final String DELETE_ID = "deleteId";

        /**
         * 顾客列表
         */
        public static final String LIST_CUSTOMER = "listCustomer";
        /**
         * 顾客
         */
        public static final String CUSTOMER = "Customer";
        /**
         * 纪录
         */
        public static final String RECORD = "Record";
        /**
         * 纪录列表
         */
        public static final String LIST_RECORD = "list_record";
        /**
         * 是否是忘记密码
         */
        public static final String FORGET_PASSWORD = "forget_password";
        /**
         * 是否批量编辑
         */
        public static final String CUSTOMER_BULK = "bulk";

        /**
         * 是否在生命周期结束之后操作
         */
        public static final String IS_ALLFINISH = "allfinish";

        //手机号
        public static final String PHONE = "phone";
        /**
         * Sits beside PHONE and separate from CITY and PROVINCE at the end of the class. All three
         * location keys are independent strings.
         */
        public static final String COUNTRY = "country";
        /**
         * 是否编辑状态
         **/
        public static final String IS_EDIT = "isEdit";
        //裁剪类型
        public static final String CUT_TYPE = "cutType";

        /**
         * Lowercase like AVATAR, and independent of ACCOUNT and USER_ID further down.
         */
        public static final String NICKNAME = "nickname";
        /**
         * 顾客分组
         */
        public static final String CUSTOMER_GROUP="group";
        //账号
        public static final String ACCOUNT = "account";
        /**
         * 投稿ID
         */
        public static final String FEED_ID = "feedId";
        /**
         * 用户ID
         */
        public static final String USER_ID = "userId";
        /**
         * The last four keys are short lowercase words. Like every other key here, each must stay
         * unique within the class.
         */
        public static final String URL = "url";
        /**
         * Independent of PROVINCE on the next line. A receiver that needs both reads two entries.
         */
        public static final String CITY = "city";
        /**
         * Last key in Extra. A new key must avoid every value above, including ones that differ
         * only in case.
         */
        public static final String PROVINCE = "province";
    }

    /**
     * Both paths have no version segment, unlike the "/V3.0.0/" and "/new/" paths further down, so
     * they lead to a different route tree on the server.
     */
    public static class Follows {
        /**
         * Following and cancelling live under the same "/follows" parent and differ only in the
         * last segment.
         */
        public static final String FOLLOW = "/follows/follow";
        /**
         * The only difference from FOLLOW is the final segment, "cancelFollow".
         */
        public static final String CANCEL_FOLLOW = "/follows/cancelFollow";

    }

    /**
     * Each add and remove pair shares one path: both like fields hold "/feeds/like", and both
     * favorite fields hold "/favorite". The path alone cannot tell adding from removing, so
     * whatever builds the request has to carry that difference.
     */
    public static class Gallery {
        /**
         * Same string as CANCLE_PRAISE_GALLERY on the next line.
         */
        public static final String PRAISE_GALLERY = "/feeds/like";
        public static final String CANCLE_PRAISE_GALLERY = "/feeds/like";
        /**
         * Same string as CANCEL_COLLECT_GALLERY on the next line.
         */
        public static final String COLLECT_GALLERY = "/favorite";
        public static final String CANCEL_COLLECT_GALLERY = "/favorite";
    }

    /**
     * Every path here starts with "/V3.0.0/".
     */
    public static class SameCityPath {
        /**
         * Differs from SameCitySearchArtist only in the resource segment, Company against User.
         */
        public static final String SameCitySearch = "/V3.0.0/Company/searchList";
        public static final String CompanyProduct = "/V3.0.0/CompanyProduct/list";
        /**
         * Searches users with the same "searchList" ending that SameCitySearch uses for companies.
         */
        public static final String SameCitySearchArtist = "/V3.0.0/User/searchList";
        /**
         * The general user list path. The same "/User/list" resource is used for both lookups by
         * location and plain lists.
         */
        public static final String CityUserListByLocation = "/V3.0.0/User/list";
        /**
         * Same resource as CompanyProduct two lines up, but ending in "info" instead of "list".
         */
        public static final String SameCityCompanyUpload = "/V3.0.0/CompanyProduct/info";
    }

    /**
     * Mostly "/V3.0.0/" paths, though TOKEN and ClerkList start with "/new/". Some values repeat:
     * UpdateList and NoticeMessageList both hold "/V3.0.0/Update/list", and Order holds the same
     * path as OrderPath.UPDATE_ORDER and OrderPath.CREATE_ORDER.
     */
    public static class MzgPath {

        /**
         * 第三方登录预检查
         */
        public static final String ThirdRegisterCheck = "/V3.0.0/User/thirdRegisterCheck";

        /**
         * 全国城市的用户
         */
        public static final String AllCityUserList = "/V3.0.0/Store/list";
        /**
         * 更新资质证书
         */
        public static final String CompanyAdjust = "/V3.0.0/Company/Admin/info";
        /**
         * 实名认证
         */
        public static final String Authentication = "/V3.0.0/Authentication/info";
        /**
         * 验证码校验
         */
        public static final String CheckPhone = "/V3.0.0/User/check";
        /**
         * 工作室的信息
         */
        public static final String CompanyInfo = "/V3.0.0/Company/info";
        /**
         * 更新自媒体信息
         */
        public static final String UpdateStoreInfo = "/V3.0.0/Store/info";
        /**
         * 上传token
         */
        public static final String TOKEN = "/new/qiniu/upload/token";

        /**
         * 任务列表
         * */
        public static final String MissionList = "/V3.0.0/Mission/missionList";

        /**
         * 店员列表
         */
        public static final String ClerkList = "/new/company/clerkList";
        /**
         * 更新邀请链接信息
         * */
        public static final String StartInvite = "/V3.0.0/Company/Clerk";
        /**
         * 创建工作室
         * */
        public static final String CreateCompany = "/V3.0.0/CompanyApplication/info";
        /**
         * 删除店员
         */
        public static final String DeleteClerk = "/V3.0.0/Company/Admin/deleteClerk";
        /**
         * 自媒体信息
         */
        public static final String Store = "/V3.0.0/Store/details";
        /**
         * 自媒体评论内容
         */
        public static final String StoreComment = "/V3.0.0/Comment/info";
        /**
         *
         * 推荐参数设置
         * */
        public static final String Recommend = "/V3.0.0/Admin/RecommendationSetting/list";

        /**
         * 更新列表
         */
        public static final String UpdateList = "/V3.0.0/Update/list";
        /**
         * 我的用户信息
         */
        public static final String User = "/V3.0.0/User/userInfo";
        /**
         * 收益信息
         */
        public static final String InCome = "/V3.0.0/User/income";
        /**
         * 认证广告数据分析
         */
        public static final String AdAnalytics = "/V3.0.0/Ad/analytics";

        /**
         * 动态提醒
         */
        public static final String NoticeMessageList = "/V3.0.0/Update/list";

        /**
         * 商品列表
         */
        public static final String CommodityList = "/V3.0.0/Commodity/list";
        /**
         * 图片/个人中心推荐列表
         */
        public static final String RecommendCommodityList = "/V3.0.0/Product/editingRecommendation";
        /**
         * 顾客列表
         */
        public static final String CustomerList = "/V3.0.0/Customer/list";
        /**
         * 产品分类
         */
        public static final String CategoryList = "/V3.0.0/CommodityCategory/list";

        /**
         * 商品管理
         */
        public static final String Commodity = "/V3.0.0/Commodity/info";
        /**
         * 顾客详情
         */
        public static final String Customer = "/V3.0.0/Customer/info";
        /**
         * 预约详情
         */
        public static final String Order = "/V3.0.0/Order/info";
        /**
         * 预约单详情
         */
        public static final String OrderBill = "/V3.0.0/Bill/info";
        /**
         * 预约列表
         */
        public static final String OrderList = "/V3.0.0/Order/list";
        /**
         * 领用模板列表
         */
        public static final String CouponTemplateList = "/V3.0.0/Coupon/Template/list";
        /**
         * 领用模板详情
         */
        public static final String CouponTemplate = "/V3.0.0/Coupon/Template/info";
        /**
         * 优惠券详情
         */
        public static final String Coupon = "/V3.0.0/Coupon/info";
        /**
         * 优惠券列表
         */
        public static final String CouponList = "/V3.0.0/Coupon/list";

        /**
         * 优惠券领用记录
         */
        public static final String CouponCollection = "/V3.0.0/Coupon/Collection/info";
        /**
         * 优惠券领用记录列表
         */
        public static final String CouponCollectionList = "/V3.0.0/Coupon/Collection/list";
        /**
         * 收藏款
         */
        public static final String Collect = "/V3.0.0/Favorite/Commodity/info";
        /**
         * 收藏款列表
         */
        public static final String Collects = "/V3.0.0/Favorite/Commodity/list";
        /**
         * 款评论列表
         */
        public static final String CommodityCommentList = "/V3.0.0/Comment/Commodity/list";

        /**
         * 产品管理
         */
        public static final String ProductList = "/V3.0.0/Product/list";
        /**
         * 产品详情
         */
        public static final String Product = "/V3.0.0/Product/info";

        /**
         * 纪录详情
         */
        public static final String Record = "/V3.0.0/Account/info";
        /**
         * 纪录列表
         */
        public static final String recordList = "/V3.0.0/Account/list";

        /**
         * 优惠券核销码获取
         */
        public static final String CouponCaptcha = "/V3.0.0/Coupon/captchaForGet";
    }

    /**
     * Paths without a version prefix, except FEED_REPORT, which starts with "/new/". The two
     * report paths end in a slash, so any text appended to them becomes the next path segment. For
     * example, appending "42" to COMMENT_REPORT gives "/comments/accuse/42".
     */
    public static class CommunityPath {
        /**
         * 新功能提示
         */
        public static final String Tips = "/pull/whatsNew";
        /**
         * Sits under "/talk", a parent no other path in this file uses.
         */
        public static final String RYToken = "/talk/RY_token";

        /**
         * 用户图库列表
         */
        public static final String User_GALLERY = "/feeds/gallery";

        /**
         * A recommendation path under "/feeds", the same unprefixed tree as User_GALLERY above.
         */
        public static final String FEED_TAG = "/feeds/recommend/tag";

        /**
         * 消息列表
         */
        public static final String Message_List = "/notice";
        /**
         * 消息已读
         */
        public static final String MESSAGE_HAVE_READ = "/notice/read";
        /**
         * 评论举报
         */
        public static final String COMMENT_REPORT = "/comments/accuse/";
        /**
         * 投稿举报
         */
        public static final String FEED_REPORT = "/new/accuse/";
    }

    /**
     * These are bare words, not paths: no slash and no version. Each field name here is also the
     * name of a list path in MzgPath, and several values are the resource word from that path. For
     * example, recordList is "Account", matching "/V3.0.0/Account/list", and CommodityList is
     * "Commodity", matching "/V3.0.0/Commodity/list".
     */
    public static class Update {
        /**
         * "CommodityCategory" matches the resource segment of MzgPath.CategoryList,
         * "/V3.0.0/CommodityCategory/list".
         */
        public static final String CategoryList = "CommodityCategory";

        public static final String CommodityList = "Commodity";
        public static final String CustomerList = "Customer";
        public static final String ProductList = "Product";
        /**
         * Written as one word, "CouponTemplate", while MzgPath.CouponTemplateList spells the path
         * "/Coupon/Template/". The value here is not a copy of a path segment.
         */
        public static final String CouponTemplateList = "CouponTemplate";
        /**
         * Like CouponTemplateList, the value joins into one word what the matching MzgPath path
         * writes as "/Coupon/Collection/".
         */
        public static final String CouponCollectionList = "CouponCollection";
        public static final String CouponList = "Coupon";
        public static final String OrderList = "Order";
        /**
         * "NoticeMessage" does not appear in MzgPath.NoticeMessageList, whose path is
         * "/V3.0.0/Update/list".
         */
        public static final String NoticeMessageList = "NoticeMessage";
        /**
         * The value is "Account", not "Record", matching the resource in MzgPath.recordList,
         * "/V3.0.0/Account/list".
         */
        public static final String recordList = "Account";

    }

    /**
     * 订单相关API path
     */
    public static class OrderPath {

        /**
         * 订单详情
         */
        public static final String ORDER = "/new/order/info";
        /**
         * 订单更新列表
         */
        public static final String ORDER_NOTICE_LIST = "/V3.0.0/Order/updateList";
        /**
         * 订单列表
         */
        public static final String ORDER_LIST = "/new/order/list";
        /**
         * 调整方案
         */
        public static final String UPDATE_ORDER = "/V3.0.0/Order/info";
        /**
         * 新建预约
         */
        public static final String CREATE_ORDER = "/V3.0.0/Order/info";
        /**
         * 获取ping++ charge
         */
        public static final String GET_CHARGE_FOR_ORDER = "/V3.0.0/Order/getChargeForOrder";
        /**
         * 取消预约
         */
        public static final String CANCLE_ORDER = "/V3.0.0/Order/cancel";
        /**
         * 订单评论
         */
        public static final String ORDER_COMMENT = "/V3.0.0/Comment/order";


        /**
         * 提交投诉
         */
        public static final String COMPLAINT_ORDER = "/V3.0.0/Complaint/order";

        /**
         * 订单完成
         */
        public static final String FINISH_ORDER = "/new/order/completeByStore";
        /**
         * 订单确认
         */
        public static final String CONFIRM_ORDER = "/new/order/confirmByStore";

        /**
         * 退款申请
         */
        public static final String APPLICATEREFUND = "/V3.0.0/Order/applicateRefund";
        /**
         * 商家退款申请审核
         */
        public static final String RESPONDREFUND_APPLICATION = "/V3.0.0/Order/respondRefundApplication";
    }

    /**
     * All four paths sit under "/V3.0.0/User/". Only the last segment tells them apart.
     */
    public static class Setting {

        /**
         * 手机号修改
         */
        public static final String CHANGE_PHONE_NUM = "/V3.0.0/User/changeUserPhonenum";
        /**
         * 密码修改
         */
        public static final String CHANGE_PASSWORD = "/V3.0.0/User/password";
        /**
         * 验证码
         */
        public static final String GET_PHONE_CHECK_CODE = "/V3.0.0/User/getCaptcha";
        /**
         * 旧密码检验
         */
        public static final String CHECK_PASSWORD = "/V3.0.0/User/checkPassword";
    }

    /**
     * A single "/V3.0.0/Message/info" path. It is the only path under the Message resource in this
     * file.
     */
    public static class Notice {
        /**
         * Uses the same "/info" ending as the detail paths in MzgPath, under its own resource.
         */
        public static final String OPEN_SYS_NOTICE = "/V3.0.0/Message/info";
    }

    /**
     * Most paths start with "/new/", but six start with "/n/" (DISCOUNTTATTOO, FEEDCOUNT,
     * COMPANYLOCATION, LISTCITYSECONDHAND, LISTCITYINVITE, LISTCITYAPPLY), and the two prefixes
     * are different routes. LogOffCompany and CompanyWithOther both hold "/new/company". Both
     * "/new/feed/" and "/new/feeds/", as well as "/new/user/" and "/new/users/", appear and must
     * be kept exactly as written.
     */
    public static class ApiPath {

        /**
         * 匹配图库加广告
         */
        public static final String  GALLERYAD = "/new/adFeed/detail";


        /**
         * 关闭应用商店评论提示
         */
        public static final String  APP_STORE_CLOSE = "/new/users/android/openedAppStoreCommentTip";
        /**
         * 特价纹身咨询提示
         */
        public static final String  CHAT_SEND_SPECIAL_PRICE_TIP = "/new/hxMsg/users/consult/specialtattoo";
        /**
         * 黑名单用户列表
         *
         */
        public static final String  LIST_BANNED_USERID = "/new/hxMsg/users/banned/list";
        /**
         * 设置黑名单
         *
         */
        public static final String  BannedUser = "/new/users/banned";
        /**
         * 判断用户是否存在
         * userEaseID
         */
        public static final String  EASE_USER_CHECK = "/new/hxMsg/send/message/userInfo/check";
        /**
         * 作品集中的聊天
         */
        public static final String  EASE_PORTFOLIO = "/new/hxMsg/send/message/user/collection";
        /**
         * 确认发送询单
         */
        public static final String  CHAT_SEND_QUESTION_LIST = "/new/hxMsg/users/send/enquiry/confirm";
        /**
         * 选择询单发送
         */
        public static final String  CHAT_SEND_MESSAGE = "/new/hxMsg/users/send/enquiry/select";
        /**
         * 历史会话消息列表
         */
        public static final String  EASE_HISTORY_MESSAGES = "/new/hxMsg/history/conversation/list";
        /**
         * 编辑工作室资质
         */
        public static final String  EDIT_SHOP_FAITH = "/new/company/faith";
        /**
         * 发送聊天内容
         */
        public static final String  POST_CHAT_CONTENT = "/new/hxMsg/send/message/content";
        /**
         * 免费手稿下载记录
         */
        public static final String  POST_DOWN_MANUSCRIPT_ACTION = "/new/feeds/free/manuscript/download";
        /**
         * 是否已经关注了此纹身师
         */
        public static final String  IsFollowingTattoos  = "/new/users/tattooist/isFollowed";
        /**
         * 上传个人行为统计
         */
        public static final String  POST_PERSONAL_ACTION = "/new/users/statistics/personal/action";
        /**
         * 轮询订单支付状态
         */
        public static final String  CHAT_PAY_ORDER_STATE = "/new/users/order/pollOrderSuccess";
        /**
         * 上传日志
         */
        public static final String  APILOG = "/new/manager/log";
        /**
         * 互动消息数量
         */
        public static final String  INTERACTTIP = "/new/notices/list/count";
        /**
         * 上传手机应用列表
         */
        public static final String  POST_APP_LIST = "/new/upload/phone/package/list";
        /**
         * 清理聊天数据
         */
        public static final String  CHAT_DATA_CLEAN = "/new/chat/data/clean";
        /**
         * 第三方平台登陆
         */
        public static final String  THIRDLOGIN = "/new/thirdLogin";
        /**
         * 系统消息数量
         */
        public static final String  SystemMessageCount = "/new/message/count";

        /**
         * 第三方平台注册
         */
        public static final String  THIRDREGISTER = "/new/users/third/register";
        /**
         * 第三方账号绑定手机号
         */
        public static final String  BINDTHIRDACCOUNT = "/new/users/third/bindPhone";
        /**
         * 穿山甲广告回调
         */
        public static final String  TTREWARDVIDEOAD = "/new/app/ad/pangolin/native/callback";
        /**
         * 腾讯广告回调
         */
        public static final String  REWARDVIDEOAD = "/new/app/ad/tencentSocialAds/callback";

        /**
         * 首页点击发现次数
         */
        public static final String  CLICKFOUND = "/new/user/statistics/findClick";

        /**
         * 注册
         */
        public static final String  REGISTER = "/new/users/register";

        /**
         * 验证码发送
         */
        public static final String  GETCAPTCHA = "/new/users/registerCaptcha";

        /**
         * 第三方注册验证码发送
         */
        public static final String  GETTHIRDCAPTCHA = "/new/users/third/registerCaptcha";

        /**
         * 保存下载图片
         */
        public static final String  POST_PICTURE_SAVE = "/new/pictureSet/save/download/picture";
        /**
         * 图集保存列表
         */
        public static final String  PICTURE_SET_INFO = "/new/pictureSet/save/list";
        /**
         * 保存作品图片到图集
         */
        public static final String  PUT_PICTURE_PIC_PRODUCT_SAVE = "/new/pictureSet/product/pic/save";
        /**
         * 复制图集图片
         */
        public static final String  PUT_PICTURE_PIC_COPY = "/new/pictureSet/pic/copy";
        /**
         * 保存图片到图集
         */
        public static final String  PUT_PICTURE_PIC_SAVE = "/new/pictureSet/pic/save";
        /**
         *
         * 语音验证码发送
         */
        public static final String  GETTHIRDVOICECAPTCHA = "/new/users/third/registerYuyingCaptcha";

        /**
         *
         * 语音验证码发送
         */
        public static final String  GETVOICECAPTCHA = "/new/users/registerYuyingCaptcha";
        /**
         *
         * 语音验证码发送
         */
        public static final String  GETVOICEPASSWORDCAPTCHA = "/new/users/passwordYuyingCaptcha";

        /**
         * 验证码核对
         */
        public static final String  CHECKCAPTCHA = "/new/users/registerCaptcha/check";

        /**
         * 同城热门作品
         */
        public static final String  SAMECITYPRODUCTHOT = "/new/sameCity/product/hotByCity";
        /**
         * Uses the singular "/new/feed/" prefix, like PUBLICECOUNT and LISTTOPIC, not the plural
         * "/new/feeds/" used by FEEDDETAIL.
         */
        public static final String  PICTURE_REWARD_VIDEO = "/new/feed/picture/detail/visit";
        /**
         * 获取有赞token
         */
        public static final String  GetYouZanToken = "/new/youZan/wx/token";

        /**
         * 刷新有赞token
         */
        public static final String  RefreshYouZanToken = "/new/youZanToken/refresh";


        /**
         * 刷新有赞授权token
         */
        public static final String  RefreshWXYAuthouZanToken = "/new/youZan/wx/auth/refresh";

        /**
         * 搜索更多资讯
         */
        public static final String  SEARCHLISTESSENCE = "/new/search/information/more";
        /**
         * 搜索更多工作室
         */
        public static final String  SEARCHLISTCOMPANY = "/new/search/company/more";
        /**
         * 搜索更多纹身师
         */
        public static final String  SEARCHLISTUSER = "/new/search/tattooer/more";
        /**
         * 搜索更多图库
         */
        public static final String  SEARCHLISTGALLERY = "/new/search/gallery/more";

        /**
         * 全国热门作品
         */
        public static final String  SAMECOUNTRYPRODUCTHOT = "/new/sameCity/product/hot";

        /**
         * 同城作品
         */
        public static final String  SAMECITYPRODUCTNEW = "/new/sameCity/product";

        /**
         * 全国作品列表
         */
        public static final String  COUNTRYPRODUCTNEW = "/new/admin/sameCity/product/list";

        /**
         * 签约认证信息
         */
        public static final String  SignExpiryDate = "/new/users/certification/info";


        /**
         * 广告点击记录
         */
        public static final String  AD_ACTION_RECORD = "/new/users/advertisingStats/records";

        /**
         * 首页推荐的半热门
         */
        public static final String FANHOTFEEDS = "/new/feeds/latest/hot/fans";
        /**
         * 粉丝投稿
         */
        public static final String FANSFEEDS = "/new/feeds/latest/fans";
        /**
         * 纹身师投稿
         */
        public static final String TATTOOERFEEDS = "/new/feeds/latest/tattooer";
        /**
         * 取消热门投稿
         */
        public static final String BLANCKFEED = "/new/admin/feeds/latest/hot/cancel";
        /**
         * 广告统计
         */
        public static final String  ADVERTISE_STATISTICS = "/new/users/advertise/statistics";


        /**
         * 渠道投稿列表
         */
        public static final String ListMaterial = "/new/channel/feeds";


        /**
         * A list under "/new/company/sales". It is distinct from DISCOUNTTATTOO, which lists
         * through "/n/tattooPreferential/".
         */
        public static final String ListCompanySaleTattoo = "/new/company/sales/list";

        /**
         * 优惠纹身列表
         */
        public static final String DISCOUNTTATTOO = "/n/tattooPreferential/list";
        /**
         * 秒杀纹身列表
         */
        public static final String DISCOUNTTATTOOINMALL = "/new/tattooPreferential/secKill/list";

        /**
         * 创建公司
         */
        public static final String CREATE_COMPANY = "/new/company/application";
        /**
         * 查询我关联的工作室
         */
        public static final String CompanyQuery = "/new/company/filter/list";
        /**
         * 申请加入工作室
         */
        public static final String ApplyJoinCompany = "/new/company/join";
        /**
         * 工作室员工
         */
        public static final String StaffList = "/new/company/clerks/list";
        /**
         * 申请加入工作室的员工
         */
        public static final String ListApplyJoinCompanyUser = "/new/company/join/list";
        /**
         * 同意员工加入工作室
         */
        public static final String JoinCompany = "/new/company/join/pass";
        /**
         * 工作室修改地址
         */
        public static final String UPDATE_COMPANY_LOCATION = "/new/company/applyUpdateLocation";

        /**
         * 注销工作室
         */
        public static final String LogOffCompany = "/new/company";

        /**
         * 工作室归属人信息
         */
        public static final String COMPANY_OWER_INFO = "/new/company/owner/info";
        /**
         * 实名认证基础地址
         */
        public static final String NAMEAPPROVEURL_NEW = "/new/user/authentication/config";

        /**
         * 删除投稿
         */
        public static final String FEEDDELETE = "/new/feeds/copies";


        /**
         * 点赞
         */
        public static final String FEEDLIKE = "/new/feeds/detail/like";

        /**
         * 评论点赞
         */
        public static final String COMMENTLIKE = "/new/feeds/comments/like";


        /**
         * 工作室认证配置
         */
        public static final String SHOPAPPROVEURL_NEW = "/new/company/authentication/config";

        /**
         * 绑定第三方平台
         */
        public static final String BINDTHIRD = "/new/users/third";

        /**
         * 找回密码验证码
         */
        public static final String GETPASSWORDCAPTCHA = "/new/users/passwordCaptcha";

        /**
         * 更新头像签名账号等用户信息
         */
        public static final String User = "/new/users";

        /**
         * 切换行业
         */
        public static final String UpdateSector = "/new/users/app/login/changeSector";


        /**
         * 修改密码
         */
        public static final String PASSWORD = "/new/users/password";

        /**
         * 作品集数量
         */
        public static final String FEEDCOUNT = "/n/feed/statistics/count";
        /**
         * 动态已读
         */
        public static final String FEEDDYNAMICREAD= "/new/notices/read";

        /**
         * 最新动态答复消息数量
         */
        public static final String FEEDDYNAMICNEWCOUNT = "/new/notices/news/countWithFeed";

        /**
         * Uses "/new/user/" in the singular, unlike most user paths here, which use "/new/users/".
         */
        public static final String DYNAMICREMIND = "/new/user/question/notices/close";
        /**
         * 最新动态提问消息数量
         */
        public static final String  FEEDQUESTIONUNREADCOUNT= "/new/notices/questions/news/count";

        /**
         * 公开作品数量
         */
        public static final String  PUBLICECOUNT= "/new/feed/public/statistics/count";
        /**
         * 提问答复和提问总和
         */
        public static final String LISTFEEDDYNAMIC = "/new/notices";
        /**
         * 最新动态
         */
        public static final String LISTFEEDNEWDYNAMIC = "/new/notices/news";
        /**
         * 最新动态提问总和
         */
        public static final String LISTFEEDQUESTIONNOTICE = "/new/notices/questions";
        /**
         * 我提问总和
         */
        public static final String LISTFEEDREPLYNOTICE = "/new/notices/withoutQuestions";


        /**
         * 关闭询单
         */
        public static final String  CLOSEQUESTIONFEED= "/new/feeds/questions/close";

        /**
         * 关闭签约到期的提示
         */
        public static final String  CloseSignExpireTip= "/new/users/certification/expire/tip";

        /**
         * 关闭工作室到期的提示
         */
        public static final String  CloseCompanyExpireTip= "/new/company/certification/expire/tip";

        /**
         * 日程未读数量
         */
        public static final String  CalendarUnReadCount= "/new/users/schedule/news/count";

        /**
         * 千人计划签约角标
         */
        public static final String  THOUSANDPLANTIP= "/new/admin/thousandProgram/thousandProgramSigningCornerMarker";


        /**
         * 关注列表
         */
        public static final String FOLLOWINGS = "/new/followings";
        /**
         * 他人关注列表
         */
        public static final String OTHERFOLLOWINGS = "/new/followings/guest";
        /**
         * 收藏
         */
        public static final String  GALLERYFAVORITES= "/new/gallery/favorites";
        /**
         * 共享投稿
         */
        public static final String  FANSHOWFEED= "/new/showFans/copy";

        /**
         * 共享投稿
         */
        public static final String  FANSHOWHOT= "/new/showFans/hot";

        /**
         * 共享投稿
         */
        public static final String  FANSHOWNEW= "/new/showFans";

        /**
         * 搜索
         */
        public static final String  SEARCH= "/new/searchAll";
        /**
         * 投稿队列
         */
        public static final String USERFEEDS = "/new/outbox";
        /**
         * 文章收藏
         */
        public static final String ARTICLE_COLLECT = "/new/feeds/article/favorites";
        /**
         * 提问检查
         */
        public static final String QUESTIONKEEPWEIXINCOUNT = "/new/feeds/questions/check";
        /**
         * 答复提问
         */
        public static final String QUESTIONKEEPWEIXIN = "/new/feeds/questions/tattooer/replyWx";
        /**
         * 获取提问
         */
        public static final String QUESTIONFEEDWEIXIN = "/new/feeds/questions/tattooer/getWx";
        /**
         * 投稿收件箱
         */
        public static final String INBOXFEEDS = "/new/inbox";

        /**
         * 同城热门投稿
         */
        public static final String BREAKINFEEDS = "/new/hotFeeds/feedsByCity";
        /**
         * 公司基础地址
         */
        public static final String COMPANYLOCATION = "/n/company";
        /**
         * 公司信息
         */
        public static final String CompanyWithOther = "/new/company";
        /**
         * 公司环境增加
         */
        public static final String SHOPENVIRONMENTLIST = "/new/company/accreditation/environment";
        /**
         * 公司环境删除
         */
        public static final String SHOPENVIRONMENTLISTUPDATE = "/new/company/accreditation/environment/update";

        /**
         * 技艺认证基础地址
         */
        public static final String SKILLAPPROVEINFOURL = "/new/users/handicraftInfo";
        /**
         * 技艺认证基础地址
         */
        public static final String SKILLAPPROVEURL = "/new/users/handicraft";

        /**
         * 话题信息
         */
        public static final String TOPIC = "/new/topic/info";
        /**
         * 列表评论字段
         */
        public static final String FEEDCOMMENT = "/new/feeds/comments";

        /**
         * 点赞用户列表
         */
        public static final String FEEDLIKEUSERS = "/new/feeds/likeUsers";


        /**
         * 圈子标签
         */
        public static final String CIRCLETITLES = "/new/circles/tabs";
        /**
         * 精彩投稿点赞用户列表
         */
        public static final String WONDERFULFEEDLIKEUSERS = "/new/wonderfulFeeds/likeUsers";
        /**
         * 作品集的话题列表
         */
        public static final String LISTTOPIC = "/new/feed/topic/list";
        /**
         * 精彩投稿
         */
        public static final String WONDERFULFEEDS = "/new/wonderfulFeeds";

        /**
         * 关注话题列表
         */
        public static final String LISTATTENTIONTOPIC = "/new/topic/list";

        /**
         * 关注话题
         */
        public static final String ATTENTIONTOPIC = "/new/topic/follow";


        /**
         * The reverse of LISTTOPIC: this is "/new/topic/feeds/list" while that is
         * "/new/feed/topic/list". The two are easy to swap by mistake.
         */
        public static final String LISTTOPICFEED = "/new/topic/feeds/list";

        /**
         * 投稿详情
         */
        public static final String FEEDDETAIL = "/new/feeds/detail";

        /**
         * The same "/detail" ending as FEEDDETAIL, but under "/new/wonderfulFeeds", like
         * WONDERFULFEEDS and WONDERFULFEEDLIKEUSERS.
         */
        public static final String WONDERFULFEEDETAIL = "/new/wonderfulFeeds/detail";
        /**
         * 纹身师筛选列表
         */
        public static final String LISTTATTOOER = "/new/tattooers/filter/list";
        /**
         * 按省份的纹身师列表
         */
        public static final String LISTTATTOOERNEW = "/new/users/tattooersWithProductsByProvince";
        /**
         * 投稿
         */
        public static final String FEEDS = "/new/feeds";
        /**
         * 商品列表
         */
        public static final String PRODUCTS = "/new/products";
        /**
         * 商品同步列表
         */
        public static final String PRODUCTLIST = "/new/products/sync";
        /**
         * 热门投稿列表
         */
        public static final String HOTFEEDS = "/new/feeds/latest/hot";
        /**
         * 热门投稿
         */
        public static final String HOTFEED = "/new/hotFeeds/copy";
        /**
         * 公司列表
         */
        public static final String LISTCOMPANY = "/new/company/listByProvince";

        /**
         * 热门列表当中的置顶列表
         */
        public static final String HOTFEEDTOP = "/new/hotFeeds/topped";
        /**
         * 最新作品集的列表
         */
        public static final String LATESTFEEDS = "/new/feeds/latest";
        /**
         * 校区课程章节信息
         */
        public static final String COURSEDETAIL = "/new/tattoo/class/course/detail";
        /**
         * 课程已学习完
         */
        public static final String STUDYCOURSECHAPTER = "/new/tattoo/class/course/study";
        /**
         * 首页
         */
        public static final String HOMEPAGE = "/new/app/homepage";

        /**
         * 新版首页
         */
        public static final String HOMEPAGE_NEW = "/new/homepage";
        /**
         * 首页更多互动
         */
        public static final String HOMEPAGE_BANNER_MORE = "/new/recommend/gallery/list";

        /**
         * 同城二手
         */
        public static final String LISTCITYSECONDHAND = "/n/secondHand/list";

        /**
         * 同城提问
         */
        public static final String LISTCITYQUESTION = "/new/questions/list";


        /**
         * One of three favorites lists, beside ARTICLE_COLLECT ("/new/feeds/article/favorites")
         * and GALLERYFAVORITES ("/new/gallery/favorites"). Each is a separate path.
         */
        public static final String ListFeedFavorite = "/new/feeds/favorites";

        /**
         * 同城纹身师
         */
        public static final String LISTCITYTATTOOER = "/new/users/tattooersWithProducts";

        /**
         * 同城招募
         */
        public static final String LISTCITYINVITE = "/n/recruits/list";

        /**
         * 同城求职
         */
        public static final String LISTCITYAPPLY = "/n/jobs/list";
        /**
         * 图库列表
         */
        public static final String GALLERY = "/new/galleryList";

        /**
         * 图库详情
         */
        public static final String GALLERYDETAIL = "/new/gallery/detail";

        /**
         * Under the same "/new/gallery/" parent as GALLERYDETAIL and GALLERYCONTRIBUTE.
         */
        public static final String GALLERYSEARCHTAGS = "/new/gallery/searchTags";


        /**
         * 投稿参与
         */
        public static final String GALLERYCONTRIBUTE = "/new/gallery/application";
        /**
         * 投稿广告投入
         */
        public static final String GALLERYADCLICKCOUNT = "/new/adFeed/analytics";
        /**
         * 首页推荐投稿
         */
        public static final String RECOMMENDGALLERY = "/new/gallery/copy";
        /**
         * 首页热门推荐
         */
        public static final String HOTGALLERY = "/new/galleryList/hot";

        /**
         * Part of the "/new/search/.../more" family with SEARCHLISTUSER, SEARCHLISTCOMPANY and the
         * others, here for the product segment.
         */
        public static final String GALLERY_MORE_WORK = "/new/search/product/more";
        /**
         * 用户信息
         */
        public static final String Account = "/new/user/info";
        /**
         * 用户列表 -> 粉丝列表
         */
        public static final String FOLLOWERS = "/new/followers";
        /**
         * 他人粉丝列表
         */
        public static final String OTHERFOLLOWERS = "/new/followers/guest";
        /**
         * 注销登录
         */
        public static final String LOGOUT = "/new/logout";
        /**
         * 登录
         */
        public static final String LOGIN = "/new/login";
        /**
         * 获取登录的角色
         */
        public static final String GETAPPMODE = "/new/app/mode";

        /**
         * 刷新环信验证码
         */
        public static final String REFRESHHXCODE = "/new/hx/refresh";
        /**
         * 重新获取所属地
         */
        public static final String RefreshLocation = "/new/users/location/refresh";
        /**
         * 推荐纹身师
         */
        public static final  String RECOMMENDTATTOOERS = "/new/questions/tattooers";

        /**
         * 推荐修补的纹身师
         */
        public static final  String QUESTIONRECOMMENDTATTOOERS = "/new/questions/tattooers/recommend";
        /**
         * 查看推荐的提问信息
         */
        public static final  String QUESTIONSRECOMMEND = "/new/questions/recommend";
        /**
         * 二手
         */
        public static final String SECONDHAND = "/new/secondHand";

        /**
         * 招募
         */
        public static final String INVITEFEEDS = "/new/recruits";
        /**
         * 提问详情
         */
        public static final String QUESTIONFEEDDETAIL = "/new/feeds/questions/detail";

        /**
         * 求职
         */
        public static final String  APPLYFEEDS= "/new/jobs";

        /**
         * The parent of LISTCITYQUESTION, RECOMMENDTATTOOERS and QUESTIONSRECOMMEND, which all
         * extend "/new/questions". It is not the same tree as QUESTIONFEEDDETAIL, which is
         * "/new/feeds/questions/detail".
         */
        public static final String QUESTIONFEEDS = "/new/questions";
        /**
         * 精选网页访问统计
         */
        public static final String EssenceAnalytics = "/new/feeds/visitByWeb";

        /**
         * Singular "/new/feed/", and distinct from GALLERYADCLICKCOUNT ("/new/adFeed/analytics")
         * and MzgPath.AdAnalytics.
         */
        public static final String FeedAnalytics = "/new/feed/analytics";

        /**
         * The last path in ApiPath. A new path should still be checked against every value above
         * for repeats and for the "/n/" and "/new/" prefix difference.
         */
        public static final String SUPERSTARS = "/new/superstars";
    }

    /**
     * Two codes, 1 and 2. Neither is 0, so a reader that falls back to 0 when no code was passed
     * matches neither one.
     */
    public static class FromPager {
        public static final int SYS_SETTING = 1;
        public static final int MICRO_SITE = 2;
    }
}
