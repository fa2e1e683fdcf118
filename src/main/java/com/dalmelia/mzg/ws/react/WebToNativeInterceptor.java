/*
 * Decides whether a web URL should open a native screen instead. containsType finds the hash route
 * the URL names. tryIntercept then either parses product or category details from the path and
 * starts the matching activity from AppManager's current activity, or returns false so the caller
 * keeps the web page.
 */
package com.dalmelia.mzg.ws.react;

import android.text.TextUtils;

import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.ws.react.activity.MarketProductDetailActivity;
import com.dalmelia.mzg.ws.react.activity.MarketProductsActivity;

import java.net.URLDecoder;
import java.util.HashMap;

public class WebToNativeInterceptor {
    public static boolean tryIntercept(String url){
        String _type = containsType(url);
        if ( !TextUtils.isEmpty(_type)  ){
            if(_type.equals("products"))
            {
                HashMap<String, String> params = new HashMap<>();
                // For .../#!/products/12/Tea the split yields the part before products and
                // /12/Tea. Two occurrences of products give three pieces, and nothing after it
                // gives one piece; both return false.
                String[] splits = url.split("products");
                // 除去 products后的网址 例如 /products/{_id}/{title}/{brandId}/{brandTitle}
                if ( splits.length == 2 ) {
                    String[] _splits = splits[1].split("/");
                    // Splitting /12/Tea on / gives an empty first piece, then 12 and Tea: three
                    // pieces, so SKUs is chosen. /12/Tea/7/Acme gives five pieces, adds the brand
                    // and chooses SPUs.
                    if( _splits.length == 3 || _splits.length == 5)
                    {
                        params.put("_id", _splits[1]);//三级品类ID
                        params.put("title", URLDecoder.decode(_splits[2]));//三级品类title
                        if ( _splits.length == 5) {
                            params.put("brandId", _splits[3]);//品牌ID
                            params.put("brandTitle", URLDecoder.decode(_splits[4]));//品牌title
                            params.put("type", "SPUs");
                        } else {
                            params.put("type", "SKUs");
                        }

                    }else
                    {
                        return false;
                    }
                    MarketProductsActivity.startActivity(AppManager.currentActivity(), params);
                    return true;
                }
                return false;
            }else if(_type.equals("product"))
            {
                // Reached only for product URLs, since containsType checks products first. Here
                // title is URL-decoded, as in the products branch.
                String[] splits = url.split("product");
                if (splits.length == 2) {
                    String[] _splits = splits[1].split("/");
                    // 除去 product后的网址 例如 /{_id}/{title}
                    // 0为空字符串
                    if ( _splits.length == 3 ) {

                        String _id = _splits[1];
                        String title = URLDecoder.decode(_splits[2]);
                        //打开商品详情页
                        MarketProductDetailActivity.startActivity(AppManager.currentActivity(), title, _id);
                        return true;
                    }
                }
                return false;
            }
            //其他
            MarketProductsActivity.startActivity(AppManager.currentActivity(), _type);
            return true;
        }
        return false;
    }

    public static String containsType(String url)
    {
        // products must come before product, because every URL containing /#!/products also
        // contains /#!/product, and the first match wins.
        String[] types = {"noviciate", "salePromotion", "seckills", "freeDeliver", "rebate", "leastGood", "hotGoods","products","product"};
        // The bound 9 equals the array length and has to grow with it.
        for (int i=0; i<9; i++)
        {
            String type = types[i];
            if (url.contains("/#!/" + type)){ return type;}
        }

        // An empty result makes tryIntercept return false.
        return "";
    }
}
