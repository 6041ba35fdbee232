package com.zaltadex.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zaltadex.shop.main.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/**
 * The start: with the back-end stand-in running, launches the manifest's launcher activity as
 * Android does, lets the update check run on to the main screen and writes a PNG of it to the build
 * directory (app-start.png). Not a test of the suite: run it with
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		ShopServer.start();
		Context context = RuntimeEnvironment.getApplication();
		// The launcher activity comes from the manifest, so the splash class isn't named here.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		Intent next = null;
		// At most 500 rounds of run(10) for the update check to start the next screen.
		for (int i = 0; i < 500 && next == null; i++) {
			run(10);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Three seconds for the main screen's loading to come back before it is drawn.
		run(3000);

		View screen = main.getWindow().getDecorView();
		// The qualifiers give a 540×960 px screen (360×640 dp at 1.5×), so the bitmap size is not
		// zero.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// the build directory is where Robolectric's test config puts the compiled resources
		Properties config = new Properties();
		config.load(AppStart.class.getResourceAsStream("/com/android/tools/test_config.properties"));
		File png = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "app-start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main screen: " + png);
	}

	/** Lets the main looper run for a while, as the work of the background threads comes back. */
	private static void run(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			// idleFor moves the looper's clock; the sleep gives the app's real threads real time
			// to post back.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}
}
