/*
 * Wraps a native burning library: loading the class loads the library, and each instance keeps one
 * native drive handle from its constructor. Every instance method passes that handle to a static
 * native call. Disc queries come back as DiscInfo objects that keep a reference to this grabber,
 * so the TOC and speed lists are later filled by native callbacks into that DiscInfo. Imports
 * return native tree handles, and burns take such handles back.
 */
package com.synedor.jstarburn;

import java.util.Arrays;
import java.util.List;

/**
 * Opens one drive by the device name its DeviceInfo gives. Disc queries, burns and imports all go
 * to that drive.
 */
public class JStarBurnBurnerGrabber
{
	static
	{
		// Runs once when the class is initialised, before any native method can be called; if the
		// library is missing, the first use of the class fails with an UnsatisfiedLinkError.
		System.loadLibrary("JStarBurn");
	}

	/**
	 * Native drive handle set only in the constructor and passed unchanged to every instance-level
	 * native call.
	 */
	private long handle;

	/**
	 * An unknown device name throws.
	 */
	public JStarBurnBurnerGrabber(String deviceName) throws JStarBurnException
	{
		// JNI code may throw the checked JStarBurnException even though the native declaration
		// lists no throws clause; the tests expect that for an unknown name.
		this.handle = BurnerCreate(deviceName);
	}

	public static List<DeviceInfo> getDevices()
	{
		// Arrays.asList returns a fixed-size view of the native array, so add or remove throws;
		// the order is the native order, which the tests expect to match BURN_DRIVES.
		return Arrays.asList(DevicesGet());
	}

	public DiscInfo getDiscInfo() throws JStarBurnException
	{
		// Type, writability and blankness are read now and passed as values, so a DiscInfo made
		// before a burn keeps its pre-burn values for these three.
		return new DiscInfo(DiscTypeGet(handle), DiscIsWritable(handle), DiscIsBlank(handle), this);
	}

	public long getDiscFreeSpace() throws JStarBurnException
	{
		return DiscFreeSpaceGet(handle);
	}

	public long getDiscUsedSpace() throws JStarBurnException
	{
		return DiscUsedSpaceGet(handle);
	}

	public int getDiscNextWritableAddress() throws JStarBurnException
	{
		// Counted in 2048-byte sectors: 0 on a blank disc and 46 after one 46-sector track, as
		// ISOTreeTest checks.
		return DiscNextWritableAddressGet(handle);
	}

	/**
	 * The native side calls disc.addTocEntry once a track.
	 */
	public void getDiscToc(DiscInfo disc) throws JStarBurnException
	{
		DiscTocGet(handle, disc);
	}

	/**
	 * The native side calls disc.addSpeed once a speed.
	 */
	public void getSpeeds(DiscInfo disc, boolean isRead) throws JStarBurnException
	{
		SpeedsGet(handle, disc, isRead);
	}

	public int getDiscFileSystem() throws JStarBurnException
	{
		// The tests expect 0 for an empty tray and 1 after a UDF tree is burned.
		return DiscFileSystemGet(handle);
	}

	public long importISODirectoryRoot(int isoType) throws JStarBurnException
	{
		return FileTreeImport(handle, isoType);
	}

	/**
	 * UDF roots have no ISO type, so 0 is passed.
	 */
	public long importUDFRootDirectory() throws JStarBurnException
	{
		return FileTreeImport(handle, 0);
	}

	public void burnISOFileTree(long volumeHandle) throws JStarBurnException
	{
		// All three burn methods make the same native call with the handle they are given.
		FileTreeBurn(handle, volumeHandle);
	}

	public void burnUDFFileTree(long volumeHandle) throws JStarBurnException
	{
		FileTreeBurn(handle, volumeHandle);
	}

	public void burnFileTree(long treeHandle) throws JStarBurnException
	{
		FileTreeBurn(handle, treeHandle);
	}

	private static native long BurnerCreate(String deviceName);
	private static native DeviceInfo[] DevicesGet();
	private static native int DiscTypeGet(long handle);
	private static native boolean DiscIsWritable(long handle);
	private static native boolean DiscIsBlank(long handle);
	private static native long DiscFreeSpaceGet(long handle);
	private static native long DiscUsedSpaceGet(long handle);
	private static native int DiscNextWritableAddressGet(long handle);
	private static native void DiscTocGet(long handle, DiscInfo disc);
	private static native void SpeedsGet(long handle, DiscInfo disc, boolean isRead);
	private static native int DiscFileSystemGet(long handle);
	private static native long FileTreeImport(long handle, int isoType);
	private static native void FileTreeBurn(long handle, long treeHandle);
}
