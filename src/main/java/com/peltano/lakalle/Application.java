package com.peltano.lakalle;

/**
 * The app's settings. The news feed's base URL is the system property "lakalle.news.url".
 */
public class Application {

    public static String getUrlJsonLakalle() {
        return System.getProperty("lakalle.news.url", "http://localhost:8080/");
    }
}
