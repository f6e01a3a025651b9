package com.synedor.jstarburn;

import java.util.ArrayList;
import java.util.List;

/**
 * Static factory for UDF roots; every created or imported root stays in a static list for the life
 * of the class.
 */
public class UDFRootDirectoryFactory {

	private static List<UDFRootDirectoryUnicode> rootDirectories;

	static {
		System.loadLibrary("JStarBurn");
		rootDirectories = new ArrayList<UDFRootDirectoryUnicode>();
	}
	
	private UDFRootDirectoryFactory()
	{
	}
	
	/**
	 * Index counts creations and imports together from 0; out of range throws
	 * IndexOutOfBoundsException.
	 */
	public static UDFRootDirectoryUnicode getDirectoryRoot(int index) throws JStarBurnException
	{
		return rootDirectories.get(index);
	}

	
	/**
	 * Creates an empty UDF directory root. An UDF directory root object is the starting point used to populate
	 * a UDF directory. An UDF directory is an object that contains information necessary to specify the structure
	 * of a UDF volume, that is, the hierarchy of files and directories and their data.
	 * @return the native handle of the created root
	 */
	private static native long UDFDirectoryRootCreate();
	
	/** 
	 * This is the same with UDFDirectoryRootCreate() but for UDF directories using Unicode UNIX path names
	 * (UTF-8 conversion will be done for any details needs)
	 * @return the created root directory
	 * @throws JStarBurnException
	 */
	public static UDFRootDirectoryUnicode createRoot() throws JStarBurnException
	{
		long handle = UDFDirectoryRootCreate();
		UDFRootDirectoryUnicode root = new UDFRootDirectoryUnicode(handle);
		rootDirectories.add(root);
		return root;
	}
	
	/**
	 * Import an existing UDF file tree stored on a CD/DVD. This method generates the UDF root directory 
	 * object that contains the existing file tree from a UDF-enabled CD/DVD.
	 * @param burnerGrabber
	 * @return the imported root directory
	 * @throws JStarBurnException
	 */
	public static UDFRootDirectoryUnicode importRoot(JStarBurnBurnerGrabber burnerGrabber) throws JStarBurnException
	{
		// The imported handle is wrapped without a check, so a zero handle is still wrapped and
		// listed.
		long handle = burnerGrabber.importUDFRootDirectory();
		UDFRootDirectoryUnicode root = new UDFRootDirectoryUnicode(handle);
		rootDirectories.add(root);
		return root;
	}
}
