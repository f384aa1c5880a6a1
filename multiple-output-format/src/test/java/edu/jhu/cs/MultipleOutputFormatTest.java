/*
 * Runs LocalJobExample's job on three lines in a JUnit temporary folder and checks that each key's
 * values, with no key, end up in a part file inside a subfolder named after the key.
 */
package edu.jhu.cs;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MultipleOutputFormatTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void localJobWritesEachKeyIntoItsOwnFolderWithoutTheKey() throws Exception {
		File input = folder.newFile("input.txt");
		Files.write(input.toPath(), "a\t1\nb\t2\na\t3\n".getBytes(StandardCharsets.UTF_8));
		File output = new File(folder.getRoot(), "out");

		LocalJobExample.run(input, output, folder.getRoot());

		assertEquals(Arrays.asList("a/part-00000: [1, 3]", "b/part-00000: [2]"), LocalJobExample.tree(output));
	}
}
