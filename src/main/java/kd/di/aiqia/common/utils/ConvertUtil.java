/*
 * Converts loosely typed values (null, Object, String, arrays and lists) into strings, numbers,
 * booleans, dates and Long arrays, substituting "" or zero where input is null or blank. The
 * Object overloads first render their argument through toString(Object), which turns null into "",
 * and then reuse the matching String overload. The only shared state is the per-thread formatter
 * that toDate uses.
 */
package kd.di.aiqia.common.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description 类型转换
 **/
public class ConvertUtil {
    public final static BigDecimal ZERO_BIGDECIMAL=new BigDecimal("0");
    public final static Long       ZERO_LONG       =(long) 0;
    public final static Integer    ZERO_INTEGER    =(int) 0;
    public final static Double     ZERO_DOUBLE     =(double) 0;
    public final static Float      ZERO_FLOAT      =(float) 0;
    public final static Short      ZERO_SHORT      =(short) 0;
    public final static Byte       ZERO_BYTE       =(byte) 0;


    /**
     * Each thread has its own formatter for toDate, as SimpleDateFormat is not thread-safe.
     */
    static final ThreadLocal<SimpleDateFormat> sdf = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));


    /**
     * 其它类型转字符串（通常为了避免控件取值为null造成空指针）
     *
     * @param o 对象
     * @return 字符串
     */
    public static String toString(String o){
        if(o==null){
            return "";
        }
        return o;
    }


    /**
     * Delegates to the object's own toString, so callers get "" instead of a NullPointerException
     * when a value is missing.
     */
    public static String toString(Object o){
        if(o==null){
            return "";
        }
        return o.toString();
    }


    /**
     * Joins with a comma between elements and none after the last, so {"a","b","c"} becomes
     * "a,b,c". A null or empty array returns null, not "". A null element is appended as the text
     * "null".
     */
    public static String toString(String[] strs){
        if((strs!=null)&&(strs.length>0)){
            StringBuilder s=new StringBuilder();

            for(int i=0;i<strs.length;i++){
                s.append(strs[i]);

                if(i<(strs.length-1)){
                    s.append(",");
                }
            }

            return s.toString();
        }
        return null;
    }


    public static String toString(List strs){
        // With "" as the default, a null or empty list yields an empty string.
        return toString(strs,"");
    }


    /**
     * Joins elements the same way as the array version, through each element's string form, but
     * returns defaultValue for a null or empty list.
     */
    public static String toString(List strs,String defaultValue){
        if((strs!=null)&&(strs.size()>0)){
            StringBuilder s=new StringBuilder();

            for(int i=0;i<strs.size();i++){
                s.append(strs.get(i));

                if(i<(strs.size()-1)){
                    s.append(",");
                }
            }

            return s.toString();
        }
        return defaultValue;
    }


    public static BigDecimal toBigDecimal(Object o){
        // Null, empty and whitespace-only values all give BigDecimal.ZERO. Any other value's
        // untrimmed text goes to the BigDecimal constructor, which throws NumberFormatException on
        // text it cannot read.
        if((o==null)||((o!=null)&&("".equals(o.toString().trim())))){
            return BigDecimal.ZERO;
        }
        return new BigDecimal(o.toString());
    }


    /**
     * 字符串转其它类型
     *
     * @param o 数据源
     * @return 其它类型数据
     */
    public static long toLong(String o){
        // Input that StringUtil.isEmpty reports as empty returns 0 without parsing.
        if(StringUtil.isEmpty(o)){
            return 0;
        }

        // 如果传入的字符串带有逗号，则去掉
        if(o.contains(",")){
            // Thousands separators are removed before trimming, so "1,234 " becomes "1234" and
            // parses to 1234. Other non-numeric text still throws NumberFormatException.
            o =o.replace(",","");
        }

        return Long.parseLong(o.trim());
    }


    public static long toLong(Object o){
        // A null object arrives as "" and then follows the empty-input rule above.
        return ConvertUtil.toLong(ConvertUtil.toString(o));
    }


    public static int toInt(String o){
        int num=0;
        // Null or exactly "" gives 0. Whitespace is not treated as empty here.
        if((o==null)||o.equals("")){
            num=0;
        }else{
            try{
                // Unlike toLong, there is no trimming or comma removal. A parse failure is caught
                // and leaves num at 0, so "12a", " 5" and "1,000" all give 0.
                num=Integer.parseInt(o);
            }catch(Exception e){
                e.getStackTrace();
            }
        }
        return num;
    }


    public static int toInt(Object o){
        return ConvertUtil.toInt(ConvertUtil.toString(o));
    }


    public static boolean toBoolean(String o){
        // True for "true" in any letter case or for "1". Everything else, including null, "yes"
        // and "0", is false.
        return Boolean.parseBoolean(o)||((o!=null)&&o.equalsIgnoreCase("1"));
    }


    public static boolean toBoolean(Object o){
        // The default of true means null yields true, while a non-null object is judged by its
        // string form.
        return ConvertUtil.toBoolean(o,true);
    }


    public static boolean toBoolean(Object o,boolean defaultValue){
        if(o==null){
            return defaultValue;
        }

        return ConvertUtil.toBoolean(ConvertUtil.toString(o));
    }


    public static double toDouble(String o){
        // Strips commas, "$" and "￥", so "$1,234.5" becomes 1234.5. Because stripping runs before
        // the emptiness check, a string made only of those symbols becomes "0".
        if((o.contains(","))||o.contains("$")||o.contains("￥")){
            o =o.replace(",","").replace("$","").replace("￥","");
        }
        if(StringUtil.isEmpty(o)){
            o="0";
        }

        return Double.parseDouble(o);
    }


    public static float toFloat(String o){
        // Empty input becomes "0". No separators or currency signs are removed.
        if(StringUtil.isEmpty(o)){
            o="0";
        }
        return Float.parseFloat(o);
    }


    public static Date toDate(String o){
        if(StringUtil.isEmpty(o)){
            return null;
        }
        try{
            // Parses against "yyyy-MM-dd HH:mm:ss" using the calling thread's formatter. Text that
            // does not fit yields null instead of an exception.
            return sdf.get().parse(o);
        }catch(ParseException e){
            return null;
        }
    }


    public static List<Long> toLongList(String o){
        // Each comma-separated piece goes through toLong(String), so "1,2,3" gives [1, 2, 3].
        // String.split drops trailing empty pieces.
        List<Long> shopCartIds = new ArrayList<>(16);

        // 可能由多个购物车ID组成，用逗号分隔
        for(String shopCartIdString: o.split(",")){
            shopCartIds.add(ConvertUtil.toLong(shopCartIdString));
        }

        return shopCartIds;
    }


    public static Long[] toLongArray(String[] o){
        Long[] longValues=null;
        if((o!=null)&&(o.length>0)){
            longValues=new Long[o.length];

            for(int i=0;i<o.length;i++){
                // There is no trimming, so any element that is not a plain integer throws
                // NumberFormatException. A null or empty array returns null.
                longValues[i]=Long.parseLong(o[i]);
            }
        }

        return longValues;
    }


    public static Long[] toLongArray(Object[] o){
        Long[] longValues=null;
        if((o!=null)&&(o.length>0)){
            longValues=new Long[o.length];

            for(int i=0;i<o.length;i++){
                // Each element is parsed from its toString form, so a null element throws
                // NullPointerException.
                longValues[i]=Long.parseLong(o[i].toString());
            }
        }

        return longValues;
    }
}
