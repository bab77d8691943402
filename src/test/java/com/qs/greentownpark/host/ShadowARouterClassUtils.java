/*
 * Lists the names of the classes that sit directly in a package by asking the class loader for
 * every class-path root holding the package's folder. A folder root is listed for its .class
 * files, and a jar root is scanned for entries in that folder and not in its subfolders. The names
 * from all roots go into one set, so a class found on two roots appears once.
 */
package com.qs.greentownpark.host;

import android.content.Context;
import com.alibaba.android.arouter.utils.ClassUtils;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ARouter finds the generated route classes (com.alibaba.android.arouter.routes.*) by opening the app's
 * dex files; under Robolectric there are none. List them from the class path instead.
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> names = new HashSet<>();
        String dir = packageName.replace('.', '/');
        // getResources returns one URL per root (folder or jar) that contains the path, so a
        // package spread over several roots is gathered from all of them.
        Enumeration<URL> urls = ShadowARouterClassUtils.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                // URL paths keep characters such as spaces escaped (%20), so they are decoded
                // before becoming a File; listFiles gives null when the path is no readable
                // folder, and that root is skipped.
                File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
                if (files == null) continue;
                for (File f : files) {
                    String n = f.getName();
                    // Cutting the six characters of ".class" turns "Routes.class" into packageName
                    // + ".Routes"; nested classes are files of their own and are listed too.
                    if (n.endsWith(".class")) names.add(packageName + "." + n.substring(0, n.length() - 6));
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection c = (JarURLConnection) url.openConnection();
                try (JarFile jar = c.getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String n = entries.nextElement().getName();
                        // The indexOf check rejects entries with another slash after the package
                        // folder: for dir "a/b", "a/b/C.class" passes and "a/b/c/D.class" does
                        // not.
                        if (n.startsWith(dir + "/") && n.endsWith(".class") && n.indexOf('/', dir.length() + 1) < 0) {
                            names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        }
        // Empty when no root holds the package.
        return names;
    }
}
