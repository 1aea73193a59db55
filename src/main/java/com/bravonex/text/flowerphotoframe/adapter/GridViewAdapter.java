/*
 * Feeds a grid with one cell per ImgItem, loading each item's file path through Picasso scaled to
 * the cell and center-cropped. When the file can't be loaded the noimagedata drawable is shown
 * instead. The list is the one passed in, so the grid shows whatever the owner holds in it.
 */
package com.bravonex.text.flowerphotoframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zennemex.tea.cup.coffeecupframes.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid adapter for the images of one album; each cell loads its file with Picasso.
 */
public class GridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    ArrayList<ImgItem> imgdata;

    public GridViewAdapter(Context context, ArrayList<ImgItem> imgdata) {
        this.context = context;
        this.imgdata = imgdata;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imgdata.size();
    }

    @Override
    public Object getItem(int position) {
        return imgdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions; the grid's owner reads the item itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused; new ones are inflated unattached because the grid adds them
        // itself.
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = (ImageView) inflater.inflate(R.layout.gridview_item, parent, false);
        }
        // fit() waits until the cell has a size, then scales the file to it.
        Picasso.with(context).load(new File(imgdata.get(position).getAb_txt_img()))
                .fit().centerCrop().error(R.drawable.noimagedata).into(cell);
        return cell;
    }
}
