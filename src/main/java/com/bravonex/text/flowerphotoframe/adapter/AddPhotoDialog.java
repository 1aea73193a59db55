/*
 * Dialog that shows a given message with a checkbox, a close button and a confirm button. The
 * checkbox state is saved as "isChecked" in the owning Activity's getPreferences file, and
 * CustomAdapter reads that same key to decide whether to open this dialog at all. Close only
 * cancels the dialog. Confirm writes "Login" as "UnComplete" into "CashOn", starts
 * PhotoSelectionActivity and then cancels the dialog.
 */
package com.bravonex.text.flowerphotoframe.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zennemex.tea.cup.coffeecupframes.R;
import com.bravonex.text.flowerphotoframe.PhotoSelectionActivity;

public class AddPhotoDialog extends Dialog {
    CheckBox checkBox = null;
    /**
     * Owning activity. It supplies both preference files and starts the next screen.
     */
    public Activity c;
    SharedPreferences preferences;
    Button btn_close;
    String msg;
    Button yes;

    public AddPhotoDialog(Activity a, String s) {
        super(a);
        this.c = a;
        this.msg = s;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dilogprofile);
        TextView view1=(TextView) findViewById(R.id.hader);
        TextView msgtw = (TextView) findViewById(R.id.textView);
        checkBox = (CheckBox) findViewById(R.id.my_check_box);
        // The saved state is restored before the listener is attached, so this setChecked does not
        // cause a write back.
        boolean isChecked = getBooleanFromPreferences("isChecked");
        checkBox.setChecked(isChecked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                Log.i("boolean", "" + isChecked);
                putBooleanInPreferences(isChecked,"isChecked");
            }
        });
        msgtw.setText(msg);
        // Read only by the confirm button, which runs after onCreate has set it.
        preferences = c.getSharedPreferences("CashOn", Context.MODE_PRIVATE);

        btn_close = (Button) findViewById(R.id.btn_close2);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();

            }
        });
        yes = (Button) findViewById(R.id.button1);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("Login","UnComplete");
                editor.commit();
                Intent intent = new Intent(c, PhotoSelectionActivity.class);
                c.startActivity(intent);
                cancel();

            }
        });

    }

    /**
     * getPreferences is scoped to the Activity's class, so this value is shared only with code
     * reading through the same Activity.
     */
    public void putBooleanInPreferences(boolean isChecked, String key) {
        SharedPreferences sharedPreferences = c.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, isChecked);
        editor.commit();
    }

    /**
     * Defaults to false when the key was never written, so the dialog keeps appearing until the
     * box is ticked.
     */
    public boolean getBooleanFromPreferences(String key) {
        SharedPreferences sharedPreferences = c.getPreferences(Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }
}
