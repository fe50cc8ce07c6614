package cn.daltefen.shrd.lib.mediapicker.bean;

import java.util.ArrayList;

/**
 * The pictures of one folder (media store bucket), newest first; the picker's first folder holds
 * all pictures.
 */
public class ImageFolder {

    private final String name;
    private final ArrayList<ImageItem> images;

    public ImageFolder(String name, ArrayList<ImageItem> images) {
        this.name = name;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }
}
