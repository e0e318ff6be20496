package app.common.base.util;

import android.util.Log;

public class LogUtils {

    /**
     * Logs a message, splitting it into numbered chunks when it exceeds the logcat line limit.
     */
    public static void logLong(String sb) {

        int logMaxLenth = 3*1024;
        if(sb.length()<=logMaxLenth){
            Log.e("BEIXJYS",sb);
        }else{
            int dex=0;
            // Chunks are 3072 chars, numbered from 0, and the remainder takes the next index; a
            // 7000-char message logs as -0, -1, -2.
            while(sb.length()>logMaxLenth){
                String logContent = sb.substring(0, logMaxLenth);
                sb = sb.substring(logMaxLenth);
                Log.e("BEIXJYS-"+(dex++)+":",logContent);
            }
            Log.e("BEIXJYS-"+(dex)+":",sb);
        }
    }
}
