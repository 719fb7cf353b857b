/*
 * Stand-in for the Android host: opens the manifest's launcher activity under Robolectric, starts
 * the activities and services that the app asks for, runs the main looper, and prints what the
 * screen shows (texts, dialogs, toasts) as the app moves on. The stand-in server
 * (stubs/host/java/standin) runs beside it on 127.0.0.1:18080 with stubs/host/data/standin.json. The user's typing comes from
 * -Draider.input: answers separated by "|", one for each dialog that asks for text, after which its
 * positive button is pressed. It stops after -Draider.seconds (30 by default).
 * Run: mvn -B -q test -Pstart -Draider.input='127.0.0.1:18080|1234567890123456'
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class RaiderLauncher {

	private final Deque<String> answers = new ArrayDeque<String>();
	private Application app;
	private Activity screen;
	private String shown = "";
	private String dialogShown = "";
	private String toastShown;

	@Test
	public void start() throws Exception {
		String input = System.getProperty("raider.input", "");
		for (String answer : input.split("\\|")) {
			if (answer.length() > 0) {
				answers.add(answer);
			}
		}
		StandInServer server = StandInServer.start(18080, new File("stubs/host/data/standin.json"));
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("raider.seconds", 30);
		app = RuntimeEnvironment.getApplication();
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Intent next;
			while ((next = shadowOf(app).getNextStartedActivity()) != null) {
				open(next);
			}
			while ((next = shadowOf(app).getNextStartedService()) != null) {
				startService(next);
			}
			show();
			Thread.sleep(100); // the looper's clock keeps pace with the real one
		}
		server.stop();
	}

	private void open(Intent intent) throws Exception {
		if (intent.getComponent() == null) {
			System.out.println("[host] no activity for " + intent);
			return;
		}
		Class<?> type = Class.forName(intent.getComponent().getClassName());
		System.out.println("[host] opens " + type.getSimpleName());
		screen = (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
	}

	private void startService(Intent intent) throws Exception {
		if (intent.getComponent() == null) {
			return;
		}
		Class<?> type = Class.forName(intent.getComponent().getClassName());
		System.out.println("[host] starts " + type.getSimpleName() + " " + (intent.getAction() == null ? "" : intent.getAction()));
		Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
	}

	private void show() {
		if (screen != null && !screen.isFinishing()) {
			String text = texts(screen.getWindow().getDecorView());
			if (!text.equals(shown)) {
				shown = text;
				System.out.println("[screen " + screen.getClass().getSimpleName() + "] " + text);
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View root = dialog.getWindow().getDecorView();
			String text = texts(root);
			if (!text.equals(dialogShown)) {
				dialogShown = text;
				System.out.println("[dialog] " + text);
			}
			EditText field = field(root);
			if (field != null && dialog instanceof AlertDialog && !answers.isEmpty()) {
				String answer = answers.poll();
				System.out.println("[user] types " + answer);
				field.setText(answer);
				((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
		}
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(toastShown)) {
			toastShown = toast;
			System.out.println("[toast] " + toast);
		}
	}

	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				sb.append(texts(group.getChildAt(i)));
			}
		}
		return sb.toString();
	}

	private static EditText field(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = field(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
