/*
 * Singleton that loads all images or videos from MediaStore into one list, groups them by parent
 * directory, and offers a filtered view by directory. Selection works in two stages:
 * selectImageByPath edits a working list (tmpSelectedImagesList) capped by maxSelectNumber,
 * notifyDataSetChanged commits it to selectedPath, and clearTmp throws away uncommitted edits by
 * copying the committed list back. Position-based methods index the filtered view, so they must be
 * used against the list returned by getAllLocalImages.
 */
package com.dalmelia.mzg.core.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectImageService {

    private static final SelectImageService instance = new SelectImageService();
    /**
     * All loaded items in reversed cursor order; a loaded image set and a loaded video set replace
     * each other here.
     */
    private ArrayList<LocalImageInfo> imagesList = new ArrayList<LocalImageInfo>();
    /**
     * Maps each directory to the path of the last cursor row seen in it, which is the first of
     * that directory in the reversed list.
     */
    private Map<String, String> directoryMap;
    private Map<String, Integer> directoryPicturesCountMap;
    /**
     * View used by every position-based method; it holds all items or one directory's direct
     * children.
     */
    private List<LocalImageInfo> filterImagesList = new ArrayList<>();
    /**
     * Working selection; edits stay here until notifyDataSetChanged commits them.
     */
    private List<String> tmpSelectedImagesList = new ArrayList<String>();
    /**
     * Committed selection returned by getSelectedImagesPaths.
     */
    private List<String> selectedPath = new ArrayList<>();

    private ArrayList<String> directoryList;
    private String filter;
    /**
     * Defaults to 0, so canAdd refuses every addition until this is set.
     */
    private int maxSelectNumber = 0;

    private SelectImageService() {
    }

    public static SelectImageService getInstance() {
        return instance;
    }

    public void setMaxSelectNumber(int maxSelectNumber) {
        this.maxSelectNumber = maxSelectNumber;
    }

    public int getMaxSelectNumber() {
        return maxSelectNumber;
    }

    public void loadLocalImages(Context context) {
        ContentResolver mContentResolver = context.getContentResolver();
        final String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_ADDED
        };

        // No selection and no sort order are given, so every external image comes back in the
        // provider's default order.
        Cursor cursor = mContentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null, null, null);

        ArrayList<LocalImageInfo> list = new ArrayList<LocalImageInfo>();
        directoryMap = new HashMap<String, String>();
        directoryPicturesCountMap = new HashMap<String, Integer>();

        if (cursor != null) {
            while(cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                String dateStr = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));

                // DATE_ADDED is taken as seconds, and LocalImageInfo turns it into milliseconds;
                // an empty value gives 0.
                Long date = 0l;
                if (!TextUtils.isEmpty(dateStr)) {
                    date = Long.valueOf(dateStr);
                }

                LocalImageInfo local = new LocalImageInfo(path, date);

                String directory = local.getPath().substring(0, local.getPath().lastIndexOf("/"));
                directoryMap.put(directory, local.getPath());
                if (directoryPicturesCountMap.get(directory)==null) {
                    directoryPicturesCountMap.put(directory, 1);
                } else {
                    directoryPicturesCountMap.put(directory, directoryPicturesCountMap.get(directory)+1);
                }

                list.add(local);
            }
            cursor.close();
        }

        directoryList = new ArrayList<String>();

        Log.e("map", directoryPicturesCountMap.toString());

        for (String key : directoryMap.keySet()) {
            directoryList.add(key);
        }

        // Only the first lowercase character of the last path segment is compared, e.g. "Camera"
        // before "download". Directories sharing that character compare equal and keep their
        // HashMap iteration order, because Collections.sort is stable. An empty last segment sorts
        // first.
        Collections.sort(directoryList, new Comparator<String>() {

            public int compare(String arg0, String arg1) {
                String s1 = arg0.substring(arg0.lastIndexOf("/")+1, arg0.length()).toLowerCase();
                String s2 = arg1.substring(arg1.lastIndexOf("/")+1, arg1.length()).toLowerCase();
                if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
                    if (TextUtils.isEmpty(s1)) {
                        return TextUtils.isEmpty(s2)?0:-1;
                    } else {
                        return 1;
                    }
                }

                if(s1.charAt(0) > s2.charAt(0)){
                    return 1;
                }else if(s1.charAt(0) == s2.charAt(0)) {
                    return 0;
                }else {
                    return -1;
                }
            }
        });

        Collections.reverse(list);

        imagesList.clear();
        imagesList.addAll(list);
        // The filtered view is appended to, not cleared, so it matches imagesList only if it was
        // empty before; setFilter or clear rebuilds it.
        filterImagesList.addAll(list);
    }

    /**
     * Same steps as loadLocalImages for the video table, except that try/finally closes the cursor
     * even if a row throws. It overwrites the same fields, so the last load wins.
     */
    public void loadLocalVideos(Context context) {
        ContentResolver mContentResolver = context.getContentResolver();
        final String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DATE_ADDED
        };

        Cursor cursor = mContentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null, null, null);

        ArrayList<LocalImageInfo> list = new ArrayList<LocalImageInfo>();
        directoryMap = new HashMap<String, String>();
        directoryPicturesCountMap = new HashMap<String, Integer>();

        if (cursor != null) {
            try {
            while(cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                String dateStr = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED));

                Long date = 0l;
                if (!TextUtils.isEmpty(dateStr)) {
                    date = Long.valueOf(dateStr);
                }

                LocalImageInfo local = new LocalImageInfo(path, date);

                String directory = local.getPath().substring(0, local.getPath().lastIndexOf("/"));
                directoryMap.put(directory, local.getPath());
                if (directoryPicturesCountMap.get(directory)==null) {
                    directoryPicturesCountMap.put(directory, 1);
                } else {
                    directoryPicturesCountMap.put(directory, directoryPicturesCountMap.get(directory)+1);
                }

                list.add(local);
            }
            } finally {
            cursor.close();
            }
        }

        directoryList = new ArrayList<String>();

        Log.e("map", directoryPicturesCountMap.toString());

        for (String key : directoryMap.keySet()) {
            directoryList.add(key);
        }

        Collections.sort(directoryList, new Comparator<String>() {

            public int compare(String arg0, String arg1) {
                String s1 = arg0.substring(arg0.lastIndexOf("/")+1, arg0.length()).toLowerCase();
                String s2 = arg1.substring(arg1.lastIndexOf("/")+1, arg1.length()).toLowerCase();
                if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
                    if (TextUtils.isEmpty(s1)) {
                        return TextUtils.isEmpty(s2)?0:-1;
                    } else {
                        return 1;
                    }
                }

                if(s1.charAt(0) > s2.charAt(0)){
                    return 1;
                }else if(s1.charAt(0) == s2.charAt(0)) {
                    return 0;
                }else {
                    return -1;
                }
            }
        });

        Collections.reverse(list);

        imagesList.clear();
        imagesList.addAll(list);
        filterImagesList.addAll(list);
    }

    public List<LocalImageInfo> getAllLocalImages() {
        return filterImagesList;
    }


    /**
     * An empty path restores the full list and returns before notifyDataSetChanged, so the working
     * selection stays uncommitted in that case.
     */
    public void setFilter(String path) {
        filter = path;
        if (TextUtils.isEmpty(path)) {
            filterImagesList.clear();
            filterImagesList.addAll(imagesList);
            return;
        }
        filterImagesList.clear();
        for (LocalImageInfo info : imagesList) {
            if (info.getPath().startsWith(path + "/")) {
                String[] filterList = info.getPath().replace(path, "").split("/");
                if (filterList.length == 2) {
                    filterImagesList.add(info);
                }
            }
        }
        // Switching directories commits the working selection.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        selectedPath.clear();
        // After the commit, clearTmp copies the committed list back into the working list, so both
        // hold the same entries.
        selectedPath.addAll(tmpSelectedImagesList);
        clearTmp();//重要！！
    }

    public void setNetImagesList(List<String> netImageList) {
        // Appends to both lists without checking for duplicates, and these entries count toward
        // the canAdd limit.
        selectedPath.addAll(netImageList);
        tmpSelectedImagesList.addAll(netImageList);
    }

    public List<String> getSelectedImagesPaths() {
        return selectedPath;
    }

    public boolean selectImageByPosition(int position) {
        return selectImageByPath(filterImagesList.get(position).getPath());
    }

    /**
     * Returns true only when the path was added; deselecting returns false, and so does a full
     * selection, e.g. 3 entries with maxSelectNumber 3.
     */
    public boolean selectImageByPath(String path) {
        if (isImageSelected(path)) {
            tmpSelectedImagesList.remove(path);
        } else {
            if (canAdd()) {
                tmpSelectedImagesList.add(path);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Checks the working selection, not the committed one.
     */
    public boolean isImageSelected(String path) {
        return tmpSelectedImagesList.contains(path);
    }

    public boolean isImageSelected(int position) {
        return isImageSelected(filterImagesList.get(position).getPath());
    }

    /**
     * Throws away uncommitted edits by resetting the working list to the committed one.
     */
    public void clearTmp() {
        tmpSelectedImagesList.clear();
        tmpSelectedImagesList.addAll(selectedPath);
    }

    public boolean canAdd() {
        return tmpSelectedImagesList.size() < maxSelectNumber;
    }

    public LocalImageInfo getImageInfoAt(int position) {
        return filterImagesList.get(position);
    }

    public String getResultImageInfoAt(int index) {
        return tmpSelectedImagesList.get(index);
    }

    public void removeFromResult(int position) {
        // Removes by index in the working selection, because the int overload of List.remove is
        // chosen.
        tmpSelectedImagesList.remove(position);
    }

    /**
     * Leaves the directory list, maps and maxSelectNumber as they were.
     */
    public void clear() {
        imagesList.clear();
        selectedPath.clear();
        filterImagesList.clear();
        tmpSelectedImagesList.clear();
    }

    public String getFirstImagePath() {
        if (imagesList!=null && imagesList.size()>=1) {
            // Returns the first item of the reversed list, which is the last row the cursor
            // returned.
            return imagesList.get(0).getPath();
        } else {
            return "";
        }
    }

    public ArrayList<String> getDirectoryList() {
        return directoryList;
    }

    public Map<String, String> getDirectoryMap() {
        return directoryMap;
    }

    public int getDirectoryPicturesCountByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return imagesList.size();
        } else {
            // A key not in the map gives null, and unboxing it throws NullPointerException.
            return directoryPicturesCountMap.get(key);
        }
    }

    public int getSelectedImagesSize() {
        return tmpSelectedImagesList.size();
    }

    public void addCameraImage(String localUri) {
        // Only the committed list gets this entry; clearTmp copies it into the working list, but a
        // notifyDataSetChanged called before that replaces selectedPath with the working list and
        // drops it.
        selectedPath.add(localUri);
    }

    public void clearAndAddImageList(List<String> imageList) {
        selectedPath.clear();
        selectedPath.addAll(imageList);
        // Copies the new committed list into the working list so that the two match.
        clearTmp();
    }

    public void clearAndAddImage(String localUri) {
        List<String> imageList = new ArrayList<String>();
        imageList.add(localUri);
        clearAndAddImageList(imageList);
    }



}
