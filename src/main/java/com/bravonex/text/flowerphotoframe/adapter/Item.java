package com.bravonex.text.flowerphotoframe.adapter;

/**
 * One album row: the preview image path, the album name and its image count.
 */
public class Item {

    /**
     * Path of the album's preview image, null until set.
     */
    String ab_image;
    String ab_txt_title1;
    /**
     * The image count as text, for example "2" for an album holding a.jpg, b.png and notes.txt.
     */
    String ab_txt_title2;

    public String getAb_image() {
        return ab_image;
    }

    public void setAb_image(String ab_image) {
        this.ab_image = ab_image;
    }

    public String getAb_txt_title1() {
        return ab_txt_title1;
    }

    public void setAb_txt_title1(String ab_txt_title1) {
        this.ab_txt_title1 = ab_txt_title1;
    }

    public String getAb_txt_title2() {
        return ab_txt_title2;
    }

    public void setAb_txt_title2(String ab_txt_title2) {
        this.ab_txt_title2 = ab_txt_title2;
    }
}
