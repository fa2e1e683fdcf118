/*
 * Reuses EditProductActivity under its own activity class, with two launchers that open it for a
 * result. Both put the product extra only when it is non-null, so a null product opens an empty
 * edit form. Only the first launcher also passes the companyId extra.
 */
package com.dalmelia.mzg.ws.module.city;

import android.app.Activity;
import android.content.Intent;

import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.ws.module.product.EditProductActivity;

public class CompanyEditProductActivity extends EditProductActivity {
    
    public static final int CHOOSE_PRODUCT_RELATIVE_ARTIST=0;

    public static void startCompanyEditProducttActivityForResult(
        Activity activity, int requestCode, Product product,String mCompanyId) {
        Intent intent = new Intent(activity, CompanyEditProductActivity.class);
        if (null != product) {
            intent.putExtra("product", product);
        }
        // The companyId extra is added even when mCompanyId is null.
        intent.putExtra("companyId", mCompanyId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, int requestCode,
        Product product) {
        Intent intent = new Intent(activity, CompanyEditProductActivity.class);
        if (null != product) {
            intent.putExtra("product", product);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
