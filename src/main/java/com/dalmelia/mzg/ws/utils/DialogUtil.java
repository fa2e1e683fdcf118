/*
 * Builds the app's dialogs: permission explanations, order cancel, refund and confirm flows,
 * weixin and phone contact popups, approval and fee prompts, generic custom and image dialogs, and
 * update prompts. Most builders create an AlertDialog or a styled Dialog, inflate a layout, wire
 * its clicks and show it before returning. Those layered on getAlertDialog, and getAuthDialog,
 * getPermissionDialog and getNormalDialog, return without showing, so the caller or an image-load
 * callback shows them. Order flows call OrderManager and OrderService and chain into follow-up
 * dialogs on success. The static permission dialog is the one piece of state shared across calls.
 */
package com.dalmelia.mzg.ws.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.http.login.RefreshHxCode;
import com.dalmelia.mzg.core.model.AppUpgrade;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.HuanxinLoginError;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.dialog.DialogList;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.OrderManager;
import com.dalmelia.mzg.ws.module.city.NearbyActivity;
import com.dalmelia.mzg.ws.module.company.CreateStoreStepOneActivity;
import com.dalmelia.mzg.ws.module.company.ShopApproveActivity;
import com.dalmelia.mzg.ws.module.order.CancelOrderActivity;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.react.activity.user.NameApproveActivity;
import com.dalmelia.mzg.ws.service.DataService.OrderService;

import java.util.ArrayList;
import java.util.List;

public class DialogUtil {

    private static String TAG = DialogUtil.class.getSimpleName();
    /**
     * The one permission-explanation dialog shared by getAuthDialog, the showSingleAlertDialog
     * methods and closeSingleAlertDialog; it keeps the Context of the call that built it until it
     * is replaced or cleared.
     */
    private static AlertDialog singleAlertDialog;

    /*权限申请弹框<=====================*/
    public static void showSingleAlertDialogLocation(Context context) {
        // Each showSingleAlertDialog method differs only in title and message text and goes
        // through getAuthDialog, so calling one while another is showing retitles the visible
        // dialog instead of stacking a second; show on a dialog that is already showing leaves it
        // up.
        getAuthDialog(context, "地理位置权限", "当您使用APP时，会在同城纹身师推荐、同城纹身店推荐、购物编辑收获信息、地图展示时访问地理位置权限。不授权上述权限，不影响APP其它功能使用。").show();
    }

    public static void showSingleAlertDialogStorage(Context context) {
        getAuthDialog(context, "相机、存储权限", "当您使用APP时，会在发布、内容保存、消息、分享、资料编辑、反馈时访问相机、相册存储权限。不授权上述权限，不影响APP其它功能使用。").show();
    }

    public static void showSingleAlertDialogAlbum(Context context) {
        getAuthDialog(context, "存储权限", "当您使用APP时，会在发布、内容保存、消息、分享、资料编辑、反馈时访问相册存储权限。不授权上述权限，不影响APP其它功能使用。").show();
    }

    public static void showSingleAlertDialogPhone(Context context) {
        getAuthDialog(context, "电话权限", "当您使用APP时，会在拨打纹身师和纹身店的电话时，获取电话权限。不授权上述权限，不影响APP其它功能使用。").show();
    }

    public static void showSingleAlertDialogCamera(Context context) {
        getAuthDialog(context, "相机权限", "当您使用APP时，会在发布、内容保存、消息、分享、资料编辑、反馈时访问相机权限。不授权上述权限，不影响APP其它功能使用。").show();
    }

    public static AlertDialog getAuthDialog(Context context, String title, String message) {
        // Permission-explanation calls share one dialog while it is showing. When none is showing,
        // a new one is built with the context passed in; otherwise only title and message change.
        if(singleAlertDialog == null || !singleAlertDialog.isShowing()) {
            singleAlertDialog = new AlertDialog.Builder(context).create();
            // Gravity TOP places the window at the top of the screen. getLocationPermissionDialog
            // shows this dialog and then requests permissions, so both can be on screen together.
            // Gravity is set only when a dialog is created, and a reused dialog keeps it.
            singleAlertDialog.getWindow().setGravity(Gravity.TOP);
        }
        // Title and message are set on every call, so a reused dialog always carries the text of
        // the latest request.
        singleAlertDialog.setTitle(title);
        singleAlertDialog.setMessage(message);
        return singleAlertDialog;
    }

    /**
     * The reference is cleared only while the dialog is showing. A dialog that was built but is
     * not showing is replaced by the next getAuthDialog call.
     */
    public static void closeSingleAlertDialog() {
        if(singleAlertDialog != null && singleAlertDialog.isShowing()) {
            singleAlertDialog.dismiss();
            singleAlertDialog = null;
        }
    }
    /*<================================权限申请弹框*/

