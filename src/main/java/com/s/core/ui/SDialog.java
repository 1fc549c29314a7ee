/*
 * A FrameLayout that builds a rounded white card, with a centered title and a "<" label in its
 * header, and shows itself inside an AlertDialog. Subclasses call initView(title) to build the
 * card and then append their own views to rootLayout. show() creates the window on first use and
 * reuses it afterwards. The back key is swallowed and the dialog is not cancelable, so only a call
 * to dismiss() closes it.
 */
package com.s.core.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s.core.common.SDataCenter;

public class SDialog extends FrameLayout
{
	protected Context context;
	protected Dialog dialog;
	protected final int BACK_BUTTON_ID = 1000;

	// layout
	protected LinearLayout rootLayout;
	protected RelativeLayout headLayout;
	protected RelativeLayout conRLayout;
	protected LinearLayout conLLayout;

	// element
	public int mainColor;
	protected TextView titleTv;
	protected TextView backTV;
	
	public SDialog(Context context)
	{
		super(context);
		this.context = context;
	}

	public void show()
	{
		// The window is built once, and context must be an Activity for the theme cast. Later
		// calls re-show the same Dialog, keeping the sizing and flags set the first time.
		if (dialog == null)
		{
			((Activity) context).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			dialog = new AlertDialog.Builder(context).create();
			dialog.setCancelable(false);
			dialog.getWindow().setGravity(Gravity.CENTER);
			// show() runs before setContentView so this view replaces the content the AlertDialog
			// installs when first shown, and the window exists before its attributes are changed.
			dialog.show();

			int width;
			int height;
			// Portrait takes 95% of the width and 70% of the height, landscape the reverse; a
			// 1080x2340 portrait screen gives 1026x1638.
			if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.95);
				height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.7);
			}
			else
			{
				width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
				height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.95);
			}

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
			dialog.setContentView(SDialog.this, params);
			WindowManager.LayoutParams fullParams = dialog.getWindow().getAttributes();
			fullParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			dialog.getWindow().setAttributes(fullParams);
			// AlertDialog sets this flag when its own content has no text field, which keeps the
			// soft keyboard away; clearing it lets a subclass's EditTexts raise the keyboard.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		else
		{
			dialog.show();
		}
	}

	public void dismiss()
	{
		// Does nothing before the first show() or when already hidden; the Dialog object is kept
		// for a later show().
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

	protected void initView(String title)
	{
		// A stored color of 0 counts as unset and falls back to black; subclasses also use
		// mainColor for their buttons.
		mainColor = SDataCenter.getInstance().getDialogMainColor() != 0 ? SDataCenter.getInstance().getDialogMainColor() : Color.BLACK;

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;

		LinearLayout.LayoutParams rootLParams;
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// The card uses the same 95/70 split as show(), so it matches the dialog's content
			// size.
			rootLParams = new LinearLayout.LayoutParams((int) (w_screen * 0.95f), (int) (h_screen * 0.7f));
		}
		else
		{
			rootLParams = new LinearLayout.LayoutParams((int) (w_screen * 0.7f), (int) (h_screen * 0.95f));
		}
		rootLParams.gravity = Gravity.CENTER;

		rootLayout = new LinearLayout(context);
		rootLayout.setLayoutParams(rootLParams);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		setBackgroundShape(rootLayout, Color.WHITE, 30);

		RelativeLayout.LayoutParams headLParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headLayout = new RelativeLayout(context);
		headLayout.setLayoutParams(headLParams);
		rootLayout.addView(headLayout);

		RelativeLayout.LayoutParams titleLParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTv = new TextView(context);
		titleTv.setLayoutParams(titleLParams);
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titleTv.setTextColor(mainColor);
		titleTv.setText(title);
		titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		headLayout.addView(titleTv);
		

		RelativeLayout.LayoutParams backLParams = new RelativeLayout.LayoutParams(
				dip2px(40), LayoutParams.WRAP_CONTENT);
		backLParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backTV = new TextView(context);
		backTV.setLayoutParams(backLParams);
		backTV.setGravity(Gravity.CENTER);
		backTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
		backTV.setTextColor(Color.rgb(130, 130, 130));
		backTV.setText("<");
		backTV.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		backTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// The "<" label gets the fixed id BACK_BUTTON_ID, 1000, so it can be looked up by id.
		backTV.setId(BACK_BUTTON_ID);
		headLayout.addView(backTV);

		RelativeLayout.LayoutParams conrLParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		conrLParams.addRule(RelativeLayout.BELOW, headLayout.getId());
		conrLParams.bottomMargin = dip2px(5);
		conRLayout = new RelativeLayout(context);
		conRLayout.setLayoutParams(conrLParams);
		rootLayout.addView(conRLayout);

		LinearLayout.LayoutParams conLParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		conLParams.gravity = Gravity.BOTTOM;
		conLParams.bottomMargin = dip2px(5);
		conLLayout = new LinearLayout(context);
		conLLayout.setLayoutParams(conLParams);
		conLLayout.setOrientation(LinearLayout.VERTICAL);
		// Both content areas are left empty here; SCertificationDialog appends its tips and inputs
		// to rootLayout after this call, so they sit below conRLayout.
		conRLayout.addView(conLLayout);

		this.addView(rootLayout);

	}

	/**
	 *
	 * @param  view view
	 * @param  bgColor background color
	 * @param  r radius
	 */
	protected void setBackgroundShape(View view, int bgColor, int r)
	{
		// This form draws the 1 px stroke in the fill color, so no distinct border shows.
		setBackgroundShape(view,bgColor,r,bgColor);
	}

	/**
	 *
	 * @param  view view
	 * @param  bgColor background color
	 * @param  size corner radius
	 * @param  borderColor stroke color
	 */
	protected void setBackgroundShape(View view, int bgColor, int size, int borderColor)
	{
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(bgColor);
		gd.setCornerRadius(size);
		gd.setStroke(1, borderColor);
		view.setBackground(gd);
	}

	protected static int dip2px(float dpValue) {
		// Uses the system display metrics rather than the context's; at density 2.0, dip2px(35)
		// gives 70 px, with any fraction cut off by the int cast.
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpValue, metrics);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// the back key is swallowed so the dialog cannot be closed with it
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		else
		{
			return super.dispatchKeyEvent(event);
		}
	}
}
