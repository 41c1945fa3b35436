/*
 * Contact screen: it sets up the shared drawer and loads the site's /contact/ page into a WebView,
 * showing a loading dialog until the page finishes.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

public class Contact extends FunctionsApp implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact);
        progressdialog = ProgressDialog.show(this, "", "Loading address", true);
        String sturl = getResources().getString(R.string.siteurl);
        drawercreate();
        WebView wv2 = (WebView) findViewById(R.id.webView);
        // JavaScript and DOM storage are turned on for the loaded page.
        wv2.getSettings().setJavaScriptEnabled(true);
        wv2.getSettings().setDomStorageEnabled(true);
        // The dialog stays until the page has loaded.
        wv2.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressdialog.dismiss();
            }
        });
        // Built from the siteurl string resource, so the page comes from the same host as the rest
        // of the API calls.
        String contacturl = "http://"+ sturl + "/contact/";
        wv2.loadUrl(contacturl);
    }
}
