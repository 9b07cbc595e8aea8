/*
 * Formats the current moment into two display lines, a 12-hour clock and a date, with a pattern
 * chosen once from the device language. getInstance builds one shared instance lazily. Each
 * getFormattedLines call reads the system clock, reapplies the default time zone and splits the
 * result on its newline, so index 0 holds the time and index 1 the date.
 */
package app.lockscreen;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import settings.AppSettings;

public class DateTimeFormatter {

    public static DateTimeFormatter instance = null;
    private Context context;
    private SimpleDateFormat formatter;
    private Date currentDate;

    public DateTimeFormatter(Context context) {
        this.context = context;
        initFormatter();

        TimeZone tz = TimeZone.getDefault();
        formatter.setTimeZone(tz);
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static DateTimeFormatter getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new DateTimeFormatter(context);
                }
            }
        }
        return instance;
    }

    private void initFormatter() {
        // locale에 따라 날 시간 표시 형식 다르게
        this.formatter = LockScreenHelper.getLanguage(context).equals(Locale.KOREA.getLanguage()) ?
                new SimpleDateFormat("hh:mm\nMM월 dd일 EE")
                :
                new SimpleDateFormat("hh:mm\nE, dd MMMM");
    }

    public String[] getFormattedLines() {
        // 현재 시간
        this.currentDate = new Date(System.currentTimeMillis());
        // format에 맞게 표시
        formatter.setTimeZone(TimeZone.getDefault());
        String print = formatter.format(currentDate);
        return print.split("\n");
    }
}
