/*
 * Collects a real name and an ID number, checks them locally, and posts them with the user id to
 * the "idcardadd" path. On a successful reply it passes the returned status to the listener and
 * closes. The constructor builds every view through initView, so a caller only needs to call
 * show() afterwards. A submit goes from the button click through three local checks, then an HTTP
 * request whose two callbacks both close the progress indicator before anything else.
 */
package com.s.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.s.core.common.SLog;
import com.s.core.common.SProgressDialogHandler;
import com.s.core.entity.SHttpEntityBase;
import com.s.core.language.SLanguage;
import com.s.core.network.SHttpUtils;
import com.s.core.network.SRequest;
import com.s.core.network.SRequestListenner;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * real name authentication UI
 */
public class SCertificationDialog extends SDialog
{
	String userId;
	SCertificateListener verifyListener;

	public SCertificationDialog(Context context, String uid, SCertificateListener listener)
	{
		super(context);

		this.context = context;
	    this.userId = uid;
		this.verifyListener = listener;

		String title = SLanguage.getInstance().getLocalizedString("real_name_certificate");
		// initView runs after userId and verifyListener are set, so every view exists before
		// show() attaches this view to a window.
		initView(title);
	}

	/**
	 * UI init
	 */
	@Override
	protected void initView(String string)
	{
		// The parent call must come first because it creates rootLayout, which every view below is
		// appended to, after the parent's header and content areas.
		super.initView(string);

		int textColor = Color.rgb(185, 185, 185);
		RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// add tips
		TextView tips1TV = new TextView(context);
		tips1TV.setLayoutParams(wrapParams);
		tips1TV.setGravity(Gravity.CENTER);
		tips1TV.setTextSize(12);
		tips1TV.setTextColor(textColor);
		tips1TV.setText(SLanguage.getInstance().getLocalizedString("certification_tip1"));
		rootLayout.addView(tips1TV);

		TextView tips2TV = new TextView(context);
		tips2TV.setLayoutParams(wrapParams);
		tips2TV.setGravity(Gravity.CENTER);
		tips2TV.setTextSize(12);
		tips2TV.setTextColor(textColor);
		tips2TV.setText(SLanguage.getInstance().getLocalizedString("certification_tip2"));
		rootLayout.addView(tips2TV);


		// add input item layout
		int marginW = dip2px(35);
		LinearLayout.LayoutParams conParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		conParams.leftMargin = marginW;
		conParams.rightMargin = marginW;
		LinearLayout inputLayout = new LinearLayout(context);
		inputLayout.setLayoutParams(conParams);
		inputLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(inputLayout);

		int inputBgColor = Color.rgb(242, 242, 242);
		// This one params object is shared by the name field, the ID field and the button, giving
		// each a 38 dp height and a 10 dp gap above.
		LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				dip2px(38));
		etParams.topMargin = dip2px(10);

		nameEt = new EditText(context);
		nameEt.setLayoutParams(etParams);
		nameEt.setHint(SLanguage.getInstance().getLocalizedString("real_name"));
		nameEt.setHintTextColor(textColor);
		nameEt.setSingleLine();
		nameEt.setTextSize(16);
		nameEt.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
		nameEt.setPadding(20,10,10,10);
		setBackgroundShape(nameEt,inputBgColor,5);
		inputLayout.addView(nameEt);

		idNumEt = new EditText(context);
		idNumEt.setLayoutParams(etParams);
		idNumEt.setHint(SLanguage.getInstance().getLocalizedString("id_number"));
		idNumEt.setHintTextColor(textColor);
		idNumEt.setSingleLine();
		idNumEt.setTextSize(16);
		idNumEt.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
		idNumEt.setPadding(20,10,10,10);
		// Only digits and uppercase X can be typed, up to 18 characters, the longer of the two
		// lengths checkIdentityCardNo accepts.
		idNumEt.setKeyListener(DigitsKeyListener.getInstance("0123456789X"));
		idNumEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
		setBackgroundShape(idNumEt, inputBgColor,5);
		inputLayout.addView(idNumEt);

