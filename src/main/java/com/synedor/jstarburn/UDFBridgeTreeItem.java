/*
 * Wraps one native bridge tree item handle. Items made through createChild are created under this
 * item's handle. The navigation methods return raw native handles rather than wrappers, so callers
 * must wrap them to use them.
 */
package com.synedor.jstarburn;

public class UDFBridgeTreeItem {

	private long handle;
	
	static {
		System.loadLibrary("JStarBurn");
	}
	
	public UDFBridgeTreeItem(long handle) throws JStarBurnException
	{
		this.handle = handle;
	}
	
	public UDFBridgeTreeItem(long parent, String name, String path) throws JStarBurnException
	{
		handle = itemCreate(parent, name, path);
	}
	
	public UDFBridgeTreeItem createChild(String childName, String path) throws JStarBurnException
	{
		// The child is created with this item's handle as its parent, so its finalize skips
		// destruction while getParent reports a parent.
		return new UDFBridgeTreeItem(itemCreate(handle, childName, path));
	}
	
	public long getHandle()
	{
		return handle;
	}
	
	public long getParent()
	{
		return itemGetParent(handle);
	}
	
	public long getFirstKid()
	{
		return itemGetFirstKid(handle);
	}
	
	public long getNext()
	{
		return itemGetNext(handle);
	}
	
	public long getPrev()
	{
		return itemGetPrev(handle);
	}
	
	public boolean IsDirectory()
	{
		return itemIsDirectory(handle);
	}
	
	protected void finalize() throws Throwable {
		// Only items with a nonzero handle and no parent are destroyed, so child wrappers never
		// free their own native item.
		if (handle != 0 && getParent() == 0)
			itemDestroy(handle);
	}
	
	private static native void itemDestroy(long handle);
	
	private static native boolean itemIsDirectory(long handle);
	
	private static native long itemGetParent(long handle);
	
	private static native long itemGetFirstKid(long handle);
	
	private static native long itemGetNext(long handle);
	
	private static native long itemGetPrev(long handle);
	
	private static native long itemCreate(long parent, String name, String path);
}
