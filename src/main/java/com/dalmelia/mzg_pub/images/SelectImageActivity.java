/*
 * Lets the user pick images from device storage in a grid, take a new photo, or narrow the grid to
 * one directory, and hands the chosen path back to the calling activity. Image lists, the current
 * selection and the directory filter all live in the shared SelectImageService instance; the grid
 * adapter reads from it, and checkbox taps write back through onSelect. Grid position 0 is the
 * camera tile, so a grid position maps to image index position minus one throughout. Loading waits
 * for storage permission, and the camera waits for camera permission. When a cut type is set, the
 * first selected path goes through CutActivity before the activity returns; otherwise the first
 * selected path or the camera file is returned directly.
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
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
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
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.mzg_pub.R;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class SelectImageActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener {

	private GridView gridView;
	private LocalPicAdapter adapter;
	private TextView rightButton;

	protected SelectImageService service;
	protected int mCutType;

	private TextView tv_date;
	private RelativeLayout rl_date;
	private ContentResolver cr;
	private Picasso picasso;
	private String imageFilePath;
	private int selected;	

	private AlertDialog directoryDialog;
	private View dialogView;
	private Toolbar toolbar;
	protected int cutHeight;
	private boolean isSelectHeadIcon = false;
	/**
	 * Passes -1 as the cut type, which skips the cropping step, so finishing returns the selected
	 * path directly.
	 */
	public static void startActivityForResult(Activity activity, int requestCode) {
		startActivityForResult(activity, requestCode, -1);
	}

	/**
	 * Only "cutType" is put on the intent, so initData falls back to a cut height of 144.
	 */
	public static void startActivityForResult(Activity activity, int requestCode, int cutType) {
		Intent intent = new Intent(activity, SelectImageActivity.class);
		intent.putExtra("cutType", cutType);
		activity.startActivityForResult(intent, requestCode);
	}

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
	 * Both read and write storage must be granted before loading. Otherwise a storage notice
	 * dialog is shown and request code 1 is used, which onRequestPermissionsResult handles in its
	 * non-camera branch.
	 */
	private void getPicListAfterPermission(){
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
			getPicList();
			actionBarButtonNotifyChange();
		} else {
			PermissionUtils.showSingleAlertDialogStorage(this);
			ActivityCompat.requestPermissions((Activity) context,
					new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
	}

	private final String READ_EXTERNAL_STORAGE_RESULT = "READ_EXTERNAL_STORAGE_RESULT";
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionUtils.closeSingleAlertDialog();
		// The camera request starts the camera once granted; any other request code loads the
		// list only when the first requested permission was granted.
		if (requestCode == REQUEST_CAMERA_IMAGE) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startCamera();
			}
		} else if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			getPicList();
			actionBarButtonNotifyChange();
		}
	}

	/**
	 * A cut type of -1 means plain selection with no cropping; 144 is the cut height when the
	 * extra is absent.
	 */
	private void initData(){
		mCutType = getIntent().getIntExtra("cutType", -1);
		cutHeight = getIntent().getIntExtra("cutHeight", 144);
	}

	/**
	 * The right button gets id 1, which onClick matches to call onFinishSelect. Its label is later
	 * replaced with the selection count by actionBarButtonNotifyChange.
	 */
	@Override
	public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
		actionBar.needBack();
		actionBar.setBackgroundResid(R.color.main_color);
		actionBar.setTitle("选择图片");
		ActionBarHelper.RightBtnInfo rightBtnInfo = new ActionBarHelper.RightBtnInfo();
		rightBtnInfo.id = 1;
		rightBtnInfo.text = "完成";
		actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{rightBtnInfo});
		actionBar.setOnRightBtnClick(this);
		rightButton = (TextView) actionBar.findViewById(1);
	}

	/**
	 * tv_date and rl_date feed the floating date label that the scroll listener shows while
	 * scrolling.
	 */
	protected void initView() {
		tv_date = (TextView) findViewById(ResourcesUtils.id("tv_date"));
		rl_date = (RelativeLayout) findViewById(ResourcesUtils.id("rl_1"));
		gridView = (GridView)findViewById(ResourcesUtils.id("gridView_select_pic"));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new SelectPicGridViewOnItemClickListener());
		gridView.setOnScrollListener(new DateListPauseOnScrollListener());
	}
	
	/**
	 * A new adapter is built after loading so the grid reads the list the service has just loaded.
	 */
	public void getPicList() {
		service.loadLocalImages(this);
		adapter = new LocalPicAdapter();
		gridView.setAdapter(adapter);
	}


	/**
	 * With nothing selected, it shows a toast and sets RESULT_CANCELED but does not finish. With a
	 * cut type, only the first selected path and the cut height go to CutActivity, whose result
	 * arrives under REQUEST_CUT_IMAGE. Without one, the first selected path is returned under
	 * "url".
	 */
	protected void onFinishSelect() {
		if(service.getSelectedImagesSize()==0){
			ToastUtils.showCommonSafe(this, "你还一张图片都没有选呢");
			setResult(RESULT_CANCELED);
			return;
		}
		service.notifyDataSetChanged();
		if (mCutType != -1) {
			Intent intent = new Intent(this, CutActivity.class);
			intent.putExtra("cutType", mCutType);
			intent.putExtra("url", service.getSelectedImagesPaths().get(0));
			intent.putExtra("cutHeight", cutHeight);
			startActivityForResult(intent, SelectImageActivity.REQUEST_CUT_IMAGE);
			return;
		}else {
			if(service.getSelectedImagesSize()>0){
				Intent intent = new Intent();
				intent.putExtra("url",service.getSelectedImagesPaths().get(0));
				setResult(RESULT_OK, intent);
			}else {
				setResult(RESULT_CANCELED);
			}
			finish();
		}
	}

	/**
	 * Opens the viewer in preview mode at index 0. Its result comes back under
	 * REQUEST_SINGLE_IMAGE, the same code as tapping a grid image.
	 */
	public void preView(View view){
		if(service.getSelectedImagesSize()==0){
			Toast.makeText(this, "你还一张图片都没有选呢", Toast.LENGTH_SHORT).show();
			return;
		}		

		Intent intent = new Intent(this,ShowSelectedPicActivity.class);
		intent.putExtra("preview", true);
		intent.putExtra("index", 0);
		startActivityForResult(intent, REQUEST_SINGLE_IMAGE);
	}
	/**
	 * Request code 3 also serves as the camera permission request code, so
	 * onRequestPermissionsResult can tell camera grants apart from storage grants.
	 */
	private static final int REQUEST_CAMERA_IMAGE = 3;
	private static final int REQUEST_CUT_IMAGE = 21;
	private static final int REQUEST_SINGLE_IMAGE = 4;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQUEST_CAMERA_IMAGE && resultCode == Activity.RESULT_OK) {
			if(mCutType == -1){
				setResult(RESULT_OK);
				service.addCameraImage("file://" + imageFilePath);
				finish();
			}else {
				Intent intent = new Intent();
				intent.putExtra("path", "file://" + imageFilePath);
				setResult(RESULT_OK,intent);
				finish();
			}
		}else if(requestCode == REQUEST_SINGLE_IMAGE && resultCode == RESULT_OK){
			if(data.getBooleanExtra("allfinish", false)){
				setResult(RESULT_OK);
				finish();
			}else {
				adapter.notifyDataSetChanged();
				actionBarButtonNotifyChange();
			}
		}else if(requestCode == REQUEST_CUT_IMAGE && resultCode == Activity.RESULT_OK){
			Intent intent = new Intent();
			intent.putExtra("path",data.getStringExtra("path"));
			setResult(RESULT_OK,intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);		
	}

	/**
	 * Deselecting an image is always allowed, and a new image is selected only while canAdd holds.
	 * The service's result is returned so the caller can show the real state. At the limit, a
	 * toast is shown and false is returned.
	 */
	private boolean onSelect(int position){
		if(service.isImageSelected(position) || service.canAdd()){	
			boolean result = service.selectImageByPosition(position);
			actionBarButtonNotifyChange();
			return result;
		}else {
			onMoreThanMax();
			return false;
		}	
	}

	private void onMoreThanMax(){
		final Toast toast = Toast.makeText(this, "最多选择" + service.getMaxSelectNumber() + "张图片", Toast.LENGTH_SHORT);
		toast.show();		
	}

	/**
	 * For example, 2 selected out of a maximum of 9 shows "完成(2/9)".
	 */
	private void actionBarButtonNotifyChange(){
		rightButton.setText("完成("+String.valueOf(service.getSelectedImagesSize())+"/"+String.valueOf(service.getMaxSelectNumber())+")");
	}
	// Tag marking the camera tile so it is not reused as an image cell
	private final static String ADD_IMAGE_PATH = "add";
	/**
	 * getCount adds one for the camera tile at position 0, so 10 loaded images give 11 cells.
	 */
	private class LocalPicAdapter extends BaseAdapter{		
		@Override
		public int getCount() {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position == 0){
				convertView = View.inflate(SelectImageActivity.this, ResourcesUtils.layout("view_use_camera"), null);
				convertView.setTag(ADD_IMAGE_PATH);
				SimpleDraweeView drawee00 = convertView.findViewById(ResourcesUtils.id("iv_1"));
				drawee00.setBackgroundColor(Color.parseColor("#6B6868"));
				drawee00.setImageURI(Uri.parse("res://com.dalmelia.mzg.ws/" + R.drawable.usecamera));

			}else{
				final int imagePosition=position-1;
				ViewHolder viewHolder;
				// A recycled view tagged as the camera tile carries no ViewHolder, so a fresh
				// image cell is inflated instead of casting its tag.
				if(convertView == null || ADD_IMAGE_PATH.equals(convertView.getTag())){
					convertView = View.inflate(context, R.layout.view_local_pic, null);
					viewHolder = new ViewHolder(convertView);
					convertView.setTag(viewHolder);
				}else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// The frame is visible only for grid positions 1 and 2 (image indexes 0 and 1) and
				// hidden for all later cells.
				viewHolder.frame_select_pic.setVisibility(position>2?View.INVISIBLE:View.VISIBLE);

				// Decoding is limited to 50dp square to keep thumbnails small. Passing the old
				// controller lets Fresco reuse it when a cell is recycled.
				ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(service.getImageInfoAt(imagePosition).getPath()))
						.setResizeOptions(new ResizeOptions(ContextUtils.dip2px(50), ContextUtils.dip2px(50)))
						.build();
				PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
						.setOldController(viewHolder.iv_1.getController());
				PipelineDraweeController controller = (PipelineDraweeController) controllerBuilder.setImageRequest(request).build();
				viewHolder.iv_1.setController(controller);
				
				// The listener is cleared before setChecked, so restoring a recycled cell's state
				// does not call onSelect.
				viewHolder.checkbox_select_pic.setOnCheckedChangeListener(null);
				viewHolder.checkbox_select_pic.setChecked(service.isImageSelected(imagePosition));
				CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// The box shows what onSelect reports rather than the raw tap, so a tap
						// refused at the limit ends up unticked.
						buttonView.setChecked(onSelect(imagePosition));						
					}
				};
				viewHolder.checkbox_select_pic.setOnCheckedChangeListener(listener);
			}
			return convertView;
		}

		/**
		 * Caches the child views of view_local_pic so recycled cells skip repeated lookups.
		 */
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
	 * Without a cut type, tapping an image opens the viewer at that image's index. With a cut
	 * type, only the camera tile reacts to taps, and images are picked through their checkboxes.
	 */
	private class SelectPicGridViewOnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (SelectImageActivity.this.mCutType == -1) {
				if (position == 0) {
					onClickCamera();
				} else {
					final int imagePosition = position - 1;

					Intent intent = new Intent(SelectImageActivity.this, ShowSelectedPicActivity.class);
					intent.putExtra("index", imagePosition);
					startActivityForResult(intent, REQUEST_SINGLE_IMAGE);
				}
			} else {
				if (position == 0) {
					onClickCamera();
				}
			}
		}
	}

	/**
	 * Shows a date label for the first visible image while the grid scrolls.
	 */
	class DateListPauseOnScrollListener implements AbsListView.OnScrollListener{

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
            try {
                Long imgDate;
                if (firstVisibleItem != 0) {
                    // Grid position maps to image index minus one; with the camera tile at the
                    // top, image index 0 is read. Any exception, such as too few images, leaves
                    // the label unchanged.
                    imgDate = service.getImageInfoAt(firstVisibleItem - 1).getDate();
                } else {
                    imgDate = service.getImageInfoAt(0).getDate();
                }
                // Dates are compared in milliseconds. Within 24 hours the label is "今天", within 7
                // days "本周", within 30 days "本月", and otherwise year-month. For example, an image
                // 3 days old is 259,200,000 ms away, which is above 86,400,000 and at most
                // 604,800,000, so it shows "本周". A date of 0 clears the label.
                Long now = Calendar.getInstance().getTimeInMillis();
                if (Long.valueOf(0L).equals(imgDate)) {
                    tv_date.setText("");
                } else if (now - imgDate <= 24 * 60 * 60 * 1000L) {
                    tv_date.setText("今天");
                } else if (now - imgDate <= 24 * 60 * 60 * 1000L * 7) {
                    tv_date.setText("本周");
                } else if (now - imgDate <= 24 * 60 * 60 * 1000L * 30) {
                    tv_date.setText("本月");
                } else {
                    String s = new SimpleDateFormat("yyyy-MM")
                            .format(new Date(imgDate));
                    tv_date.setText(s);
                }
            }catch(Exception e){}
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any scroll-state change shows the label and going idle hides it again, so it is
			// visible only during scrolling.
			if (rl_date.getVisibility() == View.INVISIBLE) {
				rl_date.setVisibility(View.VISIBLE);
			}
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				rl_date.setVisibility(View.INVISIBLE);
			}
		}
	}

	
	/**
	 * The dialog and its view are built once and reused on later calls. The content view is set
	 * after show(), and the dialog is anchored to the bottom with a minimum width equal to the
	 * display width.
	 */
	public void showDirectoryDialog(View view){
		if(directoryDialog == null){
			directoryDialog = new AlertDialog.Builder(this).create();
			directoryDialog.setCancelable(true);
			directoryDialog.setCanceledOnTouchOutside(true);
			Display display = getWindowManager().getDefaultDisplay();
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialogView = inflater.inflate(ResourcesUtils.layout("dialog_image_directory"), null);
			dialogView.setMinimumWidth(display.getWidth());
			ListView listView = (ListView)dialogView.findViewById(ResourcesUtils.id("listView"));
			listView.setOnItemClickListener(this);
			listView.setAdapter(new DirectoryListAdapter());	
		}
		Window window = directoryDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(ResourcesUtils.style("ProductMenuAnimStyle"));
		directoryDialog.show();
		window.setContentView(dialogView);
	}
	
	/**
	 * Row 0 is "全部图片", counted with a null key. Each other row is a directory, named by its last
	 * path segment plus its count: "/sdcard/DCIM/Camera" with 5 images becomes "Camera(5)". Each
	 * row's thumbnail is the directory's first image from directoryMap.
	 */
	class DirectoryListAdapter extends BaseAdapter{
		private ArrayList<String> directoryList;
		private Map<String, String> directoryMap;

		public DirectoryListAdapter() {
			directoryList = service.getDirectoryList();
			directoryMap = service.getDirectoryMap();
		}
		@Override
		public int getCount() {
			// One extra row is always added for "all images", so a null directory list still shows
			// that row.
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
			if(view == null){
				view = View.inflate(SelectImageActivity.this, ResourcesUtils.layout("item_list_directory"), null);				
			}
			TextView directoryName = (TextView)view.findViewById(ResourcesUtils.id("tv_directory_name"));
			ImageView imageView = (ImageView)view.findViewById(ResourcesUtils.id("iv_1"));
			if(position == 0){
				directoryName.setText("全部图片(" + service.getDirectoryPicturesCountByKey(null) + ")");
				if(!TextUtils.isEmpty(service.getFirstImagePath())){
					picasso.load(service.getFirstImagePath()).resize(ContextUtils.dip2px(50), ContextUtils.dip2px(50)).into(imageView);
				}
			}else{
				String path = directoryList.get(position - 1);
				String directoryNameStr = path.substring(path.lastIndexOf("/") + 1, path.length());
				directoryNameStr = directoryNameStr + "(" + service.getDirectoryPicturesCountByKey(path) + ")";
				String firstImagePath = directoryMap.get(path);
				directoryName.setText(directoryNameStr);
				if(!TextUtils.isEmpty(firstImagePath)){
					picasso.load(firstImagePath).resize(ContextUtils.dip2px(50), ContextUtils.dip2px(50)).into(imageView);
				}
			}
			return view;
		}
	}

	/**
	 * Handles taps in the directory dialog. Position 0 passes null to clear the filter; any other
	 * position maps to directory index position minus one. The adapter can be null if images have
	 * not been loaded yet.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		String path = null;
		if(position != 0){
			path = service.getDirectoryList().get(position - 1);
		}
		service.setFilter(path);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		directoryDialog.dismiss();
	}
	

	/**
	 * Id 1 is the right action-bar button set up in handleActionBar.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case 1:
				onFinishSelect();
				break;
		}
	}	
	
	/**
	 * The permission request uses REQUEST_CAMERA_IMAGE, so a later grant starts the camera from
	 * onRequestPermissionsResult.
	 */
	private void onClickCamera(){
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
				== PackageManager.PERMISSION_GRANTED) {
			startCamera();
		} else {
			PermissionUtils.showSingleAlertDialogCamera(this);
			ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_IMAGE);
		}
	}

	/**
	 * The output file is the "picture" directory plus the current millisecond time, with no
	 * extension, and its path is kept in imageFilePath for onActivityResult. From API 23 a
	 * FileProvider content URI is passed, and below that a plain file URI. The flags give the
	 * camera app read and write access to that URI.
	 */
	private void startCamera(){
		android.content.Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		imageFilePath = FileUtils.getDir("picture")+System.currentTimeMillis();
		intent.putExtra(MediaStore.EXTRA_OUTPUT,	Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(context,
		"com.dalmelia.mzg.ws.MyFileProvider", new File(imageFilePath)):
				Uri.fromFile(new File(imageFilePath)));
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, REQUEST_CAMERA_IMAGE);
	}
}
