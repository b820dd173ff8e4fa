/*
 * Drives MainActivity under Robolectric against the SDK stubs and checks it through what the stubs
 * print to standard output. setUp swaps System.out for a buffer before the activity is built, so
 * the init and first lifecycle lines are caught too. printed() first settles the main looper, then
 * takes and clears the buffer, so each call sees only output since the one before. Payment tests
 * set the orderUrl system property to a loopback server's URL before paying.
 */
package com.ralnorio.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralnorio.sdk.BzSDK;
import com.ralnorio.sdk.verify.UToken;
import com.example.platform.OrderServer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The real standard output, put back in tearDown so later tests and the runner print normally.
	 */
	private final PrintStream stdout = System.out;
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void setUp() {
		// Autoflush pushes each println into the buffer at once.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
	}

	/** What was printed since the last call, line by line. */
	List<String> printed() throws InterruptedException {
		// Runs work posted to the main looper and waits out progress dialogs, so output from
		// callbacks posted through runOnMainThread is included.
		UnityGame.settle();
		List<String> lines = Arrays.asList(out.toString(StandardCharsets.UTF_8).split("\n"));
		out.reset();
		return lines;
	}

	List<String> printed(String prefix) throws InterruptedException {
		return printed().stream().filter(l -> l.startsWith(prefix)).collect(Collectors.toList());
	}

	@Test
	public void launchForwardsEveryLifecycleCallbackAndIgnoresBack() throws Exception {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals("BzSDK Test", activity.getString(R.string.app_name));
		// setup() creates, starts and resumes the activity, so exactly these three SDK lines come
		// first, in this order.
		assertEquals(Arrays.asList("BzSDK: init", "BzSDK: onStart", "BzSDK: onResume"), printed("BzSDK"));

		// The restart path goes onRestart then onStart, and onNewIntent prints the Intent's
		// toString.
		controller.pause().stop().restart().newIntent(new Intent("next"));
		activity.onActivityResult(3, 4, null);
		activity.onBackPressed();
		// The back press must leave the activity running.
		assertFalse(activity.isFinishing());
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("BzSDK: onPause", "BzSDK: onStop", "BzSDK: onRestart", "BzSDK: onStart",
				"BzSDK: onNewIntent Intent { act=next }", "BzSDK: onActivityResult 3 4", "BzSDK: onPause", "BzSDK: onStop", "BzSDK: onDestroy"), printed("BzSDK: on"));
	}

	@Test
	public void loginSendsUserAndTokenToUnityAndAFailedAuthChangesNothing() throws Exception {
		// The BzUser stub makes a random six-digit ID and a 32-character hex token, which the
		// pattern below matches as digits # word characters.
		activity.sdkLogin("");
		List<String> lines = printed();
		assertTrue(lines.contains("BzAnalytics: login 游戏名"));
		String unity = lines.stream().filter(l -> l.startsWith("UnityPlayer")).findFirst().get();
		Matcher m = Pattern.compile("UnityPlayer: SDKLoginBack\\.LoginSuccess\\((\\d+)#(\\w+)\\)").matcher(unity);
		assertTrue(unity, m.matches());
		assertTrue(lines.contains("BzUser: login " + m.group(1)));

		// A failed token must send nothing to Unity.
		BzSDK.getInstance().getListener().onAuthResult(new UToken(false, "999", "bad"));
		assertEquals(Arrays.asList(), printed("UnityPlayer"));
	}

	@Test
	public void logoutReachesAnalyticsThroughCodeEight() throws Exception {
		activity.sdkChange("");
		// The BzUser stub's logout calls onLogout and then onResult with code 8; the analytics
		// logout must follow.
		assertTrue(printed().containsAll(Arrays.asList("BzUser: logout", "BzSDK : onResult:logout", "BzAnalytics: logout")));
	}

	@Test
	public void exitFinishesTheActivity() {
		activity.sdkExit("");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void roleReportMapsGameTypesToSdkTypes() throws Exception {
		// Pairs of game type and expected SDK dataType: 1 gives 3, 2 gives 4, 3 gives 2, 4 gives
		// 5.
		int[][] types = { { 1, 3 }, { 2, 4 }, { 3, 2 }, { 4, 5 } };
		for (int[] type : types) {
			activity.GoMessage("7", "S7", "r1", "Hero", "5", "0", "0", type[0]);
			List<String> sent = printed("BzUser: submitExtraData");
			assertEquals(1, sent.size());
			assertTrue(sent.get(0), sent.get(0).startsWith("BzUser: submitExtraData dataType=" + type[1] + ", server=7 S7, role=r1 Hero level 5"));
			// Both time arguments are "0", yet createTime must be non-zero only for type 3 and
			// levelUpTime only for type 2.
			assertEquals(type[0] == 3, !sent.get(0).contains("createTime=0,"));
			assertEquals(type[0] == 2, !sent.get(0).endsWith("levelUpTime=0"));
		}
		// Any other type, here 9, must send two records: dataType 0 with a null role, then
		// dataType 1 with the role.
		activity.GoMessage("7", "S7", "r1", "Hero", "5", "0", "0", 9);
		List<String> sent = printed("BzUser: submitExtraData");
		assertTrue(sent.get(0).startsWith("BzUser: submitExtraData dataType=0, server=7 S7, role=null null"));
		assertTrue(sent.get(1).startsWith("BzUser: submitExtraData dataType=1, server=7 S7, role=r1 Hero"));
		assertEquals(2, sent.size());

		// A server ID that is not a number throws before anything reaches BzUser.
		assertThrows(NumberFormatException.class, () -> activity.GoMessage("x", "S7", "r1", "Hero", "5", "0", "0", 9));
		assertEquals(Arrays.asList(), printed("BzUser"));
	}

	@Test
	public void isMainProcessInTheAppsOwnProcess() {
		assertTrue(activity.isMainProcess());
	}

	/** Logs in, pays through the order server at url, expects toast and returns what the order server and BzPay printed. */
	List<String> loginAndPay(String url, String toast) throws Exception {
		System.setProperty("orderUrl", url);
		activity.sdkLogin("");
		// "BzUser: login " is 14 characters, so this leaves the user ID, which is then replaced by
		// USER so the patterns stay fixed.
		String user = printed("BzUser: login ").get(0).substring(14);
		// 650 must reach both the order server and BzPay as 6, as 650 / 100 with the remainder
		// dropped.
		activity.sdkPay(650, "p1", "desc one", "Gem Pack", "s3", "vip1", 10, "guild", "r1", "Hero", "7", "S 7", "ext1");
		List<String> lines = printed();
		// The BzPay stub always answers code 11, so even a completed order ends with the failure
		// toast.
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		return lines.stream().filter(l -> l.startsWith("OrderServer") || l.startsWith("BzPay"))
				.map(l -> l.replace(user, "USER")).collect(Collectors.toList());
	}

	@Test
	public void payTakesTheOrderIdAndExtensionFromTheOrderServer() throws Exception {
		HttpServer server = OrderServer.start(0);
		List<String> lines = loginAndPay(HttpRequestTest.url(server), "支付失败");
		server.stop(0);
		// Values are form-encoded, with + for spaces; .* admits any parameters after extension.
		Matcher m = Pattern.compile("OrderServer: GET userID=USER&productID=p1&productName=Gem\\+Pack&productDesc=desc\\+one&money=6"
				+ "&roleID=r1&roleName=Hero&roleLevel=10&serverID=7&serverName=S\\+7&extension=ext1&.* -> orderID (SO\\d+)").matcher(lines.get(0));
		assertTrue(lines.get(0), m.matches());
		assertEquals("BzPay: pay orderID=" + m.group(1) + ", extension=ext1, product=p1 Gem Pack (desc one), price=6, buyNum=1, coinNum=100,"
				+ " role=r1 Hero level 10 vip vip1, server=7 S 7", lines.get(1));
	}

	@Test
	public void payAcceptsABomAndDoesNotPayWhenTheOrderFails() throws Exception {
		// Held in an array so the lambda sees later changes; the leading byte order mark must be
		// accepted.
		String[] reply = { "\ufeff{\"orderID\": \"B7\", \"extension\": \"e7\"}" };
		HttpServer server = HttpRequestTest.serve(request -> reply[0]);
		String url = HttpRequestTest.url(server);
		assertTrue(loginAndPay(url, "支付失败").get(0).startsWith("BzPay: pay orderID=B7, extension=e7, "));

		reply[0] = "{\"orderID\": \"B8\", \"extension\": \"e8\", \"more\": \"x\"}";
		// With an extra key the order must fail: no BzPay line and the order-failure toast.
		assertEquals(Arrays.asList(), loginAndPay(url, "获取订单失败"));
		server.stop(0);
		// With the server stopped the order must fail the same way.
		assertEquals(Arrays.asList(), loginAndPay(url, "获取订单失败"));
	}

	@Test
	public void paidResultShowsTheSuccessToast() throws Exception {
		// Code 10 must show the success toast once posted work has run.
		BzSDK.getInstance().getListener().onResult(10, "paid");
		UnityGame.settle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}
}
