/*
 * Hosts a full-screen WebView that loads the URL passed in the launching intent and lets page
 * scripts drive the app through a bridge object named SJsToClient. onCreate reads a translucent
 * extra to choose the orientation and background, builds the layout and WebView, then loads the
 * page. Scripts call postMessage with a JSON string whose action field closes the page, returns to
 * the game, starts a payment, shows a toast or arms a close flag. The bridge and onResume share
 * that flag: once it is set, the next resume closes the page.
 */
package com.s.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.s.core.common.SDataCenter;
import com.s.core.common.SLog;
import com.s.core.common.SUtils;
import com.sy.framework.platform.SYSDKPlatform;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SWebActivity extends Activity {

    private WebView webView;
    /**
     * Set by the bridge action closeWebviewWhenApplicationWillEnterForeground and consumed in
     * onResume, which clears it before calling close() so a later resume does not close again.
     */
    private boolean closeWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to an opaque portrait page; if reading the extra fails, the error is printed
        // and the default is kept.
        boolean translucent = false;
        try {
            Intent intent = getIntent();
            translucent = intent.getBooleanExtra("translucent", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Window features must be requested before setContentView, which happens further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Opaque pages are always portrait; translucent pages follow the app's configured
        // direction, where 0 gives landscape and any other value gives portrait.
        if(!translucent){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            setRequestedOrientation(  SDataCenter.getInstance().getAppInfo().direction == 0 ?  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        RelativeLayout contentLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setBackgroundColor(Color.WHITE);
        if(translucent){
            contentLayout.setBackgroundColor(Color.parseColor("#80000000"));// 半透明
        }
        setContentView(contentLayout);

        webView = new WebView(this);
        webView.setLayoutParams(layoutParams);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        webView.setHorizontalScrollBarEnabled(false);
        if(translucent){
           // Colour 0 is fully transparent, so the half-transparent layout colour shows behind the
           // page.
           webView.setBackgroundColor(0);
        }
        webView.setVerticalScrollBarEnabled(false);
        // Pages reach JsToClient as window.SJsToClient, and only its methods annotated
        // @JavascriptInterface can be called from script.
        webView.addJavascriptInterface(new JsToClient(), "SJsToClient");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        contentLayout.addView(webView);

        // The page is loaded from the url extra only after the WebView has been attached to the
        // layout.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (closeWebView) {
            closeWebView = false;
            close();
        }
    }

    private void close() {
        // js调用在JavaBridge线程，WebView只能在主线程操作
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.stopLoading();
                finish();
            }
        });
    }

    /**
     * 供js调用的接口类
     */
    public final class JsToClient {
        @JavascriptInterface
        public void postMessage(String content) {
            SLog.i("调用postMessage" + content);

            if (content != null && content.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String action = jsonObject.getString("action");

                    // Each action is tested separately, but a single action string matches at most
                    // one branch.
                    if (action.equals("closeWebview")) {
                        close();
                    }

                    if (action.equals("backGame")) {
                        finish();
                    }

                    if (action.equals("pay")) {
                        // Every param value is converted to its string form, so
                        // {"amount":6,"ok":true} becomes amount="6" and ok="true". The map is
                        // passed to the platform's doPay, and the page is then finished.
                        JSONObject param = jsonObject.getJSONObject("param");
                        Map<String, String> payInfo = new HashMap<>();
                        Iterator<String> iterator = param.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            payInfo.put(key, "" + param.get(key));
                        }

                        SLog.i("JS PayInfo = " + payInfo);

                        SYSDKPlatform.getInstance().doPay(payInfo);
                        finish();
                    }

                    if (action.equals("alert")) {
                        String message = jsonObject.getString("message");
                        SUtils.showToast(SWebActivity.this, message);
                    } else if (action.equals("closeWebviewWhenApplicationWillEnterForeground")) {
                        closeWebView = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
