/*
 * Overlays one AdHandler banner on the Marmalade activity and lets native code place, scale, show
 * and hide it through integer and float parameters, and request interstitial, popup and more-apps
 * screens. Init builds a full-screen RelativeLayout that holds a fixed-size container, which in
 * turn holds the banner; the container is sized from a phone or tablet dp size and aligned top or
 * bottom by orientation. The setters post view work to the UI thread, where setBannerPosition
 * rebuilds the container's layout params and reapplies scale as a zero-length ScaleAnimation. A
 * non-null adContainer marks the module as initialized and gates most calls. Settings are static
 * fields, so they outlive remove and the next init.
 */
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.ideaworks3d.marmalade.SuspendResumeListener;
import com.ximad.adhandler.AdHandlerData;
import com.ximad.adhandler.AdHandlerLayout;

class AdOptimizer
{    
	private static final String TAG = "s3eAdOpt";
	
	/**
	 * Passed to fetchConfig and to the AdHandlerLayout constructor at init, so it can only change
	 * through S3E_ADOPT_PLATFORM before init.
	 */
	private static String PLATFORM = "android";
	private static final String PLATFORM_ANDROID = "android";
	private static final String PLATFORM_AMAZON = "amazon";
	
	/**
	 * Lower bound for every scale setter; the upper bound is 1, so the banner can only shrink.
	 */
	private static final float S3E_ADOPT_MIN_SCALE = 0.3f;
	
	/**
	 * Base banner sizes in dp; when isTabletSize is true, init copies the tablet pair into the
	 * current size.
	 */
	private static int S3E_ADOPT_PHONE_BANNER_WIDTH = 320;
	private static int S3E_ADOPT_PHONE_BANNER_HEIGHT = 50;
	private static int S3E_ADOPT_TAB_BANNER_WIDTH = 720;
	private static int S3E_ADOPT_TAB_BANNER_HEIGHT = 90;
	
	private static int S3E_ADOPT_BANNER_WIDTH = S3E_ADOPT_PHONE_BANNER_WIDTH;
	private static int S3E_ADOPT_BANNER_HEIGHT = S3E_ADOPT_PHONE_BANNER_HEIGHT;

	static boolean showInterstitial = false;
	
	private static boolean isPortrait = true;
	private static boolean isUpside = true;
	
	private static int bgColor = 0xff0000ff;
	private static int textColor  = 0xffffffff;
	/**
	 * Container size in pixels, zero until init or the first original-size query; also the divisor
	 * for the width and height setters.
	 */
	private static int adContainerWidth  = 0;
	private static int adContainerHeight = 0;
	private static int visibility = View.VISIBLE;
	private static float scaleX = 1.f;
	private static float scaleY = 1.f;
	/**
	 * Sentinel for an unset X or Y; passed as a width or height value, it restores scale 1.
	 */
	private static final int S3E_ADOPT_VALUE_NOT_SET = -1;
	/**
	 * Scale pivot as a fraction of the container, chosen by alignment so the shrunken banner stays
	 * against its edge; for example, bottom alignment gives pivotY 1.
	 */
	private static float pivotX = 0.5f;
	private static float pivotY = 0.5f;
	/**
	 * Pixel margins from the parent's left and top, used only while the matching alignment is
	 * NONE.
	 */
	private static int X = S3E_ADOPT_VALUE_NOT_SET;
	private static int Y = S3E_ADOPT_VALUE_NOT_SET;
	private static int halign = 0;
	private static int valign = 0;		
	
	private RelativeLayout parentLayout = null;
	private RelativeLayout adContainer = null;
	private AdHandlerLayout banner = null;
	
	
	private Handler interstitialHandler = null;
	private boolean interstitialReceived = false;
	private SuspendResumeListener suspendResumeListener = null;
	
