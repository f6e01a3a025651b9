/*
 * Checks what the native layer reports for the two drives named in BURN_DRIVES. The first drive
 * gets a blank disc, and the second stands for an empty tray. The tests cover the device list and
 * capability flags, both disc states, the speed lists and the constructor's failure on an unknown
 * name.
 */
package com.synedor.jstarburn;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class JStarBurnBurnerGrabberTest
{
	@Test
	public void listsEveryDriveInOrder() throws Exception
	{
		List<DeviceInfo> devices = JStarBurnBurnerGrabber.getDevices();

		// Exactly two drives, in BURN_DRIVES order, with target ids 0 and 1.
		assertEquals(2, devices.size());
		for (int i = 0; i < 2; i++)
		{
			DeviceInfo device = devices.get(i);
			assertEquals(Drives.NAMES[i], device.getDeviceName());
			assertNull(device.getDeviceLeter());
			assertEquals(i, device.getTargetId());
			assertEquals("STANDIN", device.getVendorId());
			assertEquals("DVD WRITER", device.getProductId());
			assertEquals("1.0", device.getProductRevisionLevel());
		}
		DeviceInfo device = devices.get(0);
		// The capability flags are checked only on the first drive.
		assertTrue(device.isCDROMRead() && device.isCDRWWrite() && device.isDVDRAMWrite() && device.isDVDPLUSRDLWrite());
		assertFalse(device.isBDROMRead() || device.isBDREDLWrite() || device.isHDDVDROMRead() || device.isHDDVDRWDLWrite());
		assertTrue(device.isTrackAtOnce() && device.isSessionAtOnce() && device.isDiscAtOncePQ() && device.isDiscAtOnceRawPW());
	}

	@Test
	public void describesABlankDisc() throws Exception
	{
		DiscInfo disc = Drives.blankDisc().getDiscInfo();

		assertEquals(DiscInfo.DISC_TYPE_DVDPLUSR, disc.getType());
		assertTrue(disc.isWritable());
		assertTrue(disc.isBlank());
		assertEquals(0, disc.getUsedSpace());
		// A blank disc offers CAPACITY, which is 2295104 sectors times 2048, or 4700372992 bytes.
		assertEquals(Drives.CAPACITY, disc.getFreeSpace());
		assertEquals(0, disc.getNextWritableAddress());
		// A disc with no tracks yields null from readToc, not an empty list.
		assertNull(disc.readToc());
	}

	@Test
	public void describesAnEmptyTray() throws Exception
	{
		JStarBurnBurnerGrabber burner = new JStarBurnBurnerGrabber(Drives.NAMES[1]);
		DiscInfo disc = burner.getDiscInfo();

		assertEquals(DiscInfo.DISC_TYPE_NO_MEDIA, disc.getType());
		assertFalse(disc.isWritable());
		assertFalse(disc.isBlank());
		assertEquals(0, disc.getFreeSpace());
		assertEquals(0, disc.getUsedSpace());
		assertNull(disc.readToc());
		// The speed list of an empty tray is empty but not null, unlike its TOC.
		assertTrue(disc.getReadSpeeds().isEmpty());
		assertEquals(0, burner.getDiscFileSystem());
	}

	@Test
	public void listsReadAndWriteSpeeds() throws Exception
	{
		DiscInfo disc = Drives.blankDisc().getDiscInfo();

		for (Vector speeds : new Vector[] { disc.getReadSpeeds(), disc.getWriteSpeeds() })
		{
			assertEquals(3, speeds.size());
			for (int i = 0; i < 3; i++)
			{
				DiscInfo.RWSpeed speed = (DiscInfo.RWSpeed) speeds.get(i);
				// The speeds are 4, 8 and 16 times, at 1385 kB/s per step, so i = 2 gives "16x"
				// and 22160; read and write lists match.
				assertEquals((4 << i) + "x", speed.speedX);
				assertEquals(1385 * (4 << i), speed.speedInKBps);
			}
		}
	}

	@Test
	public void unknownDeviceNameThrows()
	{
		assertThrows(JStarBurnException.class, () -> new JStarBurnBurnerGrabber("no such drive"));
	}
}
