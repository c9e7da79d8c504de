/*
 * Keyboard key with adjusted hit testing and release. For Shift and Delete, isInside moves the
 * touch point by a tenth of the key height and a sixth of its width before the standard check; for
 * space, it adds ShiftKeyboard.keyPadding to y. disableInsideCheck makes the key never report a
 * hit, and enableForceRelease makes a release only toggle pressed.
 */
package app.lock;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

/**
 * 定义特殊键的位置，如Shift，空格，退格等
 */
final class SpecialKey extends Keyboard.Key
{


	//参数：资源，行对象，x,y及xml资源解析器
	public SpecialKey(final Resources res, final Keyboard.Row parent, final int x, final int y, final XmlResourceParser parser)
	{
		super( res, parent, x, y, parser );
		//弹出字符为空时不使用弹出键盘
		if(this.popupCharacters!=null && this.popupCharacters.length()==0)
		{
			super.popupResId =0;
		}
	}

	//标志是否检查.true,检查
	private boolean checkInside = true;
	//释放时只翻转按下状态
	private boolean forceRelease;

	//取消检查
	final void	disableInsideCheck()
	{
		this.checkInside = false;
	}
	//强制释放标记为true
	final void enableForceRelease()
	{
		this.forceRelease = true;
	}

	@Override
	public final boolean isInside(int x, int y )
	{
		boolean ok;
		//检查触点是否在键内
		if (this.checkInside)
		{
			final int code = this.codes[0];//分配一个按键值
			if (code==Keyboard.KEYCODE_SHIFT|| code==Keyboard.KEYCODE_DELETE)//-1为Shift键，-5为删除键
			{
				// For example, with a height of 60 the point is tested 6 px higher. A touch up to
				// 6 px below the key then counts, and the key's top 6 px no longer do.
				y = y-super.height/10;//-1和-5上移判定区域
				if(code==Keyboard.KEYCODE_SHIFT)
					x += super.width/6;
				if(code == Keyboard.KEYCODE_DELETE )
					x-=super.width/6;
			}
			else
			{
				if (code == 32) //空格键修正
					y =y+ShiftKeyboard.keyPadding;//y坐标加空格键填充
			}
			ok = super.isInside(x, y );
		}
		else
		ok = false;
		return ok;
	}

	@Override
	public final void onReleased(final boolean inside )
	{
		// With forceRelease set, inside is ignored and the base release handling is skipped.
		if (this.forceRelease)
			pressed = !pressed;//改变按下状态标志
		else
			super.onReleased(inside);
	}
}
