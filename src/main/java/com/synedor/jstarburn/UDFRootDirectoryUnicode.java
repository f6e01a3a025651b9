package com.synedor.jstarburn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Root of a UDF tree holding directories, volumes and file handles in maps keyed by Unicode name.
 */
public class UDFRootDirectoryUnicode {

	private long handle;
	private Map<String,UDFDirectoryUnicode> directories;
	private Map<String,UDFVolumeUnicode> volumes;
	private Map<String,Long> files;
	
	static {
		System.loadLibrary("JStarBurn");
	}

	public UDFRootDirectoryUnicode(long handle) throws JStarBurnException
	{
		this.handle = handle;
		directories = new HashMap<String, UDFDirectoryUnicode>();
		volumes = new HashMap<String, UDFVolumeUnicode>();
		files = new HashMap<String, Long>();
	}
	
	protected void finalize() {
		// File handles are destroyed first, then the root. Directories and volumes destroy their
		// own native objects in their own finalize.
		for( Map.Entry<String, Long> entry : files.entrySet() ) {
			UDFFileDestroy(entry.getValue());
		}
		UDFDirectoryRootDestroy(handle);
	}
	
	public UDFDirectoryUnicode directory(String dirName)
	{
		return directories.get(dirName);
	}
	
	public UDFVolumeUnicode volume(String volumeName)
	{
		return volumes.get(volumeName);
	}
	
	public boolean containsDirectory(String dirName)
	{
		Object obj = directories.get(dirName);
		if (obj == null)
			return false;
		else
			return true;
	}
	
	public boolean containsVolume(String volumeName)
	{
		Object obj = volumes.get(volumeName);
		if (obj == null)
			return false;
		else
			return true;
	}
	
	public boolean containsFile(String fileName)
	{
		Object obj = files.get(fileName);
		if (obj == null)
			return false;
		else
			return true;
	}
	
	public List<UDFDirectoryUnicode> getDirectories()
	{
		List<UDFDirectoryUnicode> list = new ArrayList<UDFDirectoryUnicode>();
		for( Map.Entry<String, UDFDirectoryUnicode> entry : directories.entrySet() ) {
			list.add(entry.getValue());
		}
		return list;	
	}
	
	public List<UDFVolumeUnicode> getVolumes()
	{
		List<UDFVolumeUnicode> list = new ArrayList<UDFVolumeUnicode>();
		for( Map.Entry<String, UDFVolumeUnicode> entry : volumes.entrySet() ) {
			list.add(entry.getValue());
		}
		return list;	
	}
	
	public UDFDirectoryUnicode createDirectory(String unicodeName) throws JStarBurnException
	{
		long dirHandle = UDFDirectoryUnicodeCreate(unicodeName, handle);
		UDFDirectoryUnicode dir = new UDFDirectoryUnicode(dirHandle, unicodeName);
		directories.put(unicodeName, dir);
		return dir;
	}
	
	public void destroyDirectory(String directoryName) throws JStarBurnException
	{
		// Only drops the map entry; the native directory is freed later when its wrapper is
		// finalized, if nothing else refers to it.
		directories.remove(directoryName);
	}
	
	public void processDirectory(String directoryPath, String unicodeName) throws JStarBurnException
	{
		UDFDirectoryUnicodeProcess(directoryPath, unicodeName, handle);
	}
	
	public UDFVolumeUnicode createVolume(String unicodeName, int mode, int publisher) throws JStarBurnException
	{
		// Volumes with the same name replace the earlier wrapper in the map; the older one is then
		// freed only when it is finalized.
		long volumeHandle = UDFVolumeUnicodeCreate(handle, unicodeName, mode, publisher);
		UDFVolumeUnicode volume = new UDFVolumeUnicode(volumeHandle, unicodeName);
		volumes.put(unicodeName, volume);
		return volume;
	}
	
	public void createFile(String unicodeName, String unicodePath) throws JStarBurnException
	{
		long fileHandle = UDFFileUnicodeCreate(unicodeName, unicodePath, handle);
		// A same-name file replaces the entry, and the earlier handle is destroyed.
		Long earlier = files.put(unicodeName, fileHandle);
		if (earlier != null)
			UDFFileDestroy(earlier);
	}
	
	public void destroyFile(String fileName) throws JStarBurnException
	{
		// A name not in the map throws; a found one is destroyed and removed, so it cannot be
		// freed twice through this map.
		if (files.containsKey(fileName)) {
			UDFFileDestroy(files.get(fileName));
			files.remove(fileName);
		} else {
			throw new JStarBurnException("File " + fileName + " not exists in root directory.");
		}
		
	}
	
	/**
	 * Creates an empty UDF directory. A UDF directory is an object that contains all the information necessary 
	 * to specify the structure of a UDF volume, that is, the hierarchy of files and directories. It can be thought
	 * of as a UDF disc image that can be manipulated and burned.
	 * @param name 
	 * @param parentDirectory
	 * @return the native handle of the created directory
	 */
	private static native long UDFDirectoryUnicodeCreate(String name, long parentDirectory);
	
	/**
	 * Creates an UDF volume object. This is a helper structure that packs a bit of information necessary to 
	 * the creation of the actual UDF volume. A single UDF directory can contain many volumes.
	 * @param parentRoot
	 * @param name
	 * @param mode
	 * @param publisher
	 * @return the native handle of the created volume
	 */
	private static native long UDFVolumeUnicodeCreate(long parentRoot, String name, int mode, int publisher);
	private static native void UDFDirectoryUnicodeProcess(String directoryPath, String unicodeName, long parentDirectory);
	private static native void UDFDirectoryRootDestroy(long directoryHandle);
	private static native long UDFFileUnicodeCreate(String unicodeName, String unicodePath, long rootDirectory);
	private static native void UDFFileDestroy(long fileHandle);
}
