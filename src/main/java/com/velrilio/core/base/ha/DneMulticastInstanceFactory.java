/*
 * Registry of peer instances: a sorted id list plus concurrent maps of last-seen time, IP and app
 * ids. Hello, welcome and live packets fill it, and bye packets clear it. The mutators and
 * brother() lock the class, while the getters hand out the maps without the lock.
 */
package com.velrilio.core.base.ha;

import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DneMulticastInstanceFactory {
	private static List<String> ins = new ArrayList<String>();
	private static Map<String, Date> fins = new ConcurrentHashMap<String, Date>();
	private static Map<String, String> ips = new ConcurrentHashMap<String, String>();
	private static Map<String, String> appids = new ConcurrentHashMap<String, String>();
	private static final Logger _log = LoggerFactory
			.getLogger(DneMulticastInstanceFactory.class);

	public static synchronized void addInstance(String inId, String ip, String apps) {
		// Sorting after each insert keeps ins ordered for the top-down walk in brother().
		if (!ins.contains(inId)) {
			ins.add(inId);
			Collections.sort(ins);
		}
		fins.put(inId, new Date());
		if (Validator.isNotNull(ip)) {
			ips.put(inId, ip);
		} else {
			_log.warn(inId + " can't found ip");
		}
		if (Validator.isNotNull(apps)) {
			appids.put(inId, apps);
		}
	}

	public static synchronized void removeInstance(String inId) {
		if (ins.contains(inId)) {
			ins.remove(inId);
			fins.remove(inId);
			ips.remove(inId);
			appids.remove(inId);
		}
	}

	public static synchronized void freshInstance(String inId, String ip) {
		if (!ins.contains(inId)) {
			ins.add(inId);
			Collections.sort(ins);
		}
		fins.put(inId, new Date());
		if (Validator.isNotNull(ip)) {
			ips.put(inId, ip);
		} else {
			_log.warn(inId + " can't found ip");
		}
	}

	/**
	 * Walks ids from the highest down, skipping inId and any peer not seen for over twice
	 * broadcastTime, and stops at DneMulticast.instanceId or else at the second fresh peer.
	 * Example: ids a,b,c,d, inId b, local a, all fresh: d is passed over and c is returned.
	 * Returns null if inId is unknown or is the only entry.
	 */
	public static synchronized String brother(String inId) {
		String id = null;
		if (ins.contains(inId)) {
			if (ins.size() != 1) {
				boolean change = true;
				for (int i = ins.size() - 1; i >= 0; i--) {
					id = ins.get(i);
					if (!id.equals(inId)) {
						Date date = fins.get(id);
						if (new Date().getTime() - date.getTime() > DneMulticast.broadcastTime * 2L) {
							continue;
						}
						if (id.equals(DneMulticast.instanceId)) {
							break;
						}
						if (!change) {
							break;
						}
						change = false;
					}
				}
			}
		}
		return id;
	}

	/**
	 * Returns the shared map itself, not a copy, so callers see later additions and removals.
	 */
	public static Map<String, String> getAllMember() {
		return ips;
	}

	public static Map<String, Date> getAllMemberDate() {
		return fins;
	}

	public static Map<String, String> getAppName() {
		return appids;
	}
}
