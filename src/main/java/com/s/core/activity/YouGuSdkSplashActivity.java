/*
 * Plays a sequence of full-screen splash images, then hands off to the app's main activity,
 * optionally after a protocol-agreement dialog. startSplash collects drawable ids by numbered
 * name, startAnimation builds the view, and playSplashAnimation shows the images one at a time.
 * When each image finishes, its bitmap is recycled and the next index is requested. When the list
 * runs out, or there are no images, onSplashStop reads the platform SDK params. It then either
 * launches the activity for action com.yougusdk.MAIN directly or first goes through
 * showProtocolDialogNew, whose acceptance is remembered in shared preferences.
 */
package com.s.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.s.core.common.SDataCenter;
import com.s.core.common.SLog;
import com.s.core.ui.SProtocolDialogNew;
import com.s.core.ui.SProtocolsChosenListener;
import com.sy.framework.SProtocolListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class YouGuSdkSplashActivity extends Activity {
    /**
     * Message code to which the handler responds by recycling the current splash bitmap.
     */
    private static final int MSG_RELEASE_BITMAP = 1;
    protected JSONObject jsonSDKParams;

    /**
     * Resource ids in display order, filled once by startSplash.
     */
    private List<Integer> splashImgResIds = new ArrayList<>();

    private ImageView splashImgView;
    private RelativeLayout splashLayout;

    /**
     * Stops playSplashAnimation from starting a second animation while one is running; the end
     * action clears it before requesting the next index.
     */
    private boolean isPlayingSplashAnimation = false;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_RELEASE_BITMAP) {
                releaseBitmap();
            }
            // Returning false leaves the message unhandled, so the Handler's own handleMessage
            // also runs.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        startSplash();
    }

    private void startSplash() {
        // getIdentifier returns 0 when no drawable has that name, so a missing first image skips
        // the splash entirely.
        int id = getResources().getIdentifier("yougu_splash_image_0", "drawable", getPackageName());
        if (id == 0) {
            onSplashStop();
        } else {
            int index = 0;
            // Probes consecutive names until the first gap. With images _0, _1 and _2 present, the
            // ids for 0 to 2 are added and the probe stops at _3; a later _5 would never be found.
            while (true) {
                id = getResources().getIdentifier("yougu_splash_image_" + index, "drawable", getPackageName());
                if (id == 0) {
                    break;
                }

                splashImgResIds.add(id);

                ++index;
            }

            startAnimation();
        }
    }

    private void startAnimation() {
        initSplash();
        playSplashAnimation(0);
    }

    private void initSplash() {
        splashLayout = new RelativeLayout(this);
        splashLayout.setBackgroundColor(Color.WHITE);
        // Stays invisible until the first animation starts, so the empty white layout is never
        // shown.
        splashLayout.setVisibility(View.INVISIBLE);

        splashImgView = new ImageView(this);
        splashImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        int layoutWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
        int layoutHeight = RelativeLayout.LayoutParams.MATCH_PARENT;
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        splashLayout.addView(splashImgView, rlp);

        int splashWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
        int splashHeight = RelativeLayout.LayoutParams.MATCH_PARENT;
        RelativeLayout.LayoutParams splashLp = new RelativeLayout.LayoutParams(splashWidth, splashHeight);
        setContentView(splashLayout, splashLp);
    }

    private void playSplashAnimation(int index) {
        // Running past the last entry ends the splash, for example index 3 with three images.
        if (splashImgResIds.size() <= index) {
            onSplashStop();
            return;
        }

        if (isPlayingSplashAnimation) {
            return;
        }

        isPlayingSplashAnimation = true;

        splashImgView.setImageResource(splashImgResIds.get(index));
        // Each image is animated to full opacity over 1500 ms; the start action reveals the layout
        // and the end action hides it again.
        splashImgView.animate()
                .alpha(1.0f)
                .setDuration(1500)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        splashLayout.setVisibility(View.VISIBLE);
                    }
                })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        splashLayout.setVisibility(View.INVISIBLE);

                        // The image is hidden before its bitmap is recycled, and the next image
                        // then replaces it.
                        releaseBitmap();

                        // 播放下一张，全部播放完后结束闪屏
                        isPlayingSplashAnimation = false;
                        playSplashAnimation(index + 1);
                    }
                }).start();
    }

    private void releaseBitmap() {
        // Only bitmap-backed drawables are recycled; any other drawable type is left alone.
        if (splashImgView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) splashImgView.getDrawable();
            if (bitmapDrawable != null) {
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }

    private void onSplashStop() {
        jsonSDKParams = SDataCenter.getInstance().getPlatformSDKParams(YouGuSdkSplashActivity.this);
        // The protocol dialog is shown only when the SDK params set is_show_protocol to "1"; if
        // the key is absent or has any other value, the main activity launches straight away.
        if (jsonSDKParams.optString("is_show_protocol", "0").equals("1")) {
            showProtocolDialogNew(new SProtocolListener() {
                @Override
                public void onAccepted() {
                    // Implicit intent for action com.yougusdk.MAIN, limited to this app's own
                    // package; the splash then finishes so Back does not return to it.
                    Intent intent = new Intent("com.yougusdk.MAIN") ;
                    intent.setPackage(YouGuSdkSplashActivity.this.getPackageName());
                    startActivity(intent);

                    finish();
                }
            });
        } else {
            Intent intent = new Intent("com.yougusdk.MAIN");
            intent.setPackage(YouGuSdkSplashActivity.this.getPackageName());
            startActivity(intent);

            finish();
        }
    }
    public void showProtocolDialogNew(final SProtocolListener protocolListener) {
        // Users who have already agreed skip the dialog and go straight to the listener.
        if (!isAgreedProtocols(YouGuSdkSplashActivity.this)) {
            String privacyUrl = SDataCenter.getInstance().getPrivacyUrl();
            String policyUrl = SDataCenter.getInstance().getPolicyUrl();

            // The dialog is shown only when both the privacy and policy URLs are non-empty;
            // otherwise the method returns without calling the listener.
            if (TextUtils.isEmpty(privacyUrl) ||
                    TextUtils.isEmpty(policyUrl)) {
                return;
            }

            new SProtocolDialogNew(this,
                    SDataCenter.getInstance().getPolicyUrl(),
                    SDataCenter.getInstance().getPrivacyUrl(),
                    SDataCenter.getInstance().getChildPrivacyUrl(),
                    SDataCenter.getInstance().getThirdShareListUrl(),
                    new SProtocolsChosenListener() {

                        @Override
                        public void ChosenResult(boolean accepted) {
                            if (accepted) {
                                SLog.i("同意协议");

                                try {
                                    // Writes is_agreed=1 to the same preferences that
                                    // isAgreedProtocols reads. commit writes synchronously, so the
                                    // flag is stored before the listener launches the next
                                    // activity.
                                    SharedPreferences.Editor sp = getSharedPreferences("s_sdk_data", Context.MODE_PRIVATE).edit();
                                    sp.putInt("is_agreed", 1);
                                    sp.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (protocolListener != null) {
                                    protocolListener.onAccepted();
                                }
                            } else {
                                SLog.i("拒绝协议");
                                // Declining ends the whole process with status 0.
                                System.exit(0);
                            }
                        }
                    }).show();
        } else {
            SLog.i("agreed");
            if (protocolListener != null) {
                protocolListener.onAccepted();
            }
        }
    }
    /**
     * 是否同意过用户协议
     */
    private boolean isAgreedProtocols(Context context) {
        try {
            // Any value other than 1, including the default 0 when nothing has been stored, counts
            // as not agreed; a failed read also returns false.
            return 1 == context.getSharedPreferences("s_sdk_data", Context.MODE_PRIVATE).getInt("is_agreed", 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
