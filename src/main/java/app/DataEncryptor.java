package app;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.iflytek.common.util.security.XorUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The list of apps installed on the device, one "package,versionCode" line each, XOR-encrypted
 * with the decimal length of the list as key, as a new user's first report sends it.
 */
class DataEncryptor {

    static byte[] getEncryptedData(Context context) {
        StringBuilder sb = new StringBuilder();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                sb.append(info.packageName).append(',').append(info.versionCode).append('\n');
            }
        }
        byte[] data = sb.toString().getBytes(StandardCharsets.UTF_8);
        return XorUtils.encrypt(data, String.valueOf(data.length).getBytes(StandardCharsets.UTF_8));
    }
}
