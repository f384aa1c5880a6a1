// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Persists at once, to user.home/.config/ORGANIZATION/APPLICATION.conf
 * (keys "group/key", string values).
 */
public class QSettings extends QObject {
	private final File file;
	private String group = "";

	public QSettings(String organization, String application) {
		file = new File(new File(new File(System.getProperty("user.home"), ".config"), organization), application + ".conf");
	}

	public void beginGroup(String prefix) {
		group = group + prefix + "/";
	}

	public void endGroup() {
		int i = group.lastIndexOf('/', group.length() - 2);
		group = group.substring(0, i + 1);
	}

	public List<String> allKeys() {
		TreeSet<String> keys = new TreeSet<String>();
		for (String k : load().stringPropertyNames())
			if (k.startsWith(group))
				keys.add(k.substring(group.length()));
		return new ArrayList<String>(keys);
	}

	public Object value(String key) {
		return value(key, null);
	}

	public Object value(String key, Object defaultValue) {
		String v = load().getProperty(group + key);
		return v == null ? defaultValue : v;
	}

	public void setValue(String key, Object value) {
		Properties p = load();
		p.setProperty(group + key, String.valueOf(value));
		store(p);
	}

	public void remove(String key) {
		Properties p = load();
		String k = group + key;
		for (String name : p.stringPropertyNames())
			if (name.equals(k) || name.startsWith(k + "/"))
				p.remove(name);
		store(p);
	}

	/**
	 * Rereads the file on every call and writes java.util.Properties format, whereas Qt's
	 * QSettings caches values and on Linux writes an INI file with groups as sections.
	 */
	private Properties load() {
		Properties p = new Properties();
		if (file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					p.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return p;
	}

	private void store(Properties p) {
		try {
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				p.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
