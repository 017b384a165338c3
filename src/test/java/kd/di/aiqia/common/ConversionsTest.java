/*
 * Pins the conversion rules of ConvertUtil and CommonUtils plus partitioning and paging, including
 * the default values returned for null, blank or mismatched input.
 */
package kd.di.aiqia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.di.aiqia.common.utils.CommonUtils;
import kd.di.aiqia.common.utils.ConvertUtil;
import kd.di.aiqia.common.utils.DateUtil;
import kd.di.aiqia.common.utils.PageUtil;

/** J12: conversions and paging. */
class ConversionsTest {

    @Test
    void convertUtilConvertsText() {
        // toDate gives the same Date as DateUtil.convert for dash-and-colon text and null for
        // slash-separated text.
        assertEquals(DateUtil.convert("2024-01-02 03:04:05"), ConvertUtil.toDate("2024-01-02 03:04:05"));
        assertNull(ConvertUtil.toDate("2024/01/02"));
        // Thousands commas are dropped, so "1,234" becomes 1234. Null becomes 0, and other
        // non-digit text throws NumberFormatException.
        assertEquals(1234L, ConvertUtil.toLong("1,234"));
        assertEquals(0L, ConvertUtil.toLong((Object) null));
        assertThrows(NumberFormatException.class, () -> ConvertUtil.toLong("12a"));
        // A leading space makes toInt return 0 rather than throw, while an Integer passes straight
        // through.
        assertEquals(0, ConvertUtil.toInt(" 5"));
        assertEquals(5, ConvertUtil.toInt((Object) 5));
        // Null counts as true and "1" as true, but "yes" is false.
        assertTrue(ConvertUtil.toBoolean((Object) null));
        assertTrue(ConvertUtil.toBoolean("1"));
        assertFalse(ConvertUtil.toBoolean("yes"));
        // The currency sign and comma are stripped, giving 1234.5; blank text becomes
        // BigDecimal.ZERO.
        assertEquals(1234.5, ConvertUtil.toDouble("￥1,234.5"));
        assertEquals(BigDecimal.ZERO, ConvertUtil.toBigDecimal(" "));
        // Arrays join with commas; an empty array gives null, and an empty collection gives the
        // supplied default.
        assertEquals("a,b", ConvertUtil.toString(new String[] {"a", "b"}));
        assertNull(ConvertUtil.toString(new String[0]));
        assertEquals("-", ConvertUtil.toString(Collections.emptyList(), "-"));
        // "1, 2" is split on the comma and each part trimmed before parsing.
        assertEquals(Arrays.asList(1L, 2L), ConvertUtil.toLongList("1, 2"));
        assertEquals(3L, ConvertUtil.toLongArray(new Object[] {1, 3})[1]);
    }

    @Test
    void toDateParsesRightOnConcurrentThreads() {
        String[] texts = {"2024-01-02 03:04:05", "1999-12-31 23:59:58"};
        Date[] dates = {DateUtil.convert(texts[0]), DateUtil.convert(texts[1])};
        // 20000 parallel parses alternate between two texts by i % 2; each must equal its
        // precomputed Date, so any formatter state shared between threads would show up as wrong
        // values.
        IntStream.range(0, 20000).parallel().forEach(i -> assertEquals(dates[i % 2], ConvertUtil.toDate(texts[i % 2])));
    }

    @Test
    void commonUtilsRules() {
        // An empty StringBuffer counts as null, but whitespace text and an empty int array do not.
        assertTrue(CommonUtils.isNull(new StringBuffer()));
        assertFalse(CommonUtils.isNull(" "));
        assertFalse(CommonUtils.isNull(new int[0]));
        // BigDecimals compare by value, so 1.0 against 1.00 is unchanged. The expected results
        // differ by type: 1.0 against "2" is a change, 1.0 against Integer 2 is not, and "1"
        // against 1L is not. Null against null is unchanged, while null against "a" is a change.
        assertFalse(CommonUtils.isRealChanged(new BigDecimal("1.0"), new BigDecimal("1.00")));
        assertTrue(CommonUtils.isRealChanged(new BigDecimal("1.0"), "2"));
        assertFalse(CommonUtils.isRealChanged(new BigDecimal("1.0"), 2));
        assertTrue(CommonUtils.isRealChanged(null, "a"));
        assertFalse(CommonUtils.isRealChanged(null, null));
        assertTrue(CommonUtils.isRealChanged("a", "b"));
        assertFalse(CommonUtils.isRealChanged("1", 1L));
        assertFalse(CommonUtils.isRealChanged((kd.bos.entity.datamodel.events.ChangeData) null));
        // parseLong accepts the Integer 5 but returns 0 for the Double 5.0. getLongId maps null to
        // 0 yet throws on "x".
        assertEquals(5L, CommonUtils.parseLong(5));
        assertEquals(0L, CommonUtils.parseLong(5.0));
        assertEquals(0, CommonUtils.parseInt("x"));
        assertEquals(0L, CommonUtils.getLongId(null));
        assertThrows(NumberFormatException.class, () -> CommonUtils.getLongId("x"));
        assertEquals(7, CommonUtils.convertType("7", Integer::parseInt, 0));
        // Integer 1 and Long 1 are unequal, while BigDecimals compare by value and two nulls are
        // equal.
        assertFalse(CommonUtils.isObjectEquals(1, 1L));
        assertTrue(CommonUtils.isObjectEquals(new BigDecimal("1.0"), new BigDecimal("1.00")));
        assertTrue(CommonUtils.isObjectEquals(null, null));
        // distinctByKey keeps the first element for each key: "cc" has the same length 2 as "aa"
        // and is dropped.
        assertEquals(Arrays.asList("aa", "b"),
            Arrays.asList("aa", "cc", "b").stream().filter(CommonUtils.distinctByKey(String::length)).collect(Collectors.toList()));
        OperateOption option = CommonUtils.buildOption();
        assertEquals("false", option.getVariableValue("isStrict"));
        assertEquals("true", option.getVariableValue("ignorewarn"));
    }

    @Test
    void partitionsAndPages() {
        List<Integer> rows = IntStream.rangeClosed(1, 25).boxed().collect(Collectors.toList());
        // Ten rows in chunks of 3 give sizes 3, 3, 3 and 1. A null list gives an empty result, and
        // size 0 throws ArithmeticException from the division.
        assertEquals(Arrays.asList(3, 3, 3, 1), CommonUtils.partition(rows.subList(0, 10), 3).stream().map(List::size).collect(Collectors.toList()));
        assertTrue(CommonUtils.partition(null, 3).isEmpty());
        assertThrows(ArithmeticException.class, () -> CommonUtils.partition(rows, 0));
        // Page 3 of size 10 over 25 rows covers indices 20 to 24. Page 9 lies past the end and
        // still returns that last page. Page 0 with a null size returns just the first row.
        assertEquals(rows.subList(20, 25), PageUtil.getPageList(3, 10, rows));
        assertEquals(rows.subList(20, 25), PageUtil.getPageList(9, 10, rows));
        assertEquals(rows.subList(0, 1), PageUtil.getPageList(0, null, rows));
        assertTrue(PageUtil.getPageList(1, 10, null).isEmpty());
        // getCurrIndex(5, 10, 25) gives 20, the start of the last page, because (5 - 1) * 10 = 40
        // is past 25. A total of 0 or a null page gives 0.
        assertEquals(20, PageUtil.getCurrIndex(5, 10, 25));
        assertEquals(0, PageUtil.getCurrIndex(2, 10, 0));
        assertEquals(0, PageUtil.getCurrIndex(null, 10, 25));
    }
}
