package com.synedor.jstarburn;

import java.util.ArrayList;
import java.util.List;

/**
 * Static factory for ISO roots. Every root it creates or imports is kept in a static list, so that
 * list holds a reference for the life of the class and the root is never finalized while listed.
 */
public class ISORootDirectoryFactory {

	private static List<ISORootDirectory> rootDirectories;
	
	static {
		System.loadLibrary("JStarBurn");
		rootDirectories = new ArrayList<ISORootDirectory>();
	}
	
	private ISORootDirectoryFactory()
	{
	}
	
	/**
	 * Index is the order of creation or import across both createRoot and importRoot, starting at
	 * 0; an index out of range throws IndexOutOfBoundsException from the list.
	 */
	public static ISORootDirectory get(int index) throws JStarBurnException
	{
		return rootDirectories.get(index);
	}
	
	/**
	 * Creates an empty ISO directory root. An ISO directory is an object that contains information necessary
	 * to specify the structure of an ISO volume, that is, the hierarchy of files and directories and their data.
	 * @param isoType  This is a flag to indicate the sub-type of the ISO object. The sub-type of the object can be 
	 * one of the following:
	 * 	JSTARBURN_ISODRD_ISO:         This is a standard ISO volume.
	 * 	JSTARBURN_ISODRD_JOLIET:      This is a ISO volume extended for Joliet support.
	 * 	JSTARBURN_ISODRD_ISO_UNICODE: This is a standard ISO object supporting both ISO9660 file identifiers and
	 * 				    Unicode names with no amount of wasted sectors.
	 * 	JSTARBURN_ISODRD_JOLIET_UNICODE: This is a ISO volume extended for Joliet support. Files will contain both
	 * 				       ISO9660 file identifiers                      
	 * @return the native handle of the created root
	 */
	private static native long ISODirectoryRootCreate(int isoType);
	
	/**
	 * Creates an empty ISO directory root. An ISO directory is an object that contains information necessary
	 * to specify the structure of an ISO volume, that is, the hierarchy of files and directories and their data.
	 * @param isoType  This is a flag to indicate the sub-type of the ISO object. The sub-type of the object can be 
	 * one of the following:
	 * 	JSTARBURN_ISODRD_ISO:         This is a standard ISO volume.
	 * 	JSTARBURN_ISODRD_JOLIET:      This is a ISO volume extended for Joliet support.
	 * 	JSTARBURN_ISODRD_ISO_UNICODE: This is a standard ISO object supporting both ISO9660 file identifiers and
	 * 				    Unicode names with no amount of wasted sectors.
	 * 	JSTARBURN_ISODRD_JOLIET_UNICODE: This is a ISO volume extended for Joliet support. Files will contain both
	 * 				       ISO9660 file identifiers                      
	 * @return a ISORootDirectory object
	 * @throws JStarBurnException
	 */
	public static ISORootDirectory createRoot(int isoType) throws JStarBurnException
	{
		// The native handle is wrapped without a check for zero, so a failed native create still
		// produces a listed root.
		long handle = ISODirectoryRootCreate(isoType);
		ISORootDirectory root = new ISORootDirectory(handle, isoType);
		rootDirectories.add(root);
		return root;
	}
	
	/**
	 * Import an existing ISO file tree stored on a CD/DVD. The ISO type is chosen depending on the 
	 * file system reported for the disc.
	 * @param burnerGrabber 
	 * @return the imported root, or null if the disc file system is not supported
	 * @throws JStarBurnException
	 */
	public static ISORootDirectory importRoot(JStarBurnBurnerGrabber burnerGrabber) throws JStarBurnException
	{
		// Only two disc file system codes are accepted; any other code returns null before
		// anything is imported or added to the list.
		int isoType = 0;
		int discFS = burnerGrabber.getDiscFileSystem();
		// map the disc file system code to the ISO type used for the import
		if (discFS == 2)
			isoType = 4;
		else if (discFS == 3)
			isoType = 1;
		else
			return null;
		// The ISO type chosen above is passed both to the import and to the wrapper, so the two
		// always agree.
		long handle = burnerGrabber.importISODirectoryRoot(isoType);
		ISORootDirectory root = new ISORootDirectory(handle, isoType);
		rootDirectories.add(root);
		return root;
	}
}
