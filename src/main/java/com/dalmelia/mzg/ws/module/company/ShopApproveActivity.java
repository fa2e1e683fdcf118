/*
 * Opens the React Native screen registered as "CompanyApprove" for shop approval. In the shown
 * code, the activity itself supplies only that component name and a static launch helper. The
 * declared fields and constants are not read by either method. The helper puts no extras on the
 * intent.
 */
package com.dalmelia.mzg.ws.module.company;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmelia.mzg.base.widget.MyGridView;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.ws.module.GridAdapter;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopApproveActivity extends StatusBarReactActivity {

    /**
     * Three distinct tag strings, one each for logo, license and products.
     */
    private static final String LOGOADDTAG = "logoAddTag";
    private static final String LICENSEADDTAG = "licenseAddTag";
    private static final String PRODUCTSADDTAG = "productsAddTag";

    /**
     * Three distinct request codes, 0, 1 and 2, matching the three tag groups above.
     */
    private static final int LOGOREQUESTCODE = 0;
    private static final int LICENSEREQUESTCODE = 1;
    private static final int PRODUCTSREQUESTCODE = 2;

    private MyGridView gvLogo;
    private GridAdapter logoAdapter;
    private GridAdapter licenseAdapter;
    private GridAdapter environmentAdapter;
    private SelectImageService selectImageService;
    private List<String> imageUrlLogoList = new ArrayList<>();
    private List<String> imageLogoList = new ArrayList<>();
    private List<String> imageUrlLicenseList = new ArrayList<>();
    private List<String> imageLicenseList = new ArrayList<>();
    private List<String> imageUrlEnvironmentList = new ArrayList<>();
    private List<String> imageEnvironmentList = new ArrayList<>();
    private Company company;
    private EditText etCompanyName;
    private EditText etCompanyAddress;

    private MyGridView gvLicense;
    private MyGridView gvProducts;
    private TextView tvCity;
    protected String wxApplet;
    protected String cost;
    protected String course;
    protected String rebate;
    protected String giveType;
    protected TextView tvFinish;

    private TextView tvProtocol;

    private Account account;


    private String status;
    private String payUrl;
    private String param;

    /**
     * The intent carries no extras, so nothing is passed to the screen through it.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ShopApproveActivity.class);
        context.startActivity(intent);
    }

    /**
     * Subclasses that do not override this, such as ShopYearApproveActivity, mount the same
     * component.
     */
    @Override
    public String getMainComponentName() {
        return "CompanyApprove";
    }

}
