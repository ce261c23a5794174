/*
 * Grants or revokes temporary read and write access to a content Uri. Granting finds every
 * activity that would handle the given intent and grants the Uri to each one's package, so
 * whichever app is chosen can open it; revoking withdraws both access kinds from all packages at
 * once. A null Uri makes both calls return without doing anything.
 */
package de.obvovan.focus.util.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import de.obvovan.focus.util.Utils;

import java.util.List;

public class UriPermissionHandler {

    private final Context context;

    public UriPermissionHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public void grantUriReadAndWritePermission(Intent intent, Uri uri) {
        grantUriPermission(intent, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    public void revokeUriReadAndWritePermission(Uri uri) {
        revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    private void grantUriPermission(Intent intent, Uri uri, int flags) {
        if (uri == null) {
            return;
        }
        // MATCH_DEFAULT_ONLY limits the list to activities accepting CATEGORY_DEFAULT, the ones an
        // implicit startActivity could launch; a package with several matching activities is
        // granted once per match.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, flags);
        }
    }

    private void revokeUriPermission(Uri uri, int flags) {
        if (uri == null) {
            return;
        }
        try {
            // A NullPointerException from the platform is logged and does not reach the caller.
            context.revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (NullPointerException e) {
            Log.e(Utils.getLogTag(this, "revokeUriReadAndWritePermission"), "Could not revoke permission", e);
        }
    }

}
