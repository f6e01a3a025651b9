/*
 * Builds a small UDF bridge tree item by item, with one directory item holding two files beside
 * one top-level file. It checks how items link through handles, then builds the tree and checks
 * its size for each bridge type. It also saves the tree to a host folder, burns it, and confirms
 * what happens when build is skipped or fails.
 */
package com.synedor.jstarburn;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class UDFBridgeTreeTest
{
	/**
	 * Reset on each tree() call so tests can compare their handles with the links other items
	 * report.
	 */
	private UDFBridgeTreeItem sub, c, d, a;

	/**
	 * root: sub/{c.bin, d.txt} (a directory item made of the source folder, which holds only the
	 * two items created under it) and a.bin: two directories, three files and five data sectors.
	 */
	private UDFBridgeTree tree(long bridgeType) throws Exception
	{
		Drives.source();
		UDFBridgeTree tree = new UDFBridgeTree(bridgeType, "VOLUME", "PUBLISHER", "APP");
		sub = tree.getRoot().createChild("sub", Drives.SOURCE.getPath());
		c = sub.createChild("c.bin", Drives.source("sub/c.bin"));
		d = sub.createChild("d.txt", Drives.source("sub/d.txt"));
		a = tree.getRoot().createChild("a.bin", Drives.source("a.bin"));
		return tree;
	}

	private static void assertSaved(File folder) throws Exception
	{
		Drives.assertSameFile(new File(Drives.SOURCE, "a.bin"), new File(folder, "a.bin"));
		Drives.assertSameFiles(new File(Drives.SOURCE, "sub"), new File(folder, "sub"));
		assertEquals(2, new File(folder, "sub").list().length);
	}

	@Test
	public void navigatesBuildsAndSizesByBridgeType() throws Exception
	{
		UDFBridgeTree tree = tree(UDFBridgeTree.UDF_BRIDGE_TYPE_NONE);
		UDFBridgeTreeItem root = tree.getRoot();

		// Links are native handles, 0 means no parent or sibling, and siblings follow creation
		// order: sub, then a.bin.
		assertEquals(sub.getHandle(), root.getFirstKid());
		assertEquals(0, root.getParent());
		assertEquals(root.getHandle(), sub.getParent());
		assertEquals(a.getHandle(), sub.getNext());
		assertEquals(sub.getHandle(), a.getPrev());
		assertEquals(0, sub.getPrev());
		assertEquals(0, a.getNext());
		assertEquals(c.getHandle(), sub.getFirstKid());
		assertEquals(d.getHandle(), c.getNext());
		assertEquals(sub.getHandle(), d.getParent());
		assertTrue(root.IsDirectory() && sub.IsDirectory());
		assertFalse(a.IsDirectory() || c.IsDirectory());

		long[] types = { UDFBridgeTree.UDF_BRIDGE_TYPE_NONE, UDFBridgeTree.UDF_BRIDGE_TYPE_DVDVIDEO,
				UDFBridgeTree.UDF_BRIDGE_TYPE_ISO9660, UDFBridgeTree.UDF_BRIDGE_TYPE_ISO9660_JOLIET };
		// UDF alone takes 282 sectors. The ISO9660 bridge adds 20 + 1 per directory (22), and
		// Joliet adds 23 + 2 per directory (27), so Joliet is 309 sectors, or 632832 bytes.
		long[] sectors = { 282, 282, 282 + 20 + 2, 282 + 23 + 4 };
		for (int i = 0; i < types.length; i++)
		{
			tree = tree(types[i]);
			// Build must succeed before getSizeInUCHARs reports anything but 0.
			assertTrue(tree.build());
			assertEquals("type " + types[i], 2048 * sectors[i], tree.getSizeInUCHARs());
		}
	}

	@Test
	public void savesTheFilesUnderAFolder() throws Exception
	{
		UDFBridgeTree tree = tree(UDFBridgeTree.UDF_BRIDGE_TYPE_ISO9660_JOLIET);
		File folder = new File(Drives.DISC.getParentFile(), "saved/bridge");
		// Removes the saved folder from any earlier run so save writes into a fresh folder.
		Drives.delete(folder.getParentFile());

		assertTrue(tree.build());
		assertTrue(tree.save(folder.getPath()));

		assertSaved(folder);
	}

	@Test
	public void burnsTheTreeAsOneTrack() throws Exception
	{
		JStarBurnBurnerGrabber burner = Drives.blankDisc();
		UDFBridgeTree tree = tree(UDFBridgeTree.UDF_BRIDGE_TYPE_ISO9660);
		tree.build();

		tree.burn(burner);

		assertSaved(Drives.DISC);
		List toc = burner.getDiscInfo().readToc();
		assertEquals(1, toc.size());
		assertEquals(tree.getSizeInUCHARs(), ((DiscInfo.TOCEntry) toc.get(0)).getSize());
		// A disc burned with the ISO9660 bridge imports as an ISO tree of type 1.
		assertEquals(1, ISORootDirectoryFactory.importRoot(burner).iso9660Type());
	}

	@Test
	public void mistakes() throws Exception
	{
		JStarBurnBurnerGrabber burner = Drives.blankDisc();
		UDFBridgeTree tree = tree(UDFBridgeTree.UDF_BRIDGE_TYPE_ISO9660);

		// Before build, burn throws, save returns false and the size is 0.
		assertThrows(JStarBurnException.class, () -> tree.burn(burner));
		assertFalse(tree.save(new File(Drives.DISC.getParentFile(), "unsaved").getPath()));
		assertEquals(0, tree.getSizeInUCHARs());
		assertThrows(JStarBurnException.class, () -> tree.getRoot().createChild("x", Drives.source("missing")));

		// Build reads the host files, so deleting a.bin after it was added makes build fail and
		// the next burn throw, leaving the disc blank.
		new File(Drives.source("a.bin")).delete();
		assertFalse(tree.build());
		assertThrows(JStarBurnException.class, () -> tree.burn(burner));
		assertTrue(burner.getDiscInfo().isBlank());
	}
}
