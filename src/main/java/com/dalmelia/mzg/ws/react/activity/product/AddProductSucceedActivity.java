/*
 * Launches a React Native screen that confirms a newly added product, passing its id, title, count
 * and image URLs as one Bundle nested under the extra "product". Once open, the screen finishes
 * itself when a later request with the create-product request code comes back with RESULT_OK.
 */
package com.dalmelia.mzg.ws.react.activity.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

import java.util.ArrayList;

public class AddProductSucceedActivity extends BaseReactActivity {
    public static void startActivity(Context context, Product product) {
        Bundle bundle = new Bundle();
        bundle.putString("_id", product.getId());
        bundle.putString("title", product.getTitle());
        bundle.putInt("productNum", product.getProductNum());
        // The cast only works when getImageUrlList returns an actual ArrayList instance, because
        // putStringArrayList accepts no other List type.
        bundle.putStringArrayList("images", (ArrayList<String>) product.getImageUrlList());

        Intent intent = new Intent(context, AddProductSucceedActivity.class);
        intent.putExtra("product", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 41 asks this screen to close
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.REQUEST_CREATE_PRODUCT) {
            finish();
        }
    }

    @Override
    public String getMainComponentName() {
        return "AddProductSucceed";
    }
}
