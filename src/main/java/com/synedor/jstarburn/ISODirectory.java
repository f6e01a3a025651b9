/*
 * Builds one directory of an ISO 9660 image through the JStarBurn native library, which the static
 * block loads before any native method runs. Each instance owns a native handle and keeps
 * name-keyed maps of child ISODirectory objects and native file handles. Every create picks the
 * Unicode or plain native call from isUnicode and passes this object's handle as the parent. A
 * file handle is freed by destroyFile, by a replacing createFile, or in finalize.
 */
package com.synedor.jstarburn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Wraps a native directory handle and tracks its children by name. A second create with the same
 * name replaces the map entry.
 * A replaced file handle is destroyed.
 */
public class ISODirectory
{
	static
	{
		System.loadLibrary("JStarBurn");
	}

	/**
	 * Native handle from the parent's create call; it is passed as the parent to every create here
	 * and freed in finalize.
	 */
	private long handle;
	private String    name;
	/**
	 * HashMaps, so getDirectories and getFiles return names in no fixed order.
	 */
	private Map<String, ISODirectory>	directories;
	private Map<String,Long>	files;
	private int       iso9660Type;
	private boolean   isUnicode;

	public ISODirectory(long handle, String name, int iso9660Type)
			throws JStarBurnException
	{
		this.handle = handle;
		this.name = name;
		this.iso9660Type = iso9660Type;

		// type 4 is the Unicode variant
		this.isUnicode = (iso9660Type == 4);

		this.files = new HashMap<String, Long>();
		this.directories = new HashMap<String, ISODirectory>();
	}

	/**
	 * Runs only when the garbage collector reclaims this object, at no set time; it frees each
	 * file handle still in the map and then this directory's own handle, leaving child directories
	 * to their own finalize.
	 */
	@SuppressWarnings({ "deprecation", "rawtypes" })
	protected void finalize()
	{
		Iterator iter = this.files.entrySet().iterator();

		while (iter.hasNext())
		{
			Map.Entry<String,Long> entry = (Map.Entry<String,Long>) iter.next();

			ISOFileDestroy(entry.getValue().longValue());
		}

		ISOFileDestroy(this.handle);
	}

	public String name()
	{
		return this.name;
	}

	public int iso9660Type()
	{
		return this.iso9660Type;
	}

	public boolean isUnicode()
	{
		return this.isUnicode;
	}

	/**
	 * Returns null for a name this object has not created.
	 */
	public ISODirectory directory(String name)
	{
		return this.directories.get(name);
	}

	/**
	 * Builds a fresh list on each call, so changing the returned list does not touch the map.
	 */
	@SuppressWarnings("rawtypes")
	public List<ISODirectory> getDirectories()
	{
		List<ISODirectory> dirs = new ArrayList<ISODirectory>();
		Iterator iter = this.directories.entrySet().iterator();

		while (iter.hasNext())
		{
		     Map.Entry<String,ISODirectory> entry = (Map.Entry<String,ISODirectory>) iter.next();

		     dirs.add(entry.getValue());
		}

		return dirs;
	}

    @SuppressWarnings("rawtypes")
	public List<String> getFiles()
	{
		List<String> filesNames = new ArrayList<String>();
		Iterator iter = this.files.entrySet().iterator();

		while (iter.hasNext())
		{
		     Map.Entry<String,Long> entry = (Map.Entry<String,Long>) iter.next();
		     filesNames.add(entry.getKey().toString());
		}

		return filesNames;
	}
    	
	/**
	 * A get that returns non-null matches containsKey here, since every put stores a non-null
	 * directory or boxed handle.
	 */
	public boolean containsDirectory(String name)
    {
    	return this.directories.get(name) != null;
	}

	public boolean containsFile(String name)
	{
		return this.files.get(name) != null;
	}
	
	/**
	 * Only the native side learns of the host content; the maps are not updated, so items added
	 * this way do not appear in getFiles or getDirectories.
	 */
	public void processDirectory(String hostPath, String destinationPath)
			throws JStarBurnException
	{
		if (isUnicode)
		{
			ISODirectoryUnicodeProcess(hostPath, destinationPath, this.handle);
		} else
		{
			ISODirectoryProcess(hostPath, destinationPath, this.handle);
		}
	}

	/**
	 * The child keeps this iso9660Type, so it makes the same choice between Unicode and plain
	 * calls.
	 */
	public ISODirectory createDirectory(String name)
			throws JStarBurnException
	{
		// -1L is only a starting value; both branches overwrite it before use.
		long handle = -1L;

		if (isUnicode)
		{
			handle = ISODirectoryUnicodeCreate(name, this.handle);
		} else
		{
			handle = ISODirectoryCreate(name, this.handle);
		}

		ISODirectory dir = new ISODirectory(handle, name, this.iso9660Type);

		this.directories.put(name, dir);

		return dir;
	}

	public void createFile(String name, String path)
			throws JStarBurnException
	{
		long handle = -1L;

		if (isUnicode)
		{
			handle = ISOFileUnicodeCreate(name, path, this.handle);
		} else
		{
			handle = ISOFileCreate(name, path, this.handle);
		}

		// put returns the handle already stored under this name, or null on the first create of
		// that name.
		Long earlier = this.files.put(name, handle);
		if (earlier != null)
			ISOFileDestroy(earlier.longValue());
	}

	/**
	 * Throws before any native call when the name is unknown, so the map and the native side stay
	 * in step.
	 */
	public void destroyFile(String name)
			throws JStarBurnException
	{
		if (!this.files.containsKey(name))
		{
			throw new JStarBurnException(
					"File " + name + " not exists in directory " + this.name);
		}

		ISOFileDestroy(this.files.get(name).longValue());

		this.files.remove(name);
	}

	/**
	 * Each create takes the parent handle as its last argument and returns the new native handle.
	 */
	private static native long ISODirectoryUnicodeCreate(String name,
			long parentHandle);

	private static native long ISODirectoryCreate(String name,
			long parentHandle);

	private static native long ISOFileUnicodeCreate(String name, String path,
			long parentHandle);

	private static native long ISOFileCreate(String name, String path,
			long parentHandle);

	private static native void ISOFileDestroy(long handle);

	private static native void ISODirectoryProcess(String hostPath,
			String destinationPath, long handle);

	private static native void ISODirectoryUnicodeProcess(
			String hostPath, String destinationPath, long handle);
}
