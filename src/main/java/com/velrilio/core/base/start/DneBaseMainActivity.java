/*
 * Runs a fixed startup check sequence before handing control to a platform subclass, which puts
 * its own screen setup in doCreate and is called back through startupSuccess. A StartEngine task
 * on a Timer thread works through server-address setup, licence check, network and server test,
 * token/key request, version check and offline-task scanning. At each step it posts a numbered
 * message to dialogHandler, which updates the progress dialog or shows an input or decision dialog
 * on the main thread. When a dialog step succeeds, the sequence restarts from the first step with
 * a new StartEngine. Static flags such as init and ver outlive single activity instances, so a
 * later onCreate skips the checks once they have passed.
 */
package com.velrilio.core.base.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.velrilio.core.base.network.download.LargeDataDownload;
import com.velrilio.core.base.network.offline.OfflineTaskExecutor;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.security.cryption.DneCryptionKey;
import com.velrilio.core.base.system.ExitApplication;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.thread.DneTaskExecutor;
import com.velrilio.core.base.util.GetterUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DneBaseMainActivity由各平台具体实现类继承，各平台请把业务代码写在doCreate方法中。
 */
public abstract class DneBaseMainActivity extends Activity {
	private final static Logger _log = LoggerFactory.getLogger(DneBaseMainActivity.class);

	/**
	 * Read from the activity.offline.start property in onCreate; when true, the network/server
	 * test and the key request are skipped.
	 */
	private static boolean OFFLIE_START = false; // 设置离线启动服务
	private static boolean PRIVATE_APP = true; // 定制应用
	/**
	 * Set only when the user postpones an optional update, so checkVer returns true at once on
	 * every later run in this process.
	 */
	private static boolean ver = false; // 忽略App版本
	/**
	 * Set by StartEngine after all steps pass and cleared by onDestroy and finish; onCreate uses
	 * it to skip the whole check sequence.
	 */
	private static boolean init = false; // 应用是否初始化成功
	/**
	 * Static so only one repeating offline-task scan is ever started per process, however many
	 * times StartEngine reaches that step.
	 */
	private static Timer offlineTimer; // 离线任务扫描

