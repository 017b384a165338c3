/*
 * Finds the calendar days absent from a list of Dates, within the span from the earliest to the
 * latest day present, with days judged in the given zone. Each Date is reduced to a LocalDate in
 * zoneId, which collapses times of day and duplicates. Every day between the bounds is then
 * checked against a set of present days, and the missing days come back as Dates at the start of
 * day in the same zone, in ascending order.
 */
package kd.di.aiqia.common.utils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * @description 查找日期序列中缺失的日期
 **/
public class DateMissingDetector {
    public static List<Date> findMissingDates(List<Date> inputDates,ZoneId zoneId){
        // 1. null/empty check
        if((inputDates==null)||inputDates.isEmpty()){
            return Collections.emptyList();
        }

        // 2. 转换为无时间的日期，并排序
        List<LocalDate> sortedDates=inputDates.stream().map(date->date.toInstant().atZone(zoneId).toLocalDate()).sorted().collect(Collectors.toList());

        // 3. 定义起止日期
        LocalDate startDate=sortedDates.get(0);
        LocalDate endDate  =sortedDates.get(sortedDates.size()-1);

        // 4. 逐日遍历，找出缺失
        Set<LocalDate> existingDateSet=new HashSet<>(sortedDates);
        List<LocalDate> missingLocalDates  =new ArrayList<>();
        // Walks each day from start to end inclusive. For example, inputs on the 1st, 2nd and 5th
        // return the 3rd and 4th. A single day or an unbroken run returns an empty list.
        for(LocalDate currentDate=startDate;!currentDate.isAfter(endDate);currentDate=currentDate.plusDays(1)){
            if(!existingDateSet.contains(currentDate)){
                missingLocalDates.add(currentDate);
            }
        }

        // 5. 转换回日期对象
        return missingLocalDates.stream().map(ld->Date.from(ld.atStartOfDay(zoneId).toInstant())).collect(Collectors.toList());
    }
}
