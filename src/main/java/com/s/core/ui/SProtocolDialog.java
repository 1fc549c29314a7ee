/*
 * Shows a consent dialog with two tappable document titles, a refuse button and an accept button,
 * built on the base dialog's title, back view and content containers. Tapping a title hides the
 * content column and shows a WebView that loads the matching URL under that title; the WebView is
 * created on first use and reused after that. The back view reverses the swap. Refuse and accept
 * report false or true through the listener; accept dismisses the dialog first, while refuse
 * leaves it showing. showWebView and hideWebView must alternate, because the WebView is added to
 * and removed from the same container on each swap.
 */
package com.s.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s.core.language.SLanguage;

public class SProtocolDialog extends SDialog implements View.OnClickListener {

    /**
     * View ids 0 to 3 chain from this one. As constant fields they can serve as case labels in
     * onClick, so each must differ from BACK_BUTTON_ID or the switch will not compile.
     */
    private final int USER_PROTOCOL_TEXT_VIEW_ID = 0;
    private final int PRIVACY_TEXT_VIEW_ID = USER_PROTOCOL_TEXT_VIEW_ID + 1;
    private final int REFUSE_BUTTON_ID = PRIVACY_TEXT_VIEW_ID + 1;
    private final int ACCEPT_BUTTON_ID = REFUSE_BUTTON_ID + 1;


    private SProtocolsChosenListener chosenListener;
    private TextView userProtocolTV;
    private TextView privacyTV;
    private Button refuseBtn;
    private Button acceptBtn;
    private String privacyUrl;
    private String policyUrl;

    /**
     * Created on the first title tap and kept for later taps; between shows it is detached from
     * conRLayout.
     */
    private WebView webView;

    public SProtocolDialog(Context contxt, String privacyUrl, String policyUrl, SProtocolsChosenListener chosenListener) {
        super(contxt);
        context = contxt;
        this.privacyUrl = privacyUrl;
        this.policyUrl = policyUrl;
        this.chosenListener = chosenListener;
        // The title comes from the same localized key that hideWebView restores when it leaves a
        // document.
        initView(SLanguage.getInstance().getLocalizedString("protocol_privacy_title"));
    }

    @Override
    protected void initView(String title) {
        super.initView(title);
        // The back view only matters while a document is shown, so it starts hidden and disabled;
        // showWebView turns it on through setViewEnabled.
        backTV.setVisibility(View.GONE);
        backTV.setEnabled(false);
        backTV.setOnClickListener(this);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
        params.topMargin = dip2px(25);
        titleTv.setLayoutParams(params);

        int color = Color.rgb(130, 130, 130);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dip2px(5);
        params.bottomMargin = dip2px(15);

        TextView tv2 = new TextView(context);
        tv2.setLayoutParams(params);
        tv2.setGravity(Gravity.CENTER);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        tv2.setTextColor(color);
        tv2.setText(SLanguage.getInstance().getLocalizedString("protocol_privacy_tip2"));
        tv2.setTypeface(Typeface.SANS_SERIF);
        conLLayout.addView(tv2);



        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dip2px(10);
        userProtocolTV = new TextView(context);
        userProtocolTV.setLayoutParams(params);
        // These ids route taps to the matching case in onClick.
        userProtocolTV.setId(USER_PROTOCOL_TEXT_VIEW_ID);
        userProtocolTV.setText(SLanguage.getInstance().getLocalizedString("user_protocol"));
        userProtocolTV.setTextColor(mainColor);
        userProtocolTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        userProtocolTV.setGravity(Gravity.CENTER);
        userProtocolTV.setOnClickListener(this);
        userProtocolTV.setTypeface(Typeface.SERIF);
        conLLayout.addView(userProtocolTV);
        privacyTV = new TextView(context);
        // The same params object as userProtocolTV is reused here, so both titles share the 10 dp
        // bottom margin.
        privacyTV.setLayoutParams(params);
        privacyTV.setId(PRIVACY_TEXT_VIEW_ID);
        privacyTV.setText(SLanguage.getInstance().getLocalizedString("privacy"));
        privacyTV.setTextColor(mainColor);
        privacyTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        privacyTV.setGravity(Gravity.CENTER);
        privacyTV.setOnClickListener(this);
        privacyTV.setTypeface(Typeface.SERIF);
        conLLayout.addView(privacyTV);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dip2px(10);

        TextView tv = new TextView(context);
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        tv.setTextColor(color);
        tv.setText(SLanguage.getInstance().getLocalizedString("protocol_privacy_tip1"));
        tv.setTypeface(Typeface.SANS_SERIF);
        conLLayout.addView(tv);


        LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(dip2px(240), dip2px(38));
        linLayoutParam.gravity = Gravity.CENTER;

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setLayoutParams(linLayoutParam);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        conLLayout.addView(buttonLayout);

        refuseBtn = new Button(context);
        refuseBtn.setId(REFUSE_BUTTON_ID);
        linLayoutParam = new LinearLayout.LayoutParams(dip2px(110), dip2px(35));
        refuseBtn.setLayoutParams(linLayoutParam);
        refuseBtn.setText(SLanguage.getInstance().getLocalizedString("refuse"));
        refuseBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        refuseBtn.setTextColor(mainColor);
        refuseBtn.setOnClickListener(this);
        setBackgroundShape(refuseBtn, 0xffffffff, 10, mainColor);
        buttonLayout.addView(refuseBtn);

        acceptBtn = new Button(context);
        acceptBtn.setId(ACCEPT_BUTTON_ID);
        // This margin is in raw pixels and does not go through dip2px.
        linLayoutParam.leftMargin = 20;
        acceptBtn.setLayoutParams(linLayoutParam);
        acceptBtn.setText(SLanguage.getInstance().getLocalizedString("accept"));
        acceptBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        acceptBtn.setTextColor(0xffffffff);
        acceptBtn.setTypeface(Typeface.SANS_SERIF);
        setBackgroundShape(acceptBtn, mainColor, 10, mainColor);
        acceptBtn.setOnClickListener(this);
        buttonLayout.addView(acceptBtn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case USER_PROTOCOL_TEXT_VIEW_ID:

                // Book-title brackets are stripped from the label to form the page title, so a
                // label 《Terms》 becomes Terms. The user protocol label opens policyUrl.
                String title = userProtocolTV.getText().toString().replace("《", "").replace("》", "");
                showWebView(title, policyUrl);

                break;
            case PRIVACY_TEXT_VIEW_ID:

                // The privacy label opens privacyUrl.
                title = privacyTV.getText().toString().replace("《", "").replace("》", "");
                showWebView(title, privacyUrl);

                break;
            case REFUSE_BUTTON_ID:

                // Refusing only reports false; the dialog stays open, and any closing is left to
                // the listener.
                chosenListener.ChosenResult(false);


                break;
            case ACCEPT_BUTTON_ID:

                // Accepting dismisses before notifying, so the listener runs with the dialog
                // already closing.
                dismiss();
                chosenListener.ChosenResult(true);

                break;
            case BACK_BUTTON_ID:

                // Taps on the back view return from a document to the consent content.
                hideWebView();
                break;

            default:
                break;
        }
    }


