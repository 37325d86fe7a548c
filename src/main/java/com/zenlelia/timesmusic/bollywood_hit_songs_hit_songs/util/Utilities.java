/*
 * Static helpers for toasts, pixel and density conversions, network status, merging arrays,
 * cleaning file names, comparing dates and reading device and telephony details, plus two instance
 * methods that convert between playback position and percent. The telephony helpers catch every
 * exception and return a fixed fallback value instead of throwing.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;

public class Utilities {
    public static void showToastShort(Context context, String strmessage) {
        Toast.makeText(context, strmessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Function to get Progress percentage
     *
     * @param currentDuration
     * @param totalDuration
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        // Both values are cut to whole seconds first: 65,500 of 200,000 ms becomes 65 / 200, which
        // gives 32. A total under 1000 ms counts as 0 seconds, and the division then gives NaN
        // (result 0) or Infinity (result Integer.MAX_VALUE).
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        Double percentage = (((double) currentSeconds / totalSeconds) * 100);

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to change progress to timer
     *
     * @param progress      -
     * @param totalDuration returns current duration in milliseconds
     */
    public int progressToTimer(int progress, int totalDuration) {
        // The inverse also works in whole seconds: progress 50 of 200,500 ms gives 200 s, then 100
        // s, then 100,000 ms, so the result is always a multiple of 1000.
        totalDuration = totalDuration / 1000;
        int currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    /**
     * Function to convert pixel to dip
     */
    public static float pixelToDip(Context context, int pixels) {
        Resources r = context.getResources();
        // COMPLEX_UNIT_PX returns the pixel count unchanged, so the result is pixels divided by
        // density; 300 px at density 2.0 gives 150.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                pixels, r.getDisplayMetrics());
        return px / r.getDisplayMetrics().density;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        // Returns false when there is no active network at all, not only when the active one is
        // disconnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static int pxToDp(int _px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Divides by densityDpi / 160 and rounds: 300 px at 320 dpi gives 150.
        float dp = _px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(dp);
    }

    public static String[][] concat(String[][] a, String[][] b) {
        // copyOf extends a with null slots, and arraycopy then fills them from b. The inner row
        // arrays are shared with the inputs, not copied.
        String[][] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    public static String removeSpecialCharFromTitle(String _title) {

        // Inside the character class each of / ? < > | : * " is literal and is removed, so "Hits:
        // Vol 1/2" becomes "Hits Vol 12". A null title throws.
        String strSpecialChars = "/?<>|:*\"";
        _title = _title
                .replaceAll("[" + strSpecialChars + "]", "");

        return _title;
    }

    public static String get_Mobile_Number(Context context) {

        String getMobileNumber = "";
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A null number makes the equals call below throw, and the catch turns that into "".
            getMobileNumber = mTelephonyManager.getLine1Number();
            getMobileNumber = (getMobileNumber.equals("")) ? ""
                    : getMobileNumber;
            Log.v("getMobileNumber:", getMobileNumber);
        } catch (Exception e) {
            getMobileNumber = "";
        }
        return getMobileNumber;

    }

    /**
     * Walks every interface and keeps overwriting ip, so the result is the last non-loopback
     * address seen, IPv4 or IPv6. It returns "" if there is none or if enumeration fails.
     */
    public static String get_IP_Address() {
        String ip = "";
        try {

            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface _intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = _intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ip = inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ip;
    }

    public static String getVersionName(Context context) {
        // "0.0" is returned when the package lookup throws.
        String str = "0.0";
        try {
            str = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // not found: "0.0"
        }
        return str;
    }

    /**
     * Returns true only when both strings parse as yyyy-MM-dd to the same day; a parse failure is
     * logged and returns false. Parsing is lenient by default and ignores trailing text after the
     * date.
     */
    public static boolean CompareDates(String str1, String str2) {

        boolean IsEquals = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = sdf.parse(str1);
            Date date2 = sdf.parse(str2);
            System.out.println(sdf.format(date1));
            System.out.println(sdf.format(date2));
            if (date1.compareTo(date2) == 0)// Dates are same
            {
                IsEquals = true;
            }
        } catch (Exception eg) {
            eg.printStackTrace();
        }

        return IsEquals;
    }

    public static String getCurrentDate() {

        Calendar c = Calendar.getInstance();
        // Uses the default time zone and locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        return formattedDate;

    }

    public static long getCurrentDateTimeinMillis() {
        return System.currentTimeMillis();
    }

    public static String getNetwork(Context ctx) {
        String networkOperator = "";
        try {
            TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getNetworkOperator gives the numeric MCC+MNC string of the registered network.
            networkOperator = tm.getNetworkOperator();
        } catch (Exception e) {
            networkOperator = "";
        }
        return networkOperator;
    }

    public static String getOperatorName(Context ctx) {
        String networkOperatorName = "";
        try {
            TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);

            networkOperatorName = tm.getSimOperatorName();
        } catch (Exception e) {
            networkOperatorName = "";
        }
        return networkOperatorName;
    }

    public static String getPath(String _strName) {
        // Only builds the path under the external storage Download folder; nothing is created on
        // disk.
        String str = Environment.getExternalStorageDirectory()
                + "/Download/Sonymusic/" + _strName;

        return new File(str).getPath();
    }

    public static String getIMEINumber(Context ctx) {

        String Temp = "";
        try {
            TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // An empty id is replaced by a fixed string of zeros; a null id makes equals throw,
            // and the catch returns that same fallback.
            String Temp_IMEI = tm.getDeviceId();
            if (Temp_IMEI.equals(""))
                Temp_IMEI = "000000000000000";

            Temp = Temp_IMEI;
            // Left-pads to 15 characters with zeros, so "12345" becomes ten zeros followed by
            // "12345". Every space is replaced, including any inside the id, and longer ids are
            // left unchanged.
            Temp = String.format("%15s", Temp).replace(" ", "0");
        } catch (Exception e) {
            e.printStackTrace();
            Temp = "000000000000000";

        }

        return Temp;

    }

    public static String getDeviceId(Context context) {

        String Temp = "";
        try {

            final TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            final String tmDevice, tmSerial, androidId;
            tmDevice = tm.getDeviceId();
            tmSerial = tm.getSimSerialNumber();

            androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // The high 64 bits come from the ANDROID_ID hash; the low 64 bits put the device-id
            // hash in the top 32 bits, ORed with the sign-extended SIM serial hash. Any null among
            // the three throws, and the catch returns "0000".
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice
                    .hashCode() << 32) | tmSerial.hashCode());

            Temp = deviceUuid.toString();

        } catch (Exception e) {
            e.printStackTrace();
            Temp = "0000";

        }

        return Temp;

    }

    /**
     * Upper-cases the whole string, not just its first letter.
     */
    private static String capitalize(String s) {
        return s.toUpperCase();
    }

    public static String getMobileBrand() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix check is case-sensitive. Maker "maker" with model "maker M1" gives "MAKER
        // M1"; otherwise the result is the upper-cased maker, a space and the model as it is.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String getPhoneType(Context context) {
        String phneType = "";
        try {
            TelephonyManager tManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int phoneType = tManager.getPhoneType();
            // Only GSM and CDMA are named; NONE, SIP and any other type map to "UNKNOWN".
            switch (phoneType) {
                case TelephonyManager.PHONE_TYPE_GSM:
                    phneType = "GSM";
                    break;
                case TelephonyManager.PHONE_TYPE_CDMA:
                    phneType = "CDMA";
                    break;
                default:
                    phneType = "UNKNOWN";
                    break;
            }
        } catch (Exception _ex) {
            _ex.printStackTrace();
            phneType = "UNKNOWN";

        }
        return phneType;

    }
}
