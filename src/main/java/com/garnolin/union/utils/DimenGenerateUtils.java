/*
 * Generates scaled copies of an Android dimens resource file. gen reads values/dimens.xml line by
 * line and rescales every dimen value from a 375-wide design to ten smallest-width buckets through
 * px2dip. It builds one output text per bucket, and writeFile then creates each values-swNNNdp
 * folder and writes its text. All paths are relative, so main must run with the project root as
 * the working directory.
 */
package com.garnolin.union.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;

public class DimenGenerateUtils {

    /**
     * Width that every source value is assumed to be measured against; px2dip divides by it before
     * multiplying by the target width.
     */
    public static final int designWidth = 375;

    public static void gen() {
        File file = new File("./app/src/main/res/values/dimens.xml");
        // One buffer per target width. Each is filled for every input line and written out only
        // after the whole file has been read.
        StringBuilder values320 = new StringBuilder();
        StringBuilder values360 = new StringBuilder();
        StringBuilder values384 = new StringBuilder();
        StringBuilder values392 = new StringBuilder();
        StringBuilder values400 = new StringBuilder();
        StringBuilder values410 = new StringBuilder();
        StringBuilder values420 = new StringBuilder();
        StringBuilder values440 = new StringBuilder();
        StringBuilder values480 = new StringBuilder();
        StringBuilder values490 = new StringBuilder();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString;
            while ((tempString = reader.readLine()) != null) {
                // Only lines containing a closing dimen tag are rescaled. The parsing assumes the
                // whole element sits on one line and the unit is exactly two characters, such as
                // dp or sp.
                if (tempString.contains("</dimen>")) {
                    // For the line '<dimen name="m">12dp</dimen>', prefix is '<dimen name="m">',
                    // suffix starts two characters before the last '<' giving 'dp</dimen>', and
                    // desc is '12'.
                    String prefix = tempString.substring(0, tempString.indexOf(">") + 1);
                    String suffix = tempString.substring(tempString.lastIndexOf("<") - 2);
                    String desc = tempString.substring(tempString.indexOf(">") + 1,
                            tempString.indexOf("</dimen>") - 2);
                    // A value that is not a plain number throws NumberFormatException, which is
                    // not caught here and stops the run.
                    float pxValue = Float.parseFloat(desc);

                    // For 12 at width 320: 12 / 375 * 320 = 10.24, so the written line ends in
                    // 10.24dp</dimen>; at 360 it would be 11.52.
                    values320.append(prefix).append(px2dip(pxValue, 320)).append(suffix).append("\r\n");
                    values360.append(prefix).append(px2dip(pxValue, 360)).append(suffix).append("\r\n");
                    values384.append(prefix).append(px2dip(pxValue, 384)).append(suffix).append("\r\n");
                    values392.append(prefix).append(px2dip(pxValue, 392)).append(suffix).append("\r\n");
                    values400.append(prefix).append(px2dip(pxValue, 400)).append(suffix).append("\r\n");
                    values410.append(prefix).append(px2dip(pxValue, 410)).append(suffix).append("\r\n");
                    values420.append(prefix).append(px2dip(pxValue, 420)).append(suffix).append("\r\n");
                    values440.append(prefix).append(px2dip(pxValue, 440)).append(suffix).append("\r\n");
                    values480.append(prefix).append(px2dip(pxValue, 480)).append(suffix).append("\r\n");
                    values490.append(prefix).append(px2dip(pxValue, 490)).append(suffix).append("\r\n");

                } else {
                    // Other lines, such as the XML header and resources tags, are copied
                    // unchanged. Appending "" adds nothing, so no line break follows them.
                    values320.append(tempString).append("");
                    values360.append(tempString).append("");
                    values384.append(tempString).append("");
                    values392.append(tempString).append("");
                    values400.append(tempString).append("");
                    values410.append(tempString).append("");
                    values420.append(tempString).append("");
                    values440.append(tempString).append("");
                    values480.append(tempString).append("");
                    values490.append(tempString).append("");
                }
            }
            // The reader is closed before writing; the finally block closes it again, which
            // matters only when reading fails.
            reader.close();

            // Writing starts only after reading succeeds, so an IOException while reading leaves
            // every output file untouched.
            writeFile("./app/src/main/res/values-sw320dp/dimens.xml", values320.toString());
            writeFile("./app/src/main/res/values-sw360dp/dimens.xml", values360.toString());
            writeFile("./app/src/main/res/values-sw384dp/dimens.xml", values384.toString());
            writeFile("./app/src/main/res/values-sw392dp/dimens.xml", values392.toString());
            writeFile("./app/src/main/res/values-sw400dp/dimens.xml", values400.toString());
            writeFile("./app/src/main/res/values-sw410dp/dimens.xml", values410.toString());
            writeFile("./app/src/main/res/values-sw420dp/dimens.xml", values420.toString());
            writeFile("./app/src/main/res/values-sw440dp/dimens.xml", values440.toString());
            writeFile("./app/src/main/res/values-sw480dp/dimens.xml", values480.toString());
            writeFile("./app/src/main/res/values-sw490dp/dimens.xml", values490.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    public static void main(String[] args) {
        gen();
    }

    /**
     * Scales with float math, then rounds to two decimals half-up through BigDecimal: 1 at width
     * 320 gives 0.8533, which becomes 0.85, and 10 at 360 gives 9.6.
     */
    public static float px2dip(float pxValue, int virtualWidth) {
        return new BigDecimal(pxValue / designWidth * virtualWidth)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .floatValue();
    }


    /**
     * Creates the parent directory from the part before the last '/', then overwrites the file
     * with content plus one trailing line separator from println. IOExceptions are only printed.
     */
    public static void writeFile(String filePath, String content) {
        PrintWriter pw = null;
        try {
            File file = new File(filePath.substring(0, filePath.lastIndexOf("/")));
            if (!file.exists()) {
                file.mkdirs();
            }
            pw = new PrintWriter(new BufferedWriter(new FileWriter(filePath)));
            pw.println(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (pw != null) {
            pw.close();
        }
    }
}
