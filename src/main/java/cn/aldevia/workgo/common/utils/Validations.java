package cn.aldevia.workgo.common.utils;

import org.json.JSONObject;

/**
 * Checks of user input and scanned text.
 */
public class Validations {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /** 6 to 16 characters. */
    public static boolean isPassword(String text) {
        return text != null && text.length() >= 6 && text.length() <= 16;
    }

    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    /** A service QR code is a JSON object carrying "qrCodeId". */
    public static boolean isServiceQrcode(String text) {
        try {
            return new JSONObject(text).has("qrCodeId");
        } catch (Exception e) {
            return false;
        }
    }
}
