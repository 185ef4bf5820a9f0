package com.pelnetra.model;

import com.google.gson.annotations.SerializedName;

/**
 * Preview of a shared link (cont_src of a post): title, description, image and the resolved URL,
 * or an error text when the server could not read the page.
 */
public class LinkMetaData {

    private String title;
    private String description;
    private String image;
    @SerializedName("url")
    private String URL;
    private String error;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getURL() {
        return URL;
    }

    /**
     * True when no value was filled in, e.g. for a post without cont_src.
     */
    public boolean isNull() {
        return isEmpty(title) && isEmpty(description) && isEmpty(image) && isEmpty(URL);
    }

    public boolean hasError() {
        return !isEmpty(error);
    }

    /**
     * True when the preview has a title or an image to show for the given link.
     */
    public boolean canDisplay(String link) {
        return !isEmpty(link) && (!isEmpty(title) || !isEmpty(image));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