    public static AlertDialog getOrderCancleAlertDialog(final Context context,
                                                        final View.OnClickListener confirmClickListener,
                                                        final Order order) {
        // show comes before setContentView because AlertDialog installs its own content when it is
        // first shown; setting the layout afterwards makes it replace that content, and the window
        // lookups below only find the layout's buttons after this step. The other window-content
        // builders in this class follow the same order.
        final AlertDialog myDialog = new AlertDialog.Builder(context).create();
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.dialog_order_cancle_confirm);
        myDialog.getWindow().findViewById(R.id.orderCancleCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        // A caller's confirm listener replaces the default entirely, so it has to dismiss the
        // dialog itself. Without one, confirm dismisses and opens CancelOrderActivity with the
        // order's id, which needs a non-null order.
        if (confirmClickListener != null) {
            myDialog.getWindow().findViewById(R.id.orderCancleConfirm).setOnClickListener(confirmClickListener);
        } else {
            myDialog.getWindow().findViewById(R.id.orderCancleConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                    CancelOrderActivity.startActivity(context, order.getId());
                }
            });
        }

        return myDialog;
    }

    public static AlertDialog getOrderNormalCancelAlertDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Shows at once with a fixed layout, and no listeners are attached here. It is also the
        // follow-up dialog after a successful refund request or store cancel.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_order_normal_cancel);
        return dialog;
    }

    public static AlertDialog getOrderOverTimeAlertDialog(Context context) {
        // Same pattern as getOrderNormalCancelAlertDialog with the overtime layout. Any buttons in
        // that layout get no listeners here, so closing is left to the caller or to AlertDialog's
        // default cancel by back or outside touch.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_order_overtime);
        return dialog;
    }

    /**
     * Asks for a refund reason and sends the refund application for this order. The order is
     * changed in place before it is sent.
     */
    public static AlertDialog getOrderServiceFinishAlertDialog(final Context context, final Order order) {

        final AlertDialog myDialog = new AlertDialog.Builder(context).create();

        // Unlike the show-first builders, this one inflates the layout itself and passes it to
        // setView before show, so the views are wired before the dialog is on screen.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_reason, null);
        final EditText etOrderCancleReason = (EditText) view.findViewById(R.id.etOrderCancleReason);
        view.findViewById(R.id.orderCancleCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        view.findViewById(R.id.orderCancleConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty reason leaves any reason already on the order unchanged rather than
                // clearing it.
                String reason = etOrderCancleReason.getText().toString();
                if (!TextUtils.isEmpty(reason)) {
                    order.setReason(reason);
                }
                // The dialog stays open while the refund request runs. Both outcomes dismiss it,
                // only success opens the normal-cancel dialog, which shows itself, and failure
                // gives no message here.
                OrderManager.getInstance().applicateRefund(order, new DataSourceCallback<Order>() {
                    @Override
                    public void onSuccess(Order source) {
                        myDialog.dismiss();
                        DialogUtil.getOrderNormalCancelAlertDialog(context);
                    }

                    @Override
                    public void onFailure(String error, int errorCode) {
                        myDialog.dismiss();
                    }
                });
            }
        });

        myDialog.setView(view);
        myDialog.show();
        return myDialog;
    }

    /**
     * Message-only variant: the parameter called title is passed to setMessage, so the text
     * appears as the body with no title bar. The default negative listener just dismisses. Like
     * every getAlertDialog overload, the dialog is created but not shown.
     */
    public static AlertDialog getAlertDialog(Context context, String title, String negativeStr, String positiveStr, DialogInterface.OnClickListener onClickListener) {
        return getAlertDialog(context, title, negativeStr, positiveStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, onClickListener);
    }

    /**
     * Same as above with a real title and message. The caller supplies only the positive action,
     * and the negative button dismisses.
     */
    public static AlertDialog getAlertDialog(Context context, String title, String message, String negativeStr, String positiveStr, DialogInterface.OnClickListener onClickListener) {
        return getAlertDialog(context, title, message, negativeStr, positiveStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, onClickListener);
    }

    /**
     * Either listener may be null, and the button then only closes the dialog. AlertDialog hides a
     * button whose label is empty.
     */
    public static AlertDialog getAlertDialog(Context context, String title, String negativeStr, String positiveStr, DialogInterface.OnClickListener l1, DialogInterface.OnClickListener l2) {
        return new AlertDialog.Builder(context)
                .setMessage(title)
                .setNegativeButton(negativeStr, l1)
                .setPositiveButton(positiveStr, l2)
                .create();
    }

    public static AlertDialog getAlertDialog(Context context, String title, String message, String negativeStr, String positiveStr, DialogInterface.OnClickListener l1, DialogInterface.OnClickListener l2) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeStr, l1)
                .setPositiveButton(positiveStr, l2)
                .create();
    }

    public static AlertDialog getPhoneCallDialog(final Context context, final String phone) {

        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is requested here. The returned dialog is not yet shown.
        return getAlertDialog(context, "是否拨打电话？", "取消", "拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // An empty or null phone gives a toast and starts no intent. Otherwise the number
                // is prefixed with tel:, so 12345 becomes the URI tel:12345.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showCommonSafe(context, "该号码无效");
                } else {
                    try {
                        Uri uri = Uri.parse("tel:" + phone);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        context.startActivity(intent); // 启动
                    } catch (Exception e) {
                        ToastUtils.showCommonSafe(context, "本功能没有系统权限");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static AlertDialog showAppStoreCommentTip(final Context context) {

        // Both answers set AppRuntime.androidAppStoreTipShowed, so the tip counts as shown whether
        // the user declines or goes on. The positive path first opens the app's detail page
        // through MarketUtils.
        return getAlertDialog(context, "给我们一个好评，鼓励纹身大咖变得更好吧~", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppRuntime.androidAppStoreTipShowed = true;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MarketUtils.launchAppDetail(context);
                AppRuntime.androidAppStoreTipShowed = true;
            }
        });
    }

    public static AlertDialog getCompanyJoinShop(final Context context) {

        // Both buttons are actions here: the negative one opens CreateStoreStepOneActivity and the
        // positive one opens NearbyActivity. Each dismisses before navigating.
        return getAlertDialog(context, "只有已认证店铺主理人可发布招聘信息", "创建店铺", "加入店铺",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        CreateStoreStepOneActivity.startActivity(context);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        NearbyActivity.startActivity(context);
                    }
                });
    }

    public static AlertDialog getCompanyShopV(final Context context) {

        return getAlertDialog(context, "您的店铺还未认证，无法发布招聘信息", "取消", "立即认证",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        ShopApproveActivity.startActivity(context);
                    }
                });
    }

    public static AlertDialog getCompanyShopRole(final Context context, String relayPersonName) {

        // relayPersonName is joined into the message as given. The positive button opens the shop
        // page for the company id of the signed-in account, so an account must be present when it
        // is pressed.
        return getAlertDialog(context, "您不是认证店铺的主理人，无法发布招聘信息,请联系主理人" + relayPersonName + "发布", "取消", "去店铺",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        RNShopActivity.startActivity(context, AccountProvider.getInstance().getAccount().getCompanyId());
                    }
                });
    }

    public static AlertDialog getAskCancelOrderDialog(final Context context, final Order order) {

        // Only the positive action is supplied; the negative button uses the default dismissing
        // listener. A successful cancel shows a toast and a failure is silent. AlertDialog closes
        // the dialog on the button press whatever the request's result.
        return getAlertDialog(context, "确认取消订单?", "取消", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OrderManager.getInstance().cancelOrder(order, new DataSourceCallback() {
                    @Override
                    public void onSuccess(Object source) {
                        Toast.makeText(context, "已经成功取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String error, int errorCode) {
                    }
                });
            }
        });
    }

    public static AlertDialog getStoreConfirmOrderAlertDialog(final Context context, final Order order) {
        final AlertDialog myDialog = new AlertDialog.Builder(context).create();
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.dialog_order_store_confirm);
        Button button = (Button) myDialog.getWindow().findViewById(R.id.storeCallFans);
        // The call button works in two steps per order. The first press opens the phone dialog and
        // records the flag through OrderService, leaving this dialog open with the button now
        // labelled "确认". Once the flag is set, a press confirms the order. A dialog built after
        // the flag is set shows "确认" from the start.
        if (OrderService.getInstance().getHaveClickCallFansBtn(order)) {
            button.setText("确认");
        }
        myDialog.getWindow().findViewById(R.id.storeConfirmCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!OrderService.getInstance().getHaveClickCallFansBtn(order)) {
                    DialogUtil.getPhoneCallDialog(context, order.getPhonenum()).show();
                    OrderService.getInstance().setHaveClickCallFansBtn(order, true);
                    button.setText("确认");
                } else {
                    // The store id on the order is set to the current account's id before
                    // confirmOrder is called. Success and failure both close the dialog, and only
                    // success shows a toast.
                    order.setStoreId(AccountProvider.getInstance().getAccount().getId());
                    OrderManager.getInstance().confirmOrder(context, order, true, new DataSourceCallback<Order>() {
                        @Override
                        public void onSuccess(Order source) {
                            Toast.makeText(context, "确认成功", Toast.LENGTH_LONG).show();
                            myDialog.dismiss();
                        }

                        @Override
                        public void onFailure(String error, int errorCode) {
                            myDialog.dismiss();
                        }
                    });
                }
            }
        });

        return myDialog;
    }

    /**
     * Takes an Activity as context. Each button closes the dialog first and then answers the
     * refund application, with false as the last argument for refuse and true for agree. Only
     * success gives a toast, and failure is silent.
     */
    public static AlertDialog getFansAppRefundDaiLog(final Activity context, final Order order) {
        final AlertDialog myDialog = new AlertDialog.Builder(context).create();
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.dialog_fans_app_refund);

        myDialog.getWindow().findViewById(R.id.orderAppRefundRefuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                myDialog.dismiss();
                OrderManager.getInstance().respondRefundApplication(order, new DataSourceCallback<Order>() {
                    @Override
                    public void onSuccess(Order source) {
                        Toast.makeText(context, "已拒绝", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String error, int errorCode) {
                    }
                }, false);
            }

        });
        myDialog.getWindow().findViewById(R.id.orderAppRefundAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                myDialog.dismiss();
                OrderManager.getInstance().respondRefundApplication(order, new DataSourceCallback<Order>() {
                    @Override
                    public void onSuccess(Order source) {
                        Toast.makeText(context, "已同意", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String error, int errorCode) {
                    }
                }, true);
            }
        });

        return myDialog;
    }

    public static AlertDialog getStoreCancelOrderAlertDialog(final Activity context, final Order order) {
        final AlertDialog myDialog = new AlertDialog.Builder(context).create();
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.dialog_store_cancel_order);
        // This layout uses the same storeConfirmCancle and storeCallFans ids as the confirm-order
        // dialog. The storeCallFans button is relabelled here and confirms the cancel.
        myDialog.getWindow().findViewById(R.id.storeConfirmCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        Button button = (Button) myDialog.getWindow().findViewById(R.id.storeCallFans);
        button.setText("确定取消");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open while the cancel request runs, and a failure only
                // dismisses it.
                OrderManager.getInstance().cancelOrder(order, new DataSourceCallback() {
                    @Override
                    public void onSuccess(Object source) {
                        myDialog.dismiss();
                        // After success the follow-up depends on the account and the order. A fans
                        // account always gets the normal-cancel dialog. Any other account gets it
                        // unless the order status is 10, which gets a toast instead.
                        // getOrderStatus must be non-null, because intValue is called on it.
                        if (!AccountProvider.getInstance().getAccount().isFans()) {
                            if (order.getOrderStatus().intValue() != 10) {
                                DialogUtil.getOrderNormalCancelAlertDialog(context);
                            } else
                                Toast.makeText(context, "已成功取消", Toast.LENGTH_SHORT).show();
                        } else {
                            DialogUtil.getOrderNormalCancelAlertDialog(context);
                        }
                    }

                    @Override
                    public void onFailure(String error, int errorCode) {
                        myDialog.dismiss();
                    }
                });
            }
        });

        return myDialog;
    }


    /**
     * 单个按钮弹框
     */
    public static AlertDialog getSingleButtonAlertDialog(Context context, String title, View.OnClickListener onClickListener, List<String> content) {

        // Unlike the window-content builders, the layout is passed to setView before show.
        final AlertDialog myDialog = new AlertDialog.Builder(context).create();

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_button,null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        List<TextView> contentTV = new ArrayList<>();
        contentTV.add((TextView) view.findViewById(R.id.tvContent0));
        contentTV.add((TextView) view.findViewById(R.id.tvContent1));
        contentTV.add((TextView) view.findViewById(R.id.tvContent2));
        // A non-empty list is read at indexes 0, 1 and 2, one per text view, so it must hold at
        // least three strings. Entries after the third are ignored, and a null or empty list
        // leaves the layout's own text.
        if (content != null && content.size() > 0) {
            for (int i = 0; i < contentTV.size(); ++i) {
                contentTV.get(i).setText(content.get(i));
            }
        }
        // The caller's listener runs before the dismiss, so it still sees the dialog open. With a
        // null listener the button only closes the dialog.
        view.findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                myDialog.dismiss();
            }
        });

        myDialog.setView(view);
        myDialog.show();

        return myDialog;
    }

    public static AlertDialog getWeixinConsultDialog(final Context context, final String weixin) {
        final AlertDialog myDialog = new AlertDialog.Builder(context).create();
        // One listener serves both views and branches on the view id. Copy puts weixin on the
        // clipboard, hides itself and reveals the skip view, which it finds through its own tag.
        // Skip opens the weixin app and closes the dialog.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tvCopy:
                        ContextUtils.copyTheStringToClipboard(weixin);
                        v.setVisibility(View.GONE);
                        View skipView = (View) v.getTag();
                        skipView.setVisibility(View.VISIBLE);
                        break;
                    case R.id.tvSkipToWeixin:
                        LaunchThirdAppUtil.launchWeixinApp(context);
                        myDialog.dismiss();
                        break;
                }
            }
        };
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_weixin_consult, null);
        ((TextView) view.findViewById(R.id.tvWeixin)).setText(weixin);
        View copyView = view.findViewById(R.id.tvCopy);
        copyView.setOnClickListener(onClickListener);
        View skipView = view.findViewById(R.id.tvSkipToWeixin);
        skipView.setOnClickListener(onClickListener);
        // The tag links the copy view to the skip view, so the shared listener can reveal it
        // without another lookup. It is set before the dialog is shown, so it is present on the
        // first press.
        copyView.setTag(skipView);
        myDialog.setView(view);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.show();
        return myDialog;
    }

    /**
     * 咨询客服
     */
    public static AlertDialog getWeixinConsultDialog(final Context context, final String weixin, final boolean showTattoos) {
        // Same copy-then-open flow as the two-argument version, but the click handlers reach
        // tvSkipToWeixin through captured variables rather than a view tag. showTattoos shows or
        // hides an extra entry that closes this dialog and opens NearbyActivity with argument 1.
        final AlertDialog myDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_weixin_consult0, null);

        final TextView weixinView = (TextView) view.findViewById(R.id.tvKeFuNum);
        final TextView tvCopy=view.findViewById(R.id.tvCopy);
        final TextView tvSkipToWeixin = (TextView)view.findViewById(R.id.tvSkipToWeixin);
        TextView tvTattoos = (TextView) view.findViewById(R.id.tvTattoos);
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextUtils.copyTheStringToClipboard(weixin);
                tvCopy.setVisibility(View.GONE);
                tvSkipToWeixin.setVisibility(View.VISIBLE);
            }
        });

        tvSkipToWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchThirdAppUtil.launchWeixinApp(context);
                myDialog.dismiss();
            }
        });

        tvTattoos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                NearbyActivity.startActivity(context, 1);
            }
        });
        weixinView.setText(weixin);
        tvTattoos.setVisibility(showTattoos ? View.VISIBLE : View.GONE);
        myDialog.setView(view);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.show();
        return myDialog;
    }

    /**
     * The positive press logs in with the account's stored id and hxCode. On success the recorded
     * login error is cleared, and the same dialog and button index are passed to okListener, which
     * must not be null. On failure a wait toast appears and getHxCode fetches a new code, then
     * tries once more through loginHx, with no retries after that.
     */
    public static void showHuanxinDialog(Context context, DialogInterface.OnClickListener okListener) {
        DialogUtil.getAlertDialog(context,
                "聊天服务连接异常，是否重新登录",
                "取消",
                "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        HuanxinUtil.login(AccountProvider.getInstance().getAccount().getId(), AccountProvider.getInstance().getAccount().getHxCode(), new HuanxinUtil.LoginCallBack() {
                            @Override
                            public void onProgress(int progress, String status) {
                            }

                            @Override
                            public void onSuccess() {
                                // The error is cleared before okListener runs, so code started by
                                // the listener finds no pending login error.
                                AppRuntime.setHuanxinLoginError(null);
                                okListener.onClick(dialogInterface, i);
                            }

                            @Override
                            public void onError(HuanxinLoginError error) {
                                ToastUtils.showCommonSafe(context, "请等待。。。");
                                getHxCode(context, okListener, dialogInterface, i);
                            }
                        });
                    }
                }).show();
    }

    /**
     * The refresh request is started on the main thread, whichever thread the login error callback
     * arrived on. The new code must replace the account's hxCode before loginHx runs, because
     * loginHx reads it from the account. Only onSuccess is overridden here, so this code takes no
     * step when the refresh fails.
     */
    public static void getHxCode(final Context context,final DialogInterface.OnClickListener okListener, final DialogInterface dialogInterface, final int i){
        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                final RefreshHxCode hxCode=new RefreshHxCode(context);
                hxCode.execute(new AbsRequest.Callback<String>() {
                    @Override
                    public void onSuccess(int code, String s) {
                        AccountProvider.getInstance().getAccount().setHxCode(s);
                        loginHx(context,okListener,dialogInterface,i);
                    }
                });
            }
        });

    }

    /**
     * Second and last login attempt of the showHuanxinDialog flow. Success behaves as the first
     * attempt did. Failure only shows a retry toast and does not go back to getHxCode.
     */
    public static void loginHx(final Context context,final DialogInterface.OnClickListener okListener, final DialogInterface dialogInterface, final int i){
        HuanxinUtil.login(AccountProvider.getInstance().getAccount().getId(), AccountProvider.getInstance().getAccount().getHxCode(), new HuanxinUtil.LoginCallBack() {
            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onSuccess() {
                AppRuntime.setHuanxinLoginError(null);
                okListener.onClick(dialogInterface, i);
            }

            @Override
            public void onError(HuanxinLoginError error) {
                ToastUtils.showCommonSafe(context,"登录失败，请重试！！！");
            }
        });
    }
    /**
     * Contact dialog with the default labels. getOfficeServiceDialog reuses the same builder with
     * other labels, so both get the same copy and call behaviour.
     */
    public static AlertDialog getSignDialog(Context context, String weixin, String phone) {
        return getSignDialog(context, weixin, phone, "客服微信", "客服电话");
    }

    public static AlertDialog getOfficeServiceDialog(Context context, String weixin, String phone) {
        return getSignDialog(context, weixin, phone, "课程咨询", "签约咨询");

    }

    public static AlertDialog getSignDialog(final Context context, final String weixin, final String phnoe
            , final String label1, final String label2) {
        final AlertDialog myDialog = new AlertDialog.Builder(context).create();

        // The copy button keeps its state in its own text. When it reads 复制, a press copies weixin
        // and relabels the button. Any other non-empty text makes a press open the weixin app and
        // close the dialog. The layout's first label must therefore be exactly 复制 for the first
        // press to copy, and an empty label makes presses do nothing.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tvCopy:
                        if (v instanceof TextView) {
                            TextView copyTV = (TextView) v;
                            String text = copyTV.getText().toString();
                            if (!TextUtils.isEmpty(text)) {
                                if (text.equals("复制")) {
                                    ContextUtils.copyTheStringToClipboard(weixin);
                                    copyTV.setText("已复制，打开微信  >>");
                                } else {
                                    LaunchThirdAppUtil.launchWeixinApp(context);
                                    myDialog.dismiss();
                                }
                            }
                        }
                        break;
                    // The call row closes this dialog before opening the phone confirm dialog, so
                    // only one is on screen. phnoe was already checked non-empty before this
                    // listener was attached.
                    case R.id.tvCall:
                        myDialog.dismiss();
                        getPhoneCallDialog(context, phnoe).show();
                        break;
                }
            }
        };
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign, null);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        // An empty weixin or phone hides that whole row and leaves its button without a listener.
        // With both empty, neither row is shown.
        if (TextUtils.isEmpty(weixin)) {
            view.findViewById(R.id.llWeixin).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tvWeixinLabel)).setText(label1);
            ((TextView) view.findViewById(R.id.tvWeixin)).setText(weixin);
            view.findViewById(R.id.tvCopy).setOnClickListener(listener);
        }
        if (TextUtils.isEmpty(phnoe)) {
            view.findViewById(R.id.llPhone).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tvPhoneLabel)).setText(label2);
            ((TextView) view.findViewById(R.id.tvPhone)).setText(phnoe);
            view.findViewById(R.id.tvCall).setOnClickListener(listener);
        }
        myDialog.setView(view);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.show();
        return myDialog;
    }

    /**
     * Single-row form of the copy flow with the same text-as-state rule. Here the label 复制微信号
     * copies and relabels, and any other non-empty label opens weixin and closes the dialog.
     */
    public static AlertDialog getWeixinDialog(final Context context, final String weixin) {
        final AlertDialog myDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_weixin, null);
        ((TextView) view.findViewById(R.id.tvWeixin)).setText(weixin);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        view.findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    String text = textView.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        if (text.equals("复制微信号")) {
                            ContextUtils.copyTheStringToClipboard(weixin);
                            textView.setText("已复制，打开微信  >>");
                        } else {
                            LaunchThirdAppUtil.launchWeixinApp(context);
                            myDialog.dismiss();
                        }
                    }
                }
            }
        });
        myDialog.setView(view);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.show();
        return myDialog;
    }

    /**
     * Builds the same dialog_sign layout as getSignDialog with fixed labels. It adds copyFinish,
     * which receives the pressed view and runs first on every press of either button, before the
     * copy, open or call step.
     */
    public static AlertDialog getPhoneAndWeixnDialog(final Context context, final String weixin, final String phnoe
            , final View.OnClickListener copyFinish) {
        final AlertDialog myDialog = new AlertDialog.Builder(context).create();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tvCopy:
                        if (copyFinish != null) {
                            copyFinish.onClick(v);
                        }
                        if (v instanceof TextView) {
                            TextView copyTV = (TextView) v;
                            String text = copyTV.getText().toString();
                            if (!TextUtils.isEmpty(text)) {
                                if (text.equals("复制")) {
                                    ContextUtils.copyTheStringToClipboard(weixin);
                                    copyTV.setText("已复制，打开微信  >>");
                                } else {
                                    LaunchThirdAppUtil.launchWeixinApp(context);
                                    myDialog.dismiss();
                                }
                            }
                        }
                        break;
                    case R.id.tvCall:
                        if (copyFinish != null) {
                            copyFinish.onClick(v);
                        }
                        // As in getSignDialog, this dialog closes before the phone dialog is
                        // shown. By this point copyFinish has already run.
                        myDialog.dismiss();
                        getPhoneCallDialog(context, phnoe).show();
                        break;
                }
            }
        };
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign, null);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        if (TextUtils.isEmpty(weixin)) {
            view.findViewById(R.id.llWeixin).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tvWeixinLabel)).setText("微信");
            ((TextView) view.findViewById(R.id.tvWeixin)).setText(weixin);
            view.findViewById(R.id.tvCopy).setOnClickListener(listener);
        }
        if (TextUtils.isEmpty(phnoe)) {
            view.findViewById(R.id.llPhone).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tvPhoneLabel)).setText("手机");
            ((TextView) view.findViewById(R.id.tvPhone)).setText(phnoe);
            view.findViewById(R.id.tvCall).setOnClickListener(listener);
        }
        myDialog.setView(view);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.show();
        return myDialog;
    }

    /**
     * shopApprove and coupon are strings and are joined into the text as given. For example,
     * shopApprove 300 and coupon 50 give 300元/年 on the cost line and a rebate line with 50元 in
     * orange. Accounts where isBao is true get an extra first line before the rebate text. The
     * approve button runs the caller's listener, and this method attaches no dismiss to it.
     */
    public static AlertDialog getShopApproveDialog(Context context, String shopApprove, String
            coupon, View.OnClickListener onClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_approve, null);
        TextView tvCost = ((TextView) view.findViewById(R.id.tvCost));
        TextView tvRebate = ((TextView) view.findViewById(R.id.tvRebate));
        TextView tvApprove = ((TextView) view.findViewById(R.id.tvApprove));

        tvCost.setText(shopApprove + "元/年");
        String strInfo = (AccountProvider.getInstance().getAccount().isBao() ? ("您是签约纹身师<br>审核通过后，返") : "审核通过后，返")
                + "<font color=#fe6b0e>" + coupon + "元</font>器材商城现金券。"
                + "<br>审核不通过，全额退款。";
        // Html.fromHtml turns the <br> tags into line breaks and the font tag into the coloured
        // amount.
        tvRebate.setText(Html.fromHtml(strInfo));
        tvApprove.setOnClickListener(onClickListener);
        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Same layout as getShopApproveDialog, with the title, button text and rebate line changed.
     * The rebate line here has no account-dependent prefix.
     */
    public static AlertDialog getShopYearApproveDialog(Context context, String shopYearService, String
            coupon, View.OnClickListener onClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_approve, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText("年审服务费");
        TextView tvCost = ((TextView) view.findViewById(R.id.tvCost));
        TextView tvRebate = ((TextView) view.findViewById(R.id.tvRebate));
        TextView tvApprove = ((TextView) view.findViewById(R.id.tvApprove));
        tvApprove.setText("立即年审");

        tvCost.setText(shopYearService + "元/年");

        String strInfo = "审核通过后，返" + "<font color=#fe6b0e>" + coupon + "元</font>器材商城现金券，有效期延长一年。<br>审核不通过，全额退款。";
        tvRebate.setText(Html.fromHtml(strInfo));
        tvApprove.setOnClickListener(onClickListener);
        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * The rebate HTML is built here and passed as the third argument of getApproveDialog. That
     * parameter is named coupon but is rendered as HTML, so it receives the full text rather than
     * an amount. The cost line gets nameApprove with 元/年 appended.
     */
    public static AlertDialog getNameApproveDialog(Context context, String nameApprove, String
            coupon, View.OnClickListener onClickListener) {

        String strInfo = "审核通过后，返" + "<font color=#fe6b0e>" + coupon + "元</font>器材商城现金券。"
                + "<br>审核不通过，全额退款。";
        return getApproveDialog(context, nameApprove + "元/年", strInfo, onClickListener);
    }

    /**
     * General form of the approve dialog: content goes to the cost line as plain text and the
     * coupon argument to the rebate line as HTML. The title and button keep the layout's text.
     */
    public static AlertDialog getApproveDialog(Context context, String content, String
            coupon, View.OnClickListener onClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_approve, null);
        TextView tvCost = ((TextView) view.findViewById(R.id.tvCost));
        TextView tvRebate = ((TextView) view.findViewById(R.id.tvRebate));
        TextView tvApprove = ((TextView) view.findViewById(R.id.tvApprove));

        tvCost.setText(content);
        tvRebate.setText(Html.fromHtml(coupon));
        tvApprove.setOnClickListener(onClickListener);
        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * The confirm listener closes the dialog through the tag that getTipApproveDialog puts on the
     * button, then opens NameApproveActivity. Cancel uses the default dismissing listener.
     */
    public static AlertDialog getTipNameApproveDialog(final Context context, String desc) {
        return getTipApproveDialog(context, "需认证身份", R.drawable.image_name_approve_dialog,
                desc, "下次再说", "去认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if (tag instanceof AlertDialog) {
                            ((AlertDialog) tag).dismiss();
                        }
                        NameApproveActivity.startActivity(context);
                    }
                });
    }

    /**
     * Neither back nor outside touch closes this dialog. Confirm opens NameApproveActivity and
     * leaves the dialog open. Cancel finishes the context when it is an Activity; with any other
     * context the cancel button does nothing.
     */
    public static AlertDialog getTipNameApproveDialogNotClose(final Context context, String desc) {
        View.OnClickListener onClickListenerConfrim = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NameApproveActivity.startActivity(context);
            }
        };
        AlertDialog approveDialog = getTipApproveDialog(context, "需认证身份", R.drawable.image_name_approve_dialog,
                desc, "下次再说", "去认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                }, onClickListenerConfrim);
        // These settings override the setCanceledOnTouchOutside(true) applied inside
        // getTipApproveDialog, which has already shown the dialog, and they take effect on the
        // open dialog.
        approveDialog.setCanceledOnTouchOutside(false);
        approveDialog.setCancelable(false);
        return approveDialog;
    }

    /**
     * The default cancel action reads the dialog from the button's tag and dismisses it. The
     * instanceof check makes the press do nothing when the tag is not a dialog.
     */
    public static AlertDialog getTipApproveDialog(Context context, String title, int imageId, String desc,
                                                  String cancelTip, String confirmTip, View.OnClickListener onClickListener) {
        return getTipApproveDialog(context, title, imageId, desc, cancelTip, confirmTip,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if (tag instanceof AlertDialog) {
                            ((AlertDialog) tag).dismiss();
                        }
                    }
                }, onClickListener);
    }

    public static AlertDialog getTipApproveDialog(Context context, String title, int imageId, String desc,
                                                  String cancelTip, String confirmTip, View.OnClickListener cancelClickListener, View.OnClickListener onClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_approve, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        view.findViewById(R.id.ivImage).setBackgroundResource(imageId);
        ((TextView) view.findViewById(R.id.tvDesc)).setText(desc);
        TextView cancel = ((TextView) view.findViewById(R.id.tvCancel));
        // Both buttons carry the dialog as their tag, so listeners that hold no reference to it,
        // like those in getTipNameApproveDialog, can still close it. The tag is set before the
        // dialog is shown, so it is present on the first press.
        cancel.setTag(alertDialog);
        cancel.setText(cancelTip);
        cancel.setOnClickListener(cancelClickListener);
        TextView confirm = ((TextView) view.findViewById(R.id.tvConfirm));
        confirm.setTag(alertDialog);
        confirm.setText(confirmTip);
        confirm.setOnClickListener(onClickListener);
        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return alertDialog;
    }

    public static AlertDialog getChooseCityDialog(Context context, City city, View.OnClickListener
            cityListener, View.OnClickListener registListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_city, null);
        // A null city leaves the city view with the layout's text and no listener. Otherwise the
        // City object is stored in the view's tag for cityListener to read back.
        if (city != null) {
            TextView tvCity = ((TextView) view.findViewById(R.id.tvCity));
            tvCity.setText(city.getName());
            tvCity.setTag(city);
            tvCity.setOnClickListener(cityListener);
        }
        ((LinearLayout) view.findViewById(R.id.llChooseCity)).setOnClickListener(registListener);
        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return alertDialog;
    }

    public static AlertDialog getTipDialog(Context context, View.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Returning true for the release of the back key consumes it, so the back key does not
        // close this dialog. Other keys, and the press of the back key, go on to default handling.
        // Outside touch is left at AlertDialog's default.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        view.findViewById(R.id.tvConfirm).setOnClickListener(listener);
        alertDialog.setView(view);
        alertDialog.show();
        // The width is set after show and replaces the width attribute of the open dialog's
        // window. ContextUtils.dip2px converts 250 dp to pixels for the current screen.
        android.view.WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = ContextUtils.dip2px(250);
        alertDialog.getWindow().setAttributes(params);
        return alertDialog;
    }

    /**
     * Dialog-based form of getCompanyJoinShop. getCustomDialog shows the dialog, closes it on
     * either button and then runs the matching callback, so these callbacks only navigate. The
     * empty title leaves the layout's title text.
     */
    public static Dialog getCompanyJoinShop1(final Context context) {

        return getCustomDialog(context, "", "只有已认证店铺主理人可发布招聘信息", "创建店铺", "加入店铺",
                new DialogOnclickInterface() {
            @Override
            public void onClick() {
                CreateStoreStepOneActivity.startActivity(context);
            }
        }, new DialogOnclickInterface() {
            @Override
            public void onClick() {
                NearbyActivity.startActivity(context);
            }
        });
    }

    /**
     * The negative callback is empty because getCustomDialog already dismisses before calling it;
     * the positive one opens ShopApproveActivity.
     */
    public static Dialog getCompanyShopV1(final Context context) {

        return getCustomDialog(context, "", "您的店铺还未认证，无法发布招聘信息", "取消", "立即认证",
                new DialogOnclickInterface() {
                    @Override
                    public void onClick() {

                    }
                },
                new DialogOnclickInterface() {
                    @Override
                    public void onClick() {
                        ShopApproveActivity.startActivity(context);
                    }
                });
    }

    /**
     * With isDisplayButton false the buttons and divider are hidden, so the only control is the
     * red clickable span, which opens the company's shop page. The span runs from index 27 to 27
     * plus the length of relayPersonName; for a three-character name it covers indexes 27 to 30.
     * relayPersonName must be non-null, because its length is read.
     */
    public static Dialog getCompanyShopRole1(final Context context, String relayPersonName) {

        return getCustomDialog(context, "", "您不是认证店铺的主理人，无法发布招聘信息,请联系主理人" + relayPersonName + "发布", "取消", "立即认证",
                new DialogOnclickInterface() {
                    @Override
                    public void onClick() {

                    }
                },
                new DialogOnclickInterface() {
                    @Override
                    public void onClick() {
                        RNShopActivity.startActivity(context, AccountProvider.getInstance().getAccount().getCompanyId());
                    }
                },
                new DialogOnclickInterface() {
                    @Override
                    public void onClick() {
                        RNShopActivity.startActivity(context, AccountProvider.getInstance().getAccount().getCompanyId());
                    }
                }, 27, 27 + relayPersonName.length(), false);
    }


    public static Dialog getCustomDialog(Context context,
                                         String title,
                                         String subTitle,
                                         String negativeText,
                                         String positiveText,
                                         DialogOnclickInterface negativeDialogInterface,
                                         DialogOnclickInterface positiveDialogInterface) {
        // Passes no span callback and a start index of 0. That fails the startIndex > 0 test, so
        // the message is plain text and the buttons are shown.
        return getCustomDialog(context, title, subTitle, negativeText, positiveText, negativeDialogInterface, positiveDialogInterface, null, 0, 0, true);
    }

    public static Dialog getCustomDialog(Context context,
                                         String title,
                                         String subTitle,
                                         String negativeText,
                                         String positiveText,
                                         DialogOnclickInterface negativeDialogInterface,
                                         DialogOnclickInterface positiveDialogInterface,
                                         DialogOnclickInterface clickableSpanInterface,
                                         int startIndex,
                                         int endIndex,
                                         boolean isDisplayButton) {
        // Plain Dialog with NormalDialogStyle and the dialog_normal layout. Unlike the AlertDialog
        // builders, the window size is set from the screen size, and the dialog is shown before
        // returning.
        final Dialog dialog = new Dialog(context, R.style.NormalDialogStyle);
        View view = View.inflate(context, R.layout.dialog_normal, null);
        final TextView negativeView = (TextView) view.findViewById(R.id.cancel);
        final TextView positiveView = (TextView) view.findViewById(R.id.confirm);
        final TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView contentView = (TextView) view.findViewById(R.id.message);
        View line = view.findViewById(R.id.line);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // The span is used only for a non-empty message with startIndex above 0. endIndex must not
        // exceed the message length, or setSpan throws. SPAN_EXCLUSIVE_INCLUSIVE would also take
        // in text inserted at the end of the range.
        if (!TextUtils.isEmpty(subTitle) && startIndex > 0) {
            SpannableString ss = new SpannableString(subTitle);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickableSpanInterface != null)
                        clickableSpanInterface.onClick();
                }
            };

            ForegroundColorSpan ccs = new ForegroundColorSpan(Color.parseColor("#ff0000"));
            ss.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(ccs, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            contentView.setText(ss);
            // LinkMovementMethod passes taps on the text to the ClickableSpan. Without it the span
            // is coloured but does not respond.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (!TextUtils.isEmpty(subTitle)) {
            contentView.setText(subTitle);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeView.setText(negativeText);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            positiveView.setText(positiveText);
        }
        dialog.setContentView(view);
        // Sizes come from ContextUtils.getScreenSize, where index 0 is used as the width and index
        // 1 as the height. On a 1080 by 1920 screen the view gets a minimum height of 441 (1920 ×
        // 0.23 = 441.6, truncated). The window is 864 wide and 480 high, or 345 high when the
        // buttons are hidden.
        view.setMinimumHeight((int) (ContextUtils.getScreenSize()[1] * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ContextUtils.getScreenSize()[0] * 0.80f);
        lp.height = (int) (ContextUtils.getScreenSize()[1] * 0.25f);
        // Hiding the buttons also shrinks the window to 18% of the screen height. The listeners
        // below are still attached to the hidden views.
        if (!isDisplayButton) {
            lp.height = (int) (ContextUtils.getScreenSize()[1] * 0.18f);
            line.setVisibility(View.GONE);
            negativeView.setVisibility(View.GONE);
            positiveView.setVisibility(View.GONE);
        }
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Each button dismisses first and then runs its callback, so anything the callback opens
        // appears after this dialog has closed. A null callback makes the button only close the
        // dialog.
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (negativeDialogInterface != null)
                    negativeDialogInterface.onClick();
            }
        });

        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (positiveDialogInterface != null)
                    positiveDialogInterface.onClick();
            }
        });
        // Unlike getPermissionDialog and getNormalDialog, this builder returns a dialog that is
        // already on screen.
        dialog.show();
        return dialog;
    }

    /**
     * Shortcut with isApprove false, so the confirm text keeps the layout's label.
     */
    public static Dialog getConfirmDialog(Context context, String title, String subTitle, String price, String content,
                                          DialogOnclickInterface dialogOnclickInterface) {
        return getConfirmDialog(context, title, subTitle, price, content, false, dialogOnclickInterface);
    }

    public static Dialog getConfirmDialog(Context context, String title, String subTitle, String price, String content,
                                          boolean isApprove, DialogOnclickInterface dialogOnclickInterface) {
        // content is rendered as HTML, while title, subTitle and price are plain text. The confirm
        // area dismisses and then runs the callback. Window size is left to the style and the
        // layout.
        final Dialog dialog = new Dialog(context, R.style.NormalDialogStyle);
        View view = View.inflate(context, R.layout.dialog_company_normal, null);
        final TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView priceView = (TextView) view.findViewById(R.id.price);
        TextView contentView = (TextView) view.findViewById(R.id.content);
        TextView titleContentView = (TextView) view.findViewById(R.id.titleContent);
        LinearLayout confirmView = (LinearLayout) view.findViewById(R.id.confirm);
        TextView confirmText = (TextView) view.findViewById(R.id.confirmText);
        if (isApprove) {
            confirmText.setText("立即年审");
        }
        titleView.setText(title);
        titleContentView.setText(subTitle);
        priceView.setText(price);
        contentView.setText(Html.fromHtml(content));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogOnclickInterface != null)
                    dialogOnclickInterface.onClick();
            }
        });
        dialog.setContentView(view);

        dialog.show();
        return dialog;
    }

    /**
     * No-argument action run by the Dialog-based builders after they dismiss. Wherever it is
     * passed, null is allowed, and the call is then skipped.
     */
    public interface DialogOnclickInterface {
        void onClick();
    }

    /**
     * Receives the text typed into getEaseSendDialog's input when its submit button is pressed.
     */
    public interface OnEaseSendClickListener {
        void onClickEaseSend(String content);
    }

    /**
     * The tvProduct and tvProducts buttons map to onClickWork and onClickWorks. With a null
     * listener neither button closes the dialog, but outside touch or back still can.
     */
    public static AlertDialog getEaseWorkDialog(final Context context, final OnEaseWorkClickListener onEaseWorkClickListener) {
        final AlertDialog myDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ease_work, null);
        view.findViewById(R.id.tvProduct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEaseWorkClickListener != null) {
                    myDialog.dismiss();
                    onEaseWorkClickListener.onClickWork();
                }
            }
        });

        view.findViewById(R.id.tvProducts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEaseWorkClickListener != null) {
                    myDialog.dismiss();
                    onEaseWorkClickListener.onClickWorks();
                }
            }
        });
        myDialog.setView(view);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.show();
        return myDialog;
    }

    /**
     * user must be non-null. The avatar is loaded only when its URL is non-empty, through
     * ImageUrlUtils.avatar with a size argument of 40. Cancel and submit act only when a listener
     * is given, so with a null listener both buttons do nothing.
     */
    public static AlertDialog getEaseSendDialog(Context context, final OnEaseSendClickListener onEaseSendClickListener, User user, String workName) {
        final AlertDialog myDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ease_send, null);
        final SimpleDraweeView ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar);
        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(user.getAvatar(), 40));
        }
        ((TextView) view.findViewById(R.id.tvName)).setText(user.getNickname());
        ((TextView) view.findViewById(R.id.tvDesc)).setText(workName);
        final EditText etContent = (EditText) view.findViewById(R.id.etContent);
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEaseSendClickListener != null) {
                    myDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEaseSendClickListener != null) {
                    myDialog.dismiss();
                    // The dialog closes before the callback, which gets the input's current text,
                    // possibly empty.
                    onEaseSendClickListener.onClickEaseSend(etContent.getText().toString());
                }
            }
        });
        myDialog.setView(view);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.show();
        return myDialog;
    }

    /**
     * Loading dialog that back or an outside touch can close. The caller keeps the returned dialog
     * to dismiss it when the work ends.
     */
    public static AlertDialog showLoddingDialog(Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lodding, null);

        alertDialog.setView(view);


        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return alertDialog;
    }


    /**
     * Shortcut with an empty button text, so the layout's label stays, and with cancelable true.
     */
    public static Dialog getNormalDialog(final Context context,
                                         String imgUrl, DialogOnclickInterface dialogOnclickInterface, final DialogImgFinishListener dialogImgFinishListener) {
        return getNormalDialog(context, imgUrl, "", true, dialogOnclickInterface, dialogImgFinishListener);
    }

    public static Dialog getNormalDialog(final Context context, String imgUrl, String buttonText, DialogOnclickInterface dialogOnclickInterface, final DialogImgFinishListener dialogImgFinishListener) {
        return getNormalDialog(context, imgUrl, buttonText, true, dialogOnclickInterface, dialogImgFinishListener);
    }


    /**
     * Returns true and starts the name-approve popup only when AppRuntime.unVlimit is 2. The image
     * and button text come from AppRuntime's dialog list, which must have a nameApprove entry. The
     * popup appears once its image has loaded, after this method has already returned.
     */
    public static boolean unVLimitDialog(final Context context) {
        if (AppRuntime.unVlimit == 2) {
            DialogList dialogList = AppRuntime.getDialogList();
            getNormalDialog(context, dialogList.getNameApprove().getImg(), dialogList.getNameApprove().getButtonDes(), true, new DialogOnclickInterface() {
                @Override
                public void onClick() {
                    NameApproveActivity.startActivity(context);
                }
            }, new DialogImgFinishListener() {
                @Override
                public void finishLoadImg(Dialog dialog) {
                    dialog.show();
                }
            });
            return true;
        }
        return false;
    }


    /**
     * The dialog is built but not shown. Picasso loads imgUrl into the image view, and on success
     * the dialog is passed to dialogImgFinishListener, which decides whether to show it. A failed
     * load only writes a log line, so the listener never receives the dialog.
     * dialogImgFinishListener must be non-null, because it is called without a check.
     */
    public static Dialog getNormalDialog(final Context context,
                                         String imgUrl,
                                         String buttonText,
                                         final boolean cancelable,
                                         final DialogOnclickInterface dialogOnclickInterface,
                                         final DialogImgFinishListener dialogImgFinishListener) {
        final Dialog dialog = new Dialog(context, R.style.NormalDialogStyle);
        View view = View.inflate(context, R.layout.dialog_normal_with_net_img, null);
        SimpleDraweeView normalImgView = ((SimpleDraweeView) view.findViewById(R.id.dialogImg));
        LinearLayout confirmView = ((LinearLayout) view.findViewById(R.id.button));
        TextView confirmText = ((TextView) view.findViewById(R.id.buttonText));
        ImageView closeView = (ImageView) view.findViewById(R.id.close);

        Picasso.with(context).load(imgUrl).into(normalImgView, new Callback() {
            @Override
            public void onSuccess() {
                dialogImgFinishListener.finishLoadImg(dialog);
            }

            @Override
            public void onError() {
                Log.e("onError", "加载弹窗图片失败");
            }
        });

        if (!TextUtils.isEmpty(buttonText)) {
            confirmText.setText(buttonText);
        }

        // cancelable sets three things together: the close icon's visibility, cancel by back key
        // and cancel by outside touch. With false, the confirm button is the only way to close the
        // dialog.
        if (!cancelable) {
            closeView.setVisibility(View.GONE);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Confirm closes the dialog and then runs the callback; the close icon below only closes
        // it.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogOnclickInterface != null)
                    dialogOnclickInterface.onClick();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        return dialog;
    }

    /**
     * Built but not shown. With isOnlyPermission true, the single goNext button is shown, and it
     * closes the dialog and runs the callback. With false, the settings group is shown instead:
     * cancel only closes, and goSetting closes and runs the callback. Back cancels the dialog, but
     * an outside touch does not.
     */
    public static Dialog getPermissionDialog(Context context, boolean isOnlyPermission
            , DialogOnclickInterface dialogOnclickInterface) {
        final Dialog dialog = new Dialog(context, R.style.permissionDialogStyle);
        View view = View.inflate(context, R.layout.dialog_permission, null);
        if (isOnlyPermission) {
            LinearLayout goNextView = (LinearLayout) view.findViewById(R.id.goNext);
            goNextView.setVisibility(View.VISIBLE);
            goNextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (dialogOnclickInterface != null)
                        dialogOnclickInterface.onClick();
                }
            });
        } else {
            LinearLayout settingView = (LinearLayout) view.findViewById(R.id.setting);
            LinearLayout cancelView = (LinearLayout) view.findViewById(R.id.cancel);
            LinearLayout goSetting = (LinearLayout) view.findViewById(R.id.goSetting);
            settingView.setVisibility(View.VISIBLE);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            goSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (dialogOnclickInterface != null)
                        dialogOnclickInterface.onClick();
                }
            });
        }


        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;

    }

    /**
     * Shown only when DynamicPermissionApplyUtils reports that the notification setting is not on,
     * so the returned dialog may never appear. The open button closes and opens the notification
     * settings. The close icon closes and calls setHomeDynamicInVersion.
     */
    public static Dialog getNoticePermissionDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.permissionDialogStyle);
        View view = View.inflate(context, R.layout.dialog_notice_permission, null);
        RelativeLayout openPermission = (RelativeLayout) view.findViewById(R.id.openPermission);
        openPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DynamicPermissionApplyUtils.getInstance().openNotifySetting(context);
            }
        });
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DynamicPermissionApplyUtils.getInstance().setHomeDynamicInVersion(context);
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        // Width is fixed at 281 dp once the content is set; the style provides the other window
        // attributes.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ContextUtils.dip2px(281);
        dialog.getWindow().setAttributes(lp);

        if (!DynamicPermissionApplyUtils.getInstance().checkNotifySetting(context)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * context must be an Activity, because the open button casts it for
     * ActivityCompat.requestPermissions. That button first shows the top-placed location
     * explanation from getAuthDialog, then requests fine and coarse location with the code from
     * Constants. The explanation is therefore already on screen when the request is made, and the
     * result arrives in the Activity's onRequestPermissionsResult.
     */
    public static Dialog getLocationPermissionDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.permissionDialogStyle);
        View view = View.inflate(context, R.layout.dialog_location, null);
        LinearLayout cancelView = (LinearLayout) view.findViewById(R.id.cancel);
        LinearLayout openPermissionView = (LinearLayout) view.findViewById(R.id.goSetting);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        openPermissionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DialogUtil.showSingleAlertDialogLocation(context);
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION}, Constants.PermissionCode.REQUEST_ACCESS_COARSE_LOCATION_SHOP);
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ContextUtils.dip2px(260);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return dialog;
    }


    /**
     * Neither back nor outside touch closes this dialog. Only the close icon, which calls
     * setNotAgreeUpgradeCount with the offered version, or the upgrade button does.
     */
    public static Dialog getAppUpgradeDialog(final Context context, final AppUpgrade appUpgrade) {
        final Dialog dialog = new Dialog(context, R.style.permissionDialogStyle);
        View view = View.inflate(context, R.layout.fragment_app_upgrade_dialog, null);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharePrefrenceManager.getInstance().setNotAgreeUpgradeCount(appUpgrade.getVersion());
            }
        });

        view.findViewById(R.id.tvUpgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The upgrade address opens in a browser. FLAG_ACTIVITY_NEW_TASK is added when
                // context is not an Activity, because starting an activity from such a context
                // requires it. Any failure to start ends in a toast.
                try {
                    Uri uri = Uri.parse("https://m.malink.cn/s/zINv2y");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.addCategory(Intent.CATEGORY_BROWSABLE);
                    if (!(context instanceof Activity)) {
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(it);
                } catch (Exception e) {
                    ToastUtils.showCommonSafe(context, "暂时无法打开应用市场");
                }
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ContextUtils.dip2px(263);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Offers the newer version found by the Baidu update check: installs the package already
     * downloaded, else opens its download address.
     */
    public static AlertDialog getAutoUpdateDialog(final Context context, final AppUpdateInfo appUpdateInfo,
                                                  final AppUpdateInfoForInstall appUpdateInfoForInstall) {
        // A null appUpdateInfo gives a dialog with no message text.
        String changeLog = appUpdateInfo != null ? appUpdateInfo.getAppChangeLog() : null;
        AlertDialog dialog = getAlertDialog(context, "发现新版本", changeLog, "取消", "更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // An already downloaded package is used first and is handed to
                // BDAutoUpdateSDK.cpUpdateInstall with its install path. Otherwise the download
                // address opens in an external app. If appUpdateInfo is null on that path, the
                // exception from reading its URL falls into the catch and the toast shows.
                if (appUpdateInfoForInstall != null) {
                    BDAutoUpdateSDK.cpUpdateInstall(context, appUpdateInfoForInstall.getInstallPath());
                    return;
                }
                try {
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(appUpdateInfo.getAppUrl()));
                    if (!(context instanceof Activity)) {
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(it);
                } catch (Exception e) {
                    ToastUtils.showCommonSafe(context, "暂时无法打开下载地址");
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Callbacks for the two choices of getEaseWorkDialog; one runs per press, after the dialog has
     * closed.
     */
    public interface OnEaseWorkClickListener {
        void onClickWork();

        void onClickWorks();
    }
}