	/**
	 * Created by message 0 and only updated by later messages; those arrive through the same
	 * handler queue after message 0, so they find it set.
	 */
	private ProgressDialog progress;
	/**
	 * Unregistered during teardown; registering it is left to other code.
	 */
	DneBizCommandBroadcast bizCommander = new DneBizCommandBroadcast();
	/**
	 * 基础的服务启动界面的消息队列，用来更新消息提示文本和响应异常时的弹框消息。
	 */
	private Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes 0–5 only change the progress text, 6 and 7 handle results of
			// background requests, and 100–102 show dialogs that wait for user input. Handler()
			// binds to the looper of the thread that builds the activity, so StartEngine can post
			// here from its Timer thread.
			switch (msg.what) {

		        /*
		         * 启动应用初始化
		         */
				case 0:
					// Keeps the dialog in progress so later steps can change its message and
					// StartEngine can dismiss it.
					progress=ProgressDialog.show(DneBaseMainActivity.this, "启动", "应用初始化.....");
					break;

			    /*
			     * 检查应用授权
			     */
				case 1:					
					progress.setMessage("检查应用授权.....");
					break;

			    /*
			     * 检查启动网络
			     */
				case 2:
					progress.setMessage("检查启动网络.....");
					break;

			    /*
			     * 请求动态key
			     */
				case 3:					
					progress.setMessage("请求令牌密钥.....");
					break;

		        /*
		         * 检查app升级
		         */
				case 4:
					progress.setMessage("检查应用版本.....");
					break;

			    /*
			     * 扫描离线任务
			     */
				case 5:
					progress.setMessage("检查离线任务.....");
					break;

			    /*
			     * 处理授权码注册结果，失败时重新请求输入授权码
			     */
				case 6:					
					
					progress.setMessage("检查授权码.....");
					try {
						// The json string comes from the registration thread started by the case
						// 100 dialog.
						String jsonStr = msg.getData().getString("json");
						JSONObject json = new JSONObject(jsonStr);
						int st = json.getInt("st");
						if (st == 0) {
							_log.debug("序列号注册成功");
							// 写入序列号注册文件
							SNChecker snChecker = new SNChecker();
							// On st 0 the lse value from the reply is saved as the registration
							// record, then the whole sequence reruns, so checkSn should now pass.
							String le = json.getString("lse");
							snChecker.writeSN(le, SystemUtil.getContext());
							// 启动引擎
							new Timer().schedule(new StartEngine(), 100);

						} else {
							String context = json.getString("msg");
							final String message = msg.getData().getString("message");
							_log.debug("注册失败：" + msg);

							// On failure the server's msg is shown; confirming posts 100 again
							// with the original prompt text carried through the bundle, so the
							// user is asked for the code again.
							new AlertDialog.Builder(DneBaseMainActivity.this).setMessage(context)
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Message newMsg = new Message();
											Bundle bundle = new Bundle();
											bundle.putString("message", message);
											newMsg.setData(bundle);
											newMsg.what = 100;
											dialogHandler.sendMessage(newMsg);
											dialog.dismiss();
										}
									}).setCancelable(false).show();
						}
					} catch (JSONException e) {
						_log.error(e, e);
					} catch (SecurityException e) {
						_log.error(e, e);
					} catch (IllegalArgumentException e) {
						_log.error(e, e);
					}
					break;

			    /*
			     * 处理企业配置下载结果，失败时重新请求输入服务器地址
			     */
				case 7:
					try {
						String jsonStr = msg.getData().getString("json");
						JSONObject json = new JSONObject(jsonStr);
						int st = json.getInt("st");
						if (st == 0) {
							// 初始化企业配置成功
							_log.debug("初始化企业配置成功");
							// 启动引擎
							new Timer().schedule(new StartEngine(), 100);
						} else {
							final String context = json.getString("msg");
							_log.debug("初始化企业配置失败：" + msg);
							// On failure the server's msg is shown and confirming posts 102, so
							// the server-address prompt appears again until a download succeeds or
							// the user cancels.
							new AlertDialog.Builder(DneBaseMainActivity.this).setMessage(context)
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Message newMsg = new Message();
											Bundle bundle = new Bundle();
											newMsg.setData(bundle);
											newMsg.what = 102;
											dialogHandler.sendMessage(newMsg);
											dialog.dismiss();
										}
									}).setCancelable(false).show();
						}
					} catch (JSONException e) {
						_log.error(e, e);
					} catch (SecurityException e) {
						_log.error(e, e);
					} catch (IllegalArgumentException e) {
						_log.error(e, e);
					}
					break;

			    /*
			     * 提示输入授权码并提交注册
			     */
				case 100:
					// The prompt text comes from checkSn, or from case 6 when a registration
					// attempt failed.
					final String message = msg.getData().get("message").toString();
					final EditText val = new EditText(SystemUtil.getContext());
					AlertDialog.Builder licence = new AlertDialog.Builder(DneBaseMainActivity.this);
					licence.setCancelable(false);
					licence.setMessage(message);
					licence.setPositiveButton("注册", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							final String sn = val.getText().toString();
							// 隐藏虚拟键盘
							InputMethodManager inputMng = (InputMethodManager) getSystemService(
									Context.INPUT_METHOD_SERVICE);
							inputMng.hideSoftInputFromWindow(val.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

							// 后台提交授权码
							new Thread() {
								@Override
								public void run() {
									try {
										// 提交序列号
										SNChecker snChecker = new SNChecker();
										// Registration blocks on the server request, so it runs on
										// its own thread and returns its reply to the main thread
										// as message 6.
										JSONObject json = snChecker.register(sn);
										Message msg = new Message();
										Bundle bundle = new Bundle();
										bundle.putString("json", json.toString());
										bundle.putString("message", message);
										msg.what = 6;
										msg.setData(bundle);
										dialog.dismiss();
										dialogHandler.sendMessage(msg);
									} catch (SecurityException e) {
										_log.error(e, e);
									} catch (IllegalArgumentException e) {
										_log.error(e, e);
									}
								}
							}.start();
						}
					});
					licence.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling the licence prompt tears down state and closes the
							// activity; no startup step runs after this.
							onDestroy();
							finish();
						}
					});
					licence.setView(val);
					licence.show();
					break;

				case 101:
					String verMsg = msg.getData().get("message").toString();
					String dec = msg.getData().get("dec").toString();
					// The st value was stored with putInt and is read back as text and parsed.
					// Example: st 1 gives Update and Later, st 2 gives Update and Exit, and 3, 4
					// or any other value give only Exit.
					int st = Integer.valueOf(msg.getData().get("st").toString());
					final String ul = msg.getData().get("ul").toString();
					AlertDialog.Builder verDialog = new AlertDialog.Builder(DneBaseMainActivity.this);
					verDialog.setCancelable(false);
					verDialog.setMessage(dec);
					verDialog.setTitle(verMsg);
					if (st == 4) {
						verDialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								onDestroy();
								finish();

							}
						});
					} else if (st == 3) {
						verDialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								onDestroy();
								finish();
							}
						});
					} else if (st == 2) {
						// 必须更新
						verDialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The download runs on a Timer thread after 500 ms and reports to
								// downloadHandler; the progress dialog is still open here, so it
								// shows the download state.
								progress.setMessage("下载中.....");
								new Timer().schedule(new DownloadThread(ul), 500);
							}
						});
						verDialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								onDestroy();
								finish();

							}
						});
					} else if (st == 1) {
						// 允许更新
						verDialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								progress.setMessage("下载中.....");
								new Timer().schedule(new DownloadThread(ul), 500);

							}
						});
						verDialog.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 不再提示
								ver = true;
								// Postponing clears the stored key before rerunning every step;
								// online, the rerun requests a new token and key before the
								// version check, which now passes because ver is true.
								DneCryptionKey.setPrivateKey(null);
								// 启动引擎
								new Timer().schedule(new StartEngine(), 100);

							}
						});
					} else {
						verDialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								onDestroy();
								finish();

							}
						});
					}
					verDialog.show();
					break;
				case 102:
					// Shown when a private app has no server URL; the typed text is passed as the
					// address to InitConfigChecker.register.
					final EditText enterpriseCode = new EditText(SystemUtil.getContext());
					AlertDialog.Builder initConfig = new AlertDialog.Builder(DneBaseMainActivity.this);
					initConfig.setCancelable(false);
					initConfig.setTitle("初始化企业配置");
					initConfig.setMessage("    请输入服务器地址！");
					initConfig.setPositiveButton("下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							final String url = enterpriseCode.getText().toString();
							// 隐藏虚拟键盘
							InputMethodManager inputMng = (InputMethodManager) getSystemService(
									Context.INPUT_METHOD_SERVICE);
							inputMng.hideSoftInputFromWindow(enterpriseCode.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

							// 后台下载企业配置
							new Thread() {
								@Override
								public void run() {
									try {
										// 下载企业配置
										InitConfigChecker configChecker = new InitConfigChecker();
										// The download blocks, so it runs on a separate thread and
										// returns its result as message 7.
										JSONObject json = configChecker.register(url, SystemUtil.getContext());
										Message msg = new Message();
										Bundle bundle = new Bundle();
										bundle.putString("json", json.toString());
										msg.what = 7;
										msg.setData(bundle);
										dialog.dismiss();
										dialogHandler.sendMessage(msg);
									} catch (SecurityException e) {
										_log.error(e, e);
									} catch (IllegalArgumentException e) {
										_log.error(e, e);
									}
								}
							}.start();
						}
					});
					initConfig.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onDestroy();
							finish();
						}
					});
					initConfig.setView(enterpriseCode);
					initConfig.show();

				default:
					break;
			}
		}
	};

	/*****************
	 * 提交业务实现方法，由各平台具体实现类来实现
	 * 
	 * @param savedInstanceState
	 *            该值为onCreate方法传入
	 */
	protected abstract void doCreate(Bundle savedInstanceState);

	/**
	 * 启动流程成功完成后的回调，由各平台的继承类来实现。
	 */
	protected abstract void startupSuccess();

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears any key held from an earlier run before the checks start.
		DneCryptionKey.setPrivateKey(null);
		// 基础应用环境初始化
		SystemUtil.init(getApplicationContext());
		SystemUtil.getImei();
		_log.debug("初始化信息");
		// Registered with ExitApplication so that its exit() call after an update download can
		// close this activity as well.
		ExitApplication.getInstance().addActivity(this);
		// 设置启动离线模式
		OFFLIE_START = GetterUtil.getBoolean(PropsUtil.get("activity.offline.start"));
		// 应用类型是否为定制应用
		PRIVATE_APP = PropsUtil.get("app.customer.type").equals("private");
		// 业务继承层
		_log.debug("启动业务第一个窗口");
		// The subclass builds its screen first; the checks then run over it from a Timer thread
		// while message 0 shows the progress dialog.
		this.doCreate(savedInstanceState);
		// When an earlier instance already finished startup, the checks are skipped and
		// startupSuccess is called after 100 ms on a Timer thread rather than the main thread.
		if (!init) {
			// 向消息队列发送启动信息
			dialogHandler.sendEmptyMessage(0);
			// 启动引擎
			new Timer().schedule(new StartEngine(), 100);
		} else {
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					startupSuccess();
				}
			}, 100);
		}

	}

	@Override
	protected void onDestroy() {
		// Resetting init makes the next onCreate run the full check sequence again.
		init = false;
		if (progress != null) {
			progress.dismiss();
		}
		_log.debug("---------------onDestroy");
		DneTaskExecutor.destroyAll();
		// Android throws for a receiver that is not registered; any exception is ignored so
		// teardown still reaches super.onDestroy.
		try {
			unregisterReceiver(bizCommander);
		} catch (Exception e) {
			;
		}

		super.onDestroy();
	}

	@Override
	public void finish() {
		// Repeats the onDestroy teardown, so closing through finish alone still resets init and
		// stops tasks; the dialogs call both, and the ignored unregister failure keeps that second
		// pass from throwing.
		init = false;
		if (progress != null) {
			progress.dismiss();
		}
		_log.debug("---------------onDestroy");
		DneTaskExecutor.destroyAll();
		try {
			unregisterReceiver(bizCommander);
		} catch (Exception e) {
			;
		}
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Points SystemUtil at this activity each time it returns to the foreground; onCreate
		// passed the application context.
		SystemUtil.init(this);
		_log.debug("---------------onResume");

	}

	@Override
	protected void onPause() {
		super.onPause();
		_log.debug("---------------onPause");
	}

	/**
	 * 检查应用版本
	 * 
	 * @return 真：当前应用为最新 假：应用非最新,提示用户更新
	 */
	private boolean checkVer() {
		// 直接进入启动界面
		if (ver) {
			// Set when the user chose Later for an optional update, so the server is not asked
			// again.
			return true;
		}
		// 服务器不可用，不进行版本检查
		if (!SystemUtil.testServer()) {
			// With no reachable server the version is treated as current and startup continues.
			return true;
		}
		dialogHandler.sendEmptyMessage(4);
		AppVerCheckRequest v = new AppVerCheckRequest();
		JSONObject json = v.checkVer();
		int st = 0;
		StringBuffer ul = new StringBuffer();
		String msg = "";
		String dec = "";
		try {
			st = json.getInt("st");
			ul.append(json.optString("ul"));
			msg = json.getString("msg");
			dec = json.optString("dec");
		} catch (JSONException e) {
			_log.error(e, e);
			// A reply that cannot be parsed falls back to st 0, which counts as up to date.
			st = 0;
		}
		// Any non-zero st stops the sequence here; the case 101 dialog decides whether to
		// download, postpone and restart, or exit.
		if (st != 0) {
			Message newMsg = new Message();
			newMsg.what = 101;
			Bundle data = new Bundle();
			data.putCharSequence("message", msg);
			data.putCharSequence("ul", ul);
			data.putInt("st", st);
			data.putString("dec", dec);
			newMsg.setData(data);
			dialogHandler.sendMessage(newMsg);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 测试当前应用离线启动模式下的网络状态，以及在线启动模式下的服务器状态，以此决定是否需要提前终止应用。
	 * 
	 * @return 真：立即终止应用 假：继续启动流程
	 */
	private boolean checkNetAndExit() {
		// 根据离线启动配置属性，确定当前是否要进行网络环境检查
		if (OFFLIE_START) {
			return false;
		}

		// Only reached in online mode, since offline start returns false before this.
		dialogHandler.sendEmptyMessage(2);

		// 需要进行网络检查
		StringBuilder errorMsg = new StringBuilder();
		// 服务器状态异常
		boolean serverError = false;

		boolean exit = false;
		_log.debug("允许离线启动：" + OFFLIE_START + "，当前网络可用：" + SystemUtil.NetAvailable());
		// Example: no network gives exit true with a network error message, and the server test
		// below is skipped.
		if (!OFFLIE_START && !SystemUtil.NetAvailable()) {
			exit = true;
			errorMsg.append("网络异常,请先设置网络");
		}

		// The network is up, so the server is tested; a failure sets serverError so the user is
		// not sent to the settings screen.
		if (!exit && !OFFLIE_START && SystemUtil.NetAvailable()) {
			_log.debug("测试服务器是否正常可用");
			// 测试服务器
			if (!SystemUtil.testServer()) {
				serverError = true;
				errorMsg.append("远程服务器异常！");
				exit = true;
			}
			_log.debug("服务器状态异常：" + serverError);
		}

		if (exit) {
			// 如果异常不是由于服务器异常导致的，则引导用户进行网络设置
			if (!serverError) {
				// Opens the system settings only for a network fault, because a server fault
				// cannot be fixed there.
				Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				startActivity(intent);
			}
			// The caller runs on a Timer thread with no looper, so the toast gets a thread that
			// prepares and loops its own.
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					Toast.makeText(getApplicationContext(), errorMsg.toString(), Toast.LENGTH_LONG).show();
					Looper.loop();
				}
			}.start();
			// 显示异常信息3秒后退出应用
			try {
				// Blocks the Timer thread for 3 seconds so the toast is visible before StartEngine
				// closes the activity.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
		}
		return exit;
	}

	/**
	 * 初始化企业配置 说明：服务器地址等信息配置
	 * 
	 * @return true：服务器地址已配置
	 */
	private boolean initConfig() {
		// Only private apps need a configured server URL; if it is empty, the address prompt is
		// posted and the sequence stops until message 7 restarts it.
		if (PRIVATE_APP && !Validator.isNotNull(SystemUtil.getUrl())) {
			dialogHandler.sendEmptyMessage(102);
			return false;
		}

		return true;
	}
	/**
	 * 检查序列号是否为有效的序列号
	 * 
	 * @return true 通过检查
	 */
	private boolean checkSn() {
		// 检查序列号是否为唯一有效序列号
		if (PRIVATE_APP) {
			// 更新加载消息
			dialogHandler.sendEmptyMessage(1);
			SNChecker snChecker = new SNChecker();
			// A result of 0 means licensed; -2 gets the expired wording, and any other non-zero
			// value gets the plain request for a code.
			int checkResult = snChecker.checkSN(SystemUtil.getContext());
			if (checkResult != 0) {
				String message;
				_log.debug("该应用未获得授权。");
				if (checkResult == -2) {
					// 错误信息，交由提交操作进行弹框提示
					message = "授权过期，请重新输入16位授权码或域名！";
				} else {
					message = "请输入16位授权码或域名！";
				}

				Message msg = new Message();
				msg.what = 100;
				Bundle data = new Bundle();
				data.putCharSequence("message", message);
				msg.setData(data);
				dialogHandler.sendMessage(msg);

				return false;
			}
		}
		return true;
	}

	/**
	 * 应用各项检查的启动引擎
	 */
	private class StartEngine extends TimerTask {
		/**
		 * Each step either passes and lets the next run, or posts a dialog and stops; dialogs that
		 * succeed schedule a new StartEngine, so the sequence always restarts from the first step.
		 */
		@Override
		public void run() {
			// 初始化企业配置
			_log.debug("Step0:初始化企业配置");

			boolean initConfig = initConfig();
			if (initConfig) {
				_log.debug("Step0:初始化企业配置成功");
				// 序列号检查
				_log.debug("Step1:检查应用授权");
				boolean checkSN = checkSn();
				if (checkSN) {
					_log.debug("Step1:应用授权通过");
					// 检查网络服务器
					_log.debug("Step2:测试网络、服务器是否正常");
					// A true result closes the activity at once, and no later step runs.
					boolean exit = checkNetAndExit();
					if (exit) {
						onDestroy();
						finish();
					} else {
						_log.debug("Step2:当前网络符合启动要求");
						// 请求动态密钥
						if (!OFFLIE_START && SystemUtil.NetAvailable()) {
							// Only when online and the network is up; offline starts go straight
							// to the version check.
							_log.debug("Step3:向服务器请求令牌和密钥");
							dialogHandler.sendEmptyMessage(3);
							new DynamicKeyRequest().requestKey();
							_log.debug("Step3:令牌和密钥请求完成");
						}

						// 检查版本
						_log.debug("Step4:检查应用版本可用性");
						boolean checkVer = checkVer();
						if (checkVer) {
							// 扫描离线任务
							_log.debug("Step5:启动离线任务扫描");
							dialogHandler.sendEmptyMessage(5);
							// The scan task starts immediately and repeats every 10000 ms on a
							// daemon timer, so it does not keep the process alive.
							if (offlineTimer == null) {
								offlineTimer = new Timer(true);
								offlineTimer.schedule(new OfflineTaskExecutor(null), 0, 10000);
							}

							// 启动成功
							_log.debug("Step8:启动成功");
							if (progress != null) {
								progress.dismiss();
							}
							// Set before the callback so that a later onCreate skips the checks.
							init = true;
							startupSuccess();

						}
					}
				}
			}
		}
	}

	/**
	 * Fetches the update package named by the server's ul value and reports back to
	 * downloadHandler as message 1.
	 */
	private class DownloadThread extends TimerTask {
		private String uri;

		public DownloadThread(String uri) {
			this.uri = uri;
		}

		@Override
		public void run() {
			// The ul value from the version reply is appended to the base URL from getMdmUrl.
			String url = SystemUtil.getMdmUrl() + uri;
			final String APK_PATH = PropsUtil.get("app.apkpath");
			String result = null;
			int st = 0;
			try {
				// On success st stays 0 and the returned value is used later as the path of the
				// downloaded file.
				result = LargeDataDownload.download(APK_PATH, url, null);
			} catch (Exception e) {
				_log.error(e, e);
				// On failure st -1 marks the error and the exception message becomes the text of
				// the failure dialog.
				st = -1;
				result = e.getMessage();
			}
			Message msg = new Message();
			msg.what = 1;
			Bundle data = new Bundle();
			data.putCharSequence("result", result);
			data.putInt("st", st);
			msg.setData(data);
			downloadHandler.sendMessage(msg);
		}
	}

	/**
	 * Runs on the main thread, so it can close the progress dialog and show the final install or
	 * failure dialog.
	 */
	private Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					final int st = msg.getData().getInt("st");
					final String result = msg.getData().getString("result");
					// With st 0, result is the saved package path, which is handed to the system
					// installer as an Android package file.
					if (st == 0) {
						progress.dismiss();
						AlertDialog.Builder messageAb = new AlertDialog.Builder(DneBaseMainActivity.this);
						messageAb.setTitle("load.....");
						messageAb.setMessage("下载成功，立即安装");
						messageAb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setDataAndType(Uri.fromFile(new File(result)),
										"application/vnd.android.package-archive");
								startActivity(intent);
								// 关闭所有应用
								ExitApplication.getInstance().exit();
								DneBaseMainActivity.this.onDestroy();
								DneBaseMainActivity.this.finish();
							}
						});
						messageAb.setCancelable(false);
						messageAb.show();
					} else {
						// Any failure ends with the exit dialog, with no retry; both outcomes
						// close every registered activity.
						progress.dismiss();
						AlertDialog.Builder messageAb = new AlertDialog.Builder(DneBaseMainActivity.this);
						messageAb.setTitle("下载失败");
						messageAb.setMessage(result);
						messageAb.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ExitApplication.getInstance().exit();
								DneBaseMainActivity.this.onDestroy();
								DneBaseMainActivity.this.finish();
							}
						});
						messageAb.setCancelable(false);
						messageAb.show();

						break;

					}

				default:
					break;
			}

			super.handleMessage(msg);
		}
	};

}
