/*
 * Shows a grid of the device's local videos so the user can pick some, record a new one, or narrow
 * the grid to one folder. A shared SelectImageService holds the loaded list, the directory data,
 * the folder filter and the current selection. The grid adapter, the directory dialog and the
 * preview screen all read that service. Reading storage and recording each wait for a runtime
 * permission, and the permission callback resumes the work by request code. The selected path is
 * returned to the caller, after a pass through CutActivity when a cut type was given.
 */
package com.dalmelia.mzg_pub.images;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.mzg_pub.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * Grid cell 0 is always a camera tile, so grid position p maps to video index p - 1 throughout the
 * adapter and listeners.
 */
public class SelectVideoActivity extends BaseActivity implements
        android.widget.AdapterView.OnItemClickListener, View.OnClickListener {

    private Toolbar toolbar;
    private LocalPicAdapter adapter;
    private GridView gridView;
    private String imageFilePath;
    private TextView rightButton;
    private Picasso picasso;
    private AlertDialog directoryDialog;
    private View dialogView;
    private TextView tv_date;
    private RelativeLayout rl_date;
    private ContentResolver cr;
    private int selected;
    /**
     * -1 means plain selection. Any other value sends the chosen or recorded video on to
     * CutActivity, or returns the recording's path directly.
     */
    protected int mCutType;

    private boolean isSelectHeadIcon = false;

    /**
     * Read from the intent with a default of 144, because the static launchers never put this
     * extra.
     */
    protected int cutHeight;

    public static void startActivityForResult(Activity context, int requestCode) {
        startActivityForResult(context, requestCode, -1);
    }

    /**
     * 启动相册
     */
    public static void startActivityForResult(Activity context, int requestCode,
                                              int cutType) {
        // Callers get the chosen path back in onActivityResult under requestCode; with cutType -1
        // it comes in the "url" extra.
        Intent intent = new Intent(context, SelectVideoActivity.class);
        intent.putExtra("cutType", cutType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Singleton shared with other screens, so selection and filter state can already be present
     * when this activity opens.
     */
    protected SelectImageService service;

    /**
     * Order matters here: the cut type is read before the views exist, and the grid is filled only
     * after the storage permission check.
     */
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(ResourcesUtils.layout("activity_select_pic"));
        picasso = Picasso.with(this);
        service = SelectImageService.getInstance();

        initData();
        initView();
        getPicListAfterPermission();
    }

    /**
     * Storage is requested with code 1. When it is granted later, onRequestPermissionsResult runs
     * the same two steps as the granted branch here.
     */
    private void getPicListAfterPermission() {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.showSingleAlertDialogStorage(this);
            ActivityCompat.requestPermissions((Activity)context,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        } else {
            getPicList();
            actionBarButtonNotifyChange();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The rationale dialog shown next to the system prompt is closed on every outcome, granted
        // or not.
        PermissionUtils.closeSingleAlertDialog();

        // grantResults is empty when the request is interrupted; nothing is loaded then.
        // A camera grant (code 2) starts the camera instead of reloading the list.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 2) {
                startCamera();
                return;
            }
            getPicList();
            actionBarButtonNotifyChange();
        }
    }

    private void initData() {
        // A missing extra is treated like -1, so the screen falls back to plain selection.
        mCutType = getIntent().getIntExtra("cutType", -1);
        cutHeight = getIntent().getIntExtra("cutHeight", 144);
    }

    /**
     * The right button's id is 1, the same id onClick tests for to finish the selection.
     */
    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        bar.needBack();
        bar.setBackgroundResid(R.color.main_color);
        bar.setTitle("选择视频");
        ActionBarHelper.RightBtnInfo btn = new ActionBarHelper.RightBtnInfo();
        btn.id = 1;
        btn.text = "完成";
        bar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{btn});
        bar.setOnRightBtnClick(this);
        // The button is cached so actionBarButtonNotifyChange can rewrite its counter label.
        rightButton = (TextView) bar.findViewById(btn.id);
    }


    protected void initView() {
        tv_date = (TextView) findViewById(ResourcesUtils.id("tv_date"));
        rl_date = (RelativeLayout) findViewById(ResourcesUtils.id("rl_1"));
        gridView = (GridView) findViewById(ResourcesUtils.id("gridView_select_pic"));
        // The adapter is still null at this point; getPicList installs a real one once videos are
        // loaded.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new SelectPicGridViewOnItemClickListener());
        gridView.setOnScrollListener(new DateListPauseOnScrollListener());
    }

    /**
     * Loads through the service first, so the new adapter's count already reflects the loaded
     * videos.
     */
    public void getPicList() {
        service.loadLocalVideos(this);
        adapter = new LocalPicAdapter();
        gridView.setAdapter(adapter);
    }

    /**
     * Only the first selected path is handed on, even when several are selected.
     */
    protected void onFinishSelect() {

        int size = service.getSelectedImagesSize();
        // With nothing selected, the result is marked cancelled but the screen stays open for
        // another try.
        if (size == 0) {
            ToastUtils.showCommonSafe(this, "你还一个视频都没有选呢");
            setResult(RESULT_CANCELED);
            return;
        }

        service.notifyDataSetChanged();
        // In cut mode, the path goes to CutActivity, and this screen finishes later when the cut
        // result arrives in onActivityResult.
        if (mCutType != -1) {
            Intent intent = new Intent(this, CutActivity.class);
            intent.putExtra("cutType", mCutType);
            intent.putExtra("url", service.getSelectedImagesPaths().get(0));
            intent.putExtra("cutHeight", cutHeight);
            startActivityForResult(intent, Constants.RequestCode.REQUEST_CUT_IMAGE);

        } else {
            if (service.getSelectedImagesSize() > 0) {
                Intent intent = new Intent();
                intent.putExtra("url", service.getSelectedImagesPaths().get(0));
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();

        }
    }

    /**
     * Opens the preview in preview mode at index 0, and sends the user to the same preview result
     * branch as tapping a video tile.
     */
    public void preView(View v) {
        if (service.getSelectedImagesSize() == 0) {
            Toast.makeText(this, "你还一个视频都没有选呢", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, ShowSelectedPicActivity.class);
            intent.putExtra("preview", true);
            intent.putExtra("index", 0);
            startActivityForResult(intent, Constants.RequestCode.REQUEST_PREVIEW_IMAGE);
        }
    }

    /**
     * Results that are not RESULT_OK fall through every branch and leave the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.RequestCode.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) { // 拍照
            if (mCutType == -1) {
                setResult(RESULT_OK);
                service.addCameraImage("file://" + imageFilePath);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("path", "file://" + imageFilePath);
                setResult(RESULT_OK, intent);
                finish();
            }


        } else if (requestCode == Constants.RequestCode.REQUEST_PREVIEW_IMAGE && resultCode == RESULT_OK) { // 预览页面返回
            // The preview screen can end the whole flow. Otherwise, the selection may have changed
            // there, so the grid and the counter are refreshed.
            if (data.getBooleanExtra("allfinish", false)) {
                setResult(RESULT_OK);
                finish();
            } else {
                adapter.notifyDataSetChanged();
                actionBarButtonNotifyChange();
            }

        } else if (requestCode == Constants.RequestCode.REQUEST_CUT_IMAGE && resultCode == RESULT_OK) { // 裁剪页面返回
            Intent intent = new Intent();
            intent.putExtra("path", data.getStringExtra("path"));
            setResult(RESULT_OK, intent);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An already selected video can always be toggled. A new one is accepted only while the
     * service says there is room; otherwise the limit toast shows and false is returned.
     */
    private boolean onSelect(int position) {
        if (service.isImageSelected(position) || service.canAdd()) {
            boolean rst = service.selectImageByPosition(position);
            actionBarButtonNotifyChange();
            return rst;
        }
        onMoreThanMax();
        return false;
    }


    private void onMoreThanMax() {
        Toast.makeText(this, "最多选择" + service.getMaxSelectNumber() + "个视频",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Label is the done text followed by the count, for example "(2/9)" with 2 selected and a
     * maximum of 9.
     */
    private void actionBarButtonNotifyChange() {
        rightButton.setText("完成" + "(" + String.valueOf(service.getSelectedImagesSize())
                + "/" + String.valueOf(service.getMaxSelectNumber()) + ")");
    }

    /**
     * Builds the bottom sheet of folders once and reuses it on later calls. Folder rows click
     * through to this activity's onItemClick.
     */
    public void showDirectoryDialog(View view) {
        if (directoryDialog == null) {
            directoryDialog = new AlertDialog.Builder(this).create();
            directoryDialog.setCancelable(true);
            directoryDialog.setCanceledOnTouchOutside(true);

            Display display = getWindowManager().getDefaultDisplay();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialogView = inflater.inflate(
                    ResourcesUtils.layout("dialog_image_directory"), null);
            // The minimum width is the display width, so the sheet spans the screen.
            dialogView.setMinimumWidth(display.getWidth());

            ListView listView = (ListView) dialogView
                    .findViewById(ResourcesUtils.id("listView"));
            listView.setOnItemClickListener(this);
            DirectoryListAdapter listAdapter = new DirectoryListAdapter();
            listView.setAdapter(listAdapter);
        }
        // Gravity and animation are applied to the window on every show, not only when the dialog
        // is first built.
        Window window = directoryDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(ResourcesUtils.style("ProductMenuAnimStyle"));
        directoryDialog.show();
        window.setContentView(dialogView);
    }

    /**
     * Handles taps in the directory dialog only; grid taps go to
     * SelectPicGridViewOnItemClickListener.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, View view,
                            final int position, long id) {
        String key = null;
        // Row 0 is "all videos" and clears the filter with a null key. Row n selects the (n-1)th
        // directory key, so row 3 filters to the key at index 2.
        if (position != 0) {
            key = service.getDirectoryList().get(position - 1);
        }
        service.setFilter(key);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        directoryDialog.dismiss();
    }

    /**
     * Only the done button, id 1, is handled here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == 1) {
            onFinishSelect();
        }
    }

    /**
     * Row 0 is the "all videos" entry; later rows follow the service's directory list, offset by
     * one.
     */
    class DirectoryListAdapter extends BaseAdapter {

        private ArrayList<String> directoryList;
        private Map<String, String> directoryMap;

        public DirectoryListAdapter() {
            // The list and the map are fetched once, when the dialog is first built, and are not
            // fetched again for later shows.
            directoryList = service.getDirectoryList();
            directoryMap = service.getDirectoryMap();
        }

        @Override
        public int getCount() {
            // One extra row for the "all videos" entry at position 0. The list is null until a load
            // ran, as when storage access was denied.
            return (directoryList == null ? 0 : directoryList.size()) + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(SelectVideoActivity.this, ResourcesUtils.layout("item_list_directory"), null);
            }
            TextView tv_directory_name = (TextView) view.findViewById(ResourcesUtils.id("tv_directory_name"));
            ImageView iv_1 = (ImageView) view.findViewById(ResourcesUtils.id("iv_1"));
            // The count for row 0 comes from the null key, the same key onItemClick uses to show
            // everything. Its thumbnail is the service's first image path.
            if (position == 0) {
                tv_directory_name.setText("全部视频("
                        + service.getDirectoryPicturesCountByKey(null) + ")");
                if (!TextUtils.isEmpty(service.getFirstImagePath()))
                    picasso.load(service.getFirstImagePath())
                            .resize(ContextUtils.dip2px(50),
                                    ContextUtils.dip2px(50)).into(iv_1);

            } else {
                String key = directoryList.get(position - 1);
                // Only the last path segment is shown, so a key "/sdcard/DCIM/Camera" with 12
                // videos reads "Camera(12)".
                String directoryName = key.substring(key.lastIndexOf("/") + 1, key.length())
                        + "(" + service.getDirectoryPicturesCountByKey(key) + ")";
                String path = directoryMap.get(key);
                tv_directory_name.setText(directoryName);
                if (!TextUtils.isEmpty(path))
                    picasso.load(path).resize(ContextUtils.dip2px(50), ContextUtils.dip2px(50))
                            .into(iv_1);
            }

            return view;
        }

    }

    /**
     * In cut mode only the camera tile reacts; tapping a video tile there does nothing.
     */
    private class SelectPicGridViewOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mCutType == -1) {
                if (position == 0) {
                    onClickCamera();
                } else {
                    Intent intent = new Intent(SelectVideoActivity.this,
                            ShowSelectedPicActivity.class);
                    // Grid position 5 opens the preview at video index 4, skipping the camera
                    // tile.
                    intent.putExtra("index", position - 1);
                    startActivityForResult(intent, Constants.RequestCode.REQUEST_PREVIEW_IMAGE);
                }

            } else {
                if (position == 0) {
                    onClickCamera();
                }
            }

        }
    }

    /**
     * Drives the floating date header: while the grid scrolls, it shows how old the first visible
     * video is.
     */
    class DateListPauseOnScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            try {
                int index = 0;
                // Grid position 0 is the camera tile and has no date, so it reads index 0; other
                // positions shift down by one to the video index. Any exception, such as an empty
                // list, is swallowed and the label keeps its last text.
                if (firstVisibleItem == 0) {
                    index = 0;
                } else {
                    index = firstVisibleItem - 1;
                }
                Long date = service.getImageInfoAt(index).getDate();
                Long currentTime = Calendar.getInstance().getTimeInMillis();
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM");
                String date1 = df1.format(new java.sql.Date(date));
                // Ages are compared in milliseconds: up to 86,400,000 counts as today, and up to
                // 604,800,000 as this week.
                if (currentTime - date <= 1 * 24 * 3600 * 1000) {
                    tv_date.setText("今天");
                    return;
                } else if (currentTime - date <= 7 * 24 * 3600 * 1000) {
                    tv_date.setText("本周");
                    return;
                } else if (currentTime - date <= 30L * 24 * 3600 * 1000) {
                    tv_date.setText("本月");
                    return;
                } else {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                    String dateText = df.format(new java.sql.Date(date));
                    tv_date.setText(dateText);
                }
            } catch (Exception e) {

            }
        }

        /**
         * Any change of scroll state shows the header, and reaching idle hides it again, so it is
         * visible only while scrolling or flinging.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (rl_date.getVisibility() == View.INVISIBLE) {
                rl_date.setVisibility(View.VISIBLE);
            }
            if (scrollState == SCROLL_STATE_IDLE) {
                rl_date.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Cell 0 is built fresh each time as the camera tile. Every other cell is a recycled video
     * tile whose image and checkbox are bound to the service by video index.
     */
    private class LocalPicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Counts every loaded video plus the camera tile.
            return service.getAllLocalImages().size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            if (position == 0) {

                view = View.inflate(SelectVideoActivity.this, ResourcesUtils.layout("view_use_camera"), null);
                // The "add" tag marks the camera tile, so it is never reused as a video cell
                // below.
                view.setTag("add");
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(ResourcesUtils.id("iv_1"));
                simpleDraweeView.setBackgroundColor(Color.parseColor("#6B6868"));
                Uri uri = Uri.parse("res://com.dalmelia.mzg.ws/" + R.drawable.usecamera);
                simpleDraweeView.setImageURI(uri);
            } else {
                final ViewHolder holder;
                // The view is reinflated when there is nothing to recycle or the recycled view is
                // the camera tile, whose tag is not a ViewHolder.
                if (convertView == null || "add".equals(convertView.getTag())) {
                    view = View.inflate(context, R.layout.view_local_pic, null);
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }

                holder.frame_select_pic.setVisibility(position > 2 ? View.INVISIBLE
                        : View.VISIBLE);
                /**
                 * 使用Fresco
                 */
                final int imagePosition = position - 1;
                // The path comes from the service's current list, the same list getCount sizes.
                Uri localUri = Uri.parse(service.getImageInfoAt(imagePosition).getPath());
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(localUri)
                        .setResizeOptions(new ResizeOptions
                                (ContextUtils.dip2px(50), ContextUtils.dip2px(50)))
                        .build();
                // Passing the old controller lets Fresco reuse it for a recycled cell. The
                // thumbnail is decoded at 50dp square.
                PipelineDraweeController controller = (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder()
                                .setOldController(holder.iv_1.getController())
                                .setImageRequest(request)
                                .build();
                holder.iv_1.setController(controller);
                // The listener is detached before the checked state is restored, so binding a
                // recycled cell does not count as a user toggle.
                holder.checkbox_select_pic.setOnCheckedChangeListener(null);
                holder.checkbox_select_pic.setChecked(service.isImageSelected(imagePosition));
                holder.checkbox_select_pic
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The box ends in whatever state onSelect returns, so a selection
                                // refused at the limit is unchecked again.
                                boolean selectedOK = onSelect(imagePosition);
                                buttonView.setChecked(selectedOK);
                            }
                        });
            }

            return view;
        }

        class ViewHolder {
            public SimpleDraweeView iv_1;
            public View frame_select_pic;
            public CheckBox checkbox_select_pic;

            ViewHolder(View view) {
                iv_1 = (SimpleDraweeView) view.findViewById(R.id.iv_1);
                frame_select_pic = view.findViewById(R.id.frame_select_pic);
                checkbox_select_pic = (CheckBox) view.findViewById(R.id.checkbox_select_pic);
            }

        }
    }

    /**
     * Camera permission uses request code 2. onRequestPermissionsResult calls startCamera directly
     * when that grant comes back.
     */
    private void onClickCamera() {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.showSingleAlertDialogCamera(this);
            ActivityCompat.requestPermissions((Activity)context,
                    new String[]{Manifest.permission.CAMERA},
                    2);
        } else {
            startCamera();
        }
    }

    /**
     * Records a video into a file named by the current time in milliseconds, inside the "picture"
     * directory from FileUtils.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        imageFilePath = FileUtils.getDir("picture")
                + System.currentTimeMillis();
        Uri uri;
        // From API 23 the file is exposed through FileProvider with this authority; older versions
        // pass a plain file URI. The grant flags let the camera app write to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(
                    context, "com.dalmelia.mzg.ws.MyFileProvider", new File(imageFilePath));
        } else {
            File file = new File(imageFilePath);
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, Constants.RequestCode.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }
}
