/*
 * Top level of an ISO 9660 image under construction, backed by a native root handle and the
 * JStarBurn library loaded in the static block. Like ISODirectory, it creates child directories
 * and files through Unicode or plain native calls chosen from iso9660Type. It also creates volumes
 * with descriptor strings, and keeps directories, volumes and file handles in three name-keyed
 * maps. The root handle is passed as parent to every create and handed to ISODirectoryRootDestroy
 * in finalize. Removing a directory only drops it from its map, while removing or replacing a file
 * also destroys its native handle.
 */
package com.synedor.jstarburn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ISORootDirectory
{
	static
	{
		System.loadLibrary("JStarBurn");
	}
	
	/**
	 * Root handle passed as the parent to every create call and released only in finalize.
	 */
	private long handle;
	private int iso9660Type;
	private boolean isUnicode;
	/**
	 * HashMaps, so the list getters return entries in no fixed order.
	 */
	private Map<String,ISODirectory> directories;
	private Map<String,ISOVolume> volumes;
	private Map<String,Long> files;

	public ISORootDirectory(long handle, int iso9660Type)
			throws JStarBurnException
	{
		this.handle = handle;
		this.iso9660Type = iso9660Type;
		// type 4 is the Unicode variant
		this.isUnicode = (iso9660Type == 4);

		this.directories = new HashMap<String, ISODirectory>();
		this.volumes = new HashMap<String, ISOVolume>();
		this.files = new HashMap<String, Long>();
	}

	/**
	 * Runs at a time chosen by the garbage collector and passes only the root handle to the native
	 * side.
	 */
	protected void finalize()
	{
		ISODirectoryRootDestroy(this.handle);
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
	 * directory and volume return null for a name never created here.
	 */
	public ISODirectory directory(String name)
	{
		return this.directories.get(name);
	}
	
	public ISOVolume volume(String name)
	{
		return this.volumes.get(name);
	}

	/**
	 * Using get in place of containsKey gives the same answer, since no null value is ever put.
	 */
	public boolean containsDirectory(String name)
	{
		return this.directories.get(name) != null;
	}

	public boolean containsVolume(String name)
	{
		return this.volumes.get(name) != null;
	}

	public boolean containsFile(String name)
	{
		return this.files.get(name) != null;
	}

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
	public List<ISOVolume> getVolumes()
	{
    	// This local list shadows the volumes field; within this method the map is reached only as
    	// this.volumes.
    	List<ISOVolume> volumes = new ArrayList<ISOVolume>();
		Iterator iter = this.volumes.entrySet().iterator();
		
		while (iter.hasNext())
		{
		     Map.Entry<String,ISOVolume> entry = (Map.Entry<String,ISOVolume>) iter.next();
		     
		     volumes.add(entry.getValue());
		}
    	
		return volumes;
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
	 * The new child carries the root's iso9660Type, so everything below it uses the same Unicode
	 * or plain calls.
	 */
	public ISODirectory createDirectory(String name)
			throws JStarBurnException
	{
		long handle = -1L;

		if (this.isUnicode)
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

	/**
	 * Only the map entry is dropped and no native call is made here; an unknown name is silently
	 * ignored, unlike destroyFile, which throws.
	 */
	public void destroyDirectory(String name)
			throws JStarBurnException
	{
		this.directories.remove(name);
	}

	/**
	 * The native side gets the host path, the destination and the root handle; the maps are not
	 * updated, so processed content is not listed by the getters.
	 */
	public void processDirectory(String hostPath, String destinationPath)
			throws JStarBurnException
	{
		if (this.isUnicode)
		{
			ISODirectoryUnicodeProcess(hostPath, destinationPath, this.handle);
		} else
		{
			ISODirectoryProcess(hostPath, destinationPath, this.handle);
		}
	}

	/**
	 * Fills all eight descriptor strings with fixed text that matches each field's name (systemId
	 * becomes SystemID, appId becomes AppId), then delegates to the full form.
	 */
	public ISOVolume createVolume(String name, int type)
			throws JStarBurnException
	{
		return createVolume(name, type, "SystemID", "VolumeSetID", "PublisherID", "DataPreparerID", "AppId", "CopyrightFileID", "AbstractFileID", "BibliographicFileID");
	}

	/**
	 * type goes straight to the native call with no check here, and the returned ISOVolume is
	 * built with the root's iso9660Type, not with this type argument.
	 */
	public ISOVolume createVolume(String name, int type, String systemId, String volumeSetId, String publisherId, String dataPreparerId, String appId, String copyrightFileId, String abstractFileId, String bibliographicFileId)
			throws JStarBurnException
	{
		long handle = -1L;

		if (this.isUnicode)
		{
			handle = ISOVolumeCreateUnicode(this.handle, name, type, systemId, volumeSetId, publisherId, dataPreparerId, appId, copyrightFileId, abstractFileId, bibliographicFileId);
		} else
		{
			handle = ISOVolumeCreate(this.handle, name, type, systemId, volumeSetId, publisherId, dataPreparerId, appId, copyrightFileId, abstractFileId, bibliographicFileId);
		}

		ISOVolume volume = new ISOVolume(handle, name, this.iso9660Type);

		// A second volume with the same name replaces the earlier map entry.
		this.volumes.put(name, volume);

		return volume;
	}

	public void createFile(String name, String path)
			throws JStarBurnException
	{
		long handle = -1L;

		if (this.isUnicode)
		{
			handle = ISOFileUnicodeCreate(name, path, this.handle);
		} else
		{
			handle = ISOFileCreate(name, path, this.handle);
		}

		// put returns the handle already stored under this name, which is then destroyed; on a
		// first create it returns null and nothing is freed.
		Long earlier = this.files.put(name, handle);
		if (earlier != null)
			ISOFileDestroy(earlier.longValue());
	}

	public void destroyFile(String name)
			throws JStarBurnException
	{
		// Checks the name before calling native code, so an unknown name throws and leaves both
		// the map and the native side unchanged.
		if (!this.files.containsKey(name))
		{
			throw new JStarBurnException("File " + name + " not exists in root directory.");
		}

		ISOFileDestroy(this.files.get(name).longValue());

		this.files.remove(name);
	}

	/**
	 * Volume creation takes the parent handle first, while directory and file creation take it
	 * last, so keep that order when changing these calls.
	 */
	private static native long ISODirectoryUnicodeCreate(String name, long parentHandle);
	private static native long ISOVolumeCreateUnicode(long parentHandle, String name, int type, String systemId, String volumeSetId, String publisherId, String dataPreparerId, String appId, String copyrightFileId, String abstractFileId, String bibliographicFileId);
	private static native void ISODirectoryUnicodeProcess(String hostPath, String destinationPath, long handle);
	
	private static native long ISODirectoryCreate(String name, long parentHandle);
	private static native long ISOVolumeCreate(long parentHandle, String name, int type, String systemId, String volumeSetId, String publisherId, String dataPreparerId, String appId, String copyrightFileId, String abstractFileId, String bibliographicFileId);	
	private static native void ISODirectoryProcess(String hostPath, String destinationPath, long handle);
	private static native void ISODirectoryRootDestroy(long rootHandle);

	private static native long ISOFileUnicodeCreate(String name,String path, long parentHandle);
	private static native long ISOFileCreate(String name, String path, long parentHandle);
	private static native void ISOFileDestroy(long handle);
}
