package com.pelnetra.model.Uploadattched;

/**
 * One new file to upload with an assignment or diary entry: its local path and file type.
 */
public class Pathcontent {

    private String mOriginalUrl;
    private int FileType;

    public String getmOriginalUrl() {
        return mOriginalUrl;
    }

    public void setmOriginalUrl(String mOriginalUrl) {
        this.mOriginalUrl = mOriginalUrl;
    }

    public void setFileType(int fileType) {
        this.FileType = fileType;
    }
}
