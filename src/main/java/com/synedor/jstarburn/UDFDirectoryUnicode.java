/*
 * Mirrors one native UDF directory. It keeps the directory's handle and name, a map of
 * subdirectory wrappers keyed by name, and a map of native file handles keyed by name.
 * createDirectory and createFile create an entry under this directory's handle and record it in
 * the matching map. processDirectory hands a disk path to native code and records nothing, so
 * getDirectories and getFiles list only the entries made through this object. finalize destroys
 * every recorded file handle and then the directory handle, while subdirectory wrappers are left
 * to their own finalize.
 */
package com.synedor.jstarburn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UDFDirectoryUnicode {

	private long handle;
	private String unicodeName;
	private Map<String,UDFDirectoryUnicode> directories;
	private Map<String,Long> files;
	
	static {
		System.loadLibrary("JStarBurn");
	}
	
	public UDFDirectoryUnicode(long handle, String unicodeName) throws JStarBurnException
	{
		this.handle = handle;
		this.unicodeName = unicodeName;
		files = new HashMap<String, Long>();
		directories = new HashMap<String, UDFDirectoryUnicode>();
	}
	
	protected void finalize() throws Throwable {
		for( Map.Entry<String, Long> entry : files.entrySet() ) {
			UDFFileDestroy(entry.getValue());
		}
		UDFDirectoryDestroy(handle);
	}
	
	public String getUnicodeName()
	{
		return unicodeName;
	}
	
	public List<UDFDirectoryUnicode> getDirectories()
	{
		List<UDFDirectoryUnicode> list = new ArrayList<UDFDirectoryUnicode>();
		for( Map.Entry<String, UDFDirectoryUnicode> entry : directories.entrySet() ) {
			list.add(entry.getValue());
		}
		return list;	
	}
	
	public List<String> getFiles()
	{
		List<String> list = new ArrayList<String>();
		for( Map.Entry<String, Long> entry : files.entrySet() ) {
			// The keys are already strings, so this adds each file name unchanged, in HashMap
			// order.
			list.add(entry.getKey().toString());
		}
		return list;
	}
	
	public UDFDirectoryUnicode directory(String dirName)
	{
		return directories.get(dirName);
	}
	
	public boolean containsDirectory(String dirName)
	{
		// Stored values are never null, so a null lookup means the name was never recorded.
		Object obj = directories.get(dirName);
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
	
	public UDFDirectoryUnicode createDirectory(String unicodeName) throws JStarBurnException
	{
		long dirHandle = UDFDirectoryUnicodeCreate(unicodeName, handle);
		UDFDirectoryUnicode dir = new UDFDirectoryUnicode(dirHandle, unicodeName);
		// Reusing a name replaces the earlier wrapper in the map, and that wrapper then frees its
		// native directory only when it is collected.
		directories.put(unicodeName, dir);
		return dir;
	}
	
	public void processDirectory(String directoryName, String path) throws JStarBurnException
	{
		// The path goes first because the native call takes the directory path before the name.
		UDFDirectoryUnicodeProcess(path, directoryName, handle);
	}
	
	public void createFile(String unicodeName, String unicodePath) throws JStarBurnException
	{
		// A same-name file replaces the map entry, and the earlier handle is destroyed.
		long fileHandle = UDFFileUnicodeCreate(unicodeName, unicodePath, handle);
		Long earlier = files.put(unicodeName, fileHandle);
		if (earlier != null)
			UDFFileDestroy(earlier);
	}
	
	public void destroyFile(String fileName) throws JStarBurnException
	{
		if (files.containsKey(fileName)) {
			// The handle is destroyed before the entry is removed. A name that was never created,
			// or was already destroyed, throws instead.
			UDFFileDestroy(files.get(fileName));
			files.remove(fileName);
		} else {
			throw new JStarBurnException("File " + fileName + " not exists in directory " + unicodeName);
		}
		
	}
	
	private static native long UDFDirectoryUnicodeCreate(String unicodeName, long handle);
	
	private static native long UDFFileUnicodeCreate(String unicodeName, String unicodePath, long handle);
	
	private static native void UDFFileDestroy(long fileHandle);
	
	private static native void UDFDirectoryDestroy(long directoryHandle);
	
	private static native void UDFDirectoryUnicodeProcess(String directoryPath, String unicodeName, long handle);
}
