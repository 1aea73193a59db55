/*
 * Startup screen that asks for storage and phone-state permissions, builds a registration key from
 * device identifiers and posts it to a remote endpoint. On a "true" status it saves two ad unit
 * ids in the "myprefadmob" preferences, then opens HomeView. onCreate runs initKey before anything
 * else because initKey writes the key into "certificatedata", and getOriginalURL needs that key to
 * decrypt the endpoint inside Test. On API 23 and up, Test waits until checkPermission reports all
 * three permissions granted, either at once or from onRequestPermissionsResult. Older versions
 * call Test directly.
 */
package com.bravonex.text.flowerphotoframe;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zennemex.tea.cup.coffeecupframes.R;
import com.google.android.gms.ads.InterstitialAd;

import fc.info.appdata.AESHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {


    /**
     * Preferences file that receives the ad ids; CustomAdapter opens the same file name.
     */
    public static final String mypreference = "myprefadmob";
    private View view;
    private InterstitialAd interstitial;
    /**
     * Opened in onCreate before Test can run, so the response listener always has a file to write
     * to.
     */
    SharedPreferences sharedpreferences;

    // Encrypted endpoint, decrypted with the key stored by initKey()
    String GetDetailbyRegKey = "E2421CD60AF4136677F31D0768DF482226A307C1DEB85C2F4D37827B907D7429A79A2AEE38034C70748A9173253C1BFE36455495A04792F1E311522C43E684A0";

    /**
     * Every requestPermissions call here uses this one code, so onRequestPermissionsResult handles
     * all of them in a single case.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * One array for each request shape chosen in requestPermission: all three permissions
     * together, or only the single missing one.
     */
    String storageAndPhonePermissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    String writeStoragePermission[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String readStoragePermission[] = {Manifest.permission.READ_EXTERNAL_STORAGE};
    String phoneStatePermission[] = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Kept as a field so the Retry and Ok handlers are built on the same builder that creates the
     * error dialog.
     */
    AlertDialog.Builder builder1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before Test, because Test decrypts the endpoint with the key this call stores.
        initKey();
        setContentView(R.layout.splashscreen);
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // Runtime permission checks exist only from API 23. Below that, permissions are granted at
        // install, so the request can go out at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission() == 0) {
                Test();
            } else {
                requestPermission();
            }
        } else {
            Test();
        }
    }

    /**
     * The empty body swallows the back key. The splash closes only when it finishes itself after a
     * successful response or after the Ok button of the connection dialog.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Returns 0 when all three permissions are granted. When only one is missing, 1, 2 or 3 names
     * it, in the order write, read, phone state, and 4 means two or more are missing. Example:
     * only READ_PHONE_STATE missing gives 3.
     */
    private int checkPermission() {
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result3 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        if (result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED)
            return 0;
        else if (result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED)
            return 1;
        else if (result1 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED)
            return 2;
        else if (result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED)
            return 3;
        else
            return 4;

    }


    /**
     * Picks the request set from checkPermission's code: 4 asks for all three permissions, and 1,
     * 2 and 3 each ask for the one that is missing. Code 0 requests nothing.
     */
    private void requestPermission() {
        if (checkPermission() == 4) {
            ActivityCompat.requestPermissions(this, storageAndPhonePermissions, PERMISSION_REQUEST_CODE);
        } else if (checkPermission() == 1) {
            ActivityCompat.requestPermissions(this, writeStoragePermission, PERMISSION_REQUEST_CODE);
        } else if (checkPermission() == 2) {
            ActivityCompat.requestPermissions(this, readStoragePermission, PERMISSION_REQUEST_CODE);
        } else if (checkPermission() == 3) {
            ActivityCompat.requestPermissions(this, phoneStatePermission, PERMISSION_REQUEST_CODE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The switch has no other case, so results for any other request code are ignored.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Test runs only once all three permissions are granted. An empty array from a
                // cancelled request counts as denied and leaves the splash on the toast with no retry.
                if (grantResults.length > 0 && checkPermission() == 0) {
                    Test();
                } else {
                    Toast.makeText(this, "Permission Denied, Please allow to proceed !", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Builds the body from random() and a fixed app id, then posts it through the application's
     * Volley queue. Retry in the error dialog calls Test again, which rebuilds the key. With
     * device identifiers present the key is the same each time; the random fallback gives a new
     * key on every call.
     */
    protected void Test() {
        String reg_key = random();

        JSONObject params = new JSONObject();
        try {
            params.put("Reg_key", reg_key);
            params.put("app_id", "YOUR_APP_ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, getOriginalURL(GetDetailbyRegKey), params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {

                    String status = response.getString("status");
                    // Any status other than "true" leaves the splash showing, with no message and
                    // no retry.
                    if (status.equals("true")) {
                        JSONObject jdata = response.getJSONObject("data");
                        String data1 = jdata.getString("data1");
                        String data2 = jdata.getString("data2");
                        // id and points are read and discarded. getString still throws
                        // JSONException when either key is absent, and that skips saving the ids
                        // and leaving the splash.
                        jdata.getString("id");
                        jdata.getString("points");
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("Banner_Ad_Id", data1);
                        editor.putString("Full_Ad_Id", data2);
                        // commit writes synchronously, so the ids are on disk before HomeView
                        // starts and reads them.
                        editor.commit();
                        Intent i = new Intent(getApplicationContext(), HomeView.class);
                        startActivity(i);
                        // finish takes the splash off the back stack, so Back from HomeView does
                        // not return here.
                        finish();
                    }


                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only errors whose message mentions UnknownHostException open the dialog.
                // Timeouts, server errors and other failures leave the splash as it is.
                if (error.getMessage() != null && error.getMessage().contains("UnknownHostException")) {
                    builder1 = new AlertDialog.Builder(SplashScreen.this);
                    builder1.setTitle("Error!! ");
                    builder1.setMessage("Plz check your Internet connection");
                    // The dialog is not cancelable, so the user must choose Retry or Ok.
                    builder1.setCancelable(false);
                    builder1.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Test();
                        }
                    });
                    builder1.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            finish();
                        }
                    });
                    AlertDialog alertDialog = builder1.create();
                    alertDialog.show();
                }

            }
        });
        // Volley delivers the listener callbacks on the main thread, so they can touch
        // preferences, dialogs and activities directly.
        PhotoFrameApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * The key is the Android ID followed by the telephony device id, and each part is skipped when
     * null or empty. For example, a 16-character Android ID and a 15-digit device id give a
     * 31-character key.
     */
    private String random() {
        String generatingreg_key = "";
        String m_androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs READ_PHONE_STATE, which is one of the three permissions checked before
        // Test runs.
        String m_deviceId = TelephonyMgr.getDeviceId();


        if (m_androidId != null && m_androidId.length() != 0) {
            generatingreg_key = m_androidId;
        }
        if (m_deviceId != null && m_deviceId.length() != 0) {
            generatingreg_key = generatingreg_key + m_deviceId;
        }

        // Fall back to a random key when no device identifier is available
        if (generatingreg_key.length() == 0) {
            char[] chars = "abcdefghijklmnopqrstuvwxyz1234567890".toCharArray();
            StringBuilder sb = new StringBuilder();
            Random random = new Random();
            // Draws 15 symbols, each picked uniformly from 36 letters and digits. The result is
            // not stored, so every fallback call yields a different key.
            for (int i = 0; i < 15; i++) {
                char c = chars[random.nextInt(chars.length)];
                sb.append(c);
            }
            String output = sb.toString();
            generatingreg_key = output;
        }

        return generatingreg_key;
    }

    /**
     * Decrypts url with the string saved under "certificatedatakey" in "certificatedata". Any
     * exception is printed and null is returned.
     */
    private String getOriginalURL(String url) {
        String originalUrl = null;
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("certificatedata",
                    Context.MODE_PRIVATE);
            originalUrl = AESHelper.decrypt(sharedPreferences.getString("certificatedatakey", ""), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalUrl;
    }

    /**
     * Returns the stored key string itself, or null if reading preferences throws.
     */
    private String apiPackageName() {
        String originalUrl = null;
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("certificatedata",
                    Context.MODE_PRIVATE);
            originalUrl = sharedPreferences.getString("certificatedatakey", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalUrl;
    }


    /**
     * Hashes each signing certificate of this package with MD5 and Base64-encodes the digest. When
     * a hash was produced, it writes a fixed key string, not the hash, to "certificatedata". If
     * the package lookup fails, the exception is printed and nothing is written.
     */
    private void initKey() {
        SharedPreferences sharedPreferences = getSharedPreferences("certificatedata",
                Context.MODE_PRIVATE);


        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);

            byte[] certificate = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.digest(certificate);

            String hash_key = null;
            // hash_key ends up holding only the digest of the last signature in the array.
            for (Signature signature : info.signatures) {
                md = MessageDigest.getInstance("MD5");
                md.update(signature.toByteArray());
                hash_key = new String(Base64.encode(md.digest(), 0));
            }
            try {
                if (hash_key != null) {
                    hash_key.trim();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("certificatedatakey", "YOUR_CERTIFICATE_KEY");
                    editor.commit();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }


    /**
     * Inverse of getOriginalURL: encrypts url with the same stored key and returns null if that
     * throws.
     */
    private String convertURL(String url) {
        String originalUrl = null;
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("certificatedata",
                    Context.MODE_PRIVATE);
            originalUrl = AESHelper.encrypt(sharedPreferences.getString("certificatedatakey", ""), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalUrl;
    }


}
