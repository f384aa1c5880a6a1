package edu.jhu.cs;

import org.apache.hadoop.mapred.lib.MultipleTextOutputFormat;

public class MultipleOutputFormat<K, V>
  extends MultipleTextOutputFormat<K, V> {
  // Each record goes into a subdirectory named after its key
  protected String generateFileNameForKeyValue(K key, V value, String name) {
	// With name "part-00000", key "a" writes to a/part-00000.
	return key.toString()+"/"+name;
  }
  // Leave the key out so that only the value is written
  protected K generateActualKey(K key, V value) {
	    // A null key also drops the separator from each line.
	    return null;
	  }
}
