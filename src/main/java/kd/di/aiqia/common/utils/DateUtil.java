/*
 * Helpers that bridge java.util.Date and java.time. They read the current date or time from a
 * Clock, a ZoneId or the system default, parse and format text with four fixed patterns, and
 * compute midnights relative to today. Most "current" overloads funnel into their Clock variants.
 * Parsing passes through convert(String,String,ZoneId) and formatting through
 * convert(Date,String,String). The user-zone methods ask the platform for the logged-in user's
 * hour offset and apply it as a fixed ZoneOffset.
 */
package kd.di.aiqia.common.utils;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.inte.InteServiceHelper;

import org.apache.commons.lang3.time.DateUtils;

/**
 * @description 日期工具类
 **/
public final class DateUtil{
    public static final String DEFAULT_SDF="yyyy-MM-dd HH:mm:ss";//默认日期格式

    public static final String SIMPLE_SDF     ="yyyy-MM-dd";//默认日期格式
    public static final String LONG_SIMPLE_SDF="yyyyMMddHHmmss";

    public static final String SHORT_SIMPLE_SDF="yyyyMMdd";

    public static final String TIME_ZONE_GMT_8="GMT+8";//北京时区
    /**
     * ZoneId.of with "GMT+8" yields a fixed-offset zone with no daylight-saving rules.
     */
    public static final ZoneId GMT_8          =ZoneId.of(TIME_ZONE_GMT_8);//北京时区的ZoneId


    /**
     * 工具类不允许实例化
     */
    private DateUtil(){
        throw new IllegalStateException("Utility class");
    }


    /**
     * LocalDate转Date
     *
     * @param localDate localDate
     * @param clock     时钟
     */
    public static Date toDate(LocalDate localDate,Clock clock){
        // Only the clock's zone is used, not its current instant. The date is placed at the start
        // of its day in that zone.
        return Date.from(localDate.atStartOfDay(clock.getZone()).toInstant());
    }


    /**
     * LocalDateTime转Date
     *
     * @param localDateTime localDateTime
     * @param clock         时钟
     */
    public static Date toDate(LocalDateTime localDateTime,Clock clock){
        // Interprets the local date-time in the clock's zone. Clock.getZone supplies that zone.
        return Date.from(localDateTime.atZone(clock.getZone()).toInstant());
    }


    /**
     * @Description 返回当前系统默认时区的LocalDate
     */
    public static LocalDate currentLocalDate(){
        return currentLocalDate(Clock.systemDefaultZone());
    }


    /**
     * @param zoneId 时区
     * @Description 返回当前系统指定时区的LocalDate
     */
    public static LocalDate currentLocalDate(ZoneId zoneId){
        return currentLocalDate(Clock.system(zoneId));
    }


    /**
     * @param clock 时钟
     * @Description 返回指定时钟的LocalDate
     */
    public static LocalDate currentLocalDate(Clock clock){
        return LocalDate.now(clock);
    }


    /**
     * @Description 返回当前系统默认时区的LocalDateTime
     */
    public static LocalDateTime currentLocalDateTime(){
        return currentLocalDateTime(Clock.systemDefaultZone());
    }


    /**
     * @param zoneId 时区
     * @Description 返回当前系统指定时区的LocalDateTime
     */
    public static LocalDateTime currentLocalDateTime(ZoneId zoneId){
        return currentLocalDateTime(Clock.system(zoneId));
    }


    /**
     * @param clock 时钟
     * @Description 返回指定时钟的LocalDateTime
     */
    public static LocalDateTime currentLocalDateTime(Clock clock){
        return LocalDateTime.now(clock);
    }


    /**
     * @param clock 时钟
     * @Description 返回指定时钟的Date
     */
    public static Date currentDate(Clock clock){
        LocalDate localDate=LocalDate.now(clock);
        // Truncates to the start of today in the clock's zone, whereas currentDateTime keeps the
        // time of day.
        return Date.from(localDate.atStartOfDay(clock.getZone()).toInstant());
    }


