/*
 * Handles a broadcast that carries a downloaded JSON response and stores its contents in the local
 * database. It acts only when the "action1" extra names the program-list download. The response is
 * parsed once, and then each known section is handled in a fixed order: programmed lists, albums,
 * artists, then song rows. List, album and artist sections are passed to CommonMethods, while song
 * rows are built here as SongTable entities and written through the ORMLite DAOs from
 * DataBaseHelper. The album id from "albums_details" is read before any song rows so that album
 * tracks can be linked to their AlbumTable row.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database.AlbumTable;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database.SongTable;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class ProgramListBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Context of the most recent broadcast, overwritten on every onReceive call.
	 */
	Context publicContext;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		publicContext = context;
		// The action is read from the "action1" extra, not from Intent.getAction().
		String action = intent.getStringExtra("action1");

		String returnResponse = intent.getStringExtra("returnResponse");
		if (action.equalsIgnoreCase("com.sonymusic.sonyjive.ProgramListDownloadComplete")) {
			// The literal response "failed" shows a toast and stops, so nothing is parsed or
			// saved.
			if (returnResponse.equalsIgnoreCase("failed")) {
				Toast.makeText(context, "Error getting main lists",
						Toast.LENGTH_LONG).show();
			} else {
				JSONObject obj = null;
				String status = "";
				// Parse errors are swallowed: obj stays null if the text is not JSON, and status
				// stays "" if the "status" object is missing.
				try {
					

					 obj = new JSONObject(returnResponse);

					JSONObject jobjStatus = obj.getJSONObject("status");
					// optInt returns 0 when "status_code" is absent, so status becomes "0" in that
					// case.
					status = "" + jobjStatus.optInt("status_code");
				} catch (Exception e) {
				}
				Log.e("PLBR", status);

				// Processing goes ahead on status 200, or on any parsed response without an
				// "albums_tracks" key; for example, status 500 with no such key still gets
				// processed.
				if (obj != null && (status.equalsIgnoreCase("200") || obj.isNull("albums_tracks"))) {
					DataBaseHelper dbh = DataBaseHelper
							.getSingleTonDatabase(context);
					try {
						JSONArray programList = null;
						try {
							// The contains test searches the whole serialized response, so
							// "Featured Playlists" appearing anywhere selects this branch;
							// otherwise the lists are saved under "banner_list".
							if (!obj.isNull("programmed_lists") && obj.toString().contains("Featured Playlists") ) {

								 programList = obj.getJSONArray("programmed_lists");
								CommonMethods.saveProgramList(context, obj,
										"Featured Playlists");
							} else if (!obj.isNull("programmed_lists")) {
								 programList = obj
										.getJSONArray("programmed_lists");

								CommonMethods.saveProgramList(context, obj,
										"banner_list");

								int iProgramCount;
								for (iProgramCount = 0; iProgramCount < programList.length(); iProgramCount++) {
									JSONObject prgListItem = programList
											.getJSONObject(iProgramCount);
								}
							}
							if (!obj.isNull("albums_list")) {
								 programList = obj.getJSONArray("albums_list");
								CommonMethods.saveAlbums(context, obj);

								int iProgramCount;
								for (iProgramCount = 0; iProgramCount < programList.length(); iProgramCount++) {
									JSONObject prgListItem = programList
											.getJSONObject(iProgramCount);
								}
							}
							// Stays 0 when there is no "albums_details"; it is used later to find
							// the album that album songs are attached to.
							int albumID =0;
							if (!obj.isNull("albums_details")) {
								 JSONObject jobjAlbum = obj.getJSONObject("albums_details");
								// getInt throws when "id" is missing, and the outer catch then
								// skips every later section.
								albumID = jobjAlbum.getInt("id");
							}
							if (!obj.isNull("artists")) {
								 programList = obj.getJSONArray("artists");
								CommonMethods.saveArtists(context, obj);

								int iProgramCount;
								for (iProgramCount = 0; iProgramCount < programList.length(); iProgramCount++) {
									JSONObject prgListItem = programList
											.getJSONObject(iProgramCount);
								}
							}
							// The song category follows the first section present:
							// "programmed_list_details" gives banner_songs, "items_by_tag" gives
							// top20, and anything else reads "album_tracks" as albumSongs. If only
							// "albums_details" exists, that read throws and no songs are saved.
							if (!obj.isNull("programmed_list_details") || !obj.isNull("items_by_tag") || !obj.isNull("albums_details") || !obj.isNull("album_tracks")) {
								Log.e("ProgramListDetails", "ProgramListDetails");

								programList  = null;
								String category = "banner_songs";
								if (!obj.isNull("programmed_list_details")) {
									programList = obj
									.getJSONArray("programmed_list_details");
									
								}  else if (!obj.isNull("items_by_tag")) {
									programList = obj
									.getJSONArray("items_by_tag");
									category = "top20";
								}  else {
									programList = obj
									.getJSONArray("album_tracks");
									category = "albumSongs";
								}
								
								int iProgramCount;
								for (iProgramCount = 0; iProgramCount < programList.length(); iProgramCount++) {
									JSONObject prgListItem = programList
											.getJSONObject(iProgramCount);
									Dao<SongTable, Integer> dp = dbh.getSongTableDao();
									SongTable st = new SongTable();
									st.setAlpha(false);
									st.setArtistName(prgListItem.optString("primary_artist"));
									st.setCategory(category);
									st.setDuration(prgListItem.optString("duration"));
									st.setFromAlbumDetailsApi(false);
									// Every row built here is marked as coming from the banner
									// API, whatever its category.
									st.setFromBannerApi(true);
									st.setFromDiscoverApi(false);
									st.setFromLangApi(false);
									st.setImage_uri(prgListItem.optString("image_uri"));
									st.setInPlayerQ(false);
									st.setIs_favourite(false);
									st.setItemId(prgListItem.optString("item_id"));
									if (!category.equalsIgnoreCase("top20") && !category.equalsIgnoreCase("albumSongs")) {
										dbh.getProgrammedListTabaleDao();
									} if (category.equalsIgnoreCase("albumSongs")) {
										AlbumTable pt;
										Dao<AlbumTable, Integer> dp1 = dbh.getAlbumTabaleDao();
										try {
											// Takes the first AlbumTable row whose albmId equals
											// albumID; if there is none, get(0) throws, the error
											// is logged, and the song is saved without an album.
											pt = dp1.queryForEq("albmId", albumID).get(0);
											st.setAlbum(pt);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									
									st.setSong_url(prgListItem.optString("product_uri"));
									st.setSongTitle(prgListItem.optString("title"));
									// The track id defaults to item_id, and album songs overwrite
									// it with their numeric "id" as text.
									st.setTrackid(prgListItem.optString("item_id"));
									if (category.equalsIgnoreCase("albumSongs")) {
										st.setTrackid("" + prgListItem.optInt("id"));
									}
									if (category.equalsIgnoreCase("banner_songs") || category.equalsIgnoreCase("albumSongs")) {
										st.set_Id(prgListItem.optInt("id"));
									} else {
										String id = prgListItem.optString("id");
										// A top20 row whose "id" does not parse as an int, such as
										// "abc", keeps a random id in [0, Integer.MAX_VALUE).
										int iId = (int) (Math.random() * Integer.MAX_VALUE);
										try {
											iId =  Integer.parseInt(id);
										} catch (Exception e) {
										}
										st.set_Id(iId);
									}
									
									
									try {
										// Deleting first makes the save replace any existing row
										// with the same id instead of merging into it.
										dp.delete(st);
										dp.createOrUpdate(st);
									} catch (Exception e) {
										e.printStackTrace();
									}
									Log.e("SavingSong",prgListItem.optString("title"));
								}
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					} finally {
					}
				}
			}
		} 
	}
}
