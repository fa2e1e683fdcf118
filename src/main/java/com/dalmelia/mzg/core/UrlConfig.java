package com.dalmelia.mzg.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.utils.ContextUtils;

/**
 * Server addresses. The API bases are a setting: each starts from its default, which a run may
 * replace with a system property (mzg.api, mzg.communityApi, mzg.mallApi), and the pair chosen
 * in IPSettingActivity (saved through SharePrefrenceManager) replaces both API bases. Bases carry
 * no trailing slash; request actions start with "/".
 */
public class UrlConfig {

    public static class Url {
        /**
         * The "php" server.
         */
        public static String Api = System.getProperty("mzg.api", "http://api.tattoo-app.example");
        /**
         * The "node" server of the community (feeds, comments, notices).
         */
        public static String CommunityApi = System.getProperty("mzg.communityApi", "http://api.sample-app.example");
        /**
         * The mall server.
         */
        public static String MallApi = System.getProperty("mzg.mallApi", "https://api.mall.example");

        public static final String DEBUG_Api = "http://test.api.tattoo-app.example";
        public static final String DEBUG_CommunityApi = "http://test.api.sample-app.example";

        static {
            // The saved choice needs the application context; before it is set, the defaults stay.
            if (ContextUtils.getContext() != null) {
                String ips = SharePrefrenceManager.getInstance().getIps();
                if (!TextUtils.isEmpty(ips)) {
                    JSONObject using = JSON.parseObject(ips).getJSONObject("usingIpPair");
                    if (using != null && !TextUtils.isEmpty(using.getString("phpIp"))
                            && !TextUtils.isEmpty(using.getString("nodeIp"))) {
                        Api = using.getString("phpIp");
                        CommunityApi = using.getString("nodeIp");
                    }
                }
            }
        }
    }

    /**
     * Pages of the web site; a %s is filled with the id(s) named at each use.
     */
    public static class H5_Url {
        private static final String Base = "http://n.tattoo-app.example";

        public static final String Store = Base + "/store/%s";
        public static final String Products = Base + "/store/%s/products";
        public static final String Appoint = Base + "/appoint/%s";
        public static final String Feed = Base + "/feed/%s";
        public static final String MANUSCRIPTS = Base + "/manuscripts/%s";
        public static final String Commodity = Base + "/commodity/%s";
        public static final String CompanyProductPreview = Base + "/company/product/%s";
        /** store id, then order id */
        public static final String BillOrder = Base + "/bill/%s/%s";
        /** store id, then order id */
        public static final String Order = Base + "/order/%s/%s";
        /** store id, then product id */
        public static final String ProductPreview = Base + "/product/preview/%s/%s";
        /** store id, then product id */
        public static final String Product = Base + "/product/%s/%s";
        public static final String JoinCompany = Base + "/company/join/%s";
        public static final String RegisterProtocol = Base + "/agreement/userAgreement/";
        public static final String ApproveProtocol = Base + "/agreement/approveAgreement/";
        public static final String JoinExpand = Base + "/join/expand";
        public static final String JoinRecommentTattooer = Base + "/join/recommendTattooer";
        public static final String GalleryExplain = Base + "/gallery/explain";
        public static final String HowToGetHot = Base + "/hot/explain";
        public static final String qicai = Base + "/qicai";
        public static final String mine = Base + "/mine";
    }
}
