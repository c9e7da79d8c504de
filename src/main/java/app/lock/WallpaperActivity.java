/*
 * Lets the user pick the lock-screen wallpaper, either the system wallpaper (selection 0) or a
 * custom image (selection 1), and previews it. onCreate restores screenSelection and imageUri from
 * saved state, or else from LockSettings, then loads the matching preview. An image returned for
 * REQ_PICK_IMAGE switches to selection 1. The decoded BitmapDrawable is kept in wallpaperDrawable
 * and its bitmap is recycled in onDestroy. The OK and option listeners work through the
 * package-visible fields.
 */
package app.lock;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import java.util.LinkedList;
import java.util.List;

public class WallpaperActivity extends BaseLocaleActivity {
    private static Logger LOG = new Logger(WallpaperActivity.class.getSimpleName());

    private ImageView previewImage;

    private LockSettings settings;
    /**
     * Decodes custom images from a Uri into a BitmapDrawable for the preview.
     */
    LockScreenWallpaper lockScreenHost;

    static final int REQ_PICK_IMAGE = 28;

    SingleChoiceAdapter adapter;

    private OnSelectionChangedListener optionClickListener =  new WallpaperOptionClickListener(this);

    /**
     * Holds the decoded custom image, and its bitmap is recycled in onDestroy.
     */
    BitmapDrawable wallpaperDrawable;

    /**
     * 0 means system wallpaper and 1 means custom image. Package-visible so the option and OK
     * listeners can read or change it.
     */
    int screenSelection;
    private Uri imageUri;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only resets the selection to 0 and leaves imageUri and the preview untouched.
     */
    static void resetScreenSelection(WallpaperActivity activity) {
        activity.screenSelection = 0;
    }

    /**
     * Shows the current system wallpaper from WallpaperManager, and leaves wallpaperDrawable as it
     * was.
     */
    final void loadSystemWallpaper() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaper = wallpaperManager.getDrawable();
        previewImage.setImageDrawable(wallpaper);
    }
    
    /**
     * imageUri must be set before this call. If decoding returns null, the previous drawable and
     * preview stay as they were and only an error is logged.
     */
    private void loadImageFromUri() {
		BitmapDrawable loadedDrawable = lockScreenHost.loadBitmapDrawable(imageUri);
		if (loadedDrawable != null) {
			wallpaperDrawable = loadedDrawable;
			previewImage.setImageDrawable(wallpaperDrawable);
		} else {
			LOG.error("mLockScreenHost.generateDrawableFromUri returns null");
		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only successful results are handled, so a cancelled picker leaves the selection and
    	// preview unchanged.
    	if (resultCode == Activity.RESULT_OK) {
    		switch (requestCode) {
    			case REQ_PICK_IMAGE:
    				screenSelection = 1;
    				imageUri = data.getData();
    				loadImageFromUri();
    				break;
    		}
    	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tiudpbvbhd);

        settings = LockSettings.getInstance(getApplicationContext());
        lockScreenHost = new LockScreenWallpaper(this);

        //Preview
        previewImage = (ImageView) findViewById(R.id.jslppmwrpo);

        //Finish
        Button finishBtn = (Button)findViewById(R.id.fngzqiqktt);
        finishBtn.setBackgroundResource(R.drawable.rvnwgsajka);
        finishBtn.setText(R.string.skoodkfflv);
        finishBtn.setOnClickListener(new FinishOnClickListener(this));

        //OK button
        Button okBtn = (Button)findViewById(R.id.dxxxvpgiki);
        okBtn.setBackgroundResource(R.drawable.keufakfupx);
        okBtn.setText(R.string.gyljvhvjai);
        okBtn.setOnClickListener(new WallpaperOkListener(this));

        //Title
        TextView head = (TextView)findViewById(R.id.nccwsenwzg);
        head.setText(R.string.cncowkxvzb);

        List items = new LinkedList<>();

        //Use system wallpaper
        MethodItemView method = new MethodItemView(this, 0, getString(R.string.piqqlqwoug));
        method.setThinkItemClickListener(optionClickListener);
        items.add(method);

        //Use custom wallpaper
        method = new MethodItemView(this, 1, getString(R.string.yuxxezltyt));
        method.setThinkItemClickListener(optionClickListener);
        items.add(method);

        //Option
        AdapterLinearLayout optionList = (AdapterLinearLayout)findViewById(R.id.crhkhpzyiv);
        // The initial checked item comes from the stored setting.
        adapter = new SingleChoiceAdapter(items, settings.getLockScreenSelection());
        optionList.setAdapter(adapter);

        //Load wallpaper
        if (savedInstanceState == null) {
        	if (settings.getLockScreenSelection() == 0) {
        		screenSelection = 0;
        	} else if (settings.getLockScreenSelection() == 1) {
        		screenSelection = 1;
        		imageUri = Uri.parse(settings.getLockScreenUri());
        	}
        } else {
        	// getInt returns 0 when the key is absent, which falls back to the system wallpaper.
        	screenSelection = savedInstanceState.getInt("screenSelection");
        	if (screenSelection == 1)
        		imageUri = Uri.parse(savedInstanceState.getString("imageUri"));
        }
        
    	// Loads the preview after all state is settled, whether it came from settings or from the
    	// saved bundle.
    	if (screenSelection == 0) {
    		loadSystemWallpaper();
    	} else if (screenSelection == 1) {
    		loadImageFromUri();
    	}
    }

    @Override
    protected void onDestroy() {
        // Recycling frees the decoded bitmap's pixel memory as the activity is destroyed, and the
        // field is cleared afterwards.
        if (wallpaperDrawable != null) {
            if (wallpaperDrawable instanceof BitmapDrawable) {
                Bitmap bitmap = wallpaperDrawable.getBitmap();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            wallpaperDrawable = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Saving both values lets a recreated activity restore the preview without reading
    	// settings again. imageUri is saved whenever it is set but restored only for selection 1.
    	outState.putInt("screenSelection", screenSelection);
    	if (imageUri != null)
    		outState.putString("imageUri", imageUri.toString());
    }
}
