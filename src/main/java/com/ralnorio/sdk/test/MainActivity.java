/*
 * A Unity player activity connects the game to the Bz SDK. onCreate initialises the SDK and
 * registers a listener whose callbacks pass login results to Unity and react to logout and pay
 * result codes. Every lifecycle callback goes to the SDK before the superclass. Public methods
 * with string arguments open login, logout, exit and payment flows on the UI thread and submit
 * role data. The user ID saved on successful authentication is later sent with the order-number
 * request made before payment starts.
 */
package com.ralnorio.sdk.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.ralnorio.sdk.BzSDK;
import com.ralnorio.sdk.IBzSDKListener;
import com.ralnorio.sdk.InitResult;
import com.ralnorio.sdk.PayParams;
import com.ralnorio.sdk.PayResult;
import com.ralnorio.sdk.UserExtraData;
import com.ralnorio.sdk.plugin.BzAnalytics;
import com.ralnorio.sdk.plugin.BzPay;
import com.ralnorio.sdk.plugin.BzUser;
import com.ralnorio.sdk.test.order.BzOrder;
import com.ralnorio.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

	/**
	 * Set only by a successful auth result. Until then, order requests send an empty userID.
	 */
	private String userID = "";
	/**
	 * At most one dialog exists at a time. showProgressDialog builds one only while this is null,
	 * and hideProgressDialog dismisses it and clears it, so the next show creates a fresh dialog.
	 */
	private ProgressDialog loadingDialog = null;

	private void hideProgressDialog(Activity activity) {
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void showProgressDialog(Activity activity,
			String message) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(activity);
			loadingDialog.setIndeterminate(true);
			// Cancelable, so the user can close the dialog while an order request is still
			// running. The request itself keeps going, and its completion still clears the field.
			loadingDialog.setCancelable(true);
			loadingDialog.setMessage(message);
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

				}

			});
			loadingDialog.show();
		}
	}

	/**
	 * Called once from onCreate right after init. Each callback posts its work to the UI thread
	 * through runOnUiThread or BzSDK.runOnMainThread before it touches fields, Unity or analytics.
	 */
	private void startBZInit() {
		BzSDK.getInstance().setSDKListener(new IBzSDKListener() {

			@Override
			public void onInitResult(InitResult result) {

			}

			@Override
			public void onAuthResult(final UToken uToken) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A failed auth is ignored, so userID keeps its previous value and Unity
						// gets no message.
						if (uToken.isSuc()) {
							userID = uToken.getUserID();
							String token = uToken.getToken();
							//传登录成功，并传回userid#token
							UnityPlayer.UnitySendMessage("SDKLoginBack", "LoginSuccess", userID+"#"+token);
						}
					}
				});
			}

			@Override
			public void onPayResult(PayResult result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}

				});
			}

			@Override
			public void onLogout() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}

			@Override
			public void onLoginResult(String result) {
				// Every login result is reported to BzAnalytics under a fixed game name, whatever
				// result contains.
				System.out.println("BzSDK :The sdk login result is " + result);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						BzAnalytics.getInstance().login("游戏名");
					}
				});
			}

			@Override
			public void onSwitchAccount(String result) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

					}
				});
			}

			@Override
			public void onSwitchAccount() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
					}
				});
			}

			@Override
			public void onResult(int resultCode, final String message) {
				BzSDK.getInstance().runOnMainThread(new Runnable() {

					@Override
					public void run() {
						System.out.println("BzSDK : " + "onResult:" + message);
						// Only codes 8, 10 and 11 have any effect. Code 8 logs out of analytics,
						// and codes 10 and 11 show the pay success and failure toasts. Any other
						// code is only printed.
						switch (resultCode) {
						case 8:
							BzAnalytics.getInstance().logout();
							break;
						case 10:
							Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_LONG).show();
							break;
						case 11:
							Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
			}

		});
	}



	public void CreateRole(String serverID, String serverName, String roleID, String roleName, String roleLevel, String gold, String rmb){

	}

	public void EnterGame(String serverID, String serverName, String roleID, String roleName, String roleLevel, String gold, String rmb){

	}

	public void ExitGame(String serverID, String serverName, String roleID, String roleName, String roleLevel, String gold, String rmb){

	}

	/**
	 * 向sdk上报角色额外信息
	 * @param serverID
	 * @param serverName
	 * @param roleID
	 * @param roleName
	 * @param roleLevel
	 * @param gold
	 * @param rmb
	 * @param dataType 1:进入游戏 2:角色升级 3:创建角色 4:退出游戏 其他:先单独上报服务器信息
	 */
	public void GoMessage(String serverID, String serverName, String roleID, String roleName, String roleLevel, String gold, String rmb, int dataType){
		System.out.println("sdkmessage:"+dataType);
		// Seconds since the epoch. Used as the level-up time or the role-creation time, depending
		// on the branch.
		long time = System.currentTimeMillis()/1000;
		UserExtraData data = new UserExtraData();

		// Integer.parseInt throws NumberFormatException for a non-numeric serverID. That exception
		// reaches the caller before anything is submitted.
		data.setServerID(Integer.parseInt(serverID));
		data.setServerName(serverName);
		data.setRoleID(roleID);
		data.setRoleName(roleName);
		data.setRoleLevel(roleLevel);
		data.setMoneyNum(100);

		// Game dataType values are remapped to SDK data types: 1→3, 2→4, 3→2, 4→5, and anything
		// else→1. For example, dataType 2 sets type 4, records the level-up time and calls
		// LevelChange.
		switch (dataType) {
			case 1:
				data.setDataType(3);
				EnterGame(serverID, serverName, roleID, roleName, roleLevel, gold, rmb);
				break;
			case 2:
				data.setDataType(4);
				data.setRoleLevelUpTime(time);
				LevelChange(serverID, serverName, roleID, roleName, roleLevel, gold, rmb);
				break;
			case 3:
				data.setDataType(2);
				CreateRole(serverID, serverName, roleID, roleName, roleLevel, gold, rmb);
				data.setRoleCreateTime(time);
				break;
			case 4:
				data.setDataType(5);
				ExitGame(serverID, serverName, roleID, roleName, roleLevel, gold, rmb);
				break;
			// This branch first submits a separate record holding only the server ID and name. The
			// full record with type 1 follows below, so the SDK receives two submissions.
			default:
				data.setDataType(1);
				UserExtraData defaultData = new UserExtraData();
				defaultData.setServerID(Integer.parseInt(serverID));
				defaultData.setServerName(serverName);
				BzUser.getInstance().submitExtraData(defaultData);
		}
		// Runs for every branch, after that branch's hook call.
		BzUser.getInstance().submitExtraData(data);
	}

	public void LevelChange(String serverID, String serverName, String roleID, String roleName, String roleLevel, String gold, String rmb){

	}

	@SuppressLint("NewApi")
	protected boolean isMainProcess() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK sees the result before the superclass, the same order every lifecycle callback
		// below uses.
		BzSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() { //返回键不做处理

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before startBZInit registers the listener, and both happen before
		// any later lifecycle forwarding.
		BzSDK.getInstance().init(this);
		startBZInit();
	}

	@Override
	protected void onDestroy() {
		BzSDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		BzSDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		BzSDK.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		BzSDK.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		BzSDK.getInstance().onResume();
		super.onResume();
	}

	@Override
	protected void onStart() {
		BzSDK.getInstance().onStart();
		super.onStart();
	}

	@Override
	protected void onStop() {
		BzSDK.getInstance().onStop();
		super.onStop();
	}

	 public void sdkChange(String message)
	{
		// message is not used. The logout call is only posted to the UI thread.
		runOnUiThread(new Runnable() {
	     public void run() {
	         System.out.println("开始调起登出窗口");
	         BzUser.getInstance().logout();
	       }
	});
	}

	public void sdkExit(String message) {
		runOnUiThread(new Runnable() {
	     public void run() {
	         System.out.println("开始调起游戏退出窗口");
	         // exit is called only when the user plugin reports support for "exit". Otherwise
	         // nothing happens.
	         if (BzUser.getInstance().isSupport("exit"))
	           BzUser.getInstance().exit();
	       }
	});
	}

	public void sdkLogin(String message) {
		// message is not used. Any outcome is handled by the listener registered in startBZInit.
		runOnUiThread(new Runnable() {

	     public void run() {
	         System.out.println("开始调起登录窗口");

	         BzUser.getInstance().login();
	         
	       }
		});
	}

	

	public void sdkLoginResult(int loginResult) {

	}

	public void sdkPay( final int money, final String proID, final String productDesc, final String productName, final String s3, final String vipLevel, final int level, final String bhName, final String rid, final String rname, final String sid, final String sname,final String other)
		 {
			// The whole flow is posted to the UI thread. It builds PayParams, then runs an
			// AsyncTask that fetches an order ID on a cached thread pool created for each call,
			// and then calls pay.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Integer division truncates, so money 648 gives price 6 and money 99 gives 0.
					int price = money / 100;
					System.out.println("money:"+money+",proID:"+proID+",s1:"+productDesc+",s2:"+productName+",s3:"+s3+",vipLevel:"+vipLevel+",level:"+level+",bhName:"+bhName+",rid:"+rid+",rname:"+rname+",sid:"+sid+",sname:"+sname+",other:"+other);

					final PayParams tParams = new PayParams();
					tParams.setBuyNum(1);
					tParams.setCoinNum(100);

					// The extension set from other here is replaced before payment by the
					// extension of the order.
					tParams.setExtension(other);
					tParams.setPrice(price);
					tParams.setProductId(proID);
					// s3 and bhName are only printed.
					tParams.setProductName(productName);
					tParams.setProductDesc(productDesc);

					tParams.setRoleId(rid);
					tParams.setRoleLevel(level);
					tParams.setRoleName(rname);
					tParams.setServerId(sid);
					tParams.setServerName(sname);
					tParams.setVip(vipLevel);

					// 先从业务服务器获取订单号，再调起支付
					new AsyncTask<PayParams, Void, BzOrder>() {
						// Runs off the UI thread. URLEncoder.encode throws NullPointerException if
						// any string value is null, and the catch turns that into a null order.
						@Override
						protected BzOrder doInBackground(PayParams... params) {
							BzOrder eInfo = null;
							try {

								// Every string value is URL-encoded. The numbers are appended
								// as they are.
								String result = HttpRequest.sendGet(System.getProperty("orderUrl", "https://platform.example/api/bzSdk/getOrderID"),
										"userID="+URLEncoder.encode(userID, "utf-8") +
												"&productID=" + URLEncoder.encode(tParams.getProductId(), "utf-8")
												+ "&productName="
												+ URLEncoder.encode(tParams.getProductName(), "utf-8")
												+ "&productDesc="
												+ URLEncoder.encode(tParams.getProductDesc(), "utf-8") + "&money="
												+ tParams.getPrice() + "&roleID=" + URLEncoder.encode(tParams.getRoleId(), "utf-8") + "&roleName="
												+ URLEncoder.encode(tParams.getRoleName(), "utf-8") + "&roleLevel="
												+ tParams.getRoleLevel() + "&serverID=" + URLEncoder.encode(tParams.getServerId(), "utf-8")
												+ "&serverName="
												+ URLEncoder.encode(tParams.getServerName(), "utf-8") + "&extension="
												+ URLEncoder.encode(tParams.getExtension(), "utf-8") + "&notifyUrl=&productID="
												+ URLEncoder.encode(tParams.getProductId(), "utf-8") + "&productID="
												+ URLEncoder.encode(tParams.getProductId(), "utf-8")
								);


								// 去掉响应开头的BOM
								if (result != null && result.startsWith("\ufeff")) {
									result = result.substring(1);
								}
								JSONObject jObj = new JSONObject(result);

								// Only a JSON object with exactly two keys is accepted, and it is
								// read as orderID and extension. A missing key or a non-string
								// value throws into the catch, which leaves eInfo null.
								if (jObj != null && jObj.length() == 2) {
									String orderID = (String)jObj.get("orderID");
									String ext = (String)jObj.get("extension");
									eInfo = new BzOrder(orderID, ext);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							// null means the request, the parsing or the validation failed.
							return eInfo;
						}

						@Override
						protected void onPostExecute(final BzOrder order) {
							// Runs on the UI thread, so the dialog shown in onPreExecute is
							// dismissed before payment starts.
							hideProgressDialog(MainActivity.this);
							BzSDK.getInstance().runOnMainThread(new Runnable() {
								@Override
								public void run() {
									if (order == null) { //获取订单失败时不调起支付
										Toast.makeText(MainActivity.this, "获取订单失败", Toast.LENGTH_LONG).show();
										return;
									}
									if (order != null) {
										tParams.setOrderID(order.getOrder());
										tParams.setExtension(order.getExtension());
									}

									// pay receives tParams with the order ID and extension already
									// filled in.
									BzPay.getInstance().pay(tParams);
								}
							});
						}

						@Override
						protected void onPreExecute() {
							// Runs on the UI thread before doInBackground starts.
							showProgressDialog(MainActivity.this, "正在获取订单号，请稍后...");
						}
					}.executeOnExecutor(Executors.newCachedThreadPool());

					}

				});
		 }

	 }
