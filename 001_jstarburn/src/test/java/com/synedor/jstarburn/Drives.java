package com.synedor.jstarburn;

import java.io.File;

/**
 * The drives that BURN_DRIVES names for the tests: the first one's folder is made here, the second
 * never exists (an empty tray).
 */
final class Drives
{
	static final String[] NAMES = System.getenv("BURN_DRIVES").split(":");
	static final File DISC = new File(NAMES[0]);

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
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}
}
