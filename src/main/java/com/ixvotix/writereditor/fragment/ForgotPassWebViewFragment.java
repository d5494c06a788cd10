/*
 * Shows a fixed password-reset web page in a WebView placed inside a pull-to-refresh container.
 * The page loads on every onStart, and a swipe loads the same URL again. JavaScript is enabled for
 * the page.
 */
package com.ixvotix.writereditor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.util.AppDebug;

public class ForgotPassWebViewFragment extends Fragment {
	
    WebView webView;
    SwipeRefreshLayout swipeToRefresh;
    public static ForgotPassWebViewFragment newInstance() {
    	ForgotPassWebViewFragment fragment = new ForgotPassWebViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
       
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        initInstances(view);
        return view;
    }

    @SuppressWarnings("UnusedParameters")
    private void initInstances(View rootView) {
    	AppDebug.log("webview", "web view start");
    	webView = rootView.findViewById(R.id.webViewContent);
    	webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes link navigation stay inside this WebView instead of being
        // handed to an external browser.
        webView.setWebViewClient(new WebViewClient());
        swipeToRefresh = rootView.findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				webView.loadUrl("https://www.novel-portal.example/login/forget/");
				// The refresh spinner is cleared immediately after loadUrl is called and does not
				// wait for the page to finish loading.
				swipeToRefresh.setRefreshing(false);
			}
		});
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this fragment reloads the page and drops any
        // navigation done inside it.
        webView.loadUrl("https://www.novel-portal.example/login/forget/");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
