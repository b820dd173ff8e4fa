/*
 * Example that plays the Unity game's part. It starts MainActivity under Robolectric, reads lines
 * "method arg arg ..." from standard input (quotes group words, "" is an empty string), calls the
 * activity's own method of that name, prints what it returns, runs the main looper until the work is done, prints
 * each new toast, and at the end of input pauses, stops and destroys the activity.
 */
package com.ralnorio.sdk.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityGame {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(UnityGame.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		int toasts = 0;
		for (String line; (line = in.readLine()) != null;) {
			List<String> words = new ArrayList<>();
			Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
			while (m.find()) {
				words.add(m.group(1) != null ? m.group(1) : m.group(2));
			}
			if (words.isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			try {
				call(controller.get(), words);
			} catch (InvocationTargetException e) {
				System.out.println("error: " + e.getCause());
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			settle();
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
		controller.pause().stop().destroy();
	}

	private static void call(MainActivity activity, List<String> words) throws Exception {
		for (Method method : MainActivity.class.getDeclaredMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals(words.get(0)) && types.length == words.size() - 1) {
				Object[] values = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					String word = words.get(i + 1);
					values[i] = types[i] == int.class ? (Object) Integer.parseInt(word) : word;
				}
				method.setAccessible(true);
				Object result = method.invoke(activity, values);
				if (result != null) {
					System.out.println("= " + result);
				}
				return;
			}
		}
		throw new NoSuchMethodException(words.get(0) + " with " + (words.size() - 1) + " arguments");
	}

	/** Runs the main looper until no progress dialog is left open by background work. */
	static void settle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		for (Dialog d; (d = ShadowDialog.getLatestDialog()) != null && d.isShowing();) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
