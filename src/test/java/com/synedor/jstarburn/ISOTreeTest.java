/*
 * Builds one ISO tree from the shared source folder, adding files directly, as a created
 * directory, through processDirectory and under a nested target path. The tests then check its
 * size for each ISO type, burn it, read back the TOC and disc space, import it and burn it again,
 * and confirm that misuse throws. Each burning test starts with Drives.blankDisc, so the disc
 * folder is empty when it begins.
 */
package com.synedor.jstarburn;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

import org.junit.Test;

public class ISOTreeTest
{
	/**
	 * The tree that Drives.assertBurned describes.
	 */
	private static ISORootDirectory tree(int isoType) throws Exception
	{
		// Recreates the four source files, so each tree starts from the same bytes.
		Drives.source();
		ISORootDirectory root = ISORootDirectoryFactory.createRoot(isoType);
		root.createFile("a.bin", Drives.source("a.bin"));
		ISODirectory docs = root.createDirectory("docs");
		docs.createFile("c.bin", Drives.source("sub/c.bin"));
		// The host folder comes first and the target name second, so sub's files land in
		// docs/more.
		docs.processDirectory(Drives.source("sub"), "more");
		// The two-part target creates two directories, copy and of, which brings the total to six
		// with root, docs and more.
		root.processDirectory(Drives.SOURCE.getPath(), "copy/of");
		return root;
	}

	@Test
	public void sizesATreeByItsType() throws Exception
	{
		for (int isoType = 1; isoType <= 4; isoType++)
		{
			ISORootDirectory root = tree(isoType);
			assertTrue(root.containsDirectory("docs") && root.containsFile("a.bin"));
			// Odd types cost 20 fixed sectors plus 1 per directory: 20 + 6 + 11 = 37 sectors, or
			// 75776 bytes. Even types cost 23 plus 2 per directory: 23 + 12 + 11 = 46 sectors, or
			// 94208 bytes.
			long sectors = isoType % 2 == 1 ? 20 + 6 + 11 : 23 + 2 * 6 + 11;
			assertEquals("type " + isoType, 2048 * sectors, root.createVolume("V", 0).getSizeInUCHARs());
		}
	}

	@Test
	public void burnsTheTreeAsOneTrack() throws Exception
	{
		JStarBurnBurnerGrabber burner = Drives.blankDisc();
		ISOVolume volume = tree(2).createVolume("V", 0);
		long size = volume.getSizeInUCHARs();

		volume.burn(burner);

		Drives.assertBurned();
		DiscInfo disc = burner.getDiscInfo();
		assertFalse(disc.isBlank());
		// For a type-2 tree the used space is 94208 bytes, and the next writable address is sector
		// 46, right after the track.
		assertEquals(size, disc.getUsedSpace());
		assertEquals(Drives.CAPACITY - size, disc.getFreeSpace());
		assertEquals(size / 2048, disc.getNextWritableAddress());
		List toc = disc.readToc();
		assertEquals(1, toc.size());
		assertEquals(size, ((DiscInfo.TOCEntry) toc.get(0)).getSize());
	}

	@Test
	public void readsTheSameTocTwiceAfterTwoBurns() throws Exception
	{
		JStarBurnBurnerGrabber burner = Drives.blankDisc();
		ISOVolume volume = tree(1).createVolume("V", 0);
		volume.burn(burner);
		// The same volume object is burned twice, which appends a second track of equal size.
		volume.burn(burner);
		DiscInfo disc = burner.getDiscInfo();

		// The first result is dropped; the second call must return 2 entries rather than 4, so
		// reading the TOC again does not add to the earlier entries.
		disc.readToc();
		List toc = disc.readToc();

		assertEquals(2, toc.size());
		for (int track = 1; track <= 2; track++)
		{
			DiscInfo.TOCEntry entry = (DiscInfo.TOCEntry) toc.get(track - 1);
			assertEquals(track, entry.getTrackNumber());
			assertEquals(volume.getSizeInUCHARs(), entry.getSize());
			assertTrue(entry.isData());
		}
		assertEquals(2 * volume.getSizeInUCHARs(), disc.getUsedSpace());
	}

	@Test
	public void importsADiscAndBurnsItAgain() throws Exception
	{
		JStarBurnBurnerGrabber burner = Drives.blankDisc();
		tree(1).createVolume("V", 0).burn(burner);

		ISORootDirectory imported = ISORootDirectoryFactory.importRoot(burner);
		assertEquals(1, imported.iso9660Type());
		imported.createFile("added.txt", Drives.source("sub/d.txt"));
		ISOVolume volume = imported.createVolume("V", 0);
		// d.txt adds one data sector but no file sector in type 1: 20 + 6 + 12 = 38 sectors, or
		// 77824 bytes.
		assertEquals(2048 * (20 + 6 + 12), volume.getSizeInUCHARs());
		volume.burn(burner);

		Drives.assertBurned();
		assertTrue(new File(Drives.DISC, "added.txt").isFile());
		assertEquals(2, burner.getDiscInfo().readToc().size());

		tree(2).createVolume("V", 0).burn(burner);
		// After a type-2 tree is burned over the type-1 tracks, the import is expected to report
		// type 4.
		assertEquals(4, ISORootDirectoryFactory.importRoot(burner).iso9660Type());
	}

	@Test
	public void mistakesThrow() throws Exception
	{
		JStarBurnBurnerGrabber burner = Drives.blankDisc();
		ISORootDirectory root = tree(1);

		assertThrows(JStarBurnException.class, () -> root.destroyFile("missing"));
		assertThrows(JStarBurnException.class, () -> root.directory("docs").destroyFile("missing"));
		assertThrows(JStarBurnException.class, () -> root.createFile("x", Drives.source("missing")));
		assertThrows(JStarBurnException.class, () -> root.processDirectory(Drives.source("a.bin"), ""));
		// An ISO import of a blank disc returns null, while the UDF import throws in the same
		// case.
		assertNull(ISORootDirectoryFactory.importRoot(burner));
		JStarBurnBurnerGrabber tray = new JStarBurnBurnerGrabber(Drives.NAMES[1]);
		assertThrows(JStarBurnException.class, () -> root.createVolume("V", 0).burn(tray));

		File huge = new File(Drives.SOURCE, "huge");
		try (RandomAccessFile file = new RandomAccessFile(huge, "rw"))
		{
			// The file is as large as the whole disc, so the tree cannot fit; the burn must fail
			// without leaving the disc non-blank or writing any file into its folder.
			file.setLength(Drives.CAPACITY);
		}
		root.createFile("huge", huge.getPath());
		assertThrows(JStarBurnException.class, () -> root.createVolume("V", 0).burn(burner));
		assertTrue(burner.getDiscInfo().isBlank());
		assertEquals(0, Drives.DISC.list().length);
	}
}
