/*
 * Lists every drive, then opens the drive named by the first argument and prints its disc state.
 * It builds an ISO tree from the host folder named by the second argument and burns that tree as
 * one volume. Finally it prints each track and the free space left.
 */
import com.synedor.jstarburn.*;

/**
 * Burns a folder to a drive as a Joliet volume: BurnFolder <device name> <folder to burn>
 */
public class BurnFolder
{
	public static void main(String[] args) throws JStarBurnException
	{
		for (DeviceInfo device : JStarBurnBurnerGrabber.getDevices())
			System.out.println("Drive " + device.getDeviceName() + ": " + device.getVendorId() + " " + device.getProductId());

		JStarBurnBurnerGrabber burner = new JStarBurnBurnerGrabber(args[0]);
		DiscInfo disc = burner.getDiscInfo();
		System.out.println("Disc type " + disc.getType() + ", writable " + disc.isWritable() + ", blank " + disc.isBlank()
				+ ", free " + disc.getFreeSpace() + " bytes");

		ISORootDirectory root = ISORootDirectoryFactory.createRoot(2);
		// The empty target name places the folder's contents directly under the root, not under a
		// subdirectory as "copy/of" does in the tests.
		root.processDirectory(args[1], "");
		ISOVolume volume = root.createVolume("BURNFOLDER", 0);
		System.out.println("Volume size " + volume.getSizeInUCHARs() + " bytes");
		volume.burn(burner);

		for (Object entry : disc.readToc())
		{
			DiscInfo.TOCEntry track = (DiscInfo.TOCEntry) entry;
			System.out.println("Track " + track.getTrackNumber() + ": " + track.getSize() + " bytes");
		}
		System.out.println("Free after burning " + disc.getFreeSpace() + " bytes");
	}
}