		submitBtn = new Button(context);
		submitBtn.setLayoutParams(etParams);
		submitBtn.setBackgroundColor(mainColor);
		submitBtn.setText(SLanguage.getInstance().getLocalizedString("certificate_now"));
		submitBtn.setTextSize(16);
		submitBtn.setTextColor(Color.WHITE);
		setBackgroundShape(submitBtn, mainColor, 10);
		// submitClickListener is a field initializer, which Java runs after super(context) returns
		// and before the constructor body calls initView, so it is already non-null here.
		submitBtn.setOnClickListener(submitClickListener);
		inputLayout.addView(submitBtn);
	}


	EditText nameEt;
	EditText idNumEt;

	Button submitBtn;

	/**
	 * submit button process
	 * submit id number  get result
	 */
	OnClickListener submitClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Checks run in order: name present, ID present, ID format; the first failure shows a
			// localized toast and returns before any progress dialog or request starts.
			String realName = nameEt.getText().toString();
			String IDString = idNumEt.getText().toString();

			SLog.d("uid=" + userId + ", name="+realName+", id="+IDString);

			// name must not be empty
			if (realName.isEmpty())
			{
				String string = SLanguage.getInstance().getLocalizedString("empty_real_name");
				Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
				return;
			}

			// id must not be empty
			if (IDString.isEmpty())
			{
				String string = SLanguage.getInstance().getLocalizedString("empty_id_number");
				Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
				return;
			}

			// check id format
			if(!checkIdentityCardNo(IDString))
			{
				String string = SLanguage.getInstance().getLocalizedString("invalid_id_number");
				Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
				return;
			}

			// The progress dialog opens only after every check passes, and each callback below
			// dismisses it before acting on the result.
			final SProgressDialogHandler handler = new SProgressDialogHandler(context);
			handler.showProgressDialog(SLanguage.getInstance().getLocalizedString("loading"));

			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", userId);
			map.put("name", realName);
			map.put("idcard",IDString);

			SHttpUtils.requestWithPath(context, SRequest.POST, "idcardadd", map, new SRequestListenner()
			{
				@Override
				public void onSuccess(String result)
				{
					handler.dismissProgressDialog();

					SHttpEntityBase entity = new SHttpEntityBase(result);
					if (entity.success)
					{
						JSONObject jsonData = entity.jsonData;

						// A reply without real_name_status falls back to "1", so the listener
						// still gets a status string.
						String status = jsonData.optString("real_name_status","1");
						verifyListener.onSuccess(status);

						// The dialog closes only after a successful reply; a server rejection in
						// the else branch only toasts, leaving the typed values in place for
						// another submit.
						dismiss();
					}
					else
					{
						Toast.makeText(context, entity.message, Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(int errCode, String errMessage)
				{
					handler.dismissProgressDialog();
					Toast.makeText(context, errMessage, Toast.LENGTH_SHORT).show();
				}
			});
		}
	};

	/**
	 * verify id number
	 * @param  idno id number
	 */
	private boolean checkIdentityCardNo(String idno){
		//判断元素个数
		if(15 != idno.length() && 18 != idno.length())
		{
			return false;
		}
		else
		{
			// Only the 18-character form gets further checks; a 15-character value reaches return
			// true on its length alone.
			if (18 == idno.length())
			{
				//判断身份证前17位是否是数字
				if(!isNumeric(idno.substring(0, 17)))
				{
					// Requiring the first 17 characters to be digits also means the parseInt calls
					// below cannot throw; the 18th character is not checked here.
					return false;
				}

				//判断月份和日期是否超出范围
				String m = idno.substring(10, 12);
				//首位不为0时检查范围
				if(Integer.parseInt(m.substring(0, 1)) != 0)
				{
					// Index 10 to 11 is read as a month. Example: "13" starts with 1, so 13 > 12
					// returns false; "09" and "00" start with 0 and skip the range check.
					if(Integer.parseInt(m)>12){
						return false;
					}
				}
				String d = idno.substring(12, 14);
				//首位不为0时检查范围
				if(Integer.parseInt(d.substring(0, 1)) != 0)
				{
					// Index 12 to 13 is read as a day the same way: "32" returns false, while "05"
					// skips the check.
					if(Integer.parseInt(d) > 31)
					{
						return false;
					}
				}
			}
		}
		return true;
	}
	/**
	 * 判断是否全为数字
	 *
	 * @param str 需要判断的字符串
	 * @return 数字返回true,其他返回false
	 */
	public static boolean isNumeric(String str) {
		// With matches() the whole string must be digits, and an empty string also matches.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();

	}

}
