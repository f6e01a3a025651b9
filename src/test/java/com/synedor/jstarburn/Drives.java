package com.synedor.jstarburn;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

/**
 * The drives that BURN_DRIVES names for the tests: the first one's folder is made here, the second
 * never exists (an empty tray).
 */
final class Drives
{
	/**
	 * BURN_DRIVES holds colon-separated device names and needs at least two; if it is unset,
	 * loading this class fails.
	 */
	static final String[] NAMES = System.getenv("BURN_DRIVES").split(":");
	static final File DISC = new File(NAMES[0]);
	static final File SOURCE = new File(DISC.getParentFile(), "source");
	/**
	 * Disc capacity in bytes: 2295104 × 2048 = 4700372992.
	 */
	static final long CAPACITY = 2295104L * 2048;

	/**
	 * Empties the first drive's folder, so it holds a blank disc, and opens that drive.
	 */
	static JStarBurnBurnerGrabber blankDisc() throws Exception
	{
		delete(DISC);
		DISC.mkdirs();
		return new JStarBurnBurnerGrabber(NAMES[0]);
	}

	static void delete(File file)
	{
		// listFiles gives null for a plain or missing file, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}

	/**
	 * Makes a host folder of files of several sizes and a subfolder: a.bin (5000 bytes, 3 sectors),
	 * empty (0), sub/c.bin (2048, 1 sector) and sub/d.txt (3 bytes, 1 sector).
	 */
	static File source() throws IOException
	{
		delete(SOURCE);
		write("a.bin", 5000);
		write("empty", 0);
		write("sub/c.bin", 2048);
		write("sub/d.txt", 3);
		return SOURCE;
	}

	static String source(String name)
	{
		return new File(SOURCE, name).getPath();
	}

	private static void write(String name, int size) throws IOException
	{
		byte[] bytes = new byte[size];
		// Seeding with the size makes each file's bytes the same on every run.
		new Random(size).nextBytes(bytes);
		File file = new File(SOURCE, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
	}

	/**
	 * Every file below expected stands at the same path below actual, with the same bytes.
	 */
	static void assertSameFiles(File expected, File actual) throws IOException
	{
		// Only entries of expected are checked; extra files under actual still pass.
		for (File file : expected.listFiles())
		{
			File copy = new File(actual, file.getName());
			if (file.isDirectory())
				assertSameFiles(file, copy);
			else
				assertSameFile(file, copy);
		}
	}

	static void assertSameFile(File expected, File actual) throws IOException
	{
		assertArrayEquals(actual.getPath(), Files.readAllBytes(expected.toPath()), Files.readAllBytes(actual.toPath()));
	}

	/**
	 * The disc holds the tree the tests build: a.bin, docs/c.bin, docs/more/{c.bin, d.txt} and
	 * copy/of/{the whole source folder}, six directories, eight files and eleven data sectors.
	 */
	static void assertBurned() throws IOException
	{
		assertSameFiles(SOURCE, new File(DISC, "copy/of"));
		assertSameFiles(new File(SOURCE, "sub"), new File(DISC, "docs/more"));
		assertSameFile(new File(SOURCE, "a.bin"), new File(DISC, "a.bin"));
	}
}
