/*
 * RelativeLayout that shows up to nine image URLs. A single picture goes in one large
 * SimpleDraweeView sized from dimensions parsed out of its path; several go in a 3x3 grid of
 * rounded cells. init builds both views once, and the first measurement with a nonzero size fixes
 * the cell side through initSideLen. Callers then set the paths and the side length used in grid
 * URLs and call load, which picks the layout, hides unused cells and sets each URI. Four pictures
 * use cells 0, 1, 3 and 4 as a 2x2 block, so getImageView and onClick map between path positions
 * and cell ids.
 */
package com.dalmelia.mzg.core.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

public class SudokuImageView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout sudokuContainer;
    /**
     * The nine grid cells in id order 0-8, row by row; subclasses index it directly.
     */
    protected List<ImageView> cache = new ArrayList<>();
    protected List<LinearLayout> rows = new ArrayList<>();
    private SimpleDraweeView mainImage;
    public int edge = ContextUtils.dip2px(4);
    private int cornersRadius = ContextUtils.dip2px(4);
    /**
     * Width captured on the first nonzero measurement; stays 0 until then.
     */
    public int viewWidth;

    /**
     * Side length passed to ImageUrlUtils.centerCrop for grid images; 0 unless setSideLen is
     * called.
     */
    private int loadSideLen;
    private List<String> paths;
    private boolean initSideLen; // 是否由于onMeasure初始化了边长
    private Picasso picasso;
    private OnPicItemClick onPicItemClick;

    public SudokuImageView(Context context) {
        super(context);
        init();
    }

    public SudokuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SudokuImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        removeAllViews();
        sudokuContainer = new LinearLayout(getContext());
        sudokuContainer.setOrientation(LinearLayout.VERTICAL);
        mainImage = new SimpleDraweeView(getContext());
        // Shares id 0 with the first cell, so a click on the single picture reports position 0.
        mainImage.setId(0);
        mainImage.setBackgroundColor(0xffdedede);
        GenericDraweeHierarchy genericDraweeHierarchy = new GenericDraweeHierarchyBuilder(
                getResources()).build();
        genericDraweeHierarchy.setPlaceholderImage(ResourcesUtils.drawable("bg_img_default"));
        mainImage.setHierarchy(genericDraweeHierarchy);
        mainImage.setVisibility(GONE);
        // The single picture is capped at half the screen width in both directions.
        int halfWidth = ContextUtils.getScreenSize()[0] / 2;
        mainImage.setMaxHeight(halfWidth);
        mainImage.setMaxWidth(halfWidth);
        mainImage.setOnClickListener(this);
        addView(mainImage);
        addView(sudokuContainer);
        // 初始化九个格子
        for (int y = 0; y < 3; y++) {
            LinearLayout row = new LinearLayout(getContext());
            sudokuContainer.addView(row);
            rows.add(row);
            for (int x = 0; x < 3; x++) {
                SimpleDraweeView imageView = new SimpleDraweeView(getContext());
                GenericDraweeHierarchy draweeHierarchy = new GenericDraweeHierarchyBuilder(
                        getResources()).build();
                draweeHierarchy
                        .setPlaceholderImage(ResourcesUtils.drawable("bg_img_default"));
                if (cornersRadius > 0) {
                    RoundingParams roundingParams = new RoundingParams();
                    roundingParams.setCornersRadius(cornersRadius);
                    draweeHierarchy.setRoundingParams(roundingParams);
                }
                imageView.setHierarchy(draweeHierarchy);
                row.addView(imageView);
                // id从左上到右下，依次为0-8
                imageView.setId(y * 3 + x);
                imageView.setOnClickListener(this);

                // 设置图片间隔
                int top = y == 1 || y == 2 ? edge : 0;
                int left = x == 1 || x == 2 ? edge : 0;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(left, top, 0, 0);
                imageView.setLayoutParams(lp);

                cache.add(imageView);
            }
        }
    }

    public SudokuImageView setSideLen(int sideLen) {
        this.loadSideLen = sideLen;
        return this;
    }

    public SudokuImageView setLoader(Picasso loader) {
        this.picasso = loader;
        return this;
    }

    public SudokuImageView setPaths(List<String> paths) {
        if (paths.size() > 9) {
            // More than nine paths are cut to the first nine; subList gives a view of the caller's
            // list.
            this.paths = paths.subList(0, 9);
        } else {
            this.paths = paths;
        }
        // 清除layout缓存，重新执行onMeasure
        requestLayout();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            // Only the first measurement sets the side, so later passes, including those started
            // by setPaths, keep the cell sizes. Example: width 300 with edge 6 gives (300-12)/3 =
            // 96 per cell.
            if (!initSideLen) {
                viewWidth = getMeasuredWidth();
                initSideLen((getMeasuredWidth() - edge * 2) / 3);
            }
        }
    }

    void initSideLen(int sideLen) {
        initSideLen = true;
        for (int i = 0; i < cache.size(); i++) {
            ImageView iv = cache.get(i);
            // 设置imageView边长
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            lp.width = sideLen;
            lp.height = sideLen;
            iv.setLayoutParams(lp);
        }
        // sudoku对应的layout的宽度可以确定了
        ViewGroup.LayoutParams lp = sudokuContainer.getLayoutParams();
        // The container and each row get the exact grid width: 96*3 + 12 = 300 in the example
        // above.
        lp.width = sideLen * 3 + edge * 2;
        sudokuContainer.setLayoutParams(lp);

        for (int i = 0; i < rows.size(); i++) {
            LinearLayout ll = rows.get(i);
            lp = ll.getLayoutParams();
            lp.width = sideLen * 3 + edge * 2;
            ll.setLayoutParams(lp);
        }

    }

    private void preload() {
        for (final ImageView iv : cache) {
            iv.setVisibility(View.VISIBLE);
        }
    }

    public void load() {
        // Every cell is made visible first, so the hiding below starts from the same state on each
        // load.
        preload();
        if (getPathCount() == 1) {
            // 只有一张图,直接显示
            sudokuContainer.setVisibility(GONE); // 使用GONE, 以免占用位置
            mainImage.setVisibility(VISIBLE);
            ViewGroup.LayoutParams lp = mainImage.getLayoutParams();
            int halfWidth = ContextUtils.getScreenSize()[0] / 2;
            String path = paths.get(0);
            // 从路径中解析出"宽X高"
            try {
                // The path is split on "_W_", and on "_" if that does not give exactly two parts;
                // the second part must hold width X height. A missing part or a bad number lands
                // in the catch and gives a square.
                String[] arr = path.split("_W_");
                if (arr.length != 2) {
                    arr = path.split("_");
                }
                String[] sizes = arr[1].split("X");
                float x = Float.parseFloat(sizes[0]);
                float y = Float.parseFloat(sizes[1]);
                // The longer side takes halfWidth: 800X400 with halfWidth 540 gives width 540 and
                // height 540/2 = 270, while 400X800 gives height 540 and width 270.
                if (x > y) {
                    lp.width = halfWidth;
                    lp.height = (int) (halfWidth / (x / y));
                } else {
                    lp.height = halfWidth;
                    lp.width = (int) (halfWidth / (y / x));
                }
            } catch (Exception e) {
                lp.width = halfWidth;
                lp.height = halfWidth;
            }
            mainImage.setLayoutParams(lp);
            Uri url = Uri.parse(ImageUrlUtils.scaleByMaxLength(path, halfWidth));
            mainImage.setImageURI(url);

        } else {
            sudokuContainer.setVisibility(VISIBLE);
            mainImage.setVisibility(GONE);
            // Four pictures hide cell 2 and the whole bottom row, leaving a 2x2 block.
            if (getPathCount() == 4) {
                // 只有四个图像的时候显示成这个样子.
                // 0 1
                // 3 4
                cache.get(2).setVisibility(GONE);
                cache.get(5).setVisibility(GONE);
                cache.get(6).setVisibility(GONE);
                cache.get(7).setVisibility(GONE);
                cache.get(8).setVisibility(GONE);
                resetFourImagesSize();
            } else {
                // Cells past the path count are hidden; with no paths, every cell is hidden and no
                // URI is set.
                for (int i = 0; i < cache.size(); i++) {
                    if (i < getPathCount()) {
                        cache.get(i).setVisibility(View.VISIBLE);
                    } else {
                        cache.get(i).setVisibility(View.GONE);
                    }

                    // With two paths, the subclass hook runs on each pass of this loop.
                    if (getPathCount() == 2) {
                        resetTwoImagesSize();
                    }

                }
            }
            for (int i = 0; i < getPathCount(); i++) {
                Uri url = Uri.parse(ImageUrlUtils.centerCrop(paths.get(i), loadSideLen));
                // getImageView maps a path index to its cell, so four pictures skip cell 2.
                getImageView(i).setImageURI(url);
            }
        }
    }

    public ImageView getImageView(int p) {
        if (getPathCount() == 4) {
            // Paths 2 and 3 go to cells 3 and 4.
            if (p > 1) {
                return cache.get(p + 1);
            } else {
                return cache.get(p);
            }
        } else {
            return cache.get(p);
        }
    }

    public void setOnPicItemClick(OnPicItemClick onPicItemClick) {
        this.onPicItemClick = onPicItemClick;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (onPicItemClick != null) {
            if (getPathCount() == 4) {
                // Reverse of getImageView: cell 3 reports position 2 and cell 4 reports position
                // 3.
                int position = id > 1 ? id - 1 : id;
                onPicItemClick.onPicItemClick(position);
            } else {
                onPicItemClick.onPicItemClick(id);
            }
        }
    }

    public int getPathCount() {
        // Returns 0 before setPaths, which load handles as an empty grid.
        return paths == null ? 0 : paths.size();
    }

    // 只有二张图片时 宫格的大小
    protected void resetTwoImagesSize() {

    }

    // 只有四张图片时 宫格的大小
    protected void resetFourImagesSize() {

    }

    public interface OnPicItemClick {
        void onPicItemClick(int position);
    }

}
