package cn.aldevia.workgo.common.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /** Where the pay code's QR image is written. */
    public static String getQRCodePath(Context context) {
        return new File(context.getFilesDir(), "qr_paycode.png").getAbsolutePath();
    }
}
