/*
 * Fetches text from the content gateway over HTTP, splits it into record sets, and can store the
 * first set as songs. getListItems builds the gateway URL, getPlainRecord checks the network,
 * opens the connection and splits the body, and saveSongs writes each row of the first set through
 * the shared song DAO. getPlainRecord returns null on every failure, and it broadcasts an intent
 * when there is no network, the server answers 5xx or the socket times out.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.reemparser;

import android.content.Context;
import android.content.Intent;

import com.j256.ormlite.dao.Dao;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.CommonMethods;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.Constants;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database.SongTable;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.Utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads the gateway's plain records: one record a line, fields split by '|', a blank line between record sets.
 */
public class ReemParser {
    /**
     * Used for both the connect and the read timeout, in milliseconds; as a public static, a
     * change here applies to every later connection, NotifyService's included.
     */
    public static int iTimeout = 15000;

    public static HttpURLConnection openConnection(String strUrl) throws IOException {
        // Opening does not connect yet; the request goes out at the first getResponseCode or
        // getInputStream call.
        HttpURLConnection connection = (HttpURLConnection) new URL(strUrl).openConnection();
        connection.setConnectTimeout(iTimeout);
        connection.setReadTimeout(iTimeout);
        return connection;
    }

    public static String readText(HttpURLConnection connection) throws IOException {
        // Decodes as UTF-8 whatever charset the response declares.
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        StringBuilder text = new StringBuilder();
        try {
            for (String line; (line = reader.readLine()) != null; ) {
                // Each line, the last included, gets a '\n', so a body "a|b" without a final
                // newline comes back as "a|b\n".
                text.append(line).append('\n');
            }
        } finally {
            // Closing the reader also closes the connection's input stream, even when reading
            // throws.
            reader.close();
        }
        return text.toString();
    }

    public ArrayList<String[][]> getPlainRecord(String strUrl, Context context) {
        if (!Utilities.isNetworkAvailable(context)) {
            context.sendBroadcast(new Intent(Constants.ERR_NETWORK));
            return null;
        }
        try {
            HttpURLConnection connection = openConnection(strUrl);
            // Only 5xx is broadcast as a server error; a 4xx goes on to readText, where
            // getInputStream throws an IOException that ends in the catch below with no broadcast.
            if (connection.getResponseCode() >= 500) {
                context.sendBroadcast(new Intent(Constants.ERR_SERVER));
                return null;
            }
            ArrayList<String[][]> arrRecordSets = new ArrayList<String[][]>();
            ArrayList<String[]> arrRecords = new ArrayList<String[]>();
            // The extra "\n" makes sure the body ends in a blank line, so the last set gets
            // flushed. Example: "1|a\n2|b\n\n3|c\n" becomes the lines "1|a", "2|b", "", "3|c", "",
            // "" and gives the sets [[1,a],[2,b]] and [[3,c]].
            for (String line : (readText(connection) + "\n").split("\n", -1)) {
                // Whitespace-only lines also separate sets, and runs of blank lines never make an
                // empty set, because of the isEmpty check.
                if (line.trim().length() > 0) {
                    // Limit -1 keeps trailing empty fields: "a||" splits into "a", "" and "", so
                    // column positions stay fixed.
                    arrRecords.add(line.split("\\|", -1));
                } else if (!arrRecords.isEmpty()) {
                    // toArray copies the row references, so clearing the list for the next set
                    // leaves this one intact.
                    arrRecordSets.add(arrRecords.toArray(new String[arrRecords.size()][]));
                    arrRecords.clear();
                }
            }
            return arrRecordSets;
        } catch (SocketTimeoutException e) {
            context.sendBroadcast(new Intent(Constants.ERR_TIMEOUT));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String[][] saveSongs(ArrayList<String[][]> arrRecordSets, String category, Context context) {
        if (arrRecordSets == null || arrRecordSets.isEmpty()) {
            return null;
        }
        // Only the first record set is stored and returned; later sets are dropped.
        String[][] songs = arrRecordSets.get(0);
        try {
            Dao<SongTable, Integer> dao = DataBaseHelper.getSingleTonDatabase(context).getSongTableDao();
            for (String[] song : songs) {
                // The id passed is the String hash of the row's URI column, so the same URI always
                // gives the same number. A row too short to have that column throws, the catch
                // below swallows it, and the rows after it are not saved.
                CommonMethods.saveSong(dao, song, song[Constants.SONG_URI].hashCode(), category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned even when saving failed partway, so a non-null result does not prove the rows
        // were stored.
        return songs;
    }

    public String[][] getListItems(String type, String programId, Context context) {
        // type fills the m::p2 parameter and is also the category that saveSongs stores the rows
        // under.
        ArrayList<String[][]> arrRecordSets = getPlainRecord(Constants.strBaseUrl
                + "Gateway/GatewayServlet?RS=BRTimes&RId=GETLISTITEMS&m::p1=" + programId + "&m::p2=" + type, context);
        return saveSongs(arrRecordSets, type, context);
    }
}
