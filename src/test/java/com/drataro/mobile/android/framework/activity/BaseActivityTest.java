/*
 * Exercises BaseActivity through PlainActivity under Robolectric. One test builds two activities
 * and checks that the application's exitApp finishes only the one still alive. Another shows the
 * loading dialog and hides it through errorHandler.handleFinal. The third checks ToastUtil's text
 * and image toasts, and how errorHandler.handleError turns an AppException into toast text. The
 * activity's mBaseApplication and errorHandler fields are the hooks the tests drive.
 */
package com.drataro.mobile.android.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.drataro.mobile.android.tools.ToastUtil;
import com.drataro.mobile.framework.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/**
	 * Overrides the five hooks with empty bodies, so only BaseActivity's own code does anything
	 * when setup() runs.
	 */
	public static class PlainActivity extends BaseActivity {
		@Override
		protected void loadLayout() {
		}

		@Override
		protected void findView() {
		}

		@Override
		protected void setListener() {
		}

		@Override
		protected void processLogic() {
		}

		@Override
		protected void onClickEvent(View v) {
		}
	}

	@Test
	public void applicationKeepsLiveActivitiesAndExitFinishesThem() {
		// Two live activities, which the application is expected to record as each is created.
		ActivityController<PlainActivity> first = Robolectric.buildActivity(PlainActivity.class).setup();
		ActivityController<PlainActivity> second = Robolectric.buildActivity(PlainActivity.class).setup();
		// the application started the image loader
		assertTrue(ImageLoader.getInstance().isInited());

		// Destroying the second before exitApp shows that a destroyed activity leaves the
		// application's list: exitApp then finishes the first and leaves the second untouched.
		second.pause().stop().destroy();
		first.get().mBaseApplication.exitApp();
		assertTrue(first.get().isFinishing());
		assertFalse(second.get().isFinishing());
	}

	@Test
	public void loadingDialogShowsMessageAndHides() {
		PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
		activity.progressShow("正在加载...");
		ProgressLoading dialog = (ProgressLoading) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView msg = (TextView) dialog.findViewById(activity.getResources().getIdentifier("id_tv_loadingmsg", "id", activity.getPackageName()));
		assertEquals("正在加载...", msg.getText().toString());
		ProgressBar loading = (ProgressBar) dialog.findViewById(activity.getResources().getIdentifier("loading", "id", activity.getPackageName()));
		// The spinner's AnimationDrawable is expected to start only once the dialog window has
		// focus, so the focus change is sent by hand before the check.
		dialog.onWindowFocusChanged(true);
		assertTrue(((AnimationDrawable) loading.getBackground()).isRunning());

		// a finished task hides it
		activity.errorHandler.handleFinal();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void toastsShowTextImageAndErrorMessages() {
		PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
		ToastUtil.showMessage(activity, "已加入购物车");
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());

		ToastUtil.showImageToast(activity, "提交成功", android.R.drawable.ic_dialog_info, Toast.LENGTH_SHORT);
		View view = ShadowToast.getLatestToast().getView();
		assertEquals("提交成功", ((TextView) view.findViewById(R.id.Tvtoast_message)).getText().toString());
		assertTrue(((ImageView) view.findViewById(R.id.Ivtoast_success_image)).getDrawable() != null);

		// errors: no network gets its own text, every other code the general one
		activity.errorHandler.handleError(new AppException(ErrorCode.e8000));
		// The error toast is posted to the main looper, so the looper is drained before reading
		// the latest toast; the ToastUtil calls above are read without this step.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ErrorCode.e8000.desc(), ShadowToast.getTextOfLatestToast());
		// Response code 500 with error code 4711 is any code other than e8000, so it must fall
		// back to the e3000 text.
		activity.errorHandler.handleError(new AppException(500, 4711));
		assertEquals(ErrorCode.e3000.desc(), ShadowToast.getTextOfLatestToast());
	}
}