	private static final int S3E_ADOPT_PLATFORM_ANDROID = 0;
	private static final int S3E_ADOPT_PLATFORM_AMAZON = 1;
	
	
	/**
	 * The order matters because init compares with <=: codes up to 4 are portrait, and 1–2 and 5–6
	 * count as upside.
	 */
	private static final int S3E_ADOPT_ORIENTATION_NONE = 0;
	private static final int S3E_ADOPT_ORIENTATION_PORTRAIT_UP=1;		
	private static final int S3E_ADOPT_ORIENTATION_PORTRAIT_UP_FULL = 2;
	private static final int S3E_ADOPT_ORIENTATION_PORTRAIT_DOWN =3; 
	private static final int S3E_ADOPT_ORIENTATION_PORTRAIT_DOWN_FULL = 4;  
	private static final int S3E_ADOPT_ORIENTATION_LANDSCAPE_UP = 5; 
	private static final int S3E_ADOPT_ORIENTATION_LANDSCAPE_UP_FULL = 6; 
	private static final int S3E_ADOPT_ORIENTATION_LANDSCAPE_DOWN = 7; 
	private static final int S3E_ADOPT_ORIENTATION_LANDSCAPE_DOWN_FULL = 8;	
	
	// PARAMETER TYPE


	private static final int S3E_ADOPT_VISIBLE		= 0;
	/**
	 * Parameter ids shared by s3eAdOptSetInt, s3eAdOptGetInt and s3eAdOptSetFloat.
	 */
	private static final int S3E_ADOPT_BGCOLOR		= 1;
	private static final int S3E_ADOPT_TEXTCOLOR	= 2;
	private static final int S3E_ADOPT_SCALE		= 3;
	private static final int S3E_ADOPT_WIDTH		= 4;
	private static final int S3E_ADOPT_HEIGHT		= 5;
	private static final int S3E_ADOPT_X			= 6;
	private static final int S3E_ADOPT_Y			= 7;
	private static final int S3E_ADOPT_HALIGN		= 8;
	private static final int S3E_ADOPT_VALIGN		= 9;
	private static final int S3E_ADOPT_RESET		= 10;
	private static final int S3E_ADOPT_ORIG_WIDTH	= 11;
	private static final int S3E_ADOPT_ORIG_HEIGHT	= 12;
    private static final int S3E_ADOPT_PLATFORM     = 13;

	
	
	// ALIGN
	
	private static final int S3E_ADOPT_ALIGN_NONE		= 0;
	/**
	 * The halign setter accepts 0–3 and the valign setter accepts 0 or 3–5, so TOP and BOTTOM
	 * apply only vertically and LEFT and RIGHT only horizontally.
	 */
	private static final int S3E_ADOPT_ALIGN_LEFT		= 1;
	private static final int S3E_ADOPT_ALIGN_RIGHT		= 2;
	private static final int S3E_ADOPT_ALIGN_CENTER		= 3;
	private static final int S3E_ADOPT_ALIGN_TOP		= 4;
	private static final int S3E_ADOPT_ALIGN_BOTTOM		= 5;
	



	/**
	 * Adds the RelativeLayout rule for one axis and sets the matching pivot; a value that doesn't
	 * belong to that axis adds no rule and leaves the pivot as it was.
	 */
	private void setAlign(boolean vertical, int value, RelativeLayout.LayoutParams params)
	{
		if (vertical)
		{
			if (value == S3E_ADOPT_ALIGN_TOP)
			{
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				pivotY = 0.f;
			}
			else if (value == S3E_ADOPT_ALIGN_CENTER)
			{
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				pivotY = 0.5f;
			}
			else if (value == S3E_ADOPT_ALIGN_BOTTOM)
			{
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				pivotY = 1.f;
			}
		}
		else
		{
			if (value == S3E_ADOPT_ALIGN_LEFT)
			{
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				pivotX = 0.f;
			}
			else if (value == S3E_ADOPT_ALIGN_CENTER)
			{
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				pivotX = 0.5f;
			}
			else if (value == S3E_ADOPT_ALIGN_RIGHT)
			{
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				pivotX = 1.f;
			}
		}
	}

	/**
	 * A zero-duration animation with fill before and after leaves a lasting visual scale around
	 * the pivot; the layout size stays adContainerWidth by adContainerHeight, so only the drawing
	 * shrinks.
	 */
	private void applyTransform()
	{
		
		if (scaleX<= 1.f)
		{
			ScaleAnimation sa = new ScaleAnimation(scaleX,
										    scaleX,
										    scaleY,
										    scaleY,
										    Animation.RELATIVE_TO_SELF,
										    pivotX,
										    Animation.RELATIVE_TO_SELF,
										    pivotY);
			sa.setDuration(0);
			sa.setFillEnabled(true);
			sa.setFillAfter(true);
			sa.setFillBefore(true);
			adContainer.startAnimation(sa);
		}
	}

