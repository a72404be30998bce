package payapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Stand-in for the launcher of the first pay app (Alipay): it looks the app up in PackageManager
 * and hands it the QR payload by an intent. Nothing pays here.
 */
public final class Alipay {
    static final String PACKAGE_NAME = "com.eg.android.AlipayGphone";

    private Alipay() {
    }

    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the pay app on the QR payload; false when it takes no such intent.
     */
    public static boolean startQrPay(Activity activity, String qrPayload) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qrPayload)).setPackage(PACKAGE_NAME);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
