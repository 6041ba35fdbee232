package com.zaltadex.shop.cotmp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zaltadex.shop.R;
import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.car.view.WheelViewDialog;
import com.zaltadex.shop.me.ui.MOrderActivity;
import com.zaltadex.shop.other.widget.wheel.WheelView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class CoShotTest extends ShopTestCase {
	static void shot(View v, String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/co/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}
	@Test
	public void shots() throws Exception {
		Activity a = Robolectric.buildActivity(MOrderActivity.class).setup().get();
		idle();
		WheelViewDialog d = new WheelViewDialog(a, null);
		d.setDateAndTime("2000-01-01", "12:00-13:00");
		d.show();
		idle();
		WheelView w = (WheelView) d.findViewById(R.id.day);
		long t = SystemClock.uptimeMillis();
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 100, 0));
		for (int i = 0; i < 100; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); }
		System.out.println("DAY current " + w.getCurrentItem() + " hour " + ((WheelView) d.findViewById(R.id.hour)).getCurrentItem());
		shot(d.getWindow().getDecorView(), "wheel");
	}
}
