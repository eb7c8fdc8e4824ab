/*
 * Retrofit interface with one GET of the app-feature_articles path, relative to the base URL, that
 * returns the list of news items.
 */
package com.peltano.lakalle.service;

import com.peltano.lakalle.model.LaKalleNoticiaModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LaKalleNoticiaService {

    @GET("app-feature_articles")
    Call<List<LaKalleNoticiaModel>> getNoticias();
}
