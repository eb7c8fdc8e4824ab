/*
 * Holds the data of one news item read from the JSON list: page link, title, lead and image value,
 * exposed only through getters. The Gson converter fills the private fields directly.
 */
package com.peltano.lakalle.model;

public class LaKalleNoticiaModel {

    private String urlPage;
    private String title;
    private String lead;
    private String images;

    public String getTitle() {
        return title;
    }

    public String getLead() {
        return lead;
    }

    public String getUrlPage() {
        return urlPage;
    }

    public String getImages() {
        return images;
    }
}
