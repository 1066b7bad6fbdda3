/*
 * Holds one downloaded game as a LitePal row, with plain getters and setters and no logic. LitePal
 * maps each private field to a column of the same name, so renaming a field changes the stored
 * table.
 */
package com.fentadex.mg.mogu.bean;

import org.litepal.crud.DataSupport;

/**
 * A downloaded game, stored as a LitePal row when its download completes (DownloadManager) and
 * listed on the manage screen.
 */
public class AppBean extends DataSupport {

    /**
     * Has only a getter; LitePal fills it when the row is saved or read back.
     */
    private long id;
    private String name;
    private String pack;
    /** The package size in MB. */
    private double size;
    private String aword;
    /**
     * The game's id on the server, unlike id, which is the local row id.
     */
    private int gameid;
    private String tag;
    /** The discount in percent; 100 is no discount. */
    private int agio;
    private String icon;
    /**
     * Named with a leading underscore to match the key used elsewhere, as the other beans do.
     */
    private String _gametypename;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setAword(String aword) {
        this.aword = aword;
    }

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getAgio() {
        return agio;
    }

    public void setAgio(int agio) {
        this.agio = agio;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String get_gametypename() {
        return _gametypename;
    }

    public void set_gametypename(String _gametypename) {
        this._gametypename = _gametypename;
    }
}
