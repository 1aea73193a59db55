package com.bravonex.text.flowerphotoframe.adapter;

/**
 * One image of an album, by its path.
 */
public class ImgItem {

    /**
     * An absolute file path; GridViewAdapter loads it as a File.
     */
    String ab_txt_img;

    public String getAb_txt_img() {
        return ab_txt_img;
    }

    public void setAb_txt_img(String ab_txt_img) {
        this.ab_txt_img = ab_txt_img;
    }
}
