/*
 * Adapter that turns a list of Item rows into album rows showing an image, a title and a frame
 * count. Each row loads its image file through Picasso, or shows a placeholder when the path is
 * empty. Tapping a row's plus icon saves the row title as "albam_name" in "myprefadmob". It then
 * opens AddPhotoDialog unless the Activity's "isChecked" flag is set, in which case
 * PhotoSelectionActivity starts directly. The context must be an Activity, because the click path
 * and the preference helpers cast it to one.
 */
package com.bravonex.text.flowerphotoframe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.tea.cup.coffeecupframes.R;
import com.bravonex.text.flowerphotoframe.PhotoSelectionActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class CustomAdapter extends BaseAdapter {
    public static final String mypreference = "myprefadmob";
    /**
     * Static, so every new adapter replaces the inflater held for all instances.
     */
    private static LayoutInflater inflater = null;
    SharedPreferences sharedpreferences;

    Context context;
    List<Item> rowItems;
    boolean isChecked;
    String albam;

    public class Holder {
        public ImageView imageView1, btn_imgplus, imgarrowcount;
        public TextView txt_title1, txt_title2;
    }

    public CustomAdapter(Context mainActivity, List<Item> rowItems) {
        this.context = mainActivity;
        this.rowItems = rowItems;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharedpreferences = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);

    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {

        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal element, so items that compare equal share an id. For
        // example, equal items at positions 0 and 2 both give 0.
        return rowItems.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Holder holder = new Holder();
        View rowView;

        // convertView is never reused: each call inflates a fresh row and builds a fresh Holder.
        rowView = inflater.inflate(R.layout.homeview_row_one, null);

        holder.imageView1 = (ImageView) rowView
                .findViewById(R.id.imageView1);
        holder.imgarrowcount = (ImageView) rowView
                .findViewById(R.id.imgarrowcount);
        holder.txt_title1 = (TextView) rowView
                .findViewById(R.id.txt_title1);
        holder.txt_title2 = (TextView) rowView
                .findViewById(R.id.txt_title2);
        // An empty image path selects the placeholder; the path itself must not be null, or equals
        // cannot be called on it.
        if (rowItems.get(position).getAb_image().equals("")) {
            holder.imageView1.setBackgroundResource(R.drawable.noimagedata);
        } else {


            // fit() scales the image to the ImageView's measured size. error() shows the same
            // placeholder when the file cannot be loaded.
            Picasso.with(context).load(new File(rowItems.get(position)

                    .ab_image)).fit().error(R.drawable.noimagedata).into(holder.imageView1);
        }


        holder.btn_imgplus = (ImageView) rowView
                .findViewById(R.id.btn_imgplus);

        holder.btn_imgplus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // "isChecked" comes from the Activity's getPreferences file, which AddPhotoDialog
                // writes. They share the file because the dialog is built with this same context.
                isChecked = getBooleanFromPreferences("isChecked");
                System.out.println("chk" + isChecked);
                // The album name is taken from the row title and stored under "albam_name" in
                // "myprefadmob", where the editor reads the album to save into, before either
                // path continues.
                albam = holder.txt_title1.getText().toString();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("albam_name", albam);
                editor.commit();
                if (isChecked == false) {
                    showAddPhotoDialog((Activity) context, context.getResources().getString(R.string.dialog_txt));
                } else {
                    Intent intent = new Intent(context, PhotoSelectionActivity.class);

                    context.startActivity(intent);
                }


            }

        });


        holder.txt_title1.setText(rowItems.get(position)
                .getAb_txt_title1());
        // The count text gets a suffix; for example, "5" is shown as "5 Frames added".
        holder.txt_title2.setText(rowItems.get(position)
                .getAb_txt_title2() + " Frames added");
        return rowView;
    }

    public void showAddPhotoDialog(Activity context, String s) {

        AddPhotoDialog dialog = new AddPhotoDialog(context, s);
        dialog.setCanceledOnTouchOutside(false);
        // The title must be removed before show, because show runs onCreate, which calls
        // setContentView, and window features cannot be requested after that.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets only the dialog layout's own drawing show.
        dialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Writes to the same Activity preference file that AddPhotoDialog uses, so either class can
     * set the flag the click handler reads.
     */
    public void putBooleanInPreferences(boolean isChecked, String key) {
        SharedPreferences sharedPreferences = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, isChecked);
        editor.commit();
    }

    /**
     * Returns false for a missing key, which sends the click handler to the dialog path.
     */
    public boolean getBooleanFromPreferences(String key) {
        SharedPreferences sharedPreferences = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }
}
