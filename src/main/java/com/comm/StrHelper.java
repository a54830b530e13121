/*
 * Static string helpers: two hex encoders, a signed-integer check, a parser for bracketed
 * comma-separated rows, and a TextView formatter that adds extra space between paragraphs. The
 * methods are independent and share no state beyond constant digit tables.
 */
package com.comm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tornelio.plugin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StrHelper {

    /**
     * Uppercase digit table indexed by a value from 0 to 15.
     */
    private static final char[] HEX_CHAR = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Encodes each byte as two uppercase hex digits; for example the byte -1 is mapped to 255 and
     * then becomes "FF".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] buf = new char[bytes.length * 2];

        int index = 0;
        for (byte b : bytes) {
            int bt = b;
            // Maps a negative signed byte into 0..255, e.g. -128 becomes 128.
            if (b < 0) {
                bt = 256 + b;
            }
            buf[index++] = HEX_CHAR[bt / 16];
            buf[index++] = HEX_CHAR[bt % 16];
        }
        return new String(buf);
    }



    private static String hexString = "0123456789ABCDEF";

    /**
     * Encodes the UTF-8 bytes of str as uppercase hex, e.g. "A" gives "41" and "é" gives "C3A9";
     * on an encoding exception the input is returned unchanged.
     */
    public static String ToHex(String str) {

        try {
            byte[] bt = str.getBytes("utf-8");
            StringBuilder sb = new StringBuilder(bt.length * 2);
            for (int i = 0; i < bt.length; i++) {
                // High nibble first; masking with 0xf0 before the shift keeps a negative byte's
                // sign bits out of the index.
                sb.append(hexString.charAt((bt[i] & 0xf0) >> 4));
                sb.append(hexString.charAt((bt[i] & 0xf) >> 0));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }



    /**
     * 利用正则表达式判断字符串是否是数字
     */
    public static boolean isNumeric(String str) {
        // Accepts an optional sign followed by one or more digits, so "-12" and "+7" pass while
        // "1.5", "12a" and "+" fail; length is not limited.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(str).matches();
    }


    /**
     * 转换API格式字符串为String[] 的字符串数组list
     */
    public static List<String[]> stringsToStringArray(String strings) {
        /*            API格式
                       [0,Alter,0],[1,Alter,0],[2,Alter,0],[3,No answer,0]
                       [4,No answer,0],[5,No answer,0]
        */
        List<String[]> echoList = new ArrayList<String[]>();
        // Splitting on "]," leaves a leading "[" on each row and a trailing "]" on the last, which
        // are stripped below; "[0,Alter,0],[1,Alter,0]" yields rows {"0","Alter","0"} and
        // {"1","Alter","0"}.
        String[] strLine = strings.split("],");
        int nSize = strLine.length;         // 响应返回-数据总行数
        for (int i = 0; i < nSize; i++) {
            strLine[i] = strLine[i].replace("[", "");
            strLine[i] = strLine[i].replace("]", "");
            // Double quotes are removed too, so quoted fields come out bare.
            strLine[i] = strLine[i].replace("\"", "");
            String[] temp = strLine[i].split(",");  // 按","割字符串。
            echoList.add(temp);
        }
        System.out.println(echoList.toString());
        return echoList;
    }


    /**
     * 计算段落间空隙,即：\n\r为空隙
     */
    public static void setParagraphSpacing(Context context, TextView textView, String str, int movSpace, int moveLineSpace) {
        // Text without a newline is shown as is, with no spans.
        if (!str.contains("\n")) {  // 当无段落可以判断
            textView.setText(str);
            return;
        }

        int location;
        List<Integer> locationList = new ArrayList<Integer>();
        // Each newline gets a following carriage return, which is the one-character slot an image
        // span replaces.
        String string = str.replace("\n", "\n\r");

        location = string.indexOf("\n\r");   // 起始位置记录
        locationList.add(location);
        // Collects the index of every "\n\r" pair, stepping two characters past each match.
        while (location != -1) {
            location = string.indexOf("\n\r", location + 2);    // 记录段落开始组
            if (location != -1) {
                locationList.add(location);
            }
        }

        float lineHeight = textView.getLineHeight();
        SpannableString spannableString = new SpannableString(string);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.paragraph_space);
        float density = context.getResources().getDisplayMetrics().density;
        // Span height in px is (lineHeight − moveLineSpace·density)/1.2 + (movSpace −
        // moveLineSpace)·density; with lineHeight 48, density 2, movSpace 10, moveLineSpace 4 that
        // is 40/1.2 + 12 = 45.33, cast to 45, and the width is 1 px.
        drawable.setBounds(0, 0, 1, (int) ((lineHeight - moveLineSpace * density) / 1.2 + (movSpace - moveLineSpace) * density));

        for (int x : locationList) {
            ImageSpan span = new ImageSpan(drawable);
            // Covers the "\r" just after each newline, so the tall one-pixel image sets the height
            // of that line.
            spannableString.setSpan(span, x + 1, x + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

}
