/*
 * Creates the platform PackageParser reflectively from the APK path and asks it to parse that same
 * file. Both the parser and the parsed package object are kept in inherited fields, where the
 * generate methods pick them up.
 */
package app;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.DisplayMetrics;

import com.iflytek.greenplug.common.utils.reflect.MethodUtils;

import java.io.File;

/**
 * 专门为 API LEVEL 17 的系统写的包解析类。 PackageParser以文件路径构造，parsePackage需要File、路径、DisplayMetrics和flags参数。
 */
@TargetApi(17)
public class ApiLevel17PackageParser extends BasePackageParser
{
	public ApiLevel17PackageParser(Context context) throws Exception
	{
		super(context);
	}

	@Override
	public void parsePackage(File file, int flags) throws Exception
	{
		// The parsePackage signature used below takes a DisplayMetrics argument, so a
		// default-initialised one is built here.
		DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
		String pluginResDirAbsolutePath = file.getPath();
		mPackageParser = MethodUtils.invokeConstructor(packageParserClass, new Object[]
		{ pluginResDirAbsolutePath });
		packageObject = MethodUtils.invokeMethod(mPackageParser, "parsePackage", new Object[]
				{ file, pluginResDirAbsolutePath, displayMetrics, flags });
	}
}
