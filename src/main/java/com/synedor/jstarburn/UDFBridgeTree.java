/*
 * Wraps a native control block that turns a tree of UDFBridgeTreeItem nodes into a UDF bridge file
 * tree, which can then be saved, sized or burned. The constructor creates the control block and an
 * unnamed root item. Callers add items under getRoot(), and build() passes the root handle to
 * native code with the bridge type and names. burn fetches the built tree from the control block,
 * and finalize releases the control block and the root item together.
 */
package com.synedor.jstarburn;

public class UDFBridgeTree {

	
	private long handle;
	private long bridgeType;
	private String volumeName;
	private String publisherName;
	private String appName; 
	private UDFBridgeTreeItem rootNode;
	
	/**
	 * Values for the bridgeType argument of the constructor, which build() passes unchanged to
	 * buildBridge.
	 */
	public static final long UDF_BRIDGE_TYPE_NONE            = 0;
	public static final long UDF_BRIDGE_TYPE_DVDVIDEO        = 1;
	public static final long UDF_BRIDGE_TYPE_ISO9660         = 2;
	public static final long UDF_BRIDGE_TYPE_ISO9660_JOLIET  = 3;
	
	static {
		System.loadLibrary("JStarBurn");
	}
	
	public UDFBridgeTree(long bridgeType, String volumeName, String publisherName, String appName) throws JStarBurnException
	{
		
		handle = createControlBlock();
		// The root item has parent 0 and empty name and path, so it is the top of the item tree
		// passed to buildBridge.
		// The tree destroys it in its own finalize, so the root's wrapper leaves it alone.
		rootNode = new UDFBridgeTreeItem(0, "", "") {
			protected void finalize() {
			}
		};
		this.bridgeType = bridgeType;
		this.volumeName = volumeName;
		this.publisherName = publisherName;
		this.appName = appName;
	}
	
	private long get()
	{
		return getBridgeTree(handle);
	}
	
	public UDFBridgeTreeItem getRoot()
	{
		return rootNode;
	}
	
	public boolean build()
	{
		// Native code reports success as a nonzero value, so any nonzero result becomes true.
		return buildBridge(handle, rootNode.getHandle() , bridgeType, volumeName, publisherName, appName) != 0;
	}
	
	public boolean save(String path)
	{
		return saveBridgeTree(path, handle);
	}
	
	public void burn(JStarBurnBurnerGrabber burnerGrabber) throws JStarBurnException
	{
		burnerGrabber.burnFileTree(get());
		// Keeps this object reachable until the native burn returns, so finalize cannot destroy
		// the control block and root while the tree handle is still in use.
		java.lang.ref.Reference.reachabilityFence(this);
	}
	
	public long getSizeInUCHARs() throws JStarBurnException
	{
		return getTreeSize(handle);
	}
	
	protected void finalize() throws Throwable {
		// Releases the root item here, since its own wrapper's finalize was overridden to do
		// nothing.
		destroyControlBlock(handle, rootNode.getHandle());
	}
	
	private static native long createControlBlock();
	
	private static native void destroyControlBlock(long controlHandle, long rootHandle);
	
	private static native void cleanupControlBlock(long controlHandle, long rootHandle);
	
	private static native long buildBridge(long controlHandle, long rootHandle, long bridgeType, String volumeName, String publisherName, String appName);
	
	private static native long getBridgeTree(long controlHandle);
	
	private static native boolean saveBridgeTree(String path, long controlHandle);
	
	private static native long getTreeSize(long controlHandle);
}
