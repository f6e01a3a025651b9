/*
 * Runs the ISO tree scenarios against a Unicode UDF tree: sizing, burning as one track, importing
 * and reburning, and misuse. UDF sizes count a sector for each directory and each file, on top of
 * 272 fixed sectors and the data sectors.
 */
package com.synedor.jstarburn;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class UDFTreeTest
{
	/**
	 * The tree that Drives.assertBurned describes: 272 + 6 directories + 8 files + 11 data sectors.
	 */
	private static final long SIZE = 2048 * (272 + 6 + 8 + 11);

	private static UDFRootDirectoryUnicode tree() throws Exception
	{
		Drives.source();
		UDFRootDirectoryUnicode root = UDFRootDirectoryFactory.createRoot();
		root.createFile("a.bin", Drives.source("a.bin"));
		UDFDirectoryUnicode docs = root.createDirectory("docs");
		docs.createFile("c.bin", Drives.source("sub/c.bin"));
		// Here the target name comes first and the host path second, the reverse of the root's
		// processDirectory on the next line.
		docs.processDirectory("more", Drives.source("sub"));
		root.processDirectory(Drives.SOURCE.getPath(), "copy/of");
		return root;
	}

	@Test
	public void sizesATree() throws Exception
	{
		assertEquals(SIZE, tree().createVolume("V", 0, 0).getSizeInUCHARs());
	}

	@Test
	public void burnsTheTreeAsOneTrack() throws Exception
	{
		JStarBurnBurnerGrabber burner = Drives.blankDisc();

		tree().createVolume("V", 0, 0).burn(burner);

		Drives.assertBurned();
		List toc = burner.getDiscInfo().readToc();
		assertEquals(1, toc.size());
		assertEquals(SIZE, ((DiscInfo.TOCEntry) toc.get(0)).getSize());
		// The native layer reports file system 1 once a UDF tree is on the disc.
		assertEquals(1, burner.getDiscFileSystem());
	}

	@Test
	public void importsADiscAndBurnsItAgain() throws Exception
	{
		JStarBurnBurnerGrabber burner = Drives.blankDisc();
		tree().createVolume("V", 0, 0).burn(burner);

		UDFRootDirectoryUnicode imported = UDFRootDirectoryFactory.importRoot(burner);
		imported.createFile("added.txt", Drives.source("sub/d.txt"));
		UDFVolumeUnicode volume = imported.createVolume("V", 0, 0);
		// The added 3-byte file costs one file sector and one data sector.
		assertEquals(SIZE + 2 * 2048, volume.getSizeInUCHARs());
		volume.burn(burner);

		Drives.assertBurned();
		assertTrue(new File(Drives.DISC, "added.txt").isFile());
		assertEquals(2, burner.getDiscInfo().readToc().size());
	}

	@Test
	public void mistakesThrowAndISOImportIsNull() throws Exception
	{
		JStarBurnBurnerGrabber burner = Drives.blankDisc();
		UDFRootDirectoryUnicode root = tree();

		assertThrows(JStarBurnException.class, () -> root.destroyFile("missing"));
		assertThrows(JStarBurnException.class, () -> root.directory("docs").destroyFile("missing"));
		assertThrows(JStarBurnException.class, () -> root.processDirectory(Drives.source("missing"), "x"));
		assertThrows(JStarBurnException.class, () -> root.directory("docs").processDirectory("x", Drives.source("missing")));
		assertThrows(JStarBurnException.class, () -> root.createFile("x", Drives.source("missing")));
		// Importing a UDF tree throws both for a blank disc and for an empty tray.
		assertThrows(JStarBurnException.class, () -> UDFRootDirectoryFactory.importRoot(burner));
		assertThrows(JStarBurnException.class, () -> UDFRootDirectoryFactory.importRoot(new JStarBurnBurnerGrabber(Drives.NAMES[1])));

		root.createVolume("V", 0, 0).burn(burner);
		// After a UDF burn, an ISO import returns null.
		assertNull(ISORootDirectoryFactory.importRoot(burner));
	}
}
