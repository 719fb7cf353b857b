/*
 * Loads settings lazily from the dne.properties asset, then overlays dne-ext.properties from the
 * app's private file storage, so keys in the latter win. Every getter goes through _getInstance,
 * which triggers the load on first use and returns one shared Properties object that
 * loadSubProperties(Properties) can later extend.
 */
package com.velrilio.core.base.props;

import com.velrilio.core.base.system.SystemUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

public class PropsUtil {

	private static final Logger _log = LoggerFactory.getLogger(PropsUtil.class);

	private static final String _file = "dne.properties";
	private static final String _dne_ext = "dne-ext.properties";

	private static Properties prop;

	private PropsUtil() {
	}

	private static Properties _getInstance() {
		if (prop == null) {
			InputStream inputStream = null;
			try {
				Properties config = new Properties();
				inputStream = SystemUtil.getContext().getAssets().open(_file);
				config.load(inputStream);
				// prop is set before loadSubProperties because that method reaches the shared
				// object through _getInstance; assigning later would restart the load. If the
				// asset cannot be read, prop stays null and the next call retries.
				prop = config;
				loadSubProperties();
			} catch (Exception e) {
				_log.error(e, e);
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}

		}
		return prop;
	}

	public static String get(String key) {
		return _getInstance().getProperty(key);
	}

	public static String get(String key, String defaultValue) {
		// Returns the default only when the key is absent; an empty value is returned as is.
		if (get(key) == null) {
			return defaultValue;
		} else {
			return get(key);
		}
	}

	public static String[] getArray(String key) {
		String text = _getInstance().getProperty(key);
		// Splits on commas without trimming: "zh,en" gives [zh, en], but "zh, en" gives [zh, "
		// en"].
		return text.split(",");
	}

	public static Properties getProperties(String prefix) {
		return getProperties(prefix, true);
	}

	public static Properties getProperties(String prefix, boolean removePrefix) {
		Properties props = new Properties();

		Iterator<?> iterator = _getInstance().keySet().iterator();

		while (iterator.hasNext()) {
			String key = (String) iterator.next();

			if (key.startsWith(prefix)) {
				String value = _getInstance().getProperty(key);

				if (removePrefix) {
					// With prefix "thread.pool." the key
					// "thread.pool.task.executor.core.pool.size" becomes
					// "task.executor.core.pool.size".
					key = key.substring(prefix.length());
				}

				props.setProperty(key, value);
			}
		}

		return props;
	}

	public static void loadSubProperties(Properties prop) {
		try {
			Iterator<?> iterator = prop.keySet().iterator();

			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				String value = prop.getProperty(key);

				// Entries overwrite existing ones; a failure part way keeps those already copied
				// and is only logged.
				_getInstance().setProperty(key, value);
			}
		} catch (Exception e) {
			_log.warn(e);
		}
	}

	public static void loadSubProperties() {
		InputStream inputStream = null;
		try {
			// A missing extension file throws here and is logged as a warning, leaving the base
			// settings unchanged.
			inputStream = SystemUtil.getContext().openFileInput(_dne_ext);
			Properties props = new Properties();
			props.load(inputStream);
			Iterator<?> iterator = props.keySet().iterator();

			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				String value = props.getProperty(key);

				_getInstance().setProperty(key, value);
			}
		} catch (Exception e) {
			_log.warn(e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static void main(String[] arg) {
		System.out.println(_getInstance().getProperty("cache.enabled"));
	}

}
