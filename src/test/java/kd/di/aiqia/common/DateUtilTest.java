/*
 * Checks DateUtil's conversions between text and dates, its midnight helpers, current dates taken
 * from a Clock, and DateMissingDetector. Everything uses the JVM default zone except where a zone,
 * an offset or a clock is passed.
 */
package kd.di.aiqia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.di.aiqia.common.utils.DateMissingDetector;
import kd.di.aiqia.common.utils.DateUtil;

/** J11: dates. */
class DateUtilTest {

    private static final ZoneId ZONE = ZoneId.systemDefault();

    private static Date day(String text) {
        return DateUtil.convert2Date(text);
    }

    @Test
    void convertsBetweenTextAndDates() {
        // The dashed form and the compact 14-digit form parse to the same instant, and the 8-digit
        // form gives that day's midnight. A single-digit month and a non-String Integer both give
        // null.
        Date date = DateUtil.convert("2024-03-05 06:07:08");
        assertEquals("2024-03-05 06:07:08", DateUtil.convert2StrDateTime(date));
        assertEquals(date, DateUtil.convert("20240305060708"));
        assertEquals(day("2024-03-05"), DateUtil.convert("20240305"));
        assertEquals("2024-03-05", DateUtil.convert(date));
        assertNull(DateUtil.convert("2024-3-05"));
        assertNull(DateUtil.convert(20240305));
        // 16:00 UTC rendered at GMT+8 is 16 + 8 = 24, that is 00:00 of the next day.
        assertEquals("00:00", DateUtil.convert(Date.from(Instant.parse("2024-03-04T16:00:00Z")), "HH:mm", "GMT+8"));
        // Unlike convert, convert2Date throws DateTimeParseException instead of returning null.
        assertThrows(DateTimeParseException.class, () -> DateUtil.convert2Date("05/03/2024"));
        assertEquals(day("2024-03-05"), DateUtil.getMidnight(date));
        assertEquals(day("2024-03-06"), DateUtil.getNextMidnight(date));
        // Adding 2 hours moves 06:07:08 to 08:07:08 on the same day.
        assertEquals(DateUtil.convert("2024-03-05 08:07:08"), DateUtil.addTimeHour(date, 2));
        // The fixed instant, 16:30 UTC, is 00:30 at GMT+8. currentLocalDate is therefore the next
        // day, and currentDate is that day's GMT+8 midnight, which equals 16:00 UTC.
        Clock clock = Clock.fixed(Instant.parse("2024-03-04T16:30:00Z"), DateUtil.GMT_8);
        assertEquals(LocalDate.of(2024, 3, 5), DateUtil.currentLocalDate(clock));
        assertEquals(Date.from(Instant.parse("2024-03-04T16:00:00Z")), DateUtil.currentDate(clock));
    }

    @Test
    void recentMidnightsEndYesterday() {
        LocalDate today = LocalDate.now(ZONE);
        // Three midnights, oldest first, ending with yesterday and leaving today out. The "day
        // before yesterday" variant is the same list minus its last element. A negative count
        // throws IllegalArgumentException.
        List<Date> days = DateUtil.getLastNDaysMidnights(3);
        assertEquals(Arrays.asList(midnight(today.minusDays(3)), midnight(today.minusDays(2)), midnight(today.minusDays(1))), days);
        assertEquals(days.subList(0, 2), DateUtil.getLastNDaysMidnightsFromTheDayBeforeYestoday(3));
        assertEquals(midnight(today), DateUtil.getMidnightOfToday());
        assertEquals(midnight(today.minusDays(1)), DateUtil.getPreviosDateOfMidnight());
        assertEquals(midnight(today.minusDays(1)), DateUtil.getLastNDateMidnight(1));
        assertThrows(IllegalArgumentException.class, () -> DateUtil.getLastNDaysMidnights(-1));
    }

    private static Date midnight(LocalDate date) {
        return Date.from(date.atStartOfDay(ZONE).toInstant());
    }

    @Test
    void findsTheDaysMissingBetweenFirstAndLast() {
        // The input is unsorted and repeats one day; the result lists, in order, the days absent
        // between the earliest and latest, and the duplicate does no harm.
        List<Date> input = Arrays.asList(day("2024-01-05"), day("2024-01-01"), day("2024-01-02"), day("2024-01-02"));
        assertEquals(Arrays.asList(day("2024-01-03"), day("2024-01-04")), DateMissingDetector.findMissingDates(input, ZONE));
        // A null list yields an empty list, while a null element throws NullPointerException.
        assertEquals(0, DateMissingDetector.findMissingDates(null, ZONE).size());
        assertThrows(NullPointerException.class, () -> DateMissingDetector.findMissingDates(Arrays.asList(day("2024-01-05"), null), ZONE));
    }
}
