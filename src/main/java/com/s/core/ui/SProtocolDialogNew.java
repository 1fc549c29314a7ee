/*
 * Builds a single-page consent dialog whose body text states which permissions the app uses. Four
 * tappable document titles follow, then refuse and accept buttons. Each title is a ClickableSpan
 * that passes its constructor URL to SUtils.openURL, so documents open through that call rather
 * than inside the dialog. The buttons report false or true through the listener, and accept also
 * dismisses the dialog.
 */
package com.s.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s.core.common.SUtils;
import com.s.core.language.SLanguage;

public class SProtocolDialogNew extends SDialog implements View.OnClickListener {

    /**
     * Ids 1 to 3 chain from this one. Only the two button ids have cases in onClick, so taps on
     * the content text itself fall to the default case.
     */
    private final int CONTENT_TEXT_VIEW_ID = 1;
    private final int REFUSE_BUTTON_ID = CONTENT_TEXT_VIEW_ID + 1;
    private final int ACCEPT_BUTTON_ID = REFUSE_BUTTON_ID + 1;


    private SProtocolsChosenListener chosenListener;

    private Button refuseBtn;
    private Button acceptBtn;

    private WebView webView;


    private String policyUrl;
    private String privacyUrl;
    private String childrenPrivacyUrl;
    private String thirdPartyInformationUrl;

    public SProtocolDialogNew(Context context,
                              String policyUrl, String privacyUrl, String childrenPrivacyUrl, String thirdPartyInformationUrl,
                              SProtocolsChosenListener chosenListener) {
        super(context);
        this.policyUrl = policyUrl;
        this.privacyUrl = privacyUrl;
        this.childrenPrivacyUrl = childrenPrivacyUrl;
        this.thirdPartyInformationUrl = thirdPartyInformationUrl;
        this.chosenListener = chosenListener;
        // The constructor's context is passed on because the link spans in initView capture it for
        // openURL.
        this.initView(context);
    }

    /**
     * An overload next to the base initView(String), not an override. It passes a fixed Chinese
     * title to the base version and then fills conLLayout.
     */
    protected void initView(Context context) {

        super.initView("用户协议与隐私政策");


        // This dialog has no document view to return from, so the back view is hidden and
        // disabled.
        backTV.setVisibility(View.GONE);
        backTV.setEnabled(false);
        backTV.setOnClickListener(this);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
        params.topMargin = dip2px(15);
        titleTv.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(dip2px(10),dip2px(10),dip2px(10), dip2px(10));

        TextView tv2 = new TextView(context);
        tv2.setLayoutParams(params);
        tv2.setPadding(0,0,5,0);
        tv2.setId(CONTENT_TEXT_VIEW_ID);
        // Plain body text; the links are appended after it so they follow the closing phrase
        // directly.
        tv2.setText("根据《常见类型移动互联网应用程序必要个人信息范围规定》, 本APP属于\"网络游戏类\", 主要功能为“提供网络游戏产品和服务\"。\n" +
                "\n" +
                "1.为给您提供游戏资源加载服务，我们可能会申请手机存储权限;\n" +
                "2.我们将使用您的网络权限,实现游戏内联网功能;\n" +
                "3.为了信息推送和账号安全，我们会申请系统设备权限收集设备信息、日志信息;\n" +
                "4.我们会努力采取各种安全技术保护您的个人信息,未经您同意,我们不会从第三方获取、共享或对外提供您的信息\n" +
                "\n" +
                "其他有关本产品用户个人信息保护和隐私政策的详细内容，可见");
        tv2.setTextColor(mainColor);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        tv2.setGravity(Gravity.START);
        tv2.setOnClickListener(this);

        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the titles
        // would show but not respond. The next two lines remove the tint shown on tap and on long
        // press.
        tv2.setMovementMethod(LinkMovementMethod.getInstance());//使链接可点击
        tv2.setHighlightColor(Color.TRANSPARENT);//去除点击后背景颜色
        tv2.setLongClickable(false);//去除长按时背景颜色
        SpannableString ss1 = new SpannableString("《用户注册协议》");
        // The span covers the whole bracketed title and is exclusive at both ends, so separators
        // appended after it are not clickable. Tapping this title opens policyUrl.
        ss1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SUtils.openURL(context, policyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Setting the color after the base call replaces the default link color but keeps
                // the underline that the base call applies.
                ds.setColor(Color.parseColor("#549f5e"));
            }
        },0, ss1.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.append(ss1);
        // Titles are joined by enumeration commas, the last one by a conjunction, and the closing
        // sentence follows.
        tv2.append("、");
        SpannableString ss2 = new SpannableString("《用户隐私协议》");
        // The second, third and fourth titles open privacyUrl, childrenPrivacyUrl and
        // thirdPartyInformationUrl in that order, styled the same way as the first.
        ss2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SUtils.openURL(context, privacyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#549f5e"));
            }
        },0, ss2.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.append(ss2);
        tv2.append("、");
        SpannableString ss3 = new SpannableString("《儿童隐私保护指引》");
        ss3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SUtils.openURL(context, childrenPrivacyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#549f5e"));
            }
        },0, ss3.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.append(ss3);
        tv2.append("和");
        SpannableString ss4 = new SpannableString("《第三方信息共享清单》");
        ss4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SUtils.openURL(context, thirdPartyInformationUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#549f5e"));
            }
        },0, ss4.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.append(ss4);
        tv2.append("。\n\n请您知悉，您同意隐私政策仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。");


        conLLayout.addView(tv2);


        LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(dip2px(240), dip2px(48));
        linLayoutParam.gravity = Gravity.CENTER;
        // Sizes and margins for the row go through dip2px, unlike the button gap set below.
        linLayoutParam.bottomMargin = dip2px(5);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setLayoutParams(linLayoutParam);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);


        refuseBtn = new Button(context);
        refuseBtn.setId(REFUSE_BUTTON_ID);
        linLayoutParam = new LinearLayout.LayoutParams(dip2px(100), dip2px(40));
        refuseBtn.setLayoutParams(linLayoutParam);
        refuseBtn.setText(SLanguage.getInstance().getLocalizedString("refuse"));
        refuseBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        refuseBtn.setTextColor(mainColor);
        refuseBtn.setOnClickListener(this);
        setBackgroundShape(refuseBtn, 0xffffffff, 30, Color.parseColor("#ab5759"));
        buttonLayout.addView(refuseBtn);

        acceptBtn = new Button(context);
        acceptBtn.setId(ACCEPT_BUTTON_ID);
        // This gap is in raw pixels, not dp.
        linLayoutParam.leftMargin = 40;
        acceptBtn.setLayoutParams(linLayoutParam);
        acceptBtn.setText(SLanguage.getInstance().getLocalizedString("accept"));
        acceptBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        acceptBtn.setTextColor(Color.BLACK);
        acceptBtn.setTypeface(Typeface.SANS_SERIF);
        setBackgroundShape(acceptBtn, Color.parseColor("#ab5759"), 30, Color.parseColor("#ab5759"));
        acceptBtn.setOnClickListener(this);
        buttonLayout.addView(acceptBtn);

        // The row is attached only after both buttons are built, which places it below the text in
        // conLLayout.
        conLLayout.addView(buttonLayout);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case REFUSE_BUTTON_ID:

                // Refusing only reports false and leaves the dialog open.
                chosenListener.ChosenResult(false);


                break;
            case ACCEPT_BUTTON_ID:

                // Accepting dismisses first, then reports true.
                dismiss();
                chosenListener.ChosenResult(true);

                break;
            default:
                break;
        }
    }


}
