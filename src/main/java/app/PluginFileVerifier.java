/*
 * Accepts a plugin file only if it is a regular file that opens as a JAR with an
 * AndroidManifest.xml entry, and, when the app's own signing certificates can be read, every
 * content entry is signed by exactly that set. hostCertificates reads the app's certificates
 * first; verify then walks the archive, and any exception along the way yields false.
 */
package app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.iflytek.common.util.log.Logging;

import java.io.File;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Checks a downloaded dex plugin before it is installed: a readable APK with a manifest, signed
 * by the same certificates as this app when this app is signed.
 */
public class PluginFileVerifier {

    private static final String TAG = "PluginFileVerifier";

    private final Context context;

    public PluginFileVerifier(Context context) {
        this.context = context;
    }

    public boolean verify(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        // An empty host set, from an unsigned or unknown package, skips the certificate walk below
        // and accepts any file with a manifest.
        Set<String> hostCerts = hostCertificates();
        JarFile jar = null;
        try {
            jar = new JarFile(path);
            JarEntry manifest = jar.getJarEntry("AndroidManifest.xml");
            if (manifest == null) {
                return false;
            }
            if (hostCerts.isEmpty()) {
                return true;
            }
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                // Directories carry no certificates and META-INF holds the signature files
                // themselves, so both are skipped.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                InputStream in = jar.getInputStream(entry);
                // JarFile checks an entry's signature while it is read, and getCertificates stays
                // null until the stream reaches its end, so the bytes are read and discarded
                // first.
                while (in.read(buffer) != -1) {
                    // certificates are known once the entry is read to its end
                }
                in.close();
                Certificate[] certs = entry.getCertificates();
                if (certs == null || certs.length == 0) {
                    return false;
                }
                Set<String> pluginCerts = new HashSet<String>();
                for (Certificate cert : certs) {
                    // Each certificate becomes the text of its encoded bytes, the same form
                    // hostCertificates builds, so the sets compare by content; an extra or missing
                    // certificate fails.
                    pluginCerts.add(Arrays.toString(cert.getEncoded()));
                }
                if (!pluginCerts.equals(hostCerts)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "verify " + path + " failed: " + e);
            }
            return false;
        } finally {
            // The JAR is closed on every path, including the early returns inside the try.
            if (jar != null) {
                try {
                    jar.close();
                } catch (java.io.IOException e) {
                    // nothing to do
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private Set<String> hostCertificates() {
        Set<String> result = new HashSet<String>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    result.add(Arrays.toString(signature.toByteArray()));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // an unknown host has no certificates to compare
        }
        return result;
    }
}
