package app;

/**
 * <p>
 * Description: App运行的权限模式，目前有两种。
 */
public enum PermissionMode {
	//普通模式
	Normal, 
	
	//越狱（增加权限）模式
	Escape
}
