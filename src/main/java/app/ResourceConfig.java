package app;

/**
 * The resource section of a keyboard config file (ResourcePathParser): the path of the
 * resources and the device models they are for.
 */
public class ResourceConfig
{
	private String resourcePath;

	private String[] devices;

	public String getResourcePath()
	{
		return resourcePath;
	}

	public void setResourcePath(String resourcePath)
	{
		this.resourcePath = resourcePath;
	}

	public String[] getDevices()
	{
		return devices;
	}

	public void setDevices(String[] devices)
	{
		this.devices = devices;
	}
}
