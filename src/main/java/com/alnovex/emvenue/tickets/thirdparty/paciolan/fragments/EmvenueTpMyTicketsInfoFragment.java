/*
 * Shows an information page in a WebView whose address comes from a string resource, with a back
 * arrow that defers to the host activity's back handling. setWebViewProperties sets up caching,
 * zoom and text size and then loads the page, sending any address that contains .pdf through the
 * embedded Google Drive viewer. The inner MainWebViewClient keeps every link inside the same
 * WebView and hides the progress bar once a page finishes.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;

public class EmvenueTpMyTicketsInfoFragment extends Fragment {

    View rootView;
    ImageView backArrow,back_button;
    WebView infoWebview;
    ProgressBar progressBar;
    float fontSize;
    /**
     * Replaced in init by the string resource before anything is loaded, so the empty default
     * never reaches the WebView.
     */
    public String web_url="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.emvenue_tp_mytickets_info,container,false);
        init();
        return rootView;
    }

    public void init(){
        backArrow=(ImageView)rootView.findViewById(R.id.back_arrow);
        infoWebview=(WebView)rootView.findViewById(R.id.info_webview);
        back_button=(ImageView)rootView.findViewById(R.id.back_button);
        progressBar=rootView.findViewById(R.id.progress_info);
        web_url= getContext().getResources().getString(R.string.emvenue_tp_scan_info_url);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation goes to the activity, which pops this fragment or finishes
                // according to its own back handling.
                getActivity().onBackPressed();
            }
        });

        setWebViewProperties();
    }

    private void setWebViewProperties() {
        WebSettings webSettings = infoWebview.getSettings();
        // 1024 * 1024 * 8 = 8,388,608 bytes, that is 8 MiB of application cache, kept under the
        // activity's cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setDomStorageEnabled(true);
        String appCachePath = getActivity().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDatabasePath("/data/data/" + getActivity().getPackageName() + "/databases/");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //zoom option
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        infoWebview.getSettings().setUseWideViewPort(true);
        infoWebview.setVerticalScrollBarEnabled(true);
        infoWebview.setHorizontalScrollBarEnabled(true);
        infoWebview.setWillNotCacheDrawing(true);
        infoWebview.setBackgroundColor(Color.WHITE);


        infoWebview.setWebViewClient(new MainWebViewClient());
        //Setting Font Size of Webview Content
        fontSize = getResources().getDimension(R.dimen.webViewTxtSize);
        // getDimension returns pixels and the cast truncates, so 16.75 becomes 16; TextSize.LARGER
        // is then applied on top of this default.
        webSettings.setDefaultFontSize((int) fontSize);
        infoWebview.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        infoWebview.getSettings().setLoadWithOverviewMode(true);
        infoWebview.getSettings().setUseWideViewPort(true);

        // Any address containing .pdf, not only one ending in it, is wrapped in the Drive viewer,
        // because WebView does not render PDF content itself.
        if(web_url.indexOf(".pdf")!=-1){
            String urls = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + web_url;
            infoWebview.loadUrl(urls);
        }else{
            infoWebview.loadUrl(web_url);
        }

    }


    private class MainWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hidden when the first page finishes; nothing in this class makes it visible again.
            progressBar.setVisibility(View.GONE);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView, and returning true stops the default
            // handling, so no link opens in another app.
            view.loadUrl(url);
            return true;
        }
    }
}