    /**
     * Ties enabled state to visibility, so a hidden view cannot take clicks: true makes it
     * visible, and false sets it to GONE so it drops out of the layout.
     */
    private void setViewEnabled(View view, boolean enable) {
        view.setEnabled(enable);
        if (enable) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Reverses showWebView: it hides the back view, restores the localized dialog title, and
     * brings back the consent column. The WebView is removed from conRLayout so the next
     * showWebView can add it again, since adding a view that already has a parent throws
     * IllegalStateException.
     */
    private void hideWebView() {
        setViewEnabled(backTV, false);
        titleTv.setText(SLanguage.getInstance().getLocalizedString("protocol_privacy_title"));

        // Because the view is set to GONE here, the next show keeps it hidden until onPageFinished
        // makes it visible, so the old page does not appear while the new one loads.
        webView.setVisibility(View.GONE);
        conRLayout.removeView(webView);

        conLLayout.setVisibility(View.VISIBLE);


    }

    /**
     * Switches to a document: it shows the back view and puts the label text in the title. It
     * hides the consent column with INVISIBLE rather than GONE, so the column keeps its space in
     * the layout.
     */
    private void showWebView(String title, String url) {

        setViewEnabled(backTV, true);
        titleTv.setText(title);

        conLLayout.setVisibility(View.INVISIBLE);

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
        // Each call shortens the header by 10 pixels from its current height.
        param.height = param.height - 10;
        headLayout.setLayoutParams(param);

        LinearLayout.LayoutParams conRLayoutParams = (LinearLayout.LayoutParams) conRLayout.getLayoutParams();

        if (webView == null) {

            // Set up once; the settings and client below carry over to every later load.
            webView = new WebView(context);
            // 创建GradientDrawable对象
            GradientDrawable shape = new GradientDrawable();
            // 设置圆角半径
            shape.setCornerRadius(10f);
            webView.setBackground(shape);


            webView.setBackgroundColor(Color.RED);

            // Takes the layout params object of conRLayout, so the WebView is sized like the
            // container it is added to.
            webView.setLayoutParams(conRLayoutParams);


            webView.setBackgroundColor(Color.WHITE);
            WebSettings webSettings = webView.getSettings();
            // JavaScript, DOM storage and script-opened windows are enabled while file access is
            // off. Wide viewport together with overview mode fits the page to the view width.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            // 清除缓存
            webView.clearCache(true);

            // 创建WebView客户端
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // 页面开始加载
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {


                    // Links load in this same WebView instead of going to another app. Returning
                    // true stops the WebView from loading the URL a second time, since loadUrl
                    // already started it.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // 页面加载完成
                    super.onPageFinished(view, url);
                    // Reveals the view only after a load ends, which pairs with the GONE set in
                    // hideWebView.
                    webView.setVisibility(View.VISIBLE);
                }
            };



            // 设置WebView客户端
            webView.setWebViewClient(webViewClient);



        }

        // Runs on every show, so reopening a document reloads it from its URL.
        webView.loadUrl(url);

        // Adding needs the view to have no parent, and hideWebView ensures that by removing it.
        conRLayout.addView(webView);


    }


}