    /**
     * @param clock 时钟
     * @Description 返回指定时钟的Date
     */
    public static Date currentDateTime(Clock clock){
        LocalDateTime localDateTime=LocalDateTime.now(clock);
        // Reading the local time and mapping it back through the same zone gives the clock's
        // current instant as a Date.
        return Date.from(localDateTime.atZone(clock.getZone()).toInstant());
    }


    /**
     * @Description 返回系统默认时区的Date
     */
    public static Date currentDate(){
        return currentDate(ZoneId.systemDefault());
    }


    /**
     * @Description 返回系统默认时区的Date
     */
    public static Date currentDateTime(){
        return currentDateTime(ZoneId.systemDefault());
    }


    /**
     * @param zoneId 时区
     * @Description 返回指定时区的Date
     */
    public static Date currentDate(ZoneId zoneId){
        return currentDate(Clock.system(zoneId));
    }


    /**
     * @param zoneId 时区
     * @Description 返回指定时区的Date
     */
    public static Date currentDateTime(ZoneId zoneId){
        return currentDateTime(Clock.system(zoneId));
    }


    /**
     * @Description 返回当前日期字符串
     */
    public static String currentStrDate(){
        return currentString(SIMPLE_SDF);
    }


    /**
     * @Description 返回当前日期时间字符串
     */
    public static String currentStrDateTime(){
        return currentString(DEFAULT_SDF);
    }


    /**
     * @Description 根据指定格式返回当前日期字符串
     * @params [pattern 日期格式]
     */
    public static String currentString(String pattern){
        // Both the current instant and its formatting use the system default zone.
        return convert(currentDateTime(),pattern);
    }


    //Date转日期时间字符串
    public static String convert2StrDateTime(Date date){
        return convert(date,DEFAULT_SDF);
    }


    //日期时间字符串转Date
    public static Date convert2DateTime(String time){
        // Clock.systemDefaultZone().getZone() is the system default zone, so the text is read as
        // local time of this JVM.
        return convert(time,DEFAULT_SDF,Clock.systemDefaultZone().getZone());
    }


    //日期字符串转Date
    public static Date convert2Date(String time){
        return convert(time,SIMPLE_SDF,Clock.systemDefaultZone().getZone());
    }


    /**
     * @Description date转字符串
     * @params [date]
     */
    public static String convert(Date date){
        return convert(date,SIMPLE_SDF);
    }


    /**
     * @Description date转字符串
     * @params [date, pattern 日期格式]
     */
    public static String convert(Date date,String pattern){
        // Formats in the system default zone, passed on by its id.
        return convert(date,pattern,ZoneId.systemDefault().getId());
    }


    /**
     * @Description 字符串转date
     * @params [time, pattern 日期格式, zoneId 时区]
     */
    public static Date convert(String time,String pattern,ZoneId zoneId){
        DateTimeFormatter dateTimeFormatter=DateTimeFormatter.ofPattern(pattern);
        // The date-only patterns are parsed as LocalDate and placed at midnight in zoneId. For
        // example, a yyyyMMdd string gives the first instant of that day. Text that does not match
        // the pattern throws DateTimeParseException.
        if(SIMPLE_SDF.equals(pattern)||SHORT_SIMPLE_SDF.equals(pattern)){
            Instant instant=LocalDate.parse(time,dateTimeFormatter).atStartOfDay(zoneId).toInstant();
            return Date.from(instant);
        }
        // The date-time patterns are parsed to the second and interpreted in zoneId.
        if(DEFAULT_SDF.equals(pattern)||LONG_SIMPLE_SDF.equals(pattern)){
            Instant instant=LocalDateTime.parse(time,dateTimeFormatter).atZone(zoneId).toInstant();
            return Date.from(instant);
        }
        return new Date();
    }


