/*
 * Shows two news items on one page of a news pager. It inflates the page, reads the page index
 * from its arguments, fetches the full news list once through Retrofit and fills the two image and
 * text slots with that page's items. The index picks list positions 0–1, 2–3 or 4–5. Even
 * positions go to the first slot and odd ones to the second. The links of the items shown are kept
 * in fields, so a tap on an image opens its link in WebViewActivity. Text size and a tab margin
 * follow a phone size read from shared preferences.
 */
package com.peltano.lakalle.framentos_noticias;

import Utils.NoticiasUtils;
import Utils.Utils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltano.lakalle.Application;
import com.peltano.lakalle.R;
import com.peltano.lakalle.model.LaKalleNoticiaModel;
import com.peltano.lakalle.service.LaKalleNoticiaService;
import com.peltano.lakalle.webview.WebViewActivity;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class noticias extends Fragment{

    /**
     * Argument key for this page's index in the pager (0, 1 or 2). pintarNoticias reads it to
     * choose which list positions to show.
     */
    public static final String ARG_OBJECT = "object";

    //widgets
    @BindView(R.id.imageViewPag1Not1)ImageView imageViewPag1Not1;
    @BindView(R.id.imageViewPag1Not2)ImageView imageViewPag1Not2;
    @BindView(R.id.progressBarPag1)ProgressBar progressBarPag1;
    @BindView(R.id.rlayoutPag1ProgressBar)RelativeLayout rlayoutPag1ProgressBar;
    @BindView(R.id.textViewPag1Not1)TextView textViewPag1Not1;
    @BindView(R.id.textViewPag1Not2)TextView textViewPag1Not2;
    ViewPager viewPagerNoticias;
    TabLayout tabLayoutNoticias;
    Bundle bundle ;

    /**
     * Link of the item now shown in slot 1, and below it slot 2. setContenidoNoticia sets them,
     * and onClick sends them to WebViewActivity. Both stay null until a response has filled their
     * slot.
     */
    String urlPag1Not1 ;
    String urlPag1Not2 ;

    //progress bar
    private Handler handler = new Handler();
    /**
     * Shared between the counting thread and the runnables it posts. It only counts up to 100.
     */
    private int mProgressStatus = 0;

    // layout params
    ViewGroup.LayoutParams layoutParamsViewPager ;
    ViewGroup.MarginLayoutParams marginLayoutParamsCompatTabLayout ;

    List<LaKalleNoticiaModel> listadoNoticiasLaKalle = null;

    // The pending news request, cancelled in onDestroyView.
    Call<List<LaKalleNoticiaModel>> call;

    // Utils
    NoticiasUtils noticiasUtils ;

    // constructor
    public noticias(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // create view ui
        View rootView = inflater.inflate(R.layout.fragment_noticias_pag_1, container, false);
        ButterKnife.bind(this,rootView);

        // Kept in a field because pintarNoticias reads the page index from it later, when the
        // response arrives.
        bundle = getArguments();

        // get views context activity
        viewPagerNoticias = getActivity().findViewById(R.id.viewPagerNoticias) ;
        tabLayoutNoticias = getActivity().findViewById(R.id.tabLayoutNoticias);

        // The view pager and tab layout belong to the host activity, so this page finds them
        // through getActivity(). setEstiloNoticias later changes the tab layout's margin through
        // these params.
        layoutParamsViewPager = viewPagerNoticias.getLayoutParams();
        marginLayoutParamsCompatTabLayout = (ViewGroup.MarginLayoutParams) tabLayoutNoticias.getLayoutParams();

        // init progressbar
        progressBarPag1.getIndeterminateDrawable().setColorFilter(Color.rgb(155,124,66),PorterDuff.Mode.SRC_IN); // pintar de mi color el progress bar
        // loading progress
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mProgressStatus < 100) {
                    mProgressStatus++;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBarPag1.setProgress(mProgressStatus);
                        }
                    });
                }
            }
        }).start();

        // Retrofit 2 Config
        configRetrofit2();

        // Created after the request is queued. The response callback runs on the main thread, so
        // it cannot run before this method returns, and the field is set by the time
        // setContenidoNoticia uses it.
        noticiasUtils = new NoticiasUtils(getContext());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling ends the call in onFailure, where the isCanceled check keeps the destroyed
        // views from being touched.
        call.cancel();
    }

    //region Butter knife on Click View
    // ---

    @OnClick({R.id.imageViewPag1Not1,R.id.imageViewPag1Not2})
    public void onClick(View view){

        Intent intent = new Intent() ;
        intent.setClass(getContext(),WebViewActivity.class);
        // Each image opens the link of its own slot. The url extra is null if no item has yet been
        // shown in that slot.
        switch (view.getId()){
            case R.id.imageViewPag1Not1 :
                intent.putExtra("url",urlPag1Not1);

                break;

            case R.id.imageViewPag1Not2 :
                intent.putExtra("url",urlPag1Not2);

        }

        startActivity(intent);
    }
    //endregion

    //region configuracion retrofit 2.0
    // --

    private void configRetrofit2(){

        // instance retrofit

        Retrofit instanceRetrofit = new Retrofit.Builder()
                .baseUrl(Application.getUrlJsonLakalle())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // instance service

        LaKalleNoticiaService laKalleNoticiaService = instanceRetrofit.create(LaKalleNoticiaService.class);

        // classCall from json Data

        call = laKalleNoticiaService.getNoticias();

        // On Android, Retrofit runs these callbacks on the main thread, so the views can be
        // updated directly. A cancelled call ends in onFailure.
        call.enqueue(new Callback<List<LaKalleNoticiaModel>>() {

            @Override
            public void onResponse(Call<List<LaKalleNoticiaModel>> call, Response<List<LaKalleNoticiaModel>> response) {

                // An error status has no body: the page then shows no news.
                listadoNoticiasLaKalle = response.body() != null ? response.body()
                        : Collections.<LaKalleNoticiaModel>emptyList();
                // Runs even for an empty list, so the progress bar is still hidden and the slots
                // stay empty.
                pintarNoticias(listadoNoticiasLaKalle);

            }

            @Override
            public void onFailure(Call<List<LaKalleNoticiaModel>> call, Throwable t) {

                // String.valueOf turns a null message into the text "null" instead of failing.
                Log.e("onFailuRe",String.valueOf(t.getMessage()));
                // A call cancelled in onDestroyView leaves the views alone.
                if(!call.isCanceled()){
                    progressBarPag1.setVisibility(View.GONE);
                }

            }
        });

    }
    //endregion

    //region pintar noticias en imageviews y textview
    // --

    private void pintarNoticias(List<LaKalleNoticiaModel> listadoNoticiasLaKalle){

        // Styling runs on each response, before the slots are filled.
        setEstiloNoticias();

        //inicializar

        if(bundle.getInt(ARG_OBJECT) == 0){
            for(int i = 0 ; i <= 1 ; i++ ){
                setContenidoNoticia(listadoNoticiasLaKalle,i);
            }
        }
        if(bundle.getInt(ARG_OBJECT) == 1){
            for(int i = 2 ; i <= 3 ; i++ ){
                setContenidoNoticia(listadoNoticiasLaKalle,i);
            }

        }
        if(bundle.getInt(ARG_OBJECT) == 2){
            for(int i = 4 ; i <= 5 ; i++ ){
                setContenidoNoticia(listadoNoticiasLaKalle,i);
            }

        }

        //ocultar data de progresbar
        progressBarPag1.setVisibility(View.GONE);

    }

    //pintar noticias en layout
    private void setContenidoNoticia(List<LaKalleNoticiaModel>listadoNoticiasLaKalle,int pos){

        // A shorter list leaves the slots past its end empty.
        if(pos >= listadoNoticiasLaKalle.size()){
            return;
        }

        //pares imageview y textview 1
        if(pos % 2 == 0  ){

            // Even positions (0, 2, 4) fill slot 1: the title, the link kept for a tap, and the
            // image that noticiasUtils loads from the images value.
            textViewPag1Not1.setText(listadoNoticiasLaKalle.get(pos).getTitle());

            urlPag1Not1 = listadoNoticiasLaKalle.get(pos).getUrlPage();

            String url = listadoNoticiasLaKalle.get(pos).getImages();

            noticiasUtils.cargarImagenAImageView(url,imageViewPag1Not1);

        }

        // impares imageview y textview 2

        else{

            // Odd positions (1, 3, 5) fill slot 2 in the same way.
            textViewPag1Not2.setText(listadoNoticiasLaKalle.get(pos).getTitle());

            urlPag1Not2 = listadoNoticiasLaKalle.get(pos).getUrlPage();

            String url = listadoNoticiasLaKalle.get(pos).getImages();

            noticiasUtils.cargarImagenAImageView(url,imageViewPag1Not2);

        }
    }
    //endregion

    //region configuracion estilo noticias en base estilo de la pantalla
    // --
    private void setEstiloNoticias(){

        // obtener pulgadas de los diferentes phones
        Utils utils = new Utils(getContext());
        // Only an exact 4.5, 5.0 or 5.7 changes the text size, and any other value keeps the
        // layout defaults.
        float medidadPhone ;

        medidadPhone = utils.getPhoneSizeFromSharedPreferences();

        // Both text views get the same background whatever the phone size.
        textViewPag1Not1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorTextViewBackground));
        textViewPag1Not2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorTextViewBackground));


        if(medidadPhone == 4.5f){
            textViewPag1Not1.setTextSize(13f);
            textViewPag1Not2.setTextSize(13f);
            // Only the 4.5 case also sets a 30-pixel bottom margin on the activity's tab layout,
            // and sets the params again so the layout uses it. Because the tab layout belongs to
            // the activity, the margin holds for every page.
            marginLayoutParamsCompatTabLayout.bottomMargin = 30;
            tabLayoutNoticias.setLayoutParams(marginLayoutParamsCompatTabLayout);


        }
        else if(medidadPhone == 5.0f){
            textViewPag1Not1.setTextSize(15f);
            textViewPag1Not2.setTextSize(15f);
        }
        else if(medidadPhone == 5.7f){
            textViewPag1Not1.setTextSize(18f);
            textViewPag1Not2.setTextSize(18f);
        }
    }
    //endregion

}
