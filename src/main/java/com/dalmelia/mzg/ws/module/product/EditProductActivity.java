/*
 * Screen that hosts the React Native component "PublishProduct" for creating or editing a product.
 * Its static helpers start it either for a result, with an optional product extra, or as a plain
 * activity carrying a "data" string. The protected fields give subclasses slots for the editing
 * views, the image grid, the selection service and the product being edited.
 */
package com.dalmelia.mzg.ws.module.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.mzg.base.widget.MyGridView;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.ws.module.MyGridAdapter;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class EditProductActivity extends BaseReactActivity {
    protected Button finishEditButton;
    protected Button delBtn;
    protected boolean isEdit;
    protected CheckBox cbShare;
    protected TextView tvShareCircleLabel;
    protected View rlShareRoot;

    protected MyGridView gridView;
    protected EditText etName;
    protected EditText etDesc;
    protected EditText etTime;
    
    protected MyGridAdapter adapter;

    protected Product product;
    protected InputMethodManager imm;

    protected SelectImageService selectImageService;
    protected HorizontalScrollView hsTagGroup;
    protected LinearLayout tagGroup;

    public static void startActivityForResult(Activity context, int requestCode) {
        // Delegates with a null product, so this launch carries no "product" extra.
        startActivityForResult(context, requestCode, null);
    }

    public static void startActivityForResult(Activity context, int requestCode, Product product) {
        Intent intent = new Intent(context, EditProductActivity.class);
        // The extra is added only for a non-null product.
        if (product != null) {
            intent.putExtra("product", product);
        }
        context.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Context context, String data) {
        Intent intent = new Intent(context, EditProductActivity.class);
        // The string travels under the "data" key; this launch returns no result.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "PublishProduct";
    }
}
