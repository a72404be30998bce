package payapps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the launcher of the second pay app (WeChat): it hands the saved QR image to the app
 * by an intent, when the app takes it. Nothing pays here.
 */
public final class WeChat {
    static final String PACKAGE_NAME = "com.tencent.mm";

    private WeChat() {
    }

    public static void sendQrImage(Activity activity, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png").setPackage(PACKAGE_NAME)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
