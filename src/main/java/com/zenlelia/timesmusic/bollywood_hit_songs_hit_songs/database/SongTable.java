/*
 * ORMLite entity for one song row. It holds the song's title, stream URL, artist, artwork URI,
 * duration and server identifiers, a category, flags for queue membership, favourite state and the
 * feed that supplied it, and a foreign link to an AlbumTable row. Every field is written through a
 * setter, but only some can be read back through getters.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SongTable")
public class SongTable {
    /**
     * Primary key set by the caller, not generated by the database, so every row needs a distinct
     * value through set_Id before saving; an unset id stays 0.
     */
    @DatabaseField(id = true)
    private int _Id;
    @DatabaseField
    private String songTitle;
    @DatabaseField
    private String song_url;
    @DatabaseField
    private String artistName;
    @DatabaseField
    private String image_uri;
    /**
     * Kept as text in whatever form the caller supplies, not as a number of seconds.
     */
    @DatabaseField
    private String duration;
    @DatabaseField
    private String itemId;
    @DatabaseField
    private String trackid;
    @DatabaseField
    private String category;
    /**
     * This and the other boolean flags below stay false until their setters are called, and are
     * stored as such.
     */
    @DatabaseField
    private boolean inPlayerQ;
    @DatabaseField
    private boolean is_favourite;
    @DatabaseField
    private boolean alpha;
    @DatabaseField
    private boolean fromAlbumDetailsApi;
    @DatabaseField
    private boolean fromBannerApi;
    @DatabaseField
    private boolean fromDiscoverApi;
    @DatabaseField
    private boolean fromLangApi;
    /**
     * foreign = true stores only the album's id in this row; an AlbumTable read back through this
     * field has just its id filled unless it is refreshed.
     */
    @DatabaseField(foreign = true)
    private AlbumTable album;

    /**
     * Sets the primary key described on the field above.
     */
    public void set_Id(int _Id) {
        this._Id = _Id;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public String getSong_url() {
        return song_url;
    }

    public void setSong_url(String song_url) {
        this.song_url = song_url;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getImage_uri() {
        return image_uri;
    }

    public void setImage_uri(String image_uri) {
        this.image_uri = image_uri;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTrackid(String trackid) {
        this.trackid = trackid;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setInPlayerQ(boolean inPlayerQ) {
        this.inPlayerQ = inPlayerQ;
    }

    public void setIs_favourite(boolean is_favourite) {
        this.is_favourite = is_favourite;
    }

    public void setAlpha(boolean alpha) {
        this.alpha = alpha;
    }

    public void setFromAlbumDetailsApi(boolean fromAlbumDetailsApi) {
        this.fromAlbumDetailsApi = fromAlbumDetailsApi;
    }

    public void setFromBannerApi(boolean fromBannerApi) {
        this.fromBannerApi = fromBannerApi;
    }

    public void setFromDiscoverApi(boolean fromDiscoverApi) {
        this.fromDiscoverApi = fromDiscoverApi;
    }

    public void setFromLangApi(boolean fromLangApi) {
        this.fromLangApi = fromLangApi;
    }

    public void setAlbum(AlbumTable album) {
        this.album = album;
    }
}
