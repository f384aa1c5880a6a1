/*
 * Runs a one-process Hadoop job on the local file system that passes key<TAB>value lines unchanged
 * through an identity mapper and reducer into MultipleOutputFormat, then lists what it wrote. run
 * configures the job and blocks until it ends, and tree is meant to be called after it to read the
 * finished output folder. main chains them in that order on a fresh temporary folder.
 */
package edu.jhu.cs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.FileInputFormat;
import org.apache.hadoop.mapred.FileOutputFormat;
import org.apache.hadoop.mapred.JobClient;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.KeyValueTextInputFormat;
import org.apache.hadoop.mapred.lib.IdentityMapper;
import org.apache.hadoop.mapred.lib.IdentityReducer;
import org.apache.hadoop.metrics2.lib.DefaultMetricsSystem;

/**
 * The README's example: a local-mode job that reads key<TAB>value lines and
 * writes them through MultipleOutputFormat, one subdirectory per key.
 */
public class LocalJobExample {

	static void run(File input, File output, File work) throws IOException {
		JobConf conf = new JobConf();
		conf.set("mapreduce.framework.name", "local");
		conf.set("fs.defaultFS", "file:///");
		conf.set("hadoop.tmp.dir", new File(work, "tmp").getAbsolutePath());
		conf.set("mapreduce.jobtracker.staging.root.dir", new File(work, "staging").getAbsolutePath());
		// This input format splits each line at its first tab into a Text key and a Text value,
		// matching the output classes set below, so the identity mapper and reducer need no
		// conversion.
		conf.setInputFormat(KeyValueTextInputFormat.class);
		conf.setMapperClass(IdentityMapper.class);
		conf.setReducerClass(IdentityReducer.class);
		conf.setOutputKeyClass(Text.class);
		conf.setOutputValueClass(Text.class);
		conf.setOutputFormat(MultipleOutputFormat.class);
		FileInputFormat.setInputPaths(conf, new org.apache.hadoop.fs.Path(input.getAbsolutePath()));
		FileOutputFormat.setOutputPath(conf, new org.apache.hadoop.fs.Path(output.getAbsolutePath()));
		// Blocks until the job ends and throws IOException if it fails, so tree never sees partial
		// output after a normal return.
		JobClient.runJob(conf);
	}

	/** Output files (relative to the output folder, without Hadoop's _SUCCESS and .crc files) and their lines. */
	static List<String> tree(File output) throws IOException {
		java.nio.file.Path root = output.toPath();
		try (Stream<java.nio.file.Path> files = Files.walk(root)) {
			// Keeping only part- files drops _SUCCESS and .crc files. Sorting the paths gives a
			// fixed order, for example a/part-00000 before b/part-00000.
			return files.filter(Files::isRegularFile)
					.filter(p -> p.getFileName().toString().startsWith("part-"))
					.sorted()
					.map(p -> root.relativize(p) + ": " + lines(p))
					.collect(Collectors.toList());
		}
	}

	private static List<String> lines(java.nio.file.Path file) {
		try {
			// The lines are sorted so the order the reducer wrote them in does not matter. The
			// IOException is wrapped because tree's map lambda cannot throw checked exceptions.
			return Files.readAllLines(file, StandardCharsets.UTF_8).stream().sorted().collect(Collectors.toList());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		File work = Files.createTempDirectory("multiple-output").toFile();
		File input = new File(work, "input.txt");
		// Key a appears twice, so the listing should show 1 and 3 under a and 2 under b.
		Files.write(input.toPath(), "a\t1\nb\t2\na\t3\n".getBytes(StandardCharsets.UTF_8));
		File output = new File(work, "out");
		run(input, output, work);
		System.out.println("Output in " + output);
		for (String line : tree(output)) {
			System.out.println(line);
		}
		DefaultMetricsSystem.shutdown();
	}
}
