/*
 * Singleton that tracks a pass of cropping over the images chosen in SelectImageService.
 * cutNextImage records each result path and advances a counter, and haveNextCutImage compares that
 * counter with the number of selected images. clearAll resets both this state and the selection.
 */
package com.dalmelia.mzg.ws.service.FunctionService;

import com.dalmelia.mzg.core.service.SelectImageService;

import java.util.ArrayList;
import java.util.List;

public class CommodityUploadService {
    private static CommodityUploadService instance = new CommodityUploadService();

    private int currentCutImage;

    private List<String> cuttedImages;

    public int getCurrentCutImage() {
        return currentCutImage;
    }

    public void setCurrentCutImage(int currentCutImage) {
        this.currentCutImage = currentCutImage;
    }

    public static CommodityUploadService getInstance(){
        return instance;
    }

    private CommodityUploadService() {}

    public boolean haveNextCutImage(){
        // With 3 images selected, the method returns true after two cutNextImage calls (2 < 3) and
        // false after the third.
        return currentCutImage< SelectImageService.getInstance().getSelectedImagesPaths().size();

    }

    public void cutNextImage(String path){
        currentCutImage++;
        // The list is created lazily, so getCuttedImages returns null until the first cutNextImage
        // call.
        if(cuttedImages == null)
            cuttedImages = new ArrayList<String>();

        cuttedImages.add(path);
    }


    public List<String> getCuttedImages() {
        return cuttedImages;
    }

    public void clearAll(){
        // The list is cleared rather than set to null, so a list obtained earlier from
        // getCuttedImages is emptied too.
        if(cuttedImages != null)
            cuttedImages.clear();

        currentCutImage = 0;

        SelectImageService.getInstance().clear();
    }

}
