/*
 * Lists every entry of the languages array as a single-choice list and marks the one stored in
 * LockPrefs. Each label comes from LocaleUtils.parseLocale: a null locale gets the
 * default-language string, and any other gets its own-language display name with the first letter
 * capitalised. A row's index equals its array index, which findSelectedLanguageIndex relies on to
 * map the stored code back to a row.
 */
package app.lock;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseLocaleActivity
{
	// 第0项为默认语言
	String[] languages = { null, "en", "fr", "es", "ja", "ko", "zh_CN", "zh_TW" };
	private SingleChoiceAdapter adapter;
	private OnSelectionChangedListener itemClickListener = new LanguageSelectListener(this);

	private int findSelectedLanguageIndex()
	{
		// A null stored language, or one not found in the array, selects row 0.
		final String language = LockPrefs.getLanguage( this.getApplicationContext() );
		if (language == null)
			return 0;
		// The loop starts at 1 because entry 0 is null, and calling equals on it would throw.
		for (int i = 1; i < languages.length; i ++ )
		{
			if (languages[i].equals( language ))
				return i;
		}
		return 0;
	}

	@Override
	protected void onResume()
	{
		super.onResume();// 调用父类的onResume()

	}

	@Override
	protected void onPause()
	{
		super.onPause();// 调用父类的onPause()

	}

	@Override
	protected void onCreate( final Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		requestWindowFeature( Window.FEATURE_NO_TITLE );// 窗口不显示标题栏
		setContentView( R.layout.izxbnfvzvi );
		//返回键设置
		final ImageButton backButton = (ImageButton) findViewById( R.id.fngzqiqktt );
		backButton.setImageResource( R.drawable.nichbceufl );
		backButton.setOnClickListener( new FinishOnClickListener( this ) );

		//设置标题栏
		final TextView title = (TextView) findViewById( R.id.nccwsenwzg );
		title.setText( R.string.vttpfwrdfb );
		//设置item项，文本字符串、响应
		List<BaseItemView> items = new LinkedList<BaseItemView>();
		for (int i = 0; i < languages.length; i ++ )
		{
			String name = null;
			final Locale locale = LocaleUtils.parseLocale( languages[i] );//获得对应的本地对象
			if (locale == null)
				name = getString( R.string.rrrdrxotas );
			else
			{
				name = locale.getDisplayName( locale );
				// For example, "français" becomes "Français". Names that already start in upper
				// case, or are shorter than two characters, are left as they are.
				if (name.length() >= 2 && Character.isLowerCase( name.charAt( 0 ) ))
					name = Character.toUpperCase( name.charAt( 0 ) ) + name.substring( 1 );
			}

			// The row index i must stay equal to languages[i] for findSelectedLanguageIndex to
			// mark the right row.
			final MethodItemView item = new MethodItemView( this, i, name );
			item.setThinkItemClickListener( itemClickListener);
			items.add(item);
		}
		final AdapterLinearLayout listView = (AdapterLinearLayout) findViewById(R.id.ttimojpqwn);
		adapter = new SingleChoiceAdapter(items, findSelectedLanguageIndex());
		listView.setAdapter(adapter);
	}
}
