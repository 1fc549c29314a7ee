/*
 * Runs the login check against the server's login path as soon as it is built, drives any
 * follow-up dialogs, and reports the outcome through one SLoginVerifyListener. asyncExecute parses
 * each reply into loginVerify, which showActivate, showDialog and requestActivate read later, so
 * all but the retry dialog need a parsed reply first. Depending on the reply the flow may ask for
 * an activation code, offer one network retry, start an update, or finish the activity and end the
 * process.
 */
package com.s.plugin.platform.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.EditText;

import com.s.core.common.SDataCenter;
import com.s.core.common.SProgressDialogHandler;
import com.s.core.common.SUtils;
import com.s.core.entity.SError;
import com.s.core.entity.SHttpEntityBase;
import com.s.core.helper.SAPKUpdateHelper;
import com.s.core.language.SLanguage;
import com.s.core.network.SHttpUtils;
import com.s.core.network.SRequest;
import com.s.core.network.SRequestListenner;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SLoginVerify;
import com.s.plugin.platform.entity.SPlatformProtect;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class SLoginVerifyHandler extends SProgressDialogHandler{
	/**
	 * Local code for a network failure, routed through showDialog so that its button becomes a
	 * retry.
	 */
	private static final int ERROR_REQUEST_FAILED = -1;          //请求失败error code

	private SLoginVerifyListener loginVerifyListener;
	private Map<String, String> params;
	/**
	 * Set when the user taps retry and never cleared, so after one retry every later network
	 * failure goes straight to the listener.
	 */
	private boolean isRetried;
	/**
	 * Last parsed login reply; null until the first successful response arrives.
	 */
	private SLoginVerify loginVerify;
	/**
	 * Kept across showActivate calls and cleared once a code is submitted, so a reopened dialog
	 * gets a fresh view.
	 */
	private EditText _activateCodeEditText;  //激活码输入框

	public SLoginVerifyHandler(Context context, Map<String, String> params, SLoginVerifyListener loginVerifyListener){
		super(context);
		this.params = params;
		this.loginVerifyListener = loginVerifyListener;
		// The request starts from the constructor, so the listener must be ready before
		// construction.
		asyncExecute();
	}
	
	private void asyncExecute(){
		showProgressDialog(SLanguage.getInstance().getLocalizedString("loading"));
		SHttpUtils.requestWithPath(getContext(), SRequest.POST, "login", params, new SRequestListenner() {
			
			@Override
			public void onSuccess(String responseText) {
				dismissProgressDialog();
				loginVerify = new SLoginVerify(responseText);
				if(loginVerify.success){
					SLoginVerify.SLoginActivate activate = loginVerify.activate;
					// A successful login with activate.status 1 still needs an activation code
					// before success is reported.
					if (activate != null && 1 == activate.status) {
						showActivate(activate);
					} else{
						loginVerifyListener.onLoginVerifySuccess(loginVerify);
					}
				} else{
					switch (loginVerify.code) {
					case SLoginVerify.LOGIN_TOKEN_TIME_OUT:
						loginVerifyListener.onLoginVerifyFailure(new SError(SLoginVerify.LOGIN_TOKEN_TIME_OUT, "登录token超时"));
						break;
					case SLoginVerify.LOGIN_PLATFORM_PROTECT:
						// The platform protect dialog shows the first time on this device, while
						// the shared-preferences flag is false, or whenever the server sets
						// showMessageBox, and the flag is then stored. Later, without a dialog,
						// only cancel action None reports success; other actions make no callback
						// here.
						SharedPreferences sp = getContext().getSharedPreferences(SPPP_SP_NAME, Context.MODE_PRIVATE);
						if(!sp.getBoolean(SPPP_KEY, false) || loginVerify.platformProtect.showMessageBox){
							showDialog(loginVerify.code, loginVerify.title, loginVerify.message);
							SharedPreferences.Editor editor=sp.edit();
							editor.putBoolean(SPPP_KEY, true);
							editor.commit();
						} else if(loginVerify.platformProtect.cancelAction == SPlatformProtect.SPPCancelActionNone){
							loginVerifyListener.onLoginVerifySuccess(loginVerify);
						}
						break;
					default:
						showDialog(loginVerify.code, loginVerify.title, loginVerify.message);
						break;
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, String responseText) {
				dismissProgressDialog();
				// The first network failure offers a retry dialog; once a retry has been made,
				// failures report a login failure instead.
				if (!isRetried) {
					showDialog(ERROR_REQUEST_FAILED, SLanguage.getInstance().getLocalizedString("hint"), responseText);
				}else{
					loginVerifyListener.onLoginVerifyFailure(SErrorPlatform.getLoginFailure());
				}
			}
		});
	}
	
	private void showActivate(final SLoginVerify.SLoginActivate activate){
		DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        String activateCode = _activateCodeEditText.getText().toString();
                        if (activateCode == null || activateCode.length() <= 0) {
                            SUtils.showToast(getContext(), "激活码输入不能为空");
                        } else {
                            dialog.dismiss();
                            // Dropping the field makes the next showActivate build a new EditText,
                            // because a view already placed in one dialog cannot be added to
                            // another.
                            _activateCodeEditText = null;

                            requestActivate(activateCode);
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        // Cancelling opens the server's activation URL when one is given, then
                        // reports the cancel.
                        if (!TextUtils.isEmpty(activate.url)) {
                            SUtils.openURL(getContext(), activate.url);
                        }

                        loginVerifyListener.onActivateCanceled();
                        break;
                    default:
                        break;
                }
            }
        };
		
		if(_activateCodeEditText == null){
			_activateCodeEditText = new EditText(getContext());
			_activateCodeEditText.setMaxLines(1);
		}

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alertBuilder.setTitle(activate.title);
        alertBuilder.setMessage(activate.message);
        alertBuilder.setView(_activateCodeEditText);
        alertBuilder.setCancelable(false);

        // Server-supplied button labels win; otherwise the localized confirm and cancel strings
        // are used.
        String confirmTitle = activate.confirmTitle != null ? activate.confirmTitle : SLanguage.getInstance().getLocalizedString("confirm");
        alertBuilder.setPositiveButton(confirmTitle, dialogListener);
        String cancelTitle = activate.cancelTitle != null ? activate.cancelTitle : SLanguage.getInstance().getLocalizedString("cancel");
        alertBuilder.setNegativeButton(cancelTitle, dialogListener);

        alertBuilder.show();
	}
	
	private void showDialog(final int code, final String title, final String message){
        String confirmTitle = SLanguage.getInstance().getLocalizedString("confirm");
        // Only the positive label depends on code: retry for a network failure, update_now for a
        // new version, and confirm for anything else.
        switch (code) {
		case ERROR_REQUEST_FAILED:
			confirmTitle = SLanguage.getInstance().getLocalizedString("retry");
			break;
		case SLoginVerify.LOGIN_LIMIT:
		case SLoginVerify.LOGIN_LIMIT_NO_EXIT:
			confirmTitle = SLanguage.getInstance().getLocalizedString("confirm");
			break;
		case SLoginVerify.LOGIN_NEW_VERSION:
			confirmTitle = SLanguage.getInstance().getLocalizedString("update_now");
			break;
		default:
			break;
		}
		
	    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(confirmTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

				// Retry reruns the request, LOGIN_LIMIT reports failure and exits,
				// LOGIN_LIMIT_NO_EXIT only reports failure, and platform protect reports failure
				// and opens its download URL; other codes just close the dialog.
				switch (code) {
					case ERROR_REQUEST_FAILED:
						isRetried = true;
						asyncExecute();
						break;
					case SLoginVerify.LOGIN_LIMIT:
						loginVerifyListener.onLoginVerifyFailure(new SError(SLoginVerify.LOGIN_LIMIT, message));
						exitApp();
						break;
					case SLoginVerify.LOGIN_NEW_VERSION:
						// Self-updating apps either open the update URL (openType 0) or download
						// the APK (openType 1); otherwise the game handles the update through
						// onGameUpdate.
						if(loginVerify.isUpdateBySelf){
							if(0 == loginVerify.openType){
								SUtils.openURL(getContext(), loginVerify.appUpdateInfo.url);
							} else if(1 == loginVerify.openType){
								//设置apk下载路径
								String savePath = Environment.getExternalStorageDirectory() + "/SDownload/";
								File path = new File(savePath);
								if(!path.exists()){
									path.mkdir();
								}
								// For example, a short name of demo gives
								// SDownload/demo_update.apk under external storage; mkdir above
								// creates only that last folder.
								savePath += SDataCenter.getInstance().getAppInfo().shortName + "_update.apk";
								SAPKUpdateHelper.downloadAPK(getContext(), savePath, loginVerify.appUpdateInfo);
							}
						} else{
							loginVerifyListener.onGameUpdate(loginVerify.appUpdateInfo);
						}
						break;
					case SLoginVerify.LOGIN_LIMIT_NO_EXIT:
						loginVerifyListener.onLoginVerifyFailure(new SError(SLoginVerify.LOGIN_LIMIT_NO_EXIT, message));
						break;
					case SLoginVerify.LOGIN_PLATFORM_PROTECT:
						loginVerifyListener.onLoginVerifyFailure(SErrorPlatform.getLoginFailure());
						SUtils.openURL(getContext(), loginVerify.platformProtect.downloadURL);
						break;
					default:
						break;
				}
           }
        });

		// 可选更新，点击取消后，直接回调登录
		if(SLoginVerify.LOGIN_NEW_VERSION == code && !loginVerify.appUpdateInfo.isForce){
			alertBuilder.setNegativeButton(SLanguage.getInstance().getLocalizedString("cancel"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					loginVerifyListener.onLoginVerifySuccess(loginVerify);
				}
			});
		} else if(SLoginVerify.LOGIN_PLATFORM_PROTECT == code){
			alertBuilder.setNegativeButton(SLanguage.getInstance().getLocalizedString("cancel"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The cancel button follows the server's cancelAction: continue as a success,
					// fail with the token-timeout code so the caller logs in again, or exit the
					// app.
					switch (loginVerify.platformProtect.cancelAction) {
						case SPlatformProtect.SPPCancelActionNone:
							loginVerifyListener.onLoginVerifySuccess(loginVerify);
							break;
						case SPlatformProtect.SPPCancelActionReLogin:
							SError e = new SError(SLoginVerify.LOGIN_TOKEN_TIME_OUT, SLanguage.getInstance().getLocalizedString("error_login_fail"));
							loginVerifyListener.onLoginVerifyFailure(e);
							break;
						case SPlatformProtect.SPPCancelActionExitApp:
							exitApp();
							break;
						default:
							break;
					}
				}
			});
		}

		alertBuilder.show();
	}
	
	/**
	 * Sends the entered code as cardno with the platform user id from the login reply, so
	 * loginVerify and its user must already be set.
	 */
	private void requestActivate(String cardNo){
		showProgressDialog(SLanguage.getInstance().getLocalizedString("loading"));
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("cardno", cardNo);
		params.put("puid", loginVerify.user.platformUserId);
		SHttpUtils.requestWithPath(getContext(), SRequest.POST, "activate", params, new SRequestListenner() {
			
			@Override
			public void onSuccess(String responseText) {
				dismissProgressDialog();
				
				SHttpEntityBase entityBase = new SHttpEntityBase(responseText);
				if(entityBase.success){
					// Activation success reports the original login reply, not the activation
					// response; a refusal only shows its message, with no dialog or callback.
					loginVerifyListener.onLoginVerifySuccess(loginVerify);
				} else{
					SUtils.showToast(getContext(), entityBase.message);
				}
			}
			
			@Override
			public void onFailure(int statusCode, String responseText) {
				dismissProgressDialog();
				SUtils.showToast(getContext(), responseText);
				
				// A network failure reopens the activation dialog so the user can enter the code
				// again.
				showActivate(loginVerify.activate);
			}
		});
	}
	
	/**
	 * Finishes the context's activity and then ends the process with status 0.
	 */
	private void exitApp(){
		Activity activity = (Activity) getContext();
		if(activity != null){
			activity.finish();
		}
		System.exit(0);
	}

	/**
	 * Shared-preferences file and key for the flag that the platform protect dialog has been shown
	 * once.
	 */
	private static final String SPPP_KEY = "_sppp_key_";
	private static final String SPPP_SP_NAME = "_sppp_name_";
}
