/*
 * Collects the package name of every package that the package manager reports as installed, in the
 * order it returns them.
 */
package acitivty.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class GetPackages {
    /**
     * Package names of the installed apps.
     */
    public static List<String> getAll(Context context) {
        List<String> packages = new ArrayList<>();
        // Flag 0 asks for no extra package details, since only the names are kept.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            packages.add(info.packageName);
        }
        return packages;
    }
}
