/*
 * Pulls server data into local SQLite tables and pushes local rows back up. syn posts to
 * "m_syn!first.action" for the list of tables, then handles each table in three steps: it asks
 * "m_syn!sat.action" for a row count and an end date, fetches the rows in pages of 100 from
 * "m_syn!syn.action", and writes each page through saveOrUpdateRow. A per-table watermark (the max
 * date) is read through SynchronousService before the fetch and saved only after a table syncs
 * with no error, so a failed table is fetched again from the same point next time. Progress and
 * failures go to an optional Handler, and errors are collected into the returned
 * SynchrounousResponse.
 */
package com.velrilio.core.base.synchronous;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velrilio.core.base.database.DneKernelDBUtil;
import com.velrilio.core.base.network.DneBaseClient;
import com.velrilio.core.base.network.DneNetworkFactory;
import com.velrilio.core.base.network.download.LargeDataDownload;
import com.velrilio.core.base.network.exception.DneMobileError;
import com.velrilio.core.base.network.exception.InvalidAppException;
import com.velrilio.core.base.network.exception.NetworkException;
import com.velrilio.core.base.network.exception.SystemServerBusyException;
import com.velrilio.core.base.network.exception.SystemServerErrorException;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.StringUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步引擎
 */
public class SynchronousEngine {
	/**
	 * Rows asked for per page: a count of 250 gives three requests, with sr/er pairs 0/100,
	 * 100/200 and 200/300.
	 */
	private static final int pageSize = 100;
	private static final Logger _log = LoggerFactory
			.getLogger(SynchronousEngine.class);
	/**
	 * Sent once before each table, with a bundle holding tableNum (counting from 1), tableCount
	 * and tableName.
	 */
	public final static int HANDLER_TABLE_SYN_NOTICE = 100;
	/**
	 * Sent only from the catch blocks, with errorCode "-1" and the exception message.
	 */
	public final static int HANDLER_TABLE_SYN_FAILE = 101;
	/**
	 * Sent once after the table loop ends, even when some tables recorded errors; it is not sent
	 * when the first request returns no tables or an exception ends the run.
	 */
	public final static int HANDLER_TABLE_SYN_SUCCESS = 102;

	/**
	 * 数据库
	 */
	private SQLiteDatabase db = null;

	/**
	 * This database takes the inserts, updates, deletes and counts for synced rows; watermarks go
	 * through a SynchronousService on DneKernelDBUtil.getDB().
	 */
	public SynchronousEngine(SQLiteDatabase db) {
		super();
		this.db = db;
	}

	/**
	 * Same as the four-argument syn, with no progress messages.
	 */
	public SynchrounousResponse syn(String url, String uid, JSONObject params) {
		return syn(url, uid, params, null);
	}