    /**
     * @Description date转字符串
     * @params [date, pattern 日期格式, zone 时区]
     */
    public static String convert(Date date,String pattern,String zone){
        // The zone is attached because an Instant alone has no calendar fields to format.
        // ZoneId.of throws for an unknown zone id.
        DateTimeFormatter dateTimeFormatter=DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of(zone));
        return dateTimeFormatter.format(date.toInstant());
    }


    /**
     * @Description 转date
     * @params [time]
     */
    public static Date convert(Object time){
        if(time==null){
            return null;
        }else if(time instanceof Date){
            return (Date)time;
        }else if(time instanceof String){
            String timeStr=(String)time;
            // Chooses the pattern from the string's length alone: 10 characters for yyyy-MM-dd, 19
            // for the default, 8 for yyyyMMdd and 14 for yyyyMMddHHmmss. A string of matching
            // length but a different layout throws when parsed. Other lengths, and types other
            // than Date or String, return null.
            if(SIMPLE_SDF.length()==timeStr.length()){
                return convert2Date(timeStr);
            }else if(DEFAULT_SDF.length()==timeStr.length()){
                return convert2DateTime(timeStr);
            }else if(SHORT_SIMPLE_SDF.length()==timeStr.length()){
                return convert(timeStr,SHORT_SIMPLE_SDF,Clock.systemDefaultZone().getZone());
            }else if(LONG_SIMPLE_SDF.length()==timeStr.length()){
                return convert(timeStr,LONG_SIMPLE_SDF,Clock.systemDefaultZone().getZone());
            }
        }
        return null;
    }


    /**
     * 给时间加减N小时（date日期格式）
     *
     * @param date 时间
     * @param hour N小时数字
     */
    public static Date addTimeHour(Date date,int hour){
        // Commons Lang returns a new Date and leaves the argument unchanged. A negative hour count
        // moves backwards.
        return DateUtils.addHours(date,hour);
    }


    /**
     * @Description 获取用户所在时区
     */
    public static int getUserTimezone(){
        // 获取当前登录用户的时区
        DynamicObject timeObj=InteServiceHelper.getUserTimezone(RequestContext.get().getCurrUserId());
        // The "timedif" field is read as an int, and the callers below treat it as whole hours
        // from UTC.
        return timeObj.getInt("timedif");
    }


    /**
     * @Description 获取当前用户地区日期
     */
    public static LocalDate currentUserLocalDate(){
        // ZoneOffset.ofHours accepts -18 to 18 and throws DateTimeException otherwise. The current
        // instant is then viewed at that offset to get the user's calendar date.
        ZoneOffset zoneOffset=ZoneOffset.ofHours(getUserTimezone());
        // 获取当前登录用户的日期时间
        return Instant.ofEpochMilli(Clock.systemDefaultZone().millis()).atZone(zoneOffset).toLocalDate();
    }


    /**
     * @Description 获取当前用户地区日期时间
     */
    public static LocalDateTime getUserLocalDateTime(){
        // Same offset lookup as currentUserLocalDate, but this keeps the time of day.
        ZoneOffset zoneOffset=ZoneOffset.ofHours(getUserTimezone());
        // 获取当前登录用户的日期时间
        return Instant.ofEpochMilli(Clock.systemDefaultZone().millis()).atZone(zoneOffset).toLocalDateTime();
    }


    /**
     * @Description 获取当前用户地区日期
     */
    public static Date getUserDate(){
        ZoneOffset  zoneOffset=ZoneOffset.ofHours(getUserTimezone());
        return Date.from(Instant.ofEpochMilli(Clock.systemDefaultZone().millis()).atZone(zoneOffset).toInstant());
    }


    /**
     * 获取上一个凌晨的时间（昨天）
     *
     * @return 昨天凌晨的时间
     */
    public static Date getPreviosDateOfMidnight(){
        Date currentDate=new Date();
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(currentDate);
        // Calendar works in the default zone. The day is subtracted before the time fields are
        // zeroed, and add carries across month and year boundaries.
        calendar.add(Calendar.DAY_OF_MONTH,-1);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTime();
    }


    /**
     * 获取当天的凌晨零点时间
     *
     * @return 当天凌晨的时间
     */
    public static Date getMidnightOfToday(){
        Date currentDate=new Date();
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(currentDate);
        // Zeroing the hour, minute, second and millisecond leaves the start of today in the
        // default zone.
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTime();
    }


    /**
     * 获取最近N天每天的午夜日期
     *
     * @param n 天数
     * @return 最近N天的午夜日期列表（按日期排序）
     */
    public static List<Date> getLastNDaysMidnights(int n){
        List<Date> dates    =new ArrayList<>(n);
        // LocalDate.now uses the system default zone, the same zone used for the conversion to
        // Date below.
        LocalDate today    =LocalDate.now();
        LocalDate yesterday=today.minusDays(1);
        // Counts i down from n-1 to 0, so the list ascends and ends at yesterday. For example, n=3
        // gives the midnights of 3, 2 and 1 days ago. If n is 0 the list is empty, and a negative
        // n makes the ArrayList constructor throw IllegalArgumentException.
        for(int i=n-1;i >= 0;i--){
            // 从n天前开始
            LocalDate          date         =yesterday.minusDays(i);
            LocalDateTime      midnight     =date.atStartOfDay();
            Date               utilDate     =Date.from(midnight.atZone(ZoneId.systemDefault()).toInstant());
            dates.add(utilDate);
        }

        return dates;
    }


    /**
     * 获取最近N天每天的午夜日期，截止到前天
     *
     * @param n 天数
     * @return 最近N天的午夜日期列表（按日期排序，不包括昨天）
     */
    public static List<Date> getLastNDaysMidnightsFromTheDayBeforeYestoday(int n){
        List<Date> dates    =new ArrayList<>(n);
        LocalDate today    =LocalDate.now();
        LocalDate yesterday=today.minusDays(1);

        // 从n天前开始到前天为止
        for(int i=n-1;i>=1;i--){
            LocalDate          date        =yesterday.minusDays(i);
            LocalDateTime      midnight    =date.atStartOfDay();
            Date               utilDate    =Date.from(midnight.atZone(ZoneId.systemDefault()).toInstant());
            dates.add(utilDate);
        }

        return dates;
    }


    /**
     * 获取最近第N天Date的午夜时间
     *
     * @param n 天数
     * @return 最近N天的Date
     */
    public static Date getLastNDateMidnight(int n){
        LocalDate today    =LocalDate.now();
        // n=0 gives today's midnight and n=1 gives yesterday's. A negative n gives a future day.
        LocalDate date     =today.minusDays(n);
        LocalDateTime      midnight=date.atStartOfDay();
        return Date.from(midnight.atZone(ZoneId.systemDefault()).toInstant());
    }


    /**
     * 获取指定日期的日期（去掉时分秒部分）
     *
     * @param date 原始日期
     * @return 只包含日期部分的Date对象
     */
    public static Date getMidnight(Date date){
        // The same system default zone is used to find the local day and to convert its start
        // back, so the result is local midnight of that day.
        LocalDate          localDate =date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDateTime      midnight  =localDate.atStartOfDay();
        return Date.from(midnight.atZone(ZoneId.systemDefault()).toInstant());
    }


    /**
     * 获取指定日期的第二天凌晨日期
     *
     * @param date 原始日期
     * @return 第二天午夜的Date对象
     */
    public static Date getNextMidnight(Date date){
        LocalDate          localDate    =date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        // plusDays handles month and year ends, and the result is the first instant after the
        // input's local day.
        LocalDateTime      nextMidnight =localDate.plusDays(1).atStartOfDay();
        return Date.from(nextMidnight.atZone(ZoneId.systemDefault()).toInstant());
    }
}
