package com.ralvalor.pdfreader.alldocumentviewer.model;

/**
 * One row of the recent, favourite and bookmark tables. The id stays null unless read back from
 * a table, so a new row gets its key from AUTOINCREMENT.
 */
public class ModelClassFavoruiteDB {
    private String id;
    private String result;
    private String date;
    private String type;
    private String picturepath;

    public ModelClassFavoruiteDB() {
    }

    /**
     * Recents and favourites: result is the name or path, date the absolute path, type the time.
     */
    public ModelClassFavoruiteDB(int position, String result, String date, String type) {
        this(result, date, type);
    }

    /**
     * Bookmarks: result is the PDF's path, date the title, type the 1-based page.
     */
    public ModelClassFavoruiteDB(String result, String date, String type) {
        this.result = result;
        this.date = date;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPicturepath() {
        return picturepath;
    }

    public void setPicturepath(String picturepath) {
        this.picturepath = picturepath;
    }
}
