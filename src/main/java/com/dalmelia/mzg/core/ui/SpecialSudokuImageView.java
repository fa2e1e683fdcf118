/*
 * Grid variant that, for two or four pictures, enlarges the visible cells to half the measured
 * width so two cells fill a row. Its load first shrinks every cell back to a third of the width,
 * so sizes from an earlier two- or four-picture load do not carry over.
 */
package com.dalmelia.mzg.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SpecialSudokuImageView extends SudokuImageView {

    public SpecialSudokuImageView(Context context) {
        super(context);
    }

    public SpecialSudokuImageView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public SpecialSudokuImageView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }

    /**
     * Cells enlarged by an earlier two- or four-picture load go back to the grid size first, once
     * the view has been measured.
     */
    @Override
    public void load() {
        if (viewWidth > 0) {
            initSideLen((viewWidth - edge * 2) / 3);
        }
        super.load();
    }

    @Override
    protected void resetTwoImagesSize() {
        resetImageSize(cache.get(0));
        resetImageSize(cache.get(1));
    }

    @Override
    protected void resetFourImagesSize() {
        resetImageSize(cache.get(0));
        resetImageSize(cache.get(1));
        resetImageSize(cache.get(3));
        resetImageSize(cache.get(4));
    }

    private void resetImageSize(ImageView imageView) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Two cells and one edge margin fill viewWidth: width 300 with edge 6 gives (300-6)/2 =
        // 147, and 147*2 + 6 = 300.
        layoutParams.width = (viewWidth - edge) / 2;
        layoutParams.height = (viewWidth - edge) / 2;
        imageView.setLayoutParams(layoutParams);
    }

}
