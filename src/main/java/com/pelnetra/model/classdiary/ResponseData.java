package com.pelnetra.model.classdiary;

/**
 * Body of a diary upload reply: where the server stored the uploaded file.
 */
public class ResponseData {

    private String file_path;

    public String getFile_path() {
        return file_path;
    }
}