	/**
	 * Builds fresh params on each call, so rules from an earlier placement are dropped; alignment
	 * wins over X/Y, and with neither set an axis gets no rule and sits at the parent's left or
	 * top.
	 */
	private void setBannerPosition()
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				adContainerWidth, adContainerHeight);
		
		if (halign != S3E_ADOPT_ALIGN_NONE)
			setAlign( false, halign, params);
		else if (X != S3E_ADOPT_VALUE_NOT_SET)
		{
			// Pivot 0 keeps the left edge at X when the banner is scaled, rather than shrinking
			// toward the centre.
			params.leftMargin = X;
			pivotX = 0.f;
		}
		
		if (valign != S3E_ADOPT_ALIGN_NONE) 
			setAlign(true, valign, params);
		else if (Y != S3E_ADOPT_VALUE_NOT_SET)
		{
			params.topMargin = Y;
			pivotY = 0.f;
		}
			
		adContainer.setLayoutParams(params);
		applyTransform();
	}

	public int s3eAdOptInit()
	{
		return 1;
	}

	/**
	 * Creates views and a Handler, so it must run on the UI thread; it returns 1 without changes
	 * when already initialized.
	 */
	public int s3eAdOptInitQImpl(String publisherID, String environment, int orientation)
	{
		if (adContainer == null)
		{
			String appVersion;
			try {
				// The version is only logged; a missing package leaves it unset and init
				// continues.
				appVersion = LoaderActivity.m_Activity.getPackageManager().getPackageInfo(LoaderActivity.m_Activity.getPackageName(), 0).versionName;
				Log.i(TAG, "appVersion: "+appVersion);
			} catch (PackageManager.NameNotFoundException e1) {
				
			}
			
			// Created on the UI thread, so messages are handled there; a load shows the ad only
			// when a show was requested, and the flag is then cleared, so loads from a plain
			// prepare just mark the ad as received.
			interstitialHandler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					if (msg.what == CrossPromotionalAd.HAS_LOADED)
					{
						interstitialReceived = true;
						if (showInterstitial)
							LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									AdHandlerData.showInterstitialAd();
									showInterstitial = false;
								}
							});
						
					}
				};
			};
			// Only logs the app version on resume; suspend does nothing.
			suspendResumeListener = new SuspendResumeListener()
			{
				
				public void onSuspend()
				{
					
				}
				public void onResume()
				{
					try {
						Log.i(TAG, "appVersion: "+LoaderActivity.m_Activity.getPackageManager().getPackageInfo(LoaderActivity.m_Activity.getPackageName(), 0).versionName);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					
				}
			};
			LoaderActivity.m_Activity.addSuspendResumeListener(suspendResumeListener);
			
			// For example, orientation 3 gives portrait, not upside, so the banner is aligned to
			// the bottom; 6 gives landscape and upside; 0 gives portrait and upside.
			isPortrait = (orientation <= S3E_ADOPT_ORIENTATION_PORTRAIT_DOWN_FULL);
			isUpside = (orientation <= S3E_ADOPT_ORIENTATION_PORTRAIT_UP_FULL) || 
					(!isPortrait && (orientation <= S3E_ADOPT_ORIENTATION_LANDSCAPE_UP_FULL ) );
		
			
			// The listener, platform and colors go to AdHandlerData before the banner is built;
			// later color changes are stored only until the next init.
			AdHandlerData.setListener(interstitialHandler);
			AdHandlerData.fetchConfig(LoaderActivity.m_Activity, publisherID, PLATFORM);
			AdHandlerData.setBackgroundColor(bgColor);
			AdHandlerData.setTextColor(textColor);
			
			// showInterstitial is static, so a show requested in an earlier session whose ad never
			// loaded restarts the load here.
			if (showInterstitial)
				AdHandlerData.prepareInterstitialAd(LoaderActivity.m_Activity);
			
			 parentLayout = new RelativeLayout(LoaderActivity.m_Activity);
			
			adContainer = new RelativeLayout(LoaderActivity.m_Activity);
			
			int defaultBannerId = LoaderActivity.m_Activity.getResources().getIdentifier("default_banner", "drawable", LoaderActivity.m_Activity.getPackageName());
			
		banner = new AdHandlerLayout(LoaderActivity.m_Activity, publisherID, PLATFORM);
			

			banner.setAutoRefresh(true);
			banner.setFirstAdDelayed(false);
			banner.setVisibility(visibility);
			
			
			// The tablet size overwrites the static current size and therefore persists for later
			// size queries.
			if (AdHandlerData.isTabletSize(LoaderActivity.m_Activity))
			{
				AdOptimizer.S3E_ADOPT_BANNER_WIDTH = AdOptimizer.S3E_ADOPT_TAB_BANNER_WIDTH;
				AdOptimizer.S3E_ADOPT_BANNER_HEIGHT = AdOptimizer.S3E_ADOPT_TAB_BANNER_HEIGHT;
				banner.setTabletResolution(true);
			}
			else	
				banner.setTabletResolution(false);
			
			// dp become pixels; for example, 320x50 dp at density 2.0 gives a 640x100 px
			// container.
			adContainerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
	        		AdOptimizer.S3E_ADOPT_BANNER_WIDTH, LoaderActivity.m_Activity.getResources().getDisplayMetrics());
			adContainerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
	        		AdOptimizer.S3E_ADOPT_BANNER_HEIGHT, LoaderActivity.m_Activity.getResources().getDisplayMetrics());
			
			// Matches what setBannerPosition would build with halign CENTER and valign TOP or
			// BOTTOM, which the next lines store, so later setters start from the same state.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					adContainerWidth, adContainerHeight);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);

			halign = S3E_ADOPT_ALIGN_CENTER;
			
			if (isUpside)
			{
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				valign = S3E_ADOPT_ALIGN_TOP;
			}
			else
			{
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				valign = S3E_ADOPT_ALIGN_BOTTOM;
			}

			
			parentLayout.addView(adContainer, params);
			
			
			
			// Added over the existing content, filling the window so the alignment rules refer to
			// the whole screen.
			LoaderActivity.m_Activity.addContentView(parentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT));
			

			
			// The banner wraps its content inside the fixed-size container, which the scale
			// animation shrinks.
			adContainer.addView(banner, RelativeLayout.LayoutParams.WRAP_CONTENT, 
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			Log.i(TAG, "Successfully initialized AdOptimizer");
		
			return 0;
		}
		else
		{
			return 1;
		}
	}

	/**
	 * Queues init and returns 0 at once; a second call before the queued init runs queues again,
	 * but that later run finds adContainer set and does nothing, and its result is discarded.
	 */
	public int s3eAdOptInitQ(final String publisherId,  final String environment, final int orientation)
	{
		int res = 0;
		if (adContainer == null)
		{
			LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
				public void run() {
					s3eAdOptInitQImpl(publisherId, environment, orientation);
				}
			});
		}
		else
		{
			Log.w(TAG, "s3eAdOptInitQ Warning: AdOptimizer is already initialized");
			res = 1;
		}
		return res;
	}


	public int s3eAdOptInitQU(String pubID, String environment) 
	{ 
		return 1;
	}
	
	/**
	 * The first switch stores settings that need no views; the second, run only after init,
	 * touches the views and can overwrite res. For example, VISIBLE returns 1 before init, when it
	 * is only stored, and 0 after.
	 */
	public int s3eAdOptSetIntImpl(int param, int value)
	{	
		int res = 0;
		
		switch(param) {
			case S3E_ADOPT_BGCOLOR:
			{
				bgColor = value;
				res = 0;
				break;
			}
			case S3E_ADOPT_TEXTCOLOR:
			{
				textColor = value;
				res = 0;
				break;
			}
			case S3E_ADOPT_VISIBLE:
			{
				 // 0 maps to INVISIBLE, positive to VISIBLE and negative to GONE; s3eAdOptGetInt
				 // maps these back to 0, 1 and -1.
				 visibility = (value == 0) ? View.INVISIBLE : (value > 0 ? View.VISIBLE : View.GONE);
				 res = 1;

				 break;
			}
            case S3E_ADOPT_PLATFORM:
            {
                // Locked after init because the banner received the platform when it was
                // constructed.
                if (adContainer == null)
                {
                    
                    if (value == S3E_ADOPT_PLATFORM_ANDROID)
					{
						PLATFORM = PLATFORM_ANDROID;
						res = 0;
					} else if (value == S3E_ADOPT_PLATFORM_AMAZON)
					{	
						PLATFORM = PLATFORM_AMAZON;
						res = 0;
					} else res = 1;
				} else res = 1;
				break;
			}
				
			default:
			{
				if (adContainer == null)
				{
					Log.w(TAG, "s3eAdOptSetInt Warning: AdOptimizer is NOT initialized");
				}
				// Default failure; view-based params reset it to 0 in the second switch on
				// success.
				res = 1;
				break;
			}
		}
	
		if (adContainer != null)
		{
		switch(param) {
			// The scale is value over the container height; for example, 50 on a 100 px container
			// gives 0.5. Out-of-range values change nothing and return 1, and both axes share the
			// scale to keep the aspect ratio.
			case S3E_ADOPT_HEIGHT: 
			{
			    float newScaleY = 1.f;
			    if (value != S3E_ADOPT_VALUE_NOT_SET)			    	
			    	newScaleY = value /(float) adContainerHeight;
			    
			    
				if (newScaleY >= S3E_ADOPT_MIN_SCALE && newScaleY <= 1.f)
				{
					scaleY = newScaleY;
					scaleX = scaleY;
					setBannerPosition();
					res = 0;
				}
				break;
			}
			// Same as height, but the scale is derived from the container width.
			case S3E_ADOPT_WIDTH:
			{
				// to scale use animation.. !!!!!!
			
				 float newScaleX = 1.f;
				    if (value != S3E_ADOPT_VALUE_NOT_SET)
				    	newScaleX = value /(float) adContainerWidth;
				    
				    
					if (newScaleX >= S3E_ADOPT_MIN_SCALE && newScaleX <= 1.f)
					{					
						scaleX = newScaleX;
						scaleY = scaleX;
						setBannerPosition();	
						res = 0;
					}
				break;
			}
			
			case S3E_ADOPT_VISIBLE:{
				banner.setVisibility(visibility);
				res = 0;
				break;
			}
			
			// Switches the horizontal axis to margin mode; the value is pixels from the parent's
			// left edge.
			case S3E_ADOPT_X:
			{
				halign = S3E_ADOPT_ALIGN_NONE;
				X = value;

				setBannerPosition();
				res = 0;
				break;
			}
			
			case S3E_ADOPT_Y:
			{
				valign = S3E_ADOPT_ALIGN_NONE;
				Y = value;

				setBannerPosition();
				res = 0;
				break;
			}
			
			case S3E_ADOPT_HALIGN:
			{
				if (value < S3E_ADOPT_ALIGN_NONE || value > S3E_ADOPT_ALIGN_CENTER)
					break;
				// Clearing X means halign NONE leaves no horizontal rule or margin, so the banner
				// sits at the left edge.
				X = S3E_ADOPT_VALUE_NOT_SET;
				halign = value;
				setBannerPosition();
				res = 0;
				break;
			}
			case S3E_ADOPT_VALIGN:
			{
				if ((value < S3E_ADOPT_ALIGN_CENTER || value > S3E_ADOPT_ALIGN_BOTTOM) &&
						( value != S3E_ADOPT_ALIGN_NONE ) )
					break;
				Y = S3E_ADOPT_VALUE_NOT_SET;
				valign = value;
				setBannerPosition();
				res = 0;
				break;
			}
			
			// A zero value succeeds without changes; any other value restores the init-time
			// placement, full scale and visibility.
			case S3E_ADOPT_RESET:
			{
				if (value != 0)
				{
					halign = S3E_ADOPT_ALIGN_CENTER;
					if (isUpside)
					{
						valign = S3E_ADOPT_ALIGN_TOP;
					}
					else
						valign = S3E_ADOPT_ALIGN_BOTTOM;
					Y = X = S3E_ADOPT_VALUE_NOT_SET;
					scaleX = scaleY = 1.f;
					visibility = View.VISIBLE;
					
					banner.setVisibility(View.VISIBLE);
					
					setBannerPosition();
				}
				res = 0;
				break;
			}
			default:
			break;
		}
	}
		return res;
	}

	
	
	/**
	 * Always returns 0 because the real result from the Impl runs later on the UI thread and is
	 * discarded.
	 */
	public int s3eAdOptSetInt(final int param, final int value)
	{
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				s3eAdOptSetIntImpl(param, value);	
			}
		});				
				
		return 0;
	}
	
	/**
	 * Colors and original sizes answer before init; all other params return -1 until adContainer
	 * exists.
	 */
	public int s3eAdOptGetInt(int param)
	{
		int res = -1;
		switch(param) {
  		case S3E_ADOPT_BGCOLOR:
  		{
  			res = bgColor;
  			break;
  		}
  		case S3E_ADOPT_TEXTCOLOR:
  		{
  			res = textColor;
  			break;
  		}
  		case S3E_ADOPT_ORIG_WIDTH:
  		{
  			// The computed size is stored, and init recomputes it anyway.
  			if (adContainerWidth == 0)  // size not computed yet
  			{
  				adContainerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
  					(AdHandlerData.isTabletSize(LoaderActivity.m_Activity)? S3E_ADOPT_TAB_BANNER_WIDTH : S3E_ADOPT_BANNER_WIDTH), 
  					LoaderActivity.m_Activity.getResources().getDisplayMetrics());
  			}
  			res = adContainerWidth;
  			break;
  		}
  		case S3E_ADOPT_ORIG_HEIGHT:
  		{
  			
  			if (adContainerHeight == 0)  // size not computed yet
  			{
  				adContainerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
		    	    		(AdHandlerData.isTabletSize(LoaderActivity.m_Activity)? S3E_ADOPT_TAB_BANNER_HEIGHT : S3E_ADOPT_BANNER_HEIGHT), 
		    	    		LoaderActivity.m_Activity.getResources().getDisplayMetrics());
  			}
  			res = adContainerHeight;
  			break;
  		}
		default:{
		
		if (adContainer != null)
		{
  		switch(param) {		
	  		case S3E_ADOPT_VISIBLE:
	  		{
	  			if (visibility == View.VISIBLE)
	  				res = 1;
	  			else res = (visibility == View.GONE) ? -1 : 0;
	  			break;
	  		}

	  		case S3E_ADOPT_WIDTH:
	  		{
	  			res = (int)(adContainerWidth * scaleX);
	  			break;
	  		}
	  		case S3E_ADOPT_HEIGHT:
	  		{
	  			// Uses scaleX; every setter keeps scaleX and scaleY equal, so the result matches,
	  			// e.g. 100 px at 0.5 gives 50.
	  			res = (int)(adContainerHeight * scaleX);
	  			break;
	  		}
	  		
	  		case S3E_ADOPT_X:
	  		{			
	  			res = X;
	  			break;
	  		}
	  		case S3E_ADOPT_Y:
	  		{		
	  			res = Y;
	  			break;
	  		}
	  		case S3E_ADOPT_HALIGN:
	  		{
	  			res = halign;
	  			break;
	  		}
	  		case S3E_ADOPT_VALIGN:
	  		{
	  			res = valign;
	  			break;
	  		}
	  		}
		}
  		
		}
		}
		
		return res;
	}
	
	/**
	 * The scale is checked and stored at once on the calling thread, while the layout update is
	 * posted; SCALE returns 0 even when the value is rejected, and other params return 1.
	 */
	public int s3eAdOptSetFloat(int param, float value)
	{
		int res = 1;
		if (adContainer != null)
		{
		switch(param) {
			
			case S3E_ADOPT_SCALE:
			{
				if (value >= S3E_ADOPT_MIN_SCALE && value <= 1.f)
				{
					
					
					scaleX = value;
					scaleY = scaleX;
					// The views change on the UI thread, as in s3eAdOptSetInt; a remove called
					// before this runs has cleared adContainer.
					LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
						public void run() {
							if (adContainer != null)
								setBannerPosition();
						}
					});
				}
				res = 0;
				break;
			}
			default: break;
		}
	}
		else Log.w(TAG, "s3eAdOptSetFloat Warning: AdOptimizer is NOT initialized");
		return res;
	}

	/**
	 * Returns the shared scale for SCALE after init, and -1 in every other case.
	 */
	public float s3eAdOptGetFloat(int param)
	{
		float res = -1;
		if (adContainer != null)
		{
		switch(param) {
			
			case S3E_ADOPT_SCALE:
			{
				res = scaleX;
				break;
			}
			
			default: break;
		}
	}
		return res;
	}
	
	public int s3eAdOptSetString(String str)
	{
		return 0;
	}

	public void s3eAdOptGetString()
	{		
	}

	public int s3eAdOptRemove()
	{
		
		int res = 0;
		if (adContainer != null)
		{
			// Tear down from the inside out, on the UI thread as s3eAdOptSetInt does. The fields
			// are cleared at once: adContainer being null is what every other call treats as not
			// initialized. Static settings such as scale, X, Y and visibility survive; the next
			// init resets only the alignment.
			final AdHandlerLayout oldBanner = banner;
			final RelativeLayout oldContainer = adContainer;
			final RelativeLayout oldParentLayout = parentLayout;
			banner = null;
			adContainer = null;
			parentLayout = null;
			LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
				public void run() {
					oldBanner.removeAd();
					oldContainer.removeView(oldBanner);
					
					// The container's parent is the old full-screen layout, whose own parent is
					// the view it was added to by addContentView.
					ViewGroup parent = (ViewGroup) oldContainer.getParent();
					parent.removeView(oldContainer);
					
					parent = (ViewGroup) oldParentLayout.getParent();
					parent.removeView(oldParentLayout);
				}
			});
			
		} else
		{
			Log.w(TAG, "s3eAdOptRemove Warning: AdOptimizer is NOT initialized");
			res = 1;
		}
			
		return res;
	}
	
	
	/**
	 * Delegates to s3eAdOptShowInterstitial and returns its result.
	 */
	public int s3eAdOptShowCrossRef()
	{
		int res = 1;
		if (adContainer != null)
		{
			res = s3eAdOptShowInterstitial();
		} else
			Log.w(TAG, "s3eAdOptShowCrossRef Warning: AdOptimizer is NOT initialized");
		return res;
		
	}
	
	public int s3eAdOptShowPopup()
	{
		int res = 1;
		if (adContainer != null)
		{
			AdHandlerData.showPopup(LoaderActivity.m_Activity);
			res = 0;
		}
		else
		{
			Log.w(TAG, "s3eAdOptShowPopup Warning: AdOptimizer is NOT initialized");
		}
		return res;
	}
	
	/**
	 * Returns 0 before anything is shown: the flag makes the handler display the ad when
	 * HAS_LOADED arrives.
	 */
	public int s3eAdOptShowInterstitial()
	{
		int res = 0;
		if (adContainer != null)
		{
			interstitialReceived = false;
			showInterstitial = true;
			AdHandlerData.prepareInterstitialAd(LoaderActivity.m_Activity);
		} else
		{
			Log.w(TAG, "s3eAdOptShowInterstitial Warning: AdOptimizer is NOT initialized");
			res = 1;
		}
		return res;
	}
	
	public int s3eAdOptShowMoreApps()
	{
		int res = 1;
		if (adContainer != null)
		{
			AdHandlerData.showCharboostMoreApps(LoaderActivity.m_Activity);
			res = 0;
		} else
		{
			Log.w(TAG, "s3eAdOptShowMoreApps Warning: AdOptimizer is NOT initialized");
		}
		return res;
	}
	
	/**
	 * Loads without setting showInterstitial, so the load is shown only if an earlier show request
	 * is still pending.
	 */
	public int s3eAdOptPrepareInterstitial()
	{
		int res = 0;
		if (adContainer != null)
		{
			interstitialReceived = false;
			AdHandlerData.prepareInterstitialAd(LoaderActivity.m_Activity);
		}
		else
		{
			Log.w(TAG, "s3eAdOptPrepareInterstitial Warning: AdOptimizer is NOT initialized");
			res = 1;
		}
		return res;
		
	}
}