	/**
	 * 执行同步操作<br/>
	 * <br/>
	 * 返回同步结果<br/>
	 * 
	 * @param url
	 *            服务url
	 * @param uid
	 *            userID
	 * @param params
	 *            参数
	 */
	public SynchrounousResponse syn(String url, String uid, JSONObject params,
			Handler handler) {
		SynchrounousResponse synResponse = new SynchrounousResponse();
		// 客户端
		DneBaseClient client = DneNetworkFactory.getNetworkClient();
		SynchronousService synService = new SynchronousService(
				DneKernelDBUtil.getDB());
		JSONArray result = null;
		List<SynchronousInfo> tns = new ArrayList<SynchronousInfo>();
		int synTableNum = 0;
		// The same pattern formats the sd/ed dates sent and parses the ld date received.
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("uid", uid);
			jsonObject.put("params", params);
			JSONObject result_ = client.doPost(url + "m_syn!first.action",
					jsonObject);
			// No DneMobileError key (or a JSON null) means the request worked; otherwise the else
			// branch at the end records the error.
			if (result_.isNull("DneMobileError")) {
				if (!result_.isNull("result")) {
					JSONObject json_ = null;
					result = result_.getJSONArray("result");
					for (int i = 0; i < result.length(); i++) {
						json_ = result.getJSONObject(i);
						SynchronousInfo synchronousTable = new SynchronousInfo();
						synchronousTable.setTableName(json_.getString("tn"));
						synchronousTable.setAllSyn(json_.getBoolean("all"));
						synchronousTable.setKeyName(json_.getString("keyName"));
						synchronousTable.setImages(StringUtil.split(
								json_.optString("is"), ","));
						synchronousTable.setFiles(StringUtil.split(
								json_.optString("fs"), ","));
						tns.add(synchronousTable);
					}
				}
				// The total counts tables, not rows.
				synResponse.setTotal(tns.size());
				if (tns.size() >= 1) {
					SynchronousInfo synTable = null;
					for (Iterator iterator = tns.iterator(); iterator.hasNext();) {
						synTable = (SynchronousInfo) iterator.next();
						synTableNum = synTableNum + 1;
						if (handler != null) {
							Message msg = new Message();
							Bundle bundle = new Bundle();
							bundle.putInt("tableNum", synTableNum);
							bundle.putInt("tableCount", tns.size());
							bundle.putString("tableName", synTable.getTableName());
							msg.setData(bundle);
							msg.what = HANDLER_TABLE_SYN_NOTICE;
							handler.sendMessage(msg);
						}

						_log.debug("----------" + synTable.getTableName());
						// 若全部数据同步成功则更新，只要有失败 的情况都是为FALSE
						boolean tableSuccessFlag = true;
						// 是否全部同步
						boolean allSyn = synTable.isAllSyn();
						// 上次最后同步日期
						SynchronousInfo synTemp = synService
								.getSynchronousByTn(synTable.getTableName());
						// An earlier saved watermark makes this run incremental; without one, the
						// first sync of a table sends no sd.
						if (Validator.isNotNull(synTemp)) {
							synTable.setMaxDate(synTemp.getMaxDate());
						}

						jsonObject = new JSONObject();
						jsonObject.put("uid", uid);
						jsonObject.put("tn", synTable.getTableName());
						// A full table (all = true) never sends sd, so the server counts every row
						// up to the end date.
						if (allSyn == false && synTable.getMaxDate() != null)
							jsonObject.put("sd", sdf.format(synTable.getMaxDate()));
						jsonObject.put("params", params);
						// The reply gives ct, the number of rows to fetch, and ld, the end date
						// that caps every page request and becomes the new watermark.
						JSONObject jsonObjectReturn = client.doPost(url
								+ "m_syn!sat.action", jsonObject);
						if (jsonObjectReturn.isNull("DneMobileError")) {
							if (!jsonObjectReturn.isNull("result")) {
								result_ = jsonObjectReturn.getJSONObject("result");
								synTable.setCount(result_.getInt("ct"));
								synTable.setEndDate(sdf.parse(result_
										.getString("ld")));
							}
						} else {
							// A failed count request skips this table: its local rows and
							// watermark stay as they were, and the loop moves to the next table.
							tableSuccessFlag = false;
							synResponse.addErrorCount();
							synResponse.addError(new DneMobileError(
									jsonObjectReturn.getJSONObject("DneMobileError")));
							continue;
						}

						// A full sync empties the local table first, so rows from pages written
						// before any later failure are all that remain.
						if (synTable.isAllSyn()) {
							deleteTable(synTable.getTableName());
						} else {
							// 如果该表已经同步过
							if (Validator.isNotNull(synTemp)) {
								synTable.setMaxDate(synTemp.getMaxDate());
							}
						}

						int totalCount = synTable.getCount();
						for (int startRow = 0; startRow < totalCount; startRow = startRow
								+ pageSize) {
							jsonObject = new JSONObject();
							jsonObject.put("uid", uid);
							jsonObject.put("tn", synTable.getTableName());
							jsonObject.put("params", params);
							if (allSyn == false && synTable.getMaxDate() != null)
								jsonObject.put("sd",
										sdf.format(synTable.getMaxDate()));
							// Every page sends the same end date from the count step, so paging
							// stays within the rows that were counted.
							jsonObject.put("ed", sdf.format(synTable.getEndDate()));
							jsonObject.put("sr", startRow);
							jsonObject.put("er", (startRow + pageSize));

							JSONObject jsonObjectFetch = client.doPost(url
									+ "m_syn!syn.action", jsonObject);
							if (jsonObjectFetch.isNull("DneMobileError")) {
								if (!jsonObjectFetch.isNull("result")) {
									result = jsonObjectFetch.getJSONArray("result");
									// Returns null when the page was saved, or an error at the
									// first row that failed.
									DneMobileError dneMobileError = saveOrUpdateRow(
											url, synTable, result);
									if (dneMobileError != null) {
										tableSuccessFlag = false;
										synResponse.addErrorCount();
										synResponse.addError(dneMobileError);
										// The remaining pages are skipped and tableSuccessFlag
										// stays false, so the watermark is not advanced.
										break;
									}
								}
							} else {
								tableSuccessFlag = false;
								synResponse.addErrorCount();
								synResponse.addError(new DneMobileError(
										jsonObjectFetch
												.getJSONObject("DneMobileError")));
								break;
							}
						}
						// lastDate is set on every table, but it is only saved along with a
						// successful sync.
						synTable.setLastDate(new Date());
						if (tableSuccessFlag) {
							// The next incremental run starts from this table's end date.
							synTable.setMaxDate(synTable.getEndDate());
							synService.saveOrUpdateSynchronousTable(synTable);
						}
					}

					if (handler != null) {
						Message msg = new Message();
						msg.what = HANDLER_TABLE_SYN_SUCCESS;
						handler.sendMessage(msg);
					}
				}
			} else {
				// This error is added without addErrorCount and the total stays 0, so getScount
				// reports 0.
				synResponse.addError(new DneMobileError(
						result_.getJSONObject("DneMobileError")));
			}
		} catch (JSONException e) {
			// Each catch block ends the whole run, skipping any tables not yet reached; tables
			// already saved keep their new watermarks.
			_log.error(e, e);
			synResponse.addError(new DneMobileError("-1", e.getMessage(), null));
			if (handler != null) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("errorCode", "-1");
				bundle.putString("msg", e.getMessage());
				msg.setData(bundle);
				msg.what = HANDLER_TABLE_SYN_FAILE;
				handler.sendMessage(msg);
			}
		} catch (NetworkException e) {
			_log.error(e, e);
			synResponse.addError(new DneMobileError("-1", e.getMessage(), null));
			if (handler != null) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("errorCode", "-1");
				bundle.putString("msg", e.getMessage());
				msg.setData(bundle);
				msg.what = HANDLER_TABLE_SYN_FAILE;
				handler.sendMessage(msg);
			}
		} catch (InvalidAppException e) {
			_log.error(e, e);
			synResponse.addError(new DneMobileError("-1", e.getMessage(), null));
			if (handler != null) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("errorCode", "-1");
				bundle.putString("msg", e.getMessage());
				msg.setData(bundle);
				msg.what = HANDLER_TABLE_SYN_FAILE;
				handler.sendMessage(msg);
			}
		} catch (SystemServerBusyException e) {
			_log.error(e, e);
			synResponse.addError(new DneMobileError("-1", e.getMessage(), null));
			if (handler != null) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("errorCode", "-1");
				bundle.putString("msg", e.getMessage());
				msg.setData(bundle);
				msg.what = HANDLER_TABLE_SYN_FAILE;
				handler.sendMessage(msg);
			}
		} catch (SystemServerErrorException e) {
			_log.error(e, e);
			synResponse.addError(new DneMobileError("-1", e.getMessage(), null));
			if (handler != null) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("errorCode", "-1");
				bundle.putString("msg", e.getMessage());
				msg.setData(bundle);
				msg.what = HANDLER_TABLE_SYN_FAILE;
				handler.sendMessage(msg);
			}
		} catch (ParseException e) {
			_log.error(e, e);
			synResponse.addError(new DneMobileError("-1", e.getMessage(), null));
			if (handler != null) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("errorCode", "-1");
				bundle.putString("msg", e.getMessage());
				msg.setData(bundle);
				msg.what = HANDLER_TABLE_SYN_FAILE;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			_log.error(e, e);
			synResponse.addError(new DneMobileError("-1", e.getMessage(), null));
			if (handler != null) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("errorCode", "-1");
				bundle.putString("msg", e.getMessage());
				msg.setData(bundle);
				msg.what = HANDLER_TABLE_SYN_FAILE;
				handler.sendMessage(msg);
			}
		}
		return synResponse;
	}

	/**
	 * 上传数据
	 * 
	 * @return 成功为0，失败为-1
	 */
	public int up(String url, String uid, String tableName, JSONArray tableData) {
		// Returns 0 if the server reply has no DneMobileError. It returns -1 if the reply has one
		// or if one of the caught exceptions is thrown; any other exception reaches the caller.
		int count = 0;
		// 客户端
		DneBaseClient client = DneNetworkFactory.getNetworkClient();
		JSONObject parameters = new JSONObject();
		try {
			parameters.put("uid", uid);
			parameters.put("tn", tableName);
			parameters.put("da", tableData);
			if (!client.doPost(url + "m_syn!up.action", parameters).isNull(
					"DneMobileError"))
				count = -1;
		} catch (JSONException e) {
			_log.error(e, e);
			count = -1;
		} catch (NetworkException e) {
			_log.error(e, e);
			count = -1;
		} catch (InvalidAppException e) {
			_log.error(e, e);
			count = -1;
		} catch (SystemServerBusyException e) {
			_log.error(e, e);
			count = -1;
		} catch (SystemServerErrorException e) {
			_log.error(e, e);
			count = -1;
		}
		return count;
	}

	/**
	 * Upserts each JSON row into the table, keyed by its key column. Image and file columns hold
	 * ids: each one is downloaded under the app files directory, and the value LargeDataDownload
	 * returns is stored in its place. The first exception stops the loop and comes back as a "-1"
	 * error, leaving the rows before it written. A null or empty array returns null with nothing
	 * written.
	 */
	private DneMobileError saveOrUpdateRow(String url,
			SynchronousInfo synTable, JSONArray jsonArray) {
		JSONObject json = null;
		ContentValues values = null;
		DneMobileError dneMobileError = null;
		if (!Validator.isNull(jsonArray) && jsonArray.length() >= 1) {
			try {
				Set<String> imageKeys = new HashSet<String>();
				Set<String> fileKeys = new HashSet<String>();
				if (Validator.isNotNull(synTable.getImages())) {
					String[] is = synTable.getImages();
					for (String i : is) {
						imageKeys.add(i);
					}
				}
				if (Validator.isNotNull(synTable.getFiles())) {
					String[] fs = synTable.getFiles();
					for (String i : fs) {
						fileKeys.add(i);
					}
				}
				// Images and files go in separate subfolders of the app's internal files
				// directory.
				String image_abath = SystemUtil.getContext().getFilesDir()
						.getAbsolutePath()+"/images/";
				String file_abath = SystemUtil.getContext().getFilesDir().getAbsolutePath()+"/files/";
				String image_name = null;

				for (int i = 0; i < jsonArray.length(); i++) {
					json = jsonArray.getJSONObject(i);
					values = new ContentValues();
					List<Object> params = new ArrayList<Object>();
					Iterator iterator = json.keys();
					while (iterator.hasNext()) {
						try {
							String key = (String) iterator.next();
							// Every value is stored as a string, whatever its JSON type.
							String value = json.getString(key);
							values.put(key, value);
							if (imageKeys.contains(key)) {
								if (value != null) {
									// The download URL is url + "/image?id=" + the column value,
									// and pathInside keeps the target file inside the images
									// folder.
									image_name = LargeDataDownload.download(
											pathInside(image_abath,
													value),
											url + "/image?id="
													+ value, null);
									values.put(key, image_name);
								}
							} else if (fileKeys.contains(key)) {
								if (value != null) {
									image_name = LargeDataDownload.download(
											pathInside(file_abath,
													value),
											url + "/doc?id=" + value,
											null);
									params.add(image_name);
									values.put(key, image_name);
								}
							}
						} catch (Exception e) {
							_log.error(e, e);
							// Rethrown so the outer catch turns it into the returned error and no
							// further rows are processed.
							throw e;
						}
					}
					// The key column value decides between insert and update: a count of 0 inserts
					// a new row.
					int count = countTable(synTable, values
							.getAsString(synTable.getKeyName()));
					if (count == 0) {
						db.insert(synTable.getTableName(), null, values);
					} else {
						String index = values.getAsString(synTable.getKeyName());
						// The key is taken out of the values and bound in the WHERE clause, so it
						// is only used to find the row.
						values.remove(synTable.getKeyName());
						db.update(
								synTable.getTableName(),
								values,
								synTable.getKeyName()
										+ " = ?", new String[] { index });
					}
				}
			} catch (Exception e) {
				_log.error(e, e);
				dneMobileError = new DneMobileError("-1", e.getMessage(), null);
			}
		}
		return dneMobileError;
	}

	/**
	 * Rejects names that resolve outside baseDir. With base ".../images", the name "../a" becomes
	 * ".../a" and is rejected, and so is "." (the base itself), because the target must start with
	 * base plus a separator. The path returned is built from the unresolved baseDir and name.
	 */
	private static String pathInside(String baseDir, String name)
			throws IOException {
		File base = new File(baseDir).getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		if (!target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Invalid file name: " + name);
		}
		return baseDir + "/" + name;
	}

	private void deleteTable(String tableName) {
		// Removes every local row of the table before a full resync.
		String deleteTableSql = "delete from " + tableName;
		db.execSQL(deleteTableSql);
	}

	/**
	 * Returns how many rows have this key value, reading only the first row of the result, or 0 if
	 * the cursor is empty.
	 */
	private int countTable(SynchronousInfo synTable, String keyVriable) {
		String countTableSql = "select count(*) from "
				+ synTable.getTableName() + " where " + synTable.getKeyName()
				+ " = ? ";
		Cursor cursor = db.rawQuery(countTableSql, new String[] { keyVriable });
		int count = 0;
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
			break;
		}
		cursor.close();
		return count;
	}
}
